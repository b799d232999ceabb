/*
 * Holds eight element names in a static array that each constructor call replaces.
 */
package norrivik;

class Gramm{
     Gramm() {
	rules=new String[8];
	rules[0]="crl";
	rules[1]="robot";
	rules[2]="sync";
	rules[3]="speech";
	rules[4]="moves";
	rules[5]="sensor";
	rules[6]="visual";
	rules[7]="wait";
    }
    private static String[] rules; 
}
