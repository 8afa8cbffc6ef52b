/*
 * Sends one purchase for verification off the UI thread. The constructor only stores its
 * arguments; execute runs doInBackground on a worker thread, which builds a form body, posts it
 * and maps the HTTP status to a code, then onPostExecute passes the result to the listener. As an
 * AsyncTask, each instance can be executed once.
 */
package com.dorvinex.common.billing.util;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvinex.common.callback.PurchaseVerifyListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a purchase to the verification server and hands its answer to the listener on the UI
 * thread. HTTP 200 verifies (code 0), any other status rejects (code = status), and an
 * unreachable server gives code -1.
 */
public class PurchaseVerifyTask extends AsyncTask<Void, Void, PurchaseVerifyResult> {
    private final String serverUrl;
    private final String serverKey;
    private final String user;
    private final String purchaseKey;
    private final PurchaseVerifyListener listener;
    private final String appTag;

    public PurchaseVerifyTask(Context context, String serverUrl, String serverKey, String user,
            String purchaseKey, PurchaseVerifyListener listener, String appTag) {
        this.serverUrl = serverUrl;
        this.serverKey = serverKey;
        this.user = user;
        this.purchaseKey = purchaseKey;
        this.listener = listener;
        this.appTag = appTag;
    }

    @Override
    protected PurchaseVerifyResult doInBackground(Void... params) {
        PurchaseVerifyResult result = new PurchaseVerifyResult();
        // The result's productId is filled from the user argument, not from the purchase key.
        result.productId = user;
        HttpURLConnection connection = null;
        try {
            // Each value is URL-encoded, so an ampersand or equals sign inside it cannot split the
            // form fields.
            byte[] body = ("key=" + URLEncoder.encode(serverKey, "UTF-8")
                    + "&user=" + URLEncoder.encode(user, "UTF-8")
                    + "&purchase=" + URLEncoder.encode(purchaseKey, "UTF-8")
                    + "&app=" + URLEncoder.encode(appTag, "UTF-8")).getBytes("UTF-8");
            // A malformed URL or a refused connection throws an IOException and so gives code -1.
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            // For example 200 gives 0 and 403 gives 403; the answer's body is never read.
            result.code = status == HttpURLConnection.HTTP_OK ? 0 : status;
        } catch (IOException e) {
            result.code = -1;
        } finally {
            // connection stays null when the failure came before openConnection, hence the check.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(PurchaseVerifyResult result) {
        listener.onPurchaseVerified(result);
    }
}
