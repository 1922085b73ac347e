/*
 * Sends a GET request over HTTPS with the parameters appended to the URL as a query string, and
 * returns the status code together with the full response text. buildUrl forms the final address;
 * execute opens the connection with 10-second timeouts, copies any headers, connects and reads the
 * body as UTF-8. The input stream and the connection are closed in finally, whether or not reading
 * fails.
 */
package network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequest {
    public final String url;
    public final Map<String, String> params;
    public final HashMap headers;

    public HttpRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    // Appends the URL-encoded parameters as a query string.
    public static String buildUrl(String url, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        Iterator<Map.Entry<String, String>> i = params.entrySet().iterator();

        // For example, entries a = "x y" and b = null give a=x+y&b=, since URLEncoder turns a
        // space into +; entry order follows the map's iterator.
        Map.Entry<String, String> param = i.next();
        query.append(param.getKey()).append("=")
                .append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");

        while (i.hasNext()) {
            param = i.next();
            query.append("&").append(param.getKey()).append("=")
                    .append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
        }

        String queryString = query.toString();

        if (queryString.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return url + (!url.endsWith("&") ? "&" + queryString : queryString);
        }

        return url + "?" + queryString;
    }

    public HttpResponse execute() throws IOException {
        InputStream in = null;
        HttpsURLConnection con = null;
        HttpResponse response;
        try {
            String url = buildUrl(this.url, params);

            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);

            // The URL must use https, because the opened connection is cast to HttpsURLConnection.
            con = (HttpsURLConnection) new URL(url).openConnection();
            con.setReadTimeout(10000);
            con.setConnectTimeout(10000);
            con.setRequestMethod("GET");

            for (Map.Entry<String, String> header : ((Map<String, String>) headers).entrySet()) {
                con.addRequestProperty(header.getKey(), header.getValue());
            }

            con.connect();

            // For a status of 400 or more, getInputStream on the next step throws, so execute ends
            // with an IOException instead of returning a response.
            int responseCode = con.getResponseCode();
            StringBuilder out;
            Reader read;
            char[] buff, chars;
            int bytes_in, bytes_to_write;

            String data = null;
            if ((in = con.getInputStream()) != null) {
                read = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                buff = new char[8 * 1024];
                out = new StringBuilder();
                while (true) {
                    // Reads up to 8192 chars at a time and appends only the count returned, so
                    // leftovers in buff from an earlier, longer read are not copied.
                    bytes_in = read.read(buff);
                    if (bytes_in == -1) {
                        break;
                    }
                    bytes_to_write = bytes_in;
                    chars = buff;
                    out.append(chars, 0, bytes_to_write);
                }

                data = out.toString();
            }
            response = new HttpResponse(responseCode, data);
        } finally {
            if (in != null) {
                in.close();
            }
            if (con != null) {
                con.disconnect();
            }
        }
        return response;
    }
}
