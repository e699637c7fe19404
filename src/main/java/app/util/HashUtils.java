/*
 * Hashes a byte array with MessageDigest and returns the digest as lowercase hexadecimal, two
 * characters per byte.
 */
package app.util;

import java.security.MessageDigest;

public final class HashUtils {

    /**
     *
     * @param data 数据
     * @return 哈希值
     */
    public static String digestHex(byte[]data){
        String algorithm = "";
        String result;

        // Null input yields null, and so does any exception from the digest lookup or update,
        // instead of throwing.
        if (null != data){
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.update(data);
                StringBuffer hexStr = new StringBuffer();
                byte[] byteArr = messageDigest.digest();
                // The hex output is twice as long as this digest length.
                int len = byteArr.length;

                for (int i = 0; i < len; i++) {
                    int intTmp = (int)byteArr[i];
                    // Java中byte的范围是-128到127，所以这里将小于0的数值进行转换
                    if(intTmp<0){
                        intTmp =intTmp+256;
                    }

                    // 0~F的数值都以0补齐两位，方便识别
                    if(intTmp<16){
                        hexStr.append("0");
                    }

                    // For example, byte -6 becomes 250 and appends "fa", while byte 5 is padded to
                    // "05".
                    hexStr.append(Integer.toHexString(intTmp));
                }

                result = hexStr.toString();
            }catch (Exception ex){
                ex.printStackTrace();
                result = null;
            }
        }else {
            result = null;
        }

        return result;
    }
}
