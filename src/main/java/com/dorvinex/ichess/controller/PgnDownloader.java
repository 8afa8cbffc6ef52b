/*
 * Downloads a URL with an HTTP GET through Apache HttpClient and parses the response body as a
 * JSON object. downloadJson creates a fresh client for each call and passes the body stream to
 * readStream, which joins the lines with newline characters. The client's connections are shut
 * down in finally. The method returns null when there is no entity or a caught request error
 * occurs, and json-simple's parse also yields null for text it cannot parse.
 */
package com.dorvinex.ichess.controller;

import android.util.Log;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PgnDownloader {
    private static final String TAG = PgnDownloader.class.getSimpleName();

    public static JSONObject downloadJson(String url) {
        JSONObject data = null;
        // Only spaces are escaped; the rest of the URL is passed through unchanged.
        String uri = url.replace(" ", "%20");
        InputStream inStream = null;
        HttpClient client = new DefaultHttpClient();

        try {
            HttpEntity response = client.execute(new HttpGet(uri)).getEntity();

            if(response!=null) {
                inStream = response.getContent();
                data = (JSONObject) JSONValue.parse(readStream(inStream));
            }

        } catch (ClientProtocolException e) {
            Log.w(TAG, "ClientProtocolException while executing request, " + e.getMessage());
        } catch (IOException e) {
            Log.w(TAG, "IOException while executing request, " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "IllegalArgumentException while executing request, " + e.getMessage());
        }

        finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Releases the connections whether or not the request succeeded.
            client.getConnectionManager().shutdown();
        }
        return data;
    }

    private static String readStream(InputStream inStream) {
        // No charset is given, so the reader decodes with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
        StringBuilder sb = new StringBuilder();
        String line;

        try {
            while ((line=reader.readLine())!=null)
                sb.append(line+"\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return sb.toString();
    }
}
