/*
 * Runs one HTTP GET off the main thread with OkHttp and hands the outcome back on the UI thread.
 * doInBackground sends the request with version and platform headers, parses a 200 body into a
 * JSONObject and records responseCode and errorMessage. onPostExecute reads those fields and calls
 * displayOK with the object or displayError with the message. Subclasses supply only the two
 * display methods and start the task with execute().
 */
package com.tornedex.Services;

import android.content.Context;
import android.os.AsyncTask;

import com.tornedex.Utill.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class CallGetService extends AsyncTask<Void, Void, JSONObject> {

    public Context context;
    public String url;
    public JSONObject jObject;
    /**
     * Written on the background thread and read in onPostExecute; -1 marks a failure that produced
     * no HTTP status.
     */
    int responseCode;
    String responseMessage;
    /**
     * Stays NA only when no error path ran; a non-200 reply replaces it with the status message,
     * and an exception replaces it with its own message, which can be null.
     */
    String errorMessage = "NA";

    public CallGetService(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        jObject = null;
        // Each of connect, write and read is limited to Config.apiCallTimeout (20) seconds, so a
        // stalled server fails within those limits.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Config.apiCallTimeout, TimeUnit.SECONDS)
                .writeTimeout(Config.apiCallTimeout, TimeUnit.SECONDS)
                .readTimeout(Config.apiCallTimeout, TimeUnit.SECONDS)
                .build();

        Response response;
        String responseData;

        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("VersionName", Config.API_HEADER_VERSION_NAME)
                .header("Platform", Config.API_HEADER_PLATFORM)
                .build();

        try {
            if (client != null) {
                response = client.newCall(request).execute();
                responseCode = response.code();
                responseMessage = response.message();
                Config.logPrint("StreamApp CallGetService doInBackground() response code: " +
                        responseCode + "   response message: " + responseMessage);
                // Only 200 is parsed; any other status, including other 2xx codes, ends in
                // displayError.
                if (responseCode == 200) {
                    responseData = response.body().string();
                    jObject = new JSONObject(responseData);
                } else {
                    jObject = null;
                    errorMessage = responseMessage;
                    response.close();
                }
            } else {
                jObject = null;
                responseCode = -1;
                errorMessage = "OkHttpClient is null";
                Config.logPrint("StreamApp CallGetService doInBackground() response code error: OkHttpClient is null");
            }
        } catch (Exception e) {
            jObject = null;
            responseCode = -1;
            errorMessage = e.getMessage();
            Config.logPrint("StreamApp CallGetService doInBackground() response code error: " + e.getMessage());
        }
        return jObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Testing responseCode instead of result works because 200 survives only when parsing
        // succeeded, so result is non-null in this branch.
        if (responseCode == 200) {
            Config.logPrint("StreamApp CallGetService onPostExecute() respond: " + result.toString());
            displayOK(result);
        } else {
            Config.logPrint("StreamApp CallGetService onPostExecute() respond: null");
            displayError(errorMessage);
        }
    }

    public abstract void displayOK(JSONObject response);

    public abstract void displayError(String message);
}
