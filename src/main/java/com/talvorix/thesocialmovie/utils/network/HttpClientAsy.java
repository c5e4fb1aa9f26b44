/*
 * Sends HTTP requests through an AsyncHttpClient subclass that first rewrites the server address
 * and then signs the request parameters. The signing gathers the parameter pairs as text, adds a
 * millisecond timestamp, sorts them, appends a fixed key and passes the joined text to
 * Utils.encrypt. The upper-cased result is sent as a sign parameter, along with the timestamp. The
 * get and post overrides repeat the same signing steps.
 */
package com.talvorix.thesocialmovie.utils.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.talvorix.thesocialmovie.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class HttpClientAsy extends AsyncHttpClient {
    /**
     * With the system property thesocialmovie.server set (e.g. http://127.0.0.1:8089), a URL on
     * either fixed server address is sent there instead. The get and post calls the app makes
     * (URL, params and handler, with or without a context) all end in the two overrides below.
     */
    static String toServer(String urlString) {
        // Only a match at the start of the URL is replaced, and quoteReplacement keeps any $ or \
        // in the server value literal.
        String server = System.getProperty("thesocialmovie.server");
        return server == null || urlString == null ? urlString
                : urlString.replaceFirst("^http://203\\.0\\.113\\.10?:8080", java.util.regex.Matcher.quoteReplacement(server));
    }

    @Override
    public RequestHandle get(Context context, String urlString, RequestParams params, ResponseHandlerInterface responseHandler) {
        urlString = toServer(urlString);
        if (params != null) {
            long timestamp = System.currentTimeMillis();
            ArrayList<String> keys = new ArrayList<>();
            // The library's text form joins pairs with & and shows stream and file entries as
            // STREAM or FILE; those entries are left out of the signature.
            String p = params.toString();
            if (p.contains("&")) {
                String[] p_strs = p.split("&");
                for (int i = 0; i < p_strs.length; i++) {
                    if (p_strs[i].contains("=")) {
                        String[] temp = p_strs[i].split("=");
                        // A pair with an empty value such as "a=" splits into one part, so it is
                        // left unsigned.
                        if (temp.length > 1) {
                            if (!temp[1].equals("STREAM") && !temp[1].equals("FILE")) {
                                keys.add(p_strs[i] + "&");
                            }
                        }
                    }
                }
            } else {
                // A single pair is signed only if it has a value; text with no = at all is signed
                // as it stands.
                if (p.contains("=")) {
                    String[] temp = p.split("=");
                    if (temp.length > 1)
                        keys.add(p + "&");
                } else if (p != null && !p.equals("")) {
                    keys.add(p + "&");
                }
            }
            keys.add("timestamp" + "=" + timestamp + "&");
            // Sorting before the key is appended keeps the key last. For a=2, b=1 and timestamp
            // 1000 the signed text is "a=2&b=1&timestamp=1000&key=…".
            Collections.sort(keys);
            // The key is added after sorting and has no trailing &, so it always ends the signed
            // text.
            keys.add("key" + "=" + "YOUR_SIGN_KEY");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                if (keys.size() > 0) {
                    sb.append(keys.get(i).toString());
                }
            }
            // params is changed in place, so passing the same object again would sign its earlier
            // timestamp and sign as well.
            params.add("timestamp", "" + timestamp);
            params.add("sign", Utils.encrypt(sb.toString()).toUpperCase());
        }
        return super.get(context, urlString, params, responseHandler);
    }

    @Override
    public RequestHandle post(Context context, String urlString, RequestParams params, ResponseHandlerInterface responseHandler) {
        urlString = toServer(urlString);
        if (params != null) {
            long timestamp = System.currentTimeMillis();
            ArrayList<String> keys=new ArrayList<>();
            String p = params.toString();
            if (p.contains("&")) {
                String[] p_strs = p.split("&");
                for (int i = 0; i < p_strs.length; i++) {
                    if (p_strs[i].contains("=")) {
                        String[] temp = p_strs[i].split("=");
                        if (temp.length > 1) {
                            if (!temp[1].equals("STREAM") && !temp[1].equals("FILE")) {
                                keys.add(p_strs[i] + "&");
                            }
                        }
                    }
                }
            } else {
                if (p.contains("=")) {
                    String[] temp = p.split("=");
                    if (temp.length >= 1)
                        keys.add(p + "&");
                } else if (p != null && !p.equals("")) {
                    keys.add(p + "&");
                }
            }
            keys.add("timestamp" + "=" + timestamp + "&");
            Collections.sort(keys);
            keys.add("key" + "=" + "YOUR_SIGN_KEY");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                if (keys.size() > 0) {
                    sb.append(keys.get(i).toString());
                }
            }
            params.add("timestamp", "" + timestamp);
            params.add("sign", Utils.encrypt(sb.toString()).toUpperCase());
        }
        return super.post(context, urlString, params, responseHandler);
    }

    @Override
    public RequestHandle post(String urlString, RequestParams params, ResponseHandlerInterface responseHandler) {
        return super.post(urlString, params, responseHandler);
    }
}
