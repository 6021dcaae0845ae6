/*
 * Robolectric tests for the app's alert dialog, progress dialog and toast, each built on the
 * MainActivity held in a field and checked through window attributes, views and the latest shown
 * toast. Glide is reset after each test.
 */
package com.tornedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tornedex.Widgets.CustomAlertDialog;
import com.tornedex.Widgets.CustomProgressDialog;
import com.tornedex.Widgets.CustomToast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's alert dialog, progress dialog and toast. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own home
     * screen.
     */
    private final MainActivity home = Screens.home();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void alertShowsItsMessageAtFourFifthsOfTheWidthUntilOk() {
        CustomAlertDialog alert = new CustomAlertDialog(home);
        alert.showAlertDialog("Stream unavailable");
        assertEquals("Stream unavailable", Screens.alert());
        Point size = new Point();
        home.getWindowManager().getDefaultDisplay().getSize(size);
        // The width is 80% of the display width truncated to int; a 1080-pixel display would give
        // 864.
        assertEquals((int) (size.x * 0.80), alert.dialogAlert.getWindow().getAttributes().width);
        alert.btnOk.performClick();
        assertFalse(alert.dialogAlert.isShowing());
    }

    @Test
    public void progressCannotBeCancelledUntilDismissed() {
        CustomProgressDialog progress = new CustomProgressDialog(home);
        progress.showDialog("Loading");
        assertEquals("Loading", ((TextView) progress.dialog.findViewById(R.id.tv_details)).getText().toString());
        // Back on the dialog leaves it showing, so it closes only through dismissDialog.
        progress.dialog.onBackPressed();
        assertTrue(progress.dialog.isShowing());
        progress.dismissDialog();
        assertFalse(progress.dialog.isShowing());
    }

    /**
     * Checks the most recent toast: the text of its R.id.text view, the resource id its background
     * was created from, and its duration.
     */
    private static void assertToast(String message, int style, int duration) {
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(message, ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        assertEquals(style, shadowOf(toast.getView().getBackground()).getCreatedFromResId());
        assertEquals(duration, toast.getDuration());
    }

    @Test
    public void toastStylesAndDurations() {
        CustomToast toast = new CustomToast(home);
        toast.showToast("Saved", "SUCCESS");
        assertToast("Saved", R.drawable.custom_toast_style_success, Toast.LENGTH_SHORT);
        toast.showToast("Failed", "ERROR");
        assertToast("Failed", R.drawable.custom_toast_style_error, Toast.LENGTH_SHORT);
        // The style match is case-sensitive: lowercase success gets the normal style, not the
        // success one.
        toast.showToast("Note", "success");
        assertToast("Note", R.drawable.custom_toast_style_normal, Toast.LENGTH_SHORT);

        // The three-argument form takes a duration word: long gives LENGTH_LONG and short gives
        // LENGTH_SHORT, while the two-argument calls above each came out short.
        toast.showToast("Long", "long", "ERROR");
        assertToast("Long", R.drawable.custom_toast_style_error, Toast.LENGTH_LONG);
        toast.showToast("Short", "short", "NORMAL");
        assertToast("Short", R.drawable.custom_toast_style_normal, Toast.LENGTH_SHORT);
    }
}
