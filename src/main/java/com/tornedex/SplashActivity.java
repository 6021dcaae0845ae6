/*
 * Shows the splash layout for 5 seconds and then opens MainActivity with fixed default settings,
 * or UpdateCheckerActivity, depending on Config.IS_NEED_TO_SKIP_UPDATE_CHECKER. The delayed
 * runnable is posted on handler. onStop removes it and onRestart posts it again, so the switch
 * only happens after 5 s spent on this screen without it being stopped.
 */
package com.tornedex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.tornedex.Utill.Config;

import java.util.ArrayList;

public class SplashActivity extends Activity {

    /**
     * Created while the activity is being constructed on the main thread, so it uses that thread's
     * looper and the runnable runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_splash);

        Config.setStatusBarColor(this, this,R.color.transparent);
        startApp();
    }

    public void startApp() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;

                // Skip the update checker and start with default settings
                if(Config.IS_NEED_TO_SKIP_UPDATE_CHECKER){
                    intent = new Intent(SplashActivity.this, MainActivity.class);

                    // Same fallback values that UpdateCheckerActivity writes when there is no
                    // connection, so MainActivity gets the same defaults on either path.
                    Config.SETTINGS_FOOTER_COLOR = "#000000";
                    Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL = "NA";
                    Config.SOCIAL_NAMES = new ArrayList<>();
                    Config.SOCIAL_URLS = new ArrayList<>();
                    Config.SOCIAL_ICONS = new ArrayList<>();
                } else {
                    intent = new Intent(SplashActivity.this, UpdateCheckerActivity.class);
                }

                startActivity(intent);
                // Finishing here keeps Back on the next screen from returning to the splash.
                finish();
            }
        }, 5000);
    }

    /**
     * Leaving the splash, by Back or otherwise, cancels the pending start, so the app does not
     * reopen on its own; coming back to it waits the 5 s again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startApp();
    }
}
