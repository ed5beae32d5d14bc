/*
 * Both public calls share request. It sends a body and a JSON content type only when json is
 * non-null, so null gives a GET and any body gives a POST. The response is read as UTF-8, line by
 * line.
 */
package com.melretec.kernelmanager.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the profile web service. Each returns the response body, or null when the request
 * cannot be made.
 */
public class WebUtility {

    /**
     * POSTs json to url.
     */
    public static String sendTo(String url, String json) {
        return request(url, json);
    }

    /**
     * GETs url.
     */
    public static String getOutputFromUrl(String url) {
        return request(url, null);
    }

    static String request(String url, String json) {
        // A null url returns null without opening a connection.
        if (url == null)
            return null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                // The body must be written before getInputStream, which sends the request and
                // waits for the response.
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                body.append(line).append('\n');
            reader.close();
            // Lines are rejoined with '\n' and the ends trimmed, so a body of "a\r\nb\r\n" comes
            // back as "a\nb".
            return body.toString().trim();
        } catch (IOException e) {
            // Any IOException, including an error status raised by getInputStream, gives null to
            // the caller.
            e.printStackTrace();
            return null;
        }
    }
}
