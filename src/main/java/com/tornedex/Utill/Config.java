/*
 * Holds app-wide constants and mutable shared state (logging switch, chosen typeface, version
 * info, settings and social values) plus static helpers for connectivity checks, opening URLs,
 * toasts, logging and system-bar styling. Connectivity flows from getConnectivityStatus, which
 * maps the active network to an int code, into getInternetConnectivityType and isConnected.
 * openWebUrlViaBrowser checks isConnected before it starts a view intent. Caught failures are
 * reported through logPrint, which prints only while LOG_ENABLE is true; isAppInstalled instead
 * turns a failed lookup into false. The mutable statics are plain unsynchronized fields, so
 * readers see whatever the last writer stored.
 */
package com.tornedex.Utill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.tornedex.R;

import java.util.ArrayList;

public class Config {

    public static final String TAG = "SampleChannel ";
    /**
     * Checked on every logPrint call, so changing it at runtime silences or restores logging at
     * once.
     */
    public static boolean LOG_ENABLE = true;

    public static final String API_HEADER_PLATFORM = "ios";
    public static final String API_HEADER_VERSION_NAME = "1.0";

    public static final int apiCallTimeout = 20;

    //base url, or the JVM system property tornedex.baseUrl when it is set
    public static final String BASE_URL = System.getProperty("tornedex.baseUrl", "https://app.samplechannel.example/");

    public static final String MSG_TYPE_SUCCESS = "SUCCESS";
    public static final String MSG_TYPE_ERROR = "ERROR";
    public static final String MSG_TYPE_NORMAL = "NORMAL";

    //fonts
    public static final String FONT_NAME = "Segoe-UI.ttf";
    public static final String FONT_NAME_MONTSERRAT = "Montserrat-SemiBold.ttf";
    /**
     * Null until a FontChangeCrawler is built from an asset; that constructor stores its typeface
     * here so other code can reuse it through the Typeface constructor.
     */
    public static Typeface SELECTED_TYPEFACE;


    public static final String VERBUM_ADDRESS = "No 1, Sample Street, Example Town";
    public static final double VERBUM_LOC_LAT = 7.0282961;
    public static final double VERBUM_LOC_LON = 79.9119057;
    public static final String VERBUM_TEL = "+10000000000";
    public static final String VERBUM_WHATSAPP = "+10000000001";
    public static final String VERBUM_EMAIL = "info@samplechannel.example";

    public static final String VERBUM_TV_WEB_URL = "https://www.samplechannel.example/";
    public static final String VERBUM_TV_FB_URL = "https://www.facebook.com/SampleChannel";
    public static final String VERBUM_TV_YT_URL = "https://www.youtube.com/channel/SAMPLE_CHANNEL_ID";

    //Bank Details
    public static final String VERBUM_ACCOUNT_NAME = "Sample Channel Broadcasting Company";
    public static final String VERBUM_BOC_ACC_NO = "00000000";
    public static final String VERBUM_HNB_ACC_NO = "000000000000";
    public static final String VERBUM_HNB_SWIFT_CODE = "HBLILKLX";
    public static final String VERBUM_SAMPATH_ACC_NO = "000000000000";
    public static final String VERBUM_SEYLAN_ACC_NO = "0000000000000000";
    public static final String VERBUM_PB_ACC_NO = "000000000000000";
    public static final String VERBUM_COMMERCIAL_ACC_NO = "0000000000";


    //Live streaming URL
    public static final String LIVE_WATCH_URL = "https://stream.samplechannel.example/hls/live.m3u8";

    public static String SETTINGS_HOME_BACKGROUND_IMAGE_URL = "NA";
    public static String SETTINGS_FOOTER_COLOR = "#000000";


    public static int SOCIAL_MEDIA_WRAPPER_LO_ID = 1000;
    public static int SOCIAL_MEDIA_WRAPPER_IV_ID = 2000;

    /**
     * These placeholders stay if getAppVersionNameAndCode is never called or its package lookup
     * fails.
     */
    public static String VERSION_NAME = "0.0";
    public static int VERSION_CODE = 0;

