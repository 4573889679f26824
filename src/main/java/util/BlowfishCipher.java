package util;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class BlowfishCipher {
    private Key key = null;
    private int keySize = 128;

    private static byte[] doEncrypt(byte[] bytes, Key key) {
        if (bytes == null || key == null)
            return null;
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public byte[] encrypt(byte[] bytes) {
        return doEncrypt(bytes, key);
    }

    public void generateKey() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("Blowfish");
            keyGen.init(keySize, new SecureRandom());
            key = keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public byte[] getEncodedKey() {
        return key.getEncoded();
    }

    public void setKeySize(int size) {
        keySize = size;
    }
}
