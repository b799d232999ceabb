package garmetra;

/**
 * One number read between tags. binaryvalue is its bit, set to "1" by the reader when the number
 * exceeds 50.
 */
class DataBetweenTags       
{
          String binaryvalue; //combined with other values
          int tagindex;
          String dataString = new String(); //actual integer value read
          boolean continueDataFlag = false; //check to see whether we are reading numbers from more than 1 tag
          // intial values
          DataBetweenTags(){
              this.binaryvalue="0"; //at all null states, value is taken to be 0.
              this.tagindex=0;
              this.dataString = new String();
              this.continueDataFlag = false;
        } 
}
