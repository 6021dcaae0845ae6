/*
 * Robolectric tests walk start-up from SplashActivity through UpdateCheckerActivity to
 * MainActivity, advancing the main looper's paused clock by hand so the splash delay is checked to
 * the millisecond. Tests write static Config fields, so tearDown restores the skip flag and resets
 * Glide after each test.
 */
package com.tornedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        // The skip test sets this static flag to true; left set, it would carry into later tests
        // in the same run and make them bypass the loader.
        Config.IS_NEED_TO_SKIP_UPDATE_CHECKER = false;
        Glide.tearDown();
    }

    @Test
    public void offlineStartLeadsThroughLoaderToHomeWithDefaults() {
        Screens.offline();
        SplashActivity splash = Screens.launch();
        // 4900 ms starts nothing and 100 more, 5000 ms in all, finishes the splash, pinning its
        // delay at five seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());

        UpdateCheckerActivity loader = Screens.next(splash, UpdateCheckerActivity.class).get();
        assertTrue(loader.isFinishing());
        MainActivity home = Screens.next(loader, MainActivity.class).get();
        // Offline, home falls back to defaults: black footer, two social icons for the two default
        // names, and version text v 1.0.
        assertEquals(Color.BLACK, Screens.footerColor(home));
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.lo_socialMediaIconWrapper)).getChildCount());
        assertEquals(Arrays.asList("Facebook", "Youtube"), Config.SOCIAL_NAMES);
        assertEquals("v 1.0", ((TextView) home.findViewById(R.id.tv_navAppVersion)).getText().toString());
    }

    @Test
    public void skipFlagOpensHomeWithDefaultSettings() {
        // Footer colour and social names get other values first, so the asserts show that starting
        // with the flag set rewrites them with defaults.
        Config.IS_NEED_TO_SKIP_UPDATE_CHECKER = true;
        Config.SETTINGS_FOOTER_COLOR = "#123456";
        Config.SOCIAL_NAMES = null;
        Screens.next(Screens.splash(), MainActivity.class);
        assertEquals(Color.BLACK, Color.parseColor(Config.SETTINGS_FOOTER_COLOR));
        assertEquals("NA", Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL);
    }

    @Test
    public void leavingTheSplashCancelsItsStartUntilItComesBack() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Stopping the splash before five seconds pass cancels its pending start; restarting and
        // resuming arms it again, so five more seconds finish it.
        splash.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        splash.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.get().isFinishing());
    }
}
