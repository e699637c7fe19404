/*
 * Fills nine public constants once, in the static initializer. Each byte array is decoded in place
 * with decodeBytes and then wrapped in a String using the default charset. A tenth String is
 * decoded the same way and discarded.
 */
package app.device;

public class StringConstants {
    public static final String constantOne;
    public static final String constantTwo;
    public static final String constantThree;
    public static final String constantFour;
    public static final String constantFive;
    public static final String constantSix;
    public static final String constantSeven;
    public static final String constantEight;
    public static final String constantNine;

    static {
        byte[] bs = {};
        // The return value is ignored; each constant relies on decodeBytes changing the array
        // itself.
        decodeBytes(bs, 0);
        constantOne = new String(bs);
        byte[] bs2 = {};
        decodeBytes(bs2, 38);
        constantTwo = new String(bs2);
        byte[] bs4 = {};
        decodeBytes(bs4, 159);
        constantThree = new String(bs4);
        byte[] bs6 = {};
        decodeBytes(bs6, 132);
        constantFour = new String(bs6);
        byte[] bs8 = {};
        decodeBytes(bs8, 112);
        constantFive = new String(bs8);
        byte[] bs10 = {};
        decodeBytes(bs10, 112);
        constantSix = new String(bs10);
        byte[] bs12 = {};
        decodeBytes(bs12, 46);
        constantSeven = new String(bs12);
        byte[] bs14 = {};
        decodeBytes(bs14, 143);
        constantEight = new String(bs14);
        byte[] bs16 = {};
        decodeBytes(bs16, 84);
        constantNine = new String(bs16);
        byte[] bs18 = {};
        decodeBytes(bs18, 90);
        new String(bs18);
    }

    public static  byte[] decodeBytes(byte[] data, Integer key) {

        // Runs backward so each byte is XORed with its predecessor's not-yet-changed value, then
        // XORs the first byte with the low 8 bits of key. For example, {5, 7} with key 3 becomes
        // {6, 2}.
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        if (data.length > 0) {
            data[0] = (byte) (data[0] ^ key);
        }
        return data;
    }
}
