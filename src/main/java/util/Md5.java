package util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    public static String md5(String c) {
        if (c == null)
            return null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(c.getBytes("UTF8"));
            byte md5[] = messageDigest.digest();
            StringBuilder md5Builder = new StringBuilder();
            for (byte eachHasBytes : md5) {
                int bt = eachHasBytes & 0xFF;
                if (bt < 16) {
                    md5Builder.append("0");
                }

                md5Builder.append(Integer.toHexString(bt));
            }

            return md5Builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }
}
