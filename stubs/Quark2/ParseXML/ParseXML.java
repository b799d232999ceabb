// Stand-in for the Quark2 quantum-circuit simulator (not served): reads a list of qubit numbers
// separated by blanks or commas, such as "1 3".
package Quark2.ParseXML;

public class ParseXML {

    public static int[] parseQubitString(String qubits) {
        String t = qubits.trim();
        String[] parts = t.isEmpty() ? new String[0] : t.split("[\\s,]+");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++)
            result[i] = Integer.parseInt(parts[i]);
        return result;
    }
}
