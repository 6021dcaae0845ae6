/*
 * Reaches the Support Us, Contact Us and About screens from the home drawer, and the PDF viewer
 * from About's links. Each screen is built from the Intent the previous screen started. Clicks are
 * checked through the Intent they start, long-presses through what lands on the clipboard, and
 * failures through the alert message read by Screens.alert. Contact Us runs against a package
 * manager that first has no maps app, then has one registered for geo: links, and finally rejects
 * any start that nothing resolves. The PDF test runs AsyncTask work inline, so the viewer's cached
 * copy of the asset can be read back.
 */
package com.tornedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The Support Us, Contact Us, About and PDF viewer screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** About's document links and the source each hands to the PDF viewer. */
    private static final int[] DOCUMENT_LINKS = {R.id.lo_pop, R.id.lo_bishop, R.id.lo_cardinal};
    /**
     * SOURCES[i] is the source extra expected for DOCUMENT_LINKS[i], so both arrays must keep the
     * same length and order.
     */
    private static final String[] SOURCES = {"pop", "bishop", "cardinal"};

    @After
    public void tearDown() {
        // Resets Glide's singleton after each test.
        Glide.tearDown();
    }

    /** The screen that the drawer item with this id opens from the home screen. */
    private static <T extends Activity> T open(int navItem, Class<T> cls) {
        // The screen is reached the way a user reaches it: the drawer item on home starts an
        // Intent, and Screens.next checks the Intent's class before building the activity from it.
        MainActivity home = Screens.home();
        home.onNavigationItemSelected(new RoboMenuItem(navItem));
        return Screens.next(home, cls).get();
    }

    private static Intent tap(Activity screen, int id) {
        // Returns null when the click started nothing, which lets tests tell a shown alert apart
        // from a started screen.
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Long-presses each view and checks that its value reaches the clipboard with the notice. */
    private static void assertCopies(Activity screen, int[] ids, String[] values) {
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        for (int i = 0; i < ids.length; i++) {
            // performLongClick returns true only when a long-click listener consumed the press.
            assertTrue(screen.findViewById(ids[i]).performLongClick());
            // The copied text is the first item of the primary clip, and each copy also shows the
            // same notice dialog.
            assertEquals(values[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Copied to clipboard", Screens.alert());
        }
    }

    @Test
    public void supportUsTabsSwapPanelsAndFieldsCopy() {
        SupportUsActivity screen = open(R.id.nav_supportUs, SupportUsActivity.class);
        TextView sriLanka = screen.findViewById(R.id.tv_donateSriLanka);
        TextView international = screen.findViewById(R.id.tv_donateInternational);

        // Tapping the International tab hides the Sri Lanka scroll view and shows the
        // international layout. It also makes that tab bold in colorPrimaryDark and turns the
        // other tab normal in hint_text_color.
        international.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.sv_sriLanka).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lo_international).getVisibility());
        assertEquals(Typeface.BOLD, international.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, sriLanka.getTypeface().getStyle());
        assertEquals(screen.getColor(R.color.colorPrimaryDark), international.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.hint_text_color), sriLanka.getCurrentTextColor());

        // Tapping the Sri Lanka tab again restores its panel and moves the bold style back to it.
        sriLanka.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sv_sriLanka).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lo_international).getVisibility());
        assertEquals(Typeface.BOLD, sriLanka.getTypeface().getStyle());

        // Ten fields are long-pressed in order. tv_hnb and tv_hnbInternational expect the same
        // number, and both account name fields expect the same name.
        assertCopies(screen, new int[] {R.id.tv_accountName, R.id.tv_hnb, R.id.tv_commercial, R.id.tv_boc,
                R.id.tv_pb, R.id.tv_seylan, R.id.tv_sampath, R.id.tv_hnbInternational, R.id.tv_hnbSwiftCode,
                R.id.tv_accountNameInternational}, new String[] {"Example Media Trust Inc", "119020068144",
                "8310057731", "81050310", "175200350022661", "0270128194584101", "107314010723",
                "119020068144", "HBLILKLX", "Example Media Trust Inc"});
        // The close control finishes the activity.
        screen.findViewById(R.id.lo_closeDonate).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contactUsSendsEachIntentAndCopiesEachValue() {
        ContactUsActivity screen = open(R.id.nav_contactUs, ContactUsActivity.class);
        // Call Us starts ACTION_DIAL with a tel: URI, and tv_whatsapp starts an https link. Email
        // starts ACTION_SENDTO on a bare mailto: URI, with the address carried in EXTRA_EMAIL.
        Intent dial = tap(screen, R.id.tv_callUs);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100100", dial.getDataString());
        assertEquals("https://api.whatsapp.com/send?phone=+15550100200", tap(screen, R.id.tv_whatsapp).getDataString());
        Intent mail = tap(screen, R.id.tv_email);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"info@samplechannel.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Without a maps app, the address and location say so
        assertNull(tap(screen, R.id.tv_address));
        assertEquals("Looks like supportable app is not on the device", Screens.alert());
        // Registering a maps activity with a VIEW, DEFAULT, geo: filter makes geo intents
        // resolvable. After that, the location icon starts a geo: query and the address starts an
        // intent aimed at the maps package itself.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(maps, geo);
        assertEquals("geo:0,0?q=Sample Channel Ltd, Sample Road, Sampletown", tap(screen, R.id.iv_location).getDataString());
        assertEquals("com.google.android.apps.maps", tap(screen, R.id.tv_address).getPackage());

        // Nothing to dial with or mail from
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, dial and mail intents that nothing resolves cannot start, and
        // each shows its own alert instead.
        tap(screen, R.id.tv_callUs);
        assertEquals("Looks like no any dialer installed on this device", Screens.alert());
        tap(screen, R.id.tv_email);
        assertEquals("Looks like no any email client installed on this device", Screens.alert());

        // Each contact field copies its own value on long-press. The copied postal address differs
        // from the text of the geo: query.
        assertCopies(screen, new int[] {R.id.tv_callUs, R.id.tv_whatsapp, R.id.tv_email, R.id.tv_address},
                new String[] {"+15550100100", "+15550100200", "info@samplechannel.example",
                        "No 1, Sample road,Sampletown, Sri Lanka"});
    }

    @Test
    public void aboutSetsTextsAndOpensItsLinks() {
        AboutActivity screen = open(R.id.nav_aboutUs, AboutActivity.class);
        // About fills tv_about1 from R.string.about_1 and gives the two tv_about6 views two
        // different asset fonts.
        assertEquals(screen.getString(R.string.about_1), ((TextView) screen.findViewById(R.id.tv_about1)).getText().toString());
        assertTrue(Screens.fontOf(((TextView) screen.findViewById(R.id.tv_about6_above)).getTypeface()).endsWith("Montserrat-Regular.ttf"));
        assertTrue(Screens.fontOf(((TextView) screen.findViewById(R.id.tv_about6)).getTypeface()).endsWith("Montserrat-SemiBold.ttf"));
        // The website link opens the site, and each document link starts PdfViewerActivity with
        // its source extra.
        assertEquals("https://www.samplechannel.example/", tap(screen, R.id.lo_torneDexWeb).getDataString());

        for (int i = 0; i < DOCUMENT_LINKS.length; i++) {
            Intent pdf = tap(screen, DOCUMENT_LINKS[i]);
            assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
            assertEquals(SOURCES[i], pdf.getStringExtra("source"));
        }

        // Offline, the website link starts nothing and shows the same network error string that
        // home uses.
        Screens.offline();
        assertNull(tap(screen, R.id.lo_torneDexWeb));
        assertEquals(screen.getString(R.string.network_error_msg_english), Screens.alert());
    }

    @Test
    public void pdfViewerLoadsTheSourcesAssetOrShowsTheAlert() throws Exception {
        // PDFView copies the asset to the cache before pdfium's native renderer, which can't load
        // on the JVM, opens it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Because AsyncTask work runs inline, the viewer's copy of the asset is already on disk
        // when setup returns.
        AboutActivity about = open(R.id.nav_aboutUs, AboutActivity.class);
        for (int i = 0; i < DOCUMENT_LINKS.length; i++) {
            about.findViewById(DOCUMENT_LINKS[i]).performClick();
            PdfViewerActivity viewer = Screens.next(about, PdfViewerActivity.class).get();
            // For source "pop" the expected cache file is pdf_pop.pdf-pdfview.pdf. Its text must
            // contain "document: pop", which shows that the matching asset was copied.
            File copy = new File(viewer.getCacheDir(), "pdf_" + SOURCES[i] + ".pdf-pdfview.pdf");
            String text = new String(Files.readAllBytes(copy.toPath())).toLowerCase();
            assertTrue(text.contains("document: " + SOURCES[i]));
            // A successful load leaves no alert showing.
            assertNull(Screens.alert());
        }

        // An unknown source and a missing source extra both show the PDF problem alert, and the
        // close icon still finishes the viewer.
        for (Intent intent : new Intent[] {new Intent().putExtra("source", "other"), new Intent()}) {
            PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
            assertEquals("It seems there is problem with PDF document", Screens.alert());
            viewer.findViewById(R.id.iv_closePdfViewer).performClick();
            assertTrue(viewer.isFinishing());
        }
    }
}
