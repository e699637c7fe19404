/*
 * Computes a keyed MAC over a string and renders the result as text. hmacEncode builds the key and
 * Mac from decoded algorithm and charset names, then bytesToHex formats each result byte with a
 * decoded pattern.
 */
package app.monitor;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {
    public static StringBuilder bytesToHex(byte[] bytes) {
        // A null array yields null, and an empty array yields an empty builder.
        if (bytes == null) {
            return null;
        }
        StringBuilder macTemp = new StringBuilder();
        for (byte b : bytes) {
            macTemp.append(String.format(StringDecoder2.decode(new byte[]{}, 55), b));
        }
        return macTemp;
    }

    /**
     * 利用Mac算法生成摘要
     *
     * @param value      需要生成摘要的字符串
     * @param privateKey 需要生成摘要的秘钥
     */
    public static String hmacEncode(String value, String privateKey) throws Exception {
        byte[] data =privateKey.getBytes(StringDecoder2.decode(new byte[]{}, 189));
        SecretKey secretKey = new SecretKeySpec(data, StringDecoder2.decode(new byte[]{}, 232));
        Mac mac = Mac.getInstance(StringDecoder2.decode(new byte[]{}, 159));
        // init throws if the key does not suit the decoded Mac algorithm; every checked exception
        // leaves through the throws clause.
        mac.init(secretKey);
        byte[] bytes = mac.doFinal(value.getBytes(StringDecoder.decode(new byte[]{}, 99)));
        return bytesToHex(bytes).toString();
    }
}
