/*
 * Encrypts and decrypts text with DES, using a key built from the KEY constant. Text is UTF-8
 * encoded, enciphered in ECB mode with PKCS5 padding and returned as Base64; deCrypto reverses
 * each step. Each call builds a fresh Cipher through cipher, so calls share no cipher state.
 */
package com.priromex.common.encrypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密解密，密文为Base64字符串
 */
public class DesUtil {

    // app的密钥（8字节）
    private static final String KEY = "yuiopDia";

    /**
     * 加密
     */
    public static String enCrypto(String txt) throws InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        if (txt == null) {
            return null;
        }
        // Padding rounds the length up to whole 8-byte blocks. 5 bytes of text give 8 bytes of
        // ciphertext and 12 Base64 characters; 8 bytes give 16 bytes and 24 characters.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(txt.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 解密
     */
    public static String deCrypto(String txt) throws InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        if (txt == null) {
            return null;
        }
        // DEFAULT decoding accepts line breaks. Decoded data whose length is not a multiple of 8
        // bytes fails in doFinal.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(txt, Base64.DEFAULT));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException {
        try {
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            // NoSuchAlgorithmException is wrapped as an unchecked exception, which keeps it out of
            // the callers' throws lists.
            throw new IllegalStateException(e);
        }
    }
}
