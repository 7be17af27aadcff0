/*
 * Builds a signed xUtils form request: getMD5 walks the TreeMap in key order, copies each pair
 * into the body and into a text, then adds the MD5 of that text as "sign". A single shared
 * instance is created lazily; it holds no state between calls.
 */
package com.seltatro.qianjiang.util;

import org.xutils.http.RequestParams;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名
 */
public class EncryptUtils {

    private static EncryptUtils instance;

    public static synchronized EncryptUtils getInstance() {
        if (instance == null) {
            instance = new EncryptUtils();
        }
        return instance;
    }

    /**
     * 把参数按键排序放进请求体，并加上参数sign：按键排序的"k1=v1&k2=v2…"(null记为"")的UTF-8字节的MD5，32位小写十六进制
     */
    public RequestParams getMD5(TreeMap<String, ?> treeMap, String url) throws NoSuchAlgorithmException {
        RequestParams params = new RequestParams(url);
        StringBuilder sb = new StringBuilder();
        // TreeMap iterates in its comparator's order, natural String order by default, so "Zone"
        // comes before "appId" and both sides can rebuild the same text.
        for (Map.Entry<String, ?> entry : treeMap.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue().toString();
            params.addBodyParameter(entry.getKey(), value);
            if (sb.length() > 0) {
                sb.append("&");
            }
            // For {"appId":"7","pics":null} the signed text is "appId=7&pics=" and both body
            // values are the same converted strings.
            sb.append(entry.getKey()).append("=").append(value);
        }
        params.addBodyParameter("sign", md5(sb.toString()));
        return params;
    }

    private String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff turns the signed byte into 0..255 and %02x pads it, so -1 gives "ff" and 5
            // gives "05".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
