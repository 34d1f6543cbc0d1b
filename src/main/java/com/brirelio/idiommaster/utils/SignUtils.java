/*
 * Builds an MD5 hex signature over a fixed set of parameters. generateSign copies them into a
 * TreeMap so the keys are sorted, joins the non-empty ones as key=value&, appends a secretKey
 * entry, logs the result and hashes it with md5. md5 returns 32 lowercase hex characters, or an
 * empty string when MD5 is unavailable.
 */
package com.brirelio.idiommaster.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    public static String md5(String strValue) {
        String re = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on different platforms.
            md5.update(strValue.getBytes());
            byte[] byteValue = md5.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < byteValue.length; i++) {
                int tempByte = byteValue[i];
                // Maps the signed byte into 0..255. For example, -1 becomes 255 and prints as
                // "ff".
                if (tempByte < 0) {
                    tempByte = tempByte + 256;
                }
                // Pads one-digit values so each byte yields two characters. For example, 10 prints
                // as "0a".
                if (tempByte < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(tempByte));
            }
            re = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        }
        return re;
    }

    public static String generateSign() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("paramC", "c");
        paramsMap.put("paramD", "");// 值为空
        paramsMap.put("paramE", "e");

        paramsMap.put("paramA", "a");
        paramsMap.put("paramB", "b");
        //按键名排序

        TreeMap<String, String> treeMap = new TreeMap<>();

        // Sorting by String key puts the entries in the order paramA through paramE, whatever
        // order the HashMap held them in.
        treeMap.putAll(paramsMap);
        //拼接参数，排除值为空的
        String dataBeforeMD5 = "";
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // Empty values are skipped, so paramD is left out:
            // "paramA=a&paramB=b&paramC=c&paramE=e&", with the secret key appended last.
            if (!"".equals(entry.getValue())) {
                dataBeforeMD5 = dataBeforeMD5 + entry.getKey() + "=" + entry.getValue() + "&";
            }

        }

        dataBeforeMD5 = dataBeforeMD5 + "secretKey=" + "YOUR_SECRET_KEY";

        String sign = md5(dataBeforeMD5);
        DebugLogger.log("----dataBeforeMD5 = " + dataBeforeMD5);
        return sign;

    }

}
