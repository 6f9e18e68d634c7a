/*
 * Converts between bytes and standard Base64 text with '=' padding and no line breaks. The static
 * initializer builds the alphabet and its inverse before any call; decoding funnels into
 * decodeRange and encoding into encodeRange. Decoding throws IllegalArgumentException for a padded
 * length that is not a multiple of 4 or for a character outside the alphabet, and encoding always
 * emits whole groups of four characters.
 */
package app.storage;

public class Base642 {
    private static final char[] ENCODE_TABLE;
    private static final byte[] DECODE_TABLE;

    static {
        System.getProperty("line.separator");

        // Alphabet order is A-Z (0-25), a-z (26-51), 0-9 (52-61), '+' (62) and '/' (63).
        ENCODE_TABLE = new char[64];
        int k = 0;
        for (char i = 'A'; i <= 'Z'; i++) ENCODE_TABLE[k++] = i;
        for (char i = 'a'; i <= 'z'; i++) ENCODE_TABLE[k++] = i;
        for (char i = '0'; i <= '9'; i++) ENCODE_TABLE[k++] = i;
        
        ENCODE_TABLE[k++] = '+';
        ENCODE_TABLE[k++] = '/';                                              

        DECODE_TABLE = new byte[128];
        // Every 7-bit character starts at -1, so '=' and other characters outside the alphabet
        // stay negative and fail the sign check in decodeRange.
        for (int i = 0; i < DECODE_TABLE.length; i++) DECODE_TABLE[i] = -1;
        for (int i = 0; i < 64; i++) DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
    }

    /**
     * Decodes a string of Base64-encoded characters, yielding a new array
     * with the decoded data.
     *
     * Just like <code>decodeChars(s.toCharArray())</code>.
     *
     * @param s     String containing Base64-encoded data.
     * @return      Decoded data.
     * @throws IllegalArgumentException if length of data is not
     *                                  a multiple of 4, or if
     *                                  data contains illegal character.
     */
    public static byte[] decodeString(String s) {
        return decodeChars(s.toCharArray());
    }

    /**
     * Decodes a whole array of Base64-encoded characters, yielding a new array
     * with the decoded data.
     *
     * Just like the other <code>decode</code> methods,
     * this one enforces that the input length must be a multiple of 4.
     *
     * <p>This method is implemented in terms of
     * {@link #decodeRange decodeRange(data, 0, data.length)}.
     * Please see that method for additional information.</p>
     *
     * @param data  The Base64-encoded data to decode.
     * @return      Decoded data.
     * @throws IllegalArgumentException if length of data is not
     *                                  a multiple of 4, or if
     *                                  data contains a non-Base64-character.
     */
    public static byte[] decodeChars(char[] data) {
        return decodeRange(data, 0, data.length);
    }

