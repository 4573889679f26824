package util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncrypter {
    public static byte[] encrypt(byte[] bytes) {
        byte[] result;
        String mKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDknDV5/aLBz82aTuN2oTEBQMGZJ9aZ2zlHRmA0kPaqzUiBR3/SP/jj180NOrebvG8OgFRbFdcz2RMpo14auIqTN5BsP9KQ3TpuprIlYd+ESjwuDBgcri9ulK/bzS0YtOtutOP7ThObxWF5cHANlZLdVlS1vp8cGyrq5aoRO3E/RQIDAQAB";
        try {
            result = rsaEncrypt(bytes, mKey);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private static byte[] rsaEncrypt(byte[] plainData, String pubKey) throws Exception {
        byte[] keyBytes = Base64.decode(pubKey, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        int inputLen = plainData.length;
        int maxEncryptBlock = 117;
        ByteArrayOutputStream encryptedStream = new ByteArrayOutputStream();
        int offset = 0;
        byte[] cache;
        int block = 0;

        while (inputLen - offset > 0) {
            if (inputLen - offset > maxEncryptBlock) {
                cache = cipher.doFinal(plainData, offset, maxEncryptBlock);
            } else {
                cache = cipher.doFinal(plainData, offset, inputLen - offset);
            }
            encryptedStream.write(cache, 0, cache.length);
            offset = maxEncryptBlock * ++block;
        }

        byte[] encryptedData = encryptedStream.toByteArray();
        encryptedStream.close();
        return encryptedData;
    }
}
