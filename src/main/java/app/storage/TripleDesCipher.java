/*
 * Encrypts strings as UTF-8 with DESede in CBC mode and PKCS5 padding under a fixed key and IV,
 * and returns the ciphertext as Base64 text from Base642. decrypt runs the same steps in reverse.
 * PreferenceStore uses this class for its encrypted values.
 */
package app.storage;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCipher {
	// placeholder: 24-byte DESede key
	private static byte[] key = new byte[24];
	/**
	 * The IV must be 8 bytes, the DESede block size, and the same IV is used for every message.
	 */
	private static byte[] iv = new byte[] { 1, 2, 3, 5, 7, 11, 13, 17 };

	public static String decrypt(String message) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        SecretKeySpec keySpec = new SecretKeySpec(key, "DESede");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        // Malformed Base64 throws IllegalArgumentException, and a null message throws when
        // decodeString calls toCharArray.
        byte[] decryptedText = cipher.doFinal(Base642.decodeString(message));
        String result = new String(decryptedText, "UTF-8");

        return result;
    }

    public static String encrypt(String message) throws Exception {
        if (message == null) {
            return null;
        }

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        SecretKeySpec keySpec = new SecretKeySpec(key, "DESede");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

        byte[] plainText = cipher.doFinal(message.getBytes("UTF-8"));
        char[] encryptedText = Base642.encodeBytes(plainText);

        return String.copyValueOf(encryptedText);
    }
}
