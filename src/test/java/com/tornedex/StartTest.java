package com.tornedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tornedex.Utill.Config;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        Config.IS_NEED_TO_SKIP_UPDATE_CHECKER = false;
        Glide.tearDown();
    }

    /** Starts the launcher activity and returns the intent it sends once the splash's 5 s pass. */
    static Intent splash() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static void assertStarts(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void offlineStartLeadsThroughLoaderToHomeWithDefaults() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        Intent next = splash();
        assertStarts(UpdateCheckerActivity.class, next);
        UpdateCheckerActivity loader = Robolectric.buildActivity(UpdateCheckerActivity.class, next).setup().get();
        assertTrue(loader.isFinishing());
        next = shadowOf(loader).getNextStartedActivity();
        assertStarts(MainActivity.class, next);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Color.BLACK, ((ColorDrawable) main.findViewById(R.id.lo_footer).getBackground()).getColor());
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.lo_socialMediaIconWrapper)).getChildCount());
        assertEquals(Arrays.asList("Facebook", "Youtube"), Config.SOCIAL_NAMES);
        assertEquals("v 1.0", ((TextView) main.findViewById(R.id.tv_navAppVersion)).getText().toString());
    }

    @Test
    public void skipFlagOpensHomeWithDefaultSettings() {
        Config.IS_NEED_TO_SKIP_UPDATE_CHECKER = true;
        Config.SETTINGS_FOOTER_COLOR = "#123456";
        Config.SOCIAL_NAMES = null;
        assertStarts(MainActivity.class, splash());
        assertEquals("#000000", Config.SETTINGS_FOOTER_COLOR);
        assertEquals("NA", Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL);
        assertTrue(Config.SOCIAL_NAMES.isEmpty() && Config.SOCIAL_URLS.isEmpty() && Config.SOCIAL_ICONS.isEmpty());
    }
}