    /**
     * Reads this app's own package info, so call it with a live Context before reading
     * VERSION_NAME or VERSION_CODE.
     */
    public static void getAppVersionNameAndCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            VERSION_NAME = pInfo.versionName;
            VERSION_CODE = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Config.logPrint("Config getAppVersionNameAndCode() PackageManager.NameNotFoundException: "+e.getMessage());
        }
    }

    public static String STREAMS_LIVE_URL ="https://stream.samplechannel.example/hls/live.m3u8";
    public static String STREAMS_VIDEO_QUALITY ="480p";


    /**
     * These lists have no initializers, so each is null until some code assigns it, and readers
     * must allow for that.
     */
    public static ArrayList<String> SOCIAL_ICONS;
    public static ArrayList<String> SOCIAL_NAMES;
    public static ArrayList<String> SOCIAL_URLS;

    public static boolean IS_NEED_TO_SKIP_UPDATE_CHECKER = false;

    //for check network connectivity..
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    //check the connectivity...
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives TYPE_NOT_CONNECTED, and so does any active network that is
        // neither Wi-Fi nor mobile, such as Ethernet. isConnected then reports false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Turns the int code into a label: 1 gives "WIFI", 2 gives "MOBILE", and any other code keeps
     * the initial "NA".
     */
    public static String getInternetConnectivityType(Context context){

        String connectivityStatus = "NA";

        int conn = Config.getConnectivityStatus(context);

        if (conn == Config.TYPE_WIFI)
            connectivityStatus = "WIFI";
        else if (conn == Config.TYPE_MOBILE)
            connectivityStatus = "MOBILE";
        else if (conn == Config.TYPE_NOT_CONNECTED)
            connectivityStatus = "NA";

        return connectivityStatus;
    }

    //check the connectivity...
    public static boolean isConnected(Context context) {
        // Wi-Fi or mobile counts as connected; an active network does not prove that a server can
        // actually be reached.
        int conn = Config.getConnectivityStatus(context);
        return (conn == Config.TYPE_WIFI || conn == Config.TYPE_MOBILE);
    }

    /**
     * Existence is tested by requesting the application info. The NameNotFoundException thrown for
     * a missing package is the "not installed" answer, so nothing is logged.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //open URL via Webbrowser
    public static String openWebUrlViaBrowser(Context context, String url) {
        // Returns "OK" once the intent starts; otherwise it returns a user-facing message the
        // caller can show. Offline devices get the network error string and no intent is
        // attempted.
        String status = "OK";

        if (Config.isConnected(context)) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(browserIntent);
            } catch (Exception e) {
                // Any exception from startActivity lands here, for example when no installed app
                // handles the view intent.
                status = "It seems no any browsers installed on device...";
                logPrint("Config openWebUrlViaBrowser() Exception: "+e.getMessage());
            }
        } else {
            status = context.getString(R.string.network_error_msg_english);
        }

        return status;
    }

    //set a toast
    public static void showToast(Context context, String message) {
        try {
            // Concatenating with an empty string makes a null message show as the text "null"
            // instead of failing.
            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            logPrint("Config showToast error: "+e.getMessage());
        }
    }

    //log print
    public static void logPrint(String log) {
        try {
            // Output goes to standard out with TAG in front, so logPrint("x") prints
            // "SampleChannel x".
            if (LOG_ENABLE)
                System.out.println(TAG + log);
        } catch (Exception e) {
        }
    }

    /**
     * There is no version check inside, unlike setStatusBarTransparent, so callers must only call
     * this on API 21 or later.
     */
    @RequiresApi(21)
    public static void  setNavigationBarTransparent(Activity context) {
        Window window = context.getWindow();
        // The translucent-navigation flag lets content draw behind the navigation bar, whose color
        // is then set from the transparent resource.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setNavigationBarColor(ContextCompat.getColor(context,R.color.transparent));
    }

    public static void setStatusBarTransparent(Activity context) {
        Window window = context.getWindow();
        // Below Lollipop the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(context,R.color.transparent));
        }
    }

    /**
     * color is a color resource id resolved through the context's resources, not an ARGB value; a
     * bad id throws, and the error is caught and logged.
     */
    public static void setStatusBarColor(Context context, Activity activity, int color) {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.setStatusBarColor(context.getResources().getColor(color));
            }
        }catch (Exception e){
            Config.logPrint("Config setStatusBarColor error: "+e.getMessage());
        }

    }

    public static void setStatusBarColor(Context context, Activity activity) {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // setStatusBarColor only takes effect while the window draws system bar
                // backgrounds, so the flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
            }
        }catch (Exception e){
            Config.logPrint("Config setStatusBarColor error: "+e.getMessage());
        }
    }



}
