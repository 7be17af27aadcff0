/*
 * Sends HTTP requests with HttpURLConnection and hands the response text to DataClass parsers. The
 * generic doRequest and doRequestpost fetch the body with getRequestResult (GET) or the
 * two-argument doRequest (form POST). They then pass that body to getDataClassFromStr on the
 * caller's object. Both request methods read the body through InputStreamToString and turn any
 * failure into an empty string instead of throwing.
 */
package com.seltatro.qianjiang.util;

import android.text.TextUtils;

import com.seltatro.qianjiang.dataclass.DataClass;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 请求服务器
 */
public class IjConnect {

    /**
     * 服务器请求
     *
     * @param <T> 返回值的类
     */
    public static <T extends DataClass> void doRequest(String url, T t) {
        // On any failure getDataClassFromStr receives an empty string, never null, so parsers must
        // accept empty input.
        String requestResult = IjConnect.getRequestResult(url);
        t.getDataClassFromStr(requestResult);
    }

    /**
     * 服务器请求
     *
     * @param <T> 返回值的类
     */
    public static <T extends DataClass> void doRequestpost(String url, T t,
                                                           List<NameValuePair> params) {
        String requestResult = IjConnect.doRequest(url, params);
        t.getDataClassFromStr(requestResult);
    }

    /**
     * An error status makes getInputStream throw, and that exception is caught, so failed,
     * timed-out and error responses all return an empty string; both timeouts are 15 seconds.
     */
    public static String getRequestResult(String URL) {
        String result = "";
        try {
            URL url = new URL(URL);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            getRequestHeader(urlConnection);
            InputStream in = urlConnection.getInputStream();
            result = InputStreamToString(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * Only a 200 status is read; any other status, including other 2xx codes, returns an empty
     * string.
     */
    public static String doRequest(String URL, List<NameValuePair> params) {
        String result = "";
        URL url;
        try {
            url = new URL(URL);

            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);

            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setAllowUserInteraction(true);

            DataOutputStream wr = new DataOutputStream(
                    urlConnection.getOutputStream());
            // Joins the pairs as name=value separated by '&'; for [a=1, b=2] the body becomes
            // "a=1&b=2", and a null or empty list sends an empty body.
            String paramStr = "";
            if (params != null && params.size() > 0) {
                Iterator<NameValuePair> iterator = params.iterator();
                while (iterator.hasNext()) {
                    NameValuePair nameValuePair = iterator.next();
                    paramStr += nameValuePair.getName() + "="
                            + nameValuePair.getValue() + "&";
                }
                // Drops the trailing '&' left by the loop, so "a=1&b=2&" becomes "a=1&b=2".
                if (paramStr.length() > 0) {
                    paramStr = paramStr.substring(0, paramStr.length() - 1);
                }
            }
            wr.writeBytes(paramStr);
            wr.flush();
            wr.close();

            // Comes after the body is fully written, because asking for the status completes the
            // request and no more output can be written after it.
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                result = InputStreamToString(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    public static void getRequestHeader(HttpURLConnection urlConnection) {
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        if (headers != null && headers.size() > 0) {
            List<String> sessionCookies = headers.get("Set-Cookie");
            if (sessionCookies != null && sessionCookies.size() > 0) {
                String session = sessionCookies.toString();
                if (session.indexOf("ERDSESSIONID=") != -1) {

                }
            }
        }
    }

    /**
     * Reads the stream as UTF-8, line by line, and ends every line with "\n", including the last
     * one. For example, "a\r\nb" becomes "a\nb\n". The stream is closed after reading. A read
     * error gives an empty string, as a failed request does, and no cut-off body.
     */
    public static String InputStreamToString(InputStream stream) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(stream, "UTF-8"))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            return "";
        }
        return sb.toString();
    }
}
