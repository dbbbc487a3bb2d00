/*
 * Encrypts strings with AES in CBC mode, using a key and IV fixed when the object is built, and
 * turns ciphertext into a hex string. Input is padded with NUL characters to a 16-character
 * boundary because the cipher is created without padding.
 */
package com.meldenor.defiantdog;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    private IvParameterSpec ivSpec;
    private SecretKeySpec keySpec;
    private String iv        = "IV_PLACEHOLDER16";
    private String keyString = "KEY_PLACEHOLDER1";
    private Cipher cipher;
    /**
     * If the cipher can't be obtained, the stack trace is printed and cipher stays null, so a
     * later encrypt fails and reports it through its wrapped exception.
     */
    public AesEncryptor() {
        ivSpec = new IvParameterSpec(iv.getBytes());
        keySpec = new SecretKeySpec(keyString.getBytes(), "AES");
        try {
        	cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        } catch (NoSuchPaddingException e) {
        	e.printStackTrace();
        }
    }
    /**
     * Each byte is read unsigned; a byte below 0x10 yields a space then one digit, so 0x0a gives "
     * a" while 0xab gives "ab".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        String hex = "";
        for (byte nText : bytes) {
            if ((nText&0xff) < 0x10) {
                hex = hex + " " + Integer.toHexString(nText&0xff);
            } else {
                hex = hex + Integer.toHexString(nText&0xff);
            }
        }
        return hex;
    }
    private static String padWithNulls(String original) {
        // Always adds 1 to 16 NULs: a 20-character string gets 12 (to 32), and a 16-character one
        // gets a full extra 16.
        int paddingNeeded = 16 - (original.length() % 16);
        for (int i = 0; i < paddingNeeded; i += 1) {
            original = original + (char) 0;
        }
        return original;
    }
    public final byte[] encrypt(final String plainText) throws Exception {
        if (plainText == null || plainText.length() == 0) {
        	throw new Exception("Empty string");
        }
        try {
        	cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        	byte[] paddedBytes = padWithNulls(plainText).getBytes();
            return cipher.doFinal(paddedBytes);
        } catch (Exception e) {
        	throw new Exception("[encrypt] " + e.getMessage());
        }
    }
}
