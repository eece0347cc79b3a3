package cn.drarara.hce.util.se;

/** Hex text of the card keys and codes as bytes. */
public class Hex {

    private Hex() {
    }

    /** "0A1b" -> {0x0A, 0x1B}; an odd length or a non-hex character throws IllegalArgumentException. */
    public static byte[] decodeHexString(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}
