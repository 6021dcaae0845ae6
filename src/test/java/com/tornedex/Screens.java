package com.tornedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.tornedex.Utill.Config;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: screens reached the way the app reaches them, and what they show. */
final class Screens {

    private Screens() {
    }

    /** Starts the launcher activity from the launcher's intent. */
    static SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built with the launcher's intent, so the splash gets the same intent a device would give
        // it.
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** Starts the launcher activity and lets its 5 s pass; returns the splash. */
    static SplashActivity splash() {
        SplashActivity splash = launch();
        // Moving the looper clock 5 s lets the splash's delayed start run; next() then reads what
        // it started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    /** Sets up the activity that from started last, after checking that it is of class cls. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // Reading the started intent consumes it; this throws if the activity started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The home screen with Config as the loader leaves it when offline. */
    static MainActivity home() {
        // Set before the activity is built, so its setup sees these values.
        Config.SETTINGS_FOOTER_COLOR = "#000000";
        Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL = "NA";
        Config.SOCIAL_NAMES = new ArrayList<>();
        Config.SOCIAL_URLS = new ArrayList<>();
        Config.SOCIAL_ICONS = new ArrayList<>();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void offline() {
        // A null active network is what Config reads as no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    static int footerColor(MainActivity home) {
        // The cast fails unless the footer's background is a ColorDrawable.
        return ((ColorDrawable) home.findViewById(R.id.lo_footer).getBackground()).getColor();
    }

    /** The font file a typeface was loaded from. */
    static String fontOf(Typeface typeface) {
        // The family name holds the font file's path, so callers check it with endsWith.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    /** The message of the alert dialog on screen, or null when none is showing. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog stays known after it is dismissed, so a dismissed one counts as none.
        if (dialog == null || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(R.id.tv_alertDialogMsg)).getText().toString();
    }
}
