package com.telvoria.multiplevideocutter.SplashPackage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the app-list server for a page, on the calling thread.
 */
public class ApiClient {
    /**
     * The app-list server: the stand-in of stubs/server on this machine.
     */
    public static String baseUrl = "http://127.0.0.1:8000/";

    /**
     * Both callbacks run on the caller's thread before request returns.
     */
    public interface ResponseListener {
        void onSuccess(int code, String body);

        void onFailure(int code, String message);
    }

    /**
     * GET with the query, or POST with it as the body when post is true. A 2xx answer goes to
     * onSuccess, any other to onFailure with its status, and no answer to onFailure with -1.
     */
    public static void request(String query, String page, boolean post, ResponseListener listener) {
        try {
            String address = baseUrl + page;
            // The query goes into the address only for GET, and only when it is not empty, so an
            // empty query adds no "?".
            if (!post && !query.isEmpty()) {
                address += "?" + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream body = connection.getOutputStream();
                body.write(query.getBytes("UTF-8"));
                body.close();
            }
            int code = connection.getResponseCode();
            // A status outside 200 to 299 sends the server's reason phrase, and the body is left
            // unread.
            if (code < 200 || code > 299) {
                listener.onFailure(code, connection.getResponseMessage());
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, so each line gets '\n' back, and a non-empty body
                // always ends in one.
                response.append(line).append('\n');
            }
            reader.close();
            listener.onSuccess(code, response.toString());
        } catch (IOException e) {
            // -1 means no HTTP status came back, for example because the connection was refused.
            listener.onFailure(-1, e.toString());
        }
    }
}
