/*
 * Drives the home screen built by Screens.home, with Config's fields set as the loader leaves them
 * offline. It checks the drawer, the menus, the social buttons and the Watch Live button.
 * Navigation is read as the next started Intent from the activity's shadow, and failures are read
 * from the alert dialog through Screens.alert. Going offline or turning on checkActivities changes
 * how the same click ends, so each test starts from a fresh home. Glide's singleton is torn down
 * after each test.
 */
package com.tornedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.tornedex.Utill.CustomTypefaceSpan;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Home, its drawer and menus, the social links and the Watch Live button. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The network error text is read once from resources, so the asserts follow the string
     * resource rather than a copy of its wording.
     */
    private static final String NETWORK_ERROR = RuntimeEnvironment.getApplication()
            .getString(R.string.network_error_msg_english);

    @After
    public void tearDown() {
        // Resets Glide's singleton so image loads from one test do not carry into the next.
        Glide.tearDown();
    }

    @Test
    public void drawerTitlesAreDrawnInTheAppFont() {
        // The navigation view's menu must have exactly three items, each with a Spanned title.
        Menu menu = ((NavigationView) Screens.home().findViewById(R.id.nav_view)).getMenu();
        assertEquals(3, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            Spanned title = (Spanned) menu.getItem(i).getTitle();
            // Only the first CustomTypefaceSpan is checked, and it must cover the whole title,
            // from 0 to its length.
            CustomTypefaceSpan[] spans = title.getSpans(0, title.length(), CustomTypefaceSpan.class);
            assertEquals(0, title.getSpanStart(spans[0]));
            assertEquals(title.length(), title.getSpanEnd(spans[0]));
            // Applying the span to a fresh TextPaint shows which typeface it draws with, without
            // laying out the menu.
            TextPaint paint = new TextPaint();
            spans[0].updateDrawState(paint);
            assertTrue(Screens.fontOf(paint.getTypeface()).endsWith("Segoe-UI.ttf"));
        }
        // The third item, at index 2, is the one marked as checked.
        assertTrue(menu.getItem(2).isChecked());
    }

    @Test
    public void socialLinkOpensItsUrlOrSaysWhyNot() {
        MainActivity home = Screens.home();
        // Ids 1000 and 1001 belong to social buttons created in code rather than in the layout.
        // Clicking 1001 must start an ACTION_VIEW intent carrying its channel URL.
        home.findViewById(1001).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.youtube.com/channel/SampleChannelId", browser.getDataString());

        // checkActivities(true) makes startActivity fail when no activity resolves the intent,
        // which is how the no-browser message is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(1000).performClick();
        assertEquals("It seems no any browsers installed on device...", Screens.alert());

        // Offline, the same button shows the network error and starts nothing.
        Screens.offline();
        home.findViewById(1000).performClick();
        assertEquals(NETWORK_ERROR, Screens.alert());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Lets the drawer's slide finish, as the frames a device draws would. */
    private static void slide(DrawerLayout drawer) {
        // Idling a second of main-looper time lets the drawer animation's posted work run.
        // computeScroll is called once by hand because no frames are drawn here, and the final
        // idle runs whatever that posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void drawerButtonItemsBackAndOptionsMenu() {
        MainActivity home = Screens.home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The drawer toggle is an ImageButton child of the toolbar with no id, so the children are
        // scanned by type and each ImageButton is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        int[] items = {R.id.nav_supportUs, R.id.nav_contactUs, R.id.nav_aboutUs};
        Class<?>[] screens = {SupportUsActivity.class, ContactUsActivity.class, AboutActivity.class};
        // Each item must start its screen and close the drawer. The drawer is reopened without
        // animation at the start of every pass because the previous item closed it.
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(Gravity.START, false);
            home.onNavigationItemSelected(new RoboMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            slide(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }

        drawer.openDrawer(Gravity.START, false);
        // Back with the drawer open only closes the drawer; the activity finishes on the second
        // back.
        home.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // The settings option must be reported as handled.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
    }

    @Test
    public void watchLiveOpensTheStreamOnlineOnly() {
        MainActivity home = Screens.home();
        // Online, Watch Live starts WatchLiveActivity; offline, the same click starts nothing and
        // shows the network error.
        home.findViewById(R.id.lo_watchLive).performClick();
        assertEquals(WatchLiveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Screens.offline();
        home.findViewById(R.id.lo_watchLive).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(NETWORK_ERROR, Screens.alert());
    }
}
