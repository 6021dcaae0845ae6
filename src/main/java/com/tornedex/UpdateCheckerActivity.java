/*
 * Fetches remote settings and then a list of social links, stores the results in Config static
 * fields, and opens MainActivity. The chain runs eventHandler, then GetSettingsService, then
 * callGetSocialMediaService, then GetSocialMediaService, and ends in goToMainActivity. Every
 * failure or offline branch shown either moves on to the next stage or calls goToMainActivity,
 * after filling in the defaults "#000000" and "NA" and lists that are empty or hold whatever was
 * parsed. The three lists are created in initialize and handed to Config by reference, so
 * initialize must run before eventHandler.
 */
package com.tornedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tornedex.Services.CallGetService;
import com.tornedex.Utill.APIs;
import com.tornedex.Utill.Config;
import com.tornedex.Utill.FontChangeCrawler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckerActivity extends Activity {

    private LinearLayout loLoading;
    private LinearLayout loUpdate;

    /**
     * Parallel lists: index i in each one describes the same social entry. Config receives these
     * same list objects, so changing them here also changes what Config holds.
     */
    private ArrayList<String> names;
    private ArrayList<String> urls;
    private ArrayList<String> icons;

    private void callGetSocialMediaService() {

        // Cleared first so that a repeated call does not append to earlier entries; because Config
        // may already hold these objects, its lists are emptied as well.
        names.clear();
        urls.clear();
        icons.clear();

        if (Config.isConnected(UpdateCheckerActivity.this)) {
            new GetSocialMediaService(UpdateCheckerActivity.this, APIs.SOCIAL_URL).execute();
        } else {
            // If the connection drops between stages, it goes on with the empty lists.
            Config.SOCIAL_NAMES = names;
            Config.SOCIAL_URLS = urls;
            Config.SOCIAL_ICONS = icons;
            goToMainActivity();
        }
    }


    private void goToMainActivity() {
        Intent intent = new Intent(UpdateCheckerActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void eventHandler() {

        if (Config.isConnected(UpdateCheckerActivity.this)) {
            new GetSettingsService(UpdateCheckerActivity.this, APIs.SETTINGS_URL).execute();
        } else {
            // Offline defaults, identical to the values set when the settings request fails; the
            // lists are still empty here because no fetch has run.
            Config.SETTINGS_FOOTER_COLOR = "#000000";
            Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL = "NA";
            Config.SOCIAL_NAMES = names;
            Config.SOCIAL_URLS = urls;
            Config.SOCIAL_ICONS = icons;
            goToMainActivity();
        }
    }


    public void initialize() {

        loLoading = findViewById(R.id.lo_loading);
        loUpdate = findViewById(R.id.lo_update);

        names = new ArrayList<>();
        urls = new ArrayList<>();
        icons = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_update_checker);

        setInitialUiGestures();
        initialize();
        eventHandler();

        // Apply customized fonts
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "Segoe-UI.ttf");
        fontChanger.replaceFonts(this.findViewById(android.R.id.content));
    }

    public void setInitialUiGestures() {
        Config.setStatusBarColor(UpdateCheckerActivity.this, UpdateCheckerActivity.this, R.color.transparent);
        setTitle("");
    }

    private class GetSocialMediaService extends CallGetService {

        public GetSocialMediaService(Context activityContext, String url) {
            super(activityContext, url);
        }

        /**
         * The request failed, so MainActivity opens with whatever the lists hold, which is empty
         * after the clear in callGetSocialMediaService.
         */
        @Override
        public void displayError(String errorMessage) {
            Config.logPrint("UpdateCheckerActivity GetSocialMediaService displayError() errorMessage: " + errorMessage);

            Config.SOCIAL_NAMES = names;
            Config.SOCIAL_URLS = urls;
            Config.SOCIAL_ICONS = icons;
            goToMainActivity();
        }

        @Override
        public void displayOK(JSONObject output) {

            try {

                // Expects a body like {"data":[{"name":..,"url":..,"logo":..}, ...]}. A missing or
                // non-array "data" throws a JSONException, which is handled in the catch below.
                JSONArray dataArray = output.getJSONArray("data");
                int dataArrayLength = dataArray.length();
                Config.logPrint("UpdateCheckerActivity GetSocialMediaService displayOK() dataArray length: " + dataArrayLength);

                if (dataArrayLength > 0) {

                    for (int i = 0; i < dataArrayLength; i++) {

                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        // Each element adds exactly one value to each list, so the indices stay
                        // aligned. isNull is true for a missing key as well as for JSON null, so
                        // {"name":"X","url":null} adds "X", "NA" and "NA", the last because "logo"
                        // is absent.
                        if (jsonObject != null) {
                            names.add(jsonObject.isNull("name") ? "NA" : jsonObject.getString("name"));
                            urls.add(jsonObject.isNull("url") ? "NA" : jsonObject.getString("url"));
                            icons.add(jsonObject.isNull("logo") ? "NA" : jsonObject.getString("logo"));
                        } else {
                            names.add("NA");
                            urls.add("NA");
                            icons.add("NA");
                        }
                    }
                }

                Config.SOCIAL_NAMES = names;
                Config.SOCIAL_URLS = urls;
                Config.SOCIAL_ICONS = icons;
                goToMainActivity();
            } catch (JSONException e) {
                // Entries parsed before the failing element are kept and passed on to Config.
                Config.logPrint("UpdateCheckerActivity GetSocialMediaService displayOK() error: " + e.getMessage());

                Config.SOCIAL_NAMES = names;
                Config.SOCIAL_URLS = urls;
                Config.SOCIAL_ICONS = icons;
                goToMainActivity();
            }
        }
    }

    private class GetSettingsService extends CallGetService {

        public GetSettingsService(Context activityContext, String url) {
            super(activityContext, url);
        }

        @Override
        public void displayError(String errorMessage) {
            Config.logPrint("UpdateCheckerActivity GetSettingsService displayError(): " + errorMessage);

            // The settings fall back to defaults, but the social-link fetch is still attempted.
            Config.SETTINGS_FOOTER_COLOR = "#000000";
            Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL = "NA";
            callGetSocialMediaService();
        }

        @Override
        public void displayOK(JSONObject output) {

            try {
                // Expects {"data":{"footer_color":..,"background_image":..}}. If footer_color
                // parses but background_image is missing, getString throws and the catch resets
                // both fields, including the footer colour that was just set.
                JSONObject json = output.getJSONObject("data");
                Config.SETTINGS_FOOTER_COLOR = json.getString("footer_color");
                Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL = json.getString("background_image");

                callGetSocialMediaService();
            } catch (JSONException e) {
                Config.logPrint("UpdateCheckerActivity GetSettingsService displayOK() error: " + e.getMessage());

                Config.SETTINGS_FOOTER_COLOR = "#000000";
                Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL = "NA";
                callGetSocialMediaService();
            }
        }
    }
}
