/*
 * Tests Config's static helpers, FontChangeCrawler and ProportionalImageView directly inside a
 * Robolectric application, outside any screen flow. Only the window test builds an activity, a
 * SplashActivity, because it needs a real Window. The network state is faked by setting the shadow
 * ConnectivityManager's active NetworkInfo. Results are read back from Config's static fields, the
 * latest shadow Toast, the window's attributes and the views' measured sizes. Each test builds its
 * own views and network state.
 */
package com.tornedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornedex.Utill.Config;
import com.tornedex.Utill.FontChangeCrawler;
import com.tornedex.Utill.ProportionalImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Config's helpers, FontChangeCrawler and ProportionalImageView. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * The Robolectric application serves as the Context for every helper and owns the shadowed
     * system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void connectivityStatusAndType() {
        // The three arrays are read in step: a connected network of type types[i] must give
        // statuses[i] and names[i]. Ethernet is the case the helpers treat as not connected, so i
        // < 2 marks only wifi and mobile as connected.
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
        int[] statuses = {Config.TYPE_WIFI, Config.TYPE_MOBILE, Config.TYPE_NOT_CONNECTED};
        String[] names = {"WIFI", "MOBILE", "NA"};
        for (int i = 0; i < types.length; i++) {
            // ShadowNetworkInfo.newInstance builds an info that reports CONNECTED with the given
            // type. Setting it as the active network is all the helpers get to see.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
                    .newInstance(NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(statuses[i], Config.getConnectivityStatus(app));
            assertEquals(names[i], Config.getInternetConnectivityType(app));
            assertEquals(i < 2, Config.isConnected(app));
        }
        // With no active network at all, the status falls to TYPE_NOT_CONNECTED, as it does for
        // ethernet, and isConnected turns false.
        Screens.offline();
        assertEquals(Config.TYPE_NOT_CONNECTED, Config.getConnectivityStatus(app));
        assertFalse(Config.isConnected(app));
    }

    @Test
    public void installedAppsVersionAndToast() {
        // The app's own package counts as installed. The maps package is absent from Robolectric's
        // package manager unless a test adds it.
        assertTrue(Config.isAppInstalled(app, "com.tornedex"));
        assertFalse(Config.isAppInstalled(app, "com.google.android.apps.maps"));
        // Any value this call returns is ignored; the asserts that follow read the VERSION_NAME
        // and VERSION_CODE static fields it fills.
        Config.getAppVersionNameAndCode(app);
        assertEquals("1.0", Config.VERSION_NAME);
        assertEquals(1, Config.VERSION_CODE);
        // A null message still shows a toast, and its text comes out as the string "null".
        Config.showToast(app, null);
        assertEquals("null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusAndNavigationBarColours() {
        // The set-up SplashActivity provides a real Window, whose status bar colour is 0 before
        // any helper runs.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Window window = activity.getWindow();
        assertEquals(0, window.getStatusBarColor());
        // The status bar takes colorPrimaryDark, and the window must also carry
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; without that flag Android does not draw the bar
        // colour.
        Config.setStatusBarColor(activity, activity);
        assertEquals(activity.getColor(R.color.colorPrimaryDark), window.getStatusBarColor());
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        // A transparent navigation bar means colour 0 plus FLAG_TRANSLUCENT_NAVIGATION in the
        // window attributes.
        Config.setNavigationBarTransparent(activity);
        assertEquals(0, window.getNavigationBarColor());
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
    }

    @Test
    public void fontChangeCrawlerSetsOneTypefaceKeepingEachStyle() {
        // The two-level tree puts a TextView in root and a Button inside a nested layout. It
        // checks that replaceFonts recurses into child ViewGroups and reaches a Button, which is a
        // TextView subclass.
        LinearLayout root = new LinearLayout(app);
        LinearLayout nested = new LinearLayout(app);
        TextView bold = new TextView(app);
        bold.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        Button plain = new Button(app);
        root.addView(bold);
        root.addView(nested);
        nested.addView(plain);

        // One asset font is applied across the whole tree. The bold view still reports
        // Typeface.BOLD, so each view's style carries over onto the new typeface.
        new FontChangeCrawler(app.getAssets(), "Montserrat-Regular.ttf").replaceFonts(root);
        assertEquals(Typeface.BOLD, bold.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, plain.getTypeface().getStyle());
        // Screens.fontOf reads the font file name from Robolectric's typeface shadow, so endsWith
        // checks which asset was applied.
        assertTrue(Screens.fontOf(bold.getTypeface()).endsWith("Montserrat-Regular.ttf"));
        assertTrue(Screens.fontOf(plain.getTypeface()).endsWith("Montserrat-Regular.ttf"));
    }

    @Test
    public void proportionalImageViewTakesItsHeightFromTheDrawable() {
        ProportionalImageView view = new ProportionalImageView(app);
        // With no drawable, the view keeps the exact 50 px height it was given.
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        assertEquals(50, view.getMeasuredHeight());
        // For a 160 x 90 bitmap measured at an exact width of 400, the height becomes 400 * 90 /
        // 160 = 225, overriding the exact 50 px height spec.
        view.setImageDrawable(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888)));
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(225, view.getMeasuredHeight());
    }
}
