/*
 * Encrypts text with AES in CBC mode with PKCS5 padding, under the class's constant key and IV.
 * bytesToHex turns the result into lowercase hex for storing and comparing.
 */
package utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the password that UsersRepository.validUser compares in hex.
 */
public class MCrypt {

	private static final String IV = "prado-app-iv-016";
	private static final String KEY = "prado-app-key-16";

	public byte[] encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(IV.getBytes("UTF-8")));
		return cipher.doFinal(text.getBytes("UTF-8"));
	}

	public static String bytesToHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			// Masking with 0xff maps negative bytes to 0 to 255, so each byte gives exactly two
			// hex digits.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
