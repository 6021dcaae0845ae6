package com.tornedex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.tornedex.Utill.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app inside Robolectric the way a device does. It starts the manifest's
 * launcher activity, lets the splash's 5 s pass, and creates each activity the app starts from the
 * intent the app sent, letting its server calls finish, until the home screen. For each screen it
 * prints the activity's name and its visible texts, and saves a picture under target/screens.
 * Not part of the plain test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private int screens;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each pass builds the activity the previous screen started, from the intent it sent,
        // until the home screen is reached.
        while (!(activity instanceof MainActivity)) {
            // The class comes from the intent's component, so the loop follows whatever activity
            // the app names.
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
            settle();
            show(activity, "");
            // Each screen gets 30 s of real time to start the next one before the run fails naming
            // it.
            long deadline = System.currentTimeMillis() + 30_000;
            // The home screen starts nothing, so reaching it also ends the wait.
            while ((intent = shadowOf(activity).getNextStartedActivity()) == null
                    && !(activity instanceof MainActivity)) {
                if (System.currentTimeMillis() > deadline) throw new AssertionError("stuck in " + activity);
                // Moving the looper clock on lets delayed posts such as the splash's 5 s fire; the
                // sleep gives background threads real time.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        }
        System.out.println("Social links: " + Config.SOCIAL_NAMES + " " + Config.SOCIAL_URLS);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        settle();
        show(activity, " (drawer open)");
    }

    /** Lets background work (server calls, image loads) hand its results to the main thread. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms real sleep and 50 ms looper time: about 1 s of each.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void show(Activity activity, String note) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + note);
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The decor has been laid out at the configured qualifiers, 360x640 dp at xhdpi, so the
        // bitmap is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The counter keeps files in screen order and apart when one activity is shown twice, e.g.
        // "1-SplashActivity.png", then the home screen with its drawer open.
        File png = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped, so only texts on screen are printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