    /**
     * Decodes a specified range of Base64-encoded characters, yielding a
     * new array with the decoded bytes.
     *
     * @param data      The data to decode.
     * @param offset    The index in the array <code>data</code>
     *                  of the first encoded character to decode.
     * @param srcLen    The number of characters to decode in the
     *                  array <code>data</code>.
     * @return          Decoded data.
     * @throws IllegalArgumentException if length of data is not
     *                                  a multiple of 4, or if
     *                                  data contains a non-Base64-character.
     */
    public static byte[] decodeRange(
        char[] data, int offset, int srcLen
    ) {
        // The check uses the padded length, before trailing '=' are removed; an empty range yields
        // an empty array.
        if (srcLen % 4 != 0) {
            throw new IllegalArgumentException(
              "Length of Base64 encoded input string is not a multiple of 4."
            );
        }

        // strip the '=' padding at the end
        while (srcLen > 0  &&  data[offset + srcLen - 1] == '=') {
            // Every trailing '=' is removed, so for "TWE=" srcLen drops from 4 to 3.
            srcLen--;
        }

        // Each character carries 6 bits, so 3 characters give 3*3/4 = 2 whole bytes; leftover bits
        // of a short final group are dropped.
        int len = srcLen * 3 / 4;
        byte[] bytes = new byte[len];
        int srcEnd = offset + srcLen;
        int dstPos = 0;

        while (offset < srcEnd) {
            // Get next four characters.
            int i = (int) data[offset++];
            int j = (int) data[offset++];
            // A short final group is filled with 'A', whose value 0 adds no bits to the bytes that
            // are kept.
            int k = offset < srcEnd ? (int) data[offset++] : (int) 'A';
            int l = offset < srcEnd ? (int) data[offset++] : (int) 'A';
            
            // Rejects non-ASCII characters before they are used as indexes into the 128-entry
            // DECODE_TABLE.
            if (i > 127 || j > 127 || k > 127 || l > 127) {
                throw new IllegalArgumentException(
                  "Illegal character in Base64 encoded data."
                );
            }

            // Get the 6-bit values for the four Base64-characters.
            int b1 = (int) DECODE_TABLE[i];
            int b2 = (int) DECODE_TABLE[j];
            int b3 = (int) DECODE_TABLE[k];
            int b4 = (int) DECODE_TABLE[l];

            if (b1 < 0 || b2 < 0 || b3 < 0 || b4 < 0) {
                throw new IllegalArgumentException(
                  "Illegal character in Base64 encoded data."
                );
            }

            // From these four values, get the three bytes they represent.
            int c1 = b2 >>> 4;
            int c2 = (b2 & 0x0F) << 4 | b3 >>> 2;
            int c3 = (b3 & 0x03) << 6 | b4;
            // c4, c2 and c3 are the first, second and third bytes, and c1 is just the top two bits
            // of b2. For "TWFu" the values 19, 22, 5 and 46 give c4 = 76|1 = 77, c2 = 96|1 = 97
            // and c3 = 64|46 = 110.
            int c4 = (b1) << 2 | c1;

            // Put those bytes into the result.
            bytes[dstPos++] = (byte) c4;
            // These guards skip bytes that only filler produced, so a final group of three
            // characters writes two bytes.
            if (dstPos < len) bytes[dstPos++] = (byte) c2;
            if (dstPos < len) bytes[dstPos++] = (byte) c3;
        }

        return bytes;
    }

    /**
     * Encodes a whole array of bytes using the Base64 encoding scheme.
     *
     * <p>This method is implemented in terms of
     * {@link #encodeRange encodeRange(bytes, 0, bytes.length)}.</p>
     *
     * @param bytes Byte array containing data that is to be encoded.
     * @return Base64-encoded data.
     */
    public static char[] encodeBytes(byte[] bytes) {
        return encodeRange(bytes, 0, bytes.length);
    }

    /**
     * Encodes a specified range of bytes in a byte array using the
     * Base64 encoding scheme.
     *
     * <p>The result is returned as array of 16-bit Unicode characters,
     * using only 7-bit ASCII characters.</p>
     *
     * @param  bytes    The bytes to encode.
     * @param  offset   The start-offset in the array <code>bytes</code>
     *                  of the data to encode.
     * @param  srcLen   The number of bytes to encode.
     * @return          The encoded data.
     */
    public static char[] encodeRange(
      byte[] bytes, int offset, int srcLen
    ) {
        // output length without the '=' padding
        int dataLen = (srcLen * 4 + 2) / 3;
        // For srcLen 4, dataLen is 18/3 = 6 while the array rounds up to 8, so the last two
        // positions become '='.
        char[] chars = new char[(srcLen + 2) / 3 * 4];

        int dstEnd = offset + srcLen;
        int dstPos = 0;
        int l = offset;

        while (l < dstEnd) {
            // Masking with 0xff maps the signed byte to 0-255 so the shifts bring in no sign bits;
            // missing bytes of the last group count as 0.
            int b1 = bytes[l++] & 0xff;
            int b2 = l < dstEnd ? bytes[l++] & 0xff : 0;
            int b3 = l < dstEnd ? bytes[l++] & 0xff : 0;

            int c1 = b1 >>> 2;
            int c2 = (b1 & 0x03) << 4 | b2 >>> 4;
            int c3 = (b2 & 0x0f) << 2 | b3 >>> 6;
            int c4 = b3 & 0x3f;

            chars[dstPos++] = ENCODE_TABLE[c1];
            chars[dstPos++] = ENCODE_TABLE[c2];
            // Only the third and fourth characters can be padding, since each group has at least
            // one real byte, which fills two characters.
            chars[dstPos] = dstPos < dataLen ?
              ENCODE_TABLE[c3] : '=';
            dstPos++;
            chars[dstPos] = dstPos < dataLen ?
              ENCODE_TABLE[c4] : '=';
            dstPos++;
        }

        return chars;
    }
}
