/*
 * Home screen with a navigation drawer. onCreate builds the toolbar and drawer toggle and finds
 * the NavigationView. It then runs setInitialUiGestures, initialize and eventHandler in that
 * order, because initialize reads views out of the NavigationView and eventHandler uses the fields
 * initialize sets. eventHandler restyles drawer menu titles, loads version data, and sets the
 * background image, footer colour and a row of social icons from values held in Config. The
 * watch-live row opens WatchLiveActivity only when Config reports a connection. Drawer items start
 * the support, contact and about screens, and back first closes an open drawer.
 */
package com.tornedex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.tornedex.Utill.Config;
import com.tornedex.Utill.CustomTypefaceSpan;
import com.tornedex.Utill.FontChangeCrawler;
import com.tornedex.Widgets.CustomAlertDialog;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    // Widgets
    private LinearLayout loWatchLive, loFooter, loSocialMediaIconWrapper;
    private TextView tvNavAppVersion;
    private ImageView ivHomeBackground;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    /**
     * Menu of the NavigationView, set in initialize; it is distinct from the Menu parameter passed
     * to onCreateOptionsMenu.
     */
    private Menu menu;

    // Custom alert dialogue
    private CustomAlertDialog customAlertDialog;

    /*
        Set settings
    */
    private void setSettings(){
        // Set background

        Glide.with(getApplicationContext())
                .load(Config.SETTINGS_HOME_BACKGROUND_IMAGE_URL)
                .override(800,1600)
                .error(R.mipmap.ic_background_original)
                .into(ivHomeBackground);

        // Set footer color
        loFooter.setBackgroundColor(Color.parseColor(Config.SETTINGS_FOOTER_COLOR));

    }

    /*
        Set social media resources
    */
    private void setSocialMediaResources(){
        // Old icons are removed first, so calling this again rebuilds the row instead of appending
        // a second set.
        loSocialMediaIconWrapper.removeAllViews();

        // Inflater
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        // Social media resources array length
        int socialMediaResourcesArraySize = Config.SOCIAL_NAMES.size();
        Config.logPrint("MainActivity setSocialMediaResources() socialMediaResourcesArraySize: " + socialMediaResourcesArraySize);
        // When Config holds no names, two default entries are written into all three Config lists,
        // and the loop count is forced to 2 to match. The loop reads SOCIAL_ICONS and SOCIAL_URLS
        // by the same index i, up to the length of SOCIAL_NAMES, so all three lists must be at
        // least that long.
        if(socialMediaResourcesArraySize==0){
            // Fall back to default social media resources
            ArrayList<String> socialNamesArrayList = new ArrayList<String>();
            ArrayList<String> socialUrlsArrayList = new ArrayList<String>();
            ArrayList<String> socialIconsArrayList = new ArrayList<String>();
            socialNamesArrayList.add("Facebook");
            socialNamesArrayList.add("Youtube");
            socialUrlsArrayList.add("https://www.facebook.com/SampleChannelPage");
            socialUrlsArrayList.add("https://www.youtube.com/channel/SampleChannelId");
            socialIconsArrayList.add("https://app.samplechannel.example/storage/facebook-icon.png");
            socialIconsArrayList.add("https://app.samplechannel.example/storage/youtube-icon.png");
            Config.SOCIAL_NAMES = socialNamesArrayList;
            Config.SOCIAL_URLS = socialUrlsArrayList;
            Config.SOCIAL_ICONS = socialIconsArrayList;
            socialMediaResourcesArraySize = 2;
        }

        // Each pass inflates one listitem_icons view with no parent, so layout attributes on its
        // root are not applied, and then appends it to the wrapper.
        for(int i=0; i<socialMediaResourcesArraySize; i++){

            // Inflate view
            View view = inflater.inflate(R.layout.listitem_icons, null);

            // Social media name
            String socialMediaName = Config.SOCIAL_NAMES.get(i);
            Config.logPrint("Social media name: " + socialMediaName);

            // Social media icon
            // Use Glide for load icon
            // Set an Icon
            ImageView ivSocialMediaIcon = view.findViewById(R.id.iv_socialMediaIcon);
            // Ids are made unique by offsetting a Config base by i (base plus 0 for the first
            // icon, base plus 1 for the second). Without this, every inflated copy would carry the
            // same id.
            ivSocialMediaIcon.setId(Config.SOCIAL_MEDIA_WRAPPER_IV_ID + i);
            // Glide loads the icon URL resized to 300 by 300. If the load fails, the error
            // drawable is chosen by exact, case-sensitive name: Facebook, Youtube, or the round
            // launcher icon for anything else.
            if(socialMediaName.equals("Facebook")) Glide.with(getApplicationContext()).load(Config.SOCIAL_ICONS.get(i)).override(300,300).error(R.mipmap.ic_facebook_2).into(ivSocialMediaIcon);
            else if(socialMediaName.equals("Youtube")) Glide.with(getApplicationContext()).load(Config.SOCIAL_ICONS.get(i)).override(300,300).error(R.mipmap.ic_youtube_2).into(ivSocialMediaIcon);
            else  Glide.with(getApplicationContext()).load(Config.SOCIAL_ICONS.get(i)).override(300,300).error(R.mipmap.ic_launcher_round).into(ivSocialMediaIcon);

            // Click event for lo_icon
            int finalI = i;
            LinearLayout loSocialMedia = view.findViewById(R.id.lo_icon);
            loSocialMedia.setId(Config.SOCIAL_MEDIA_WRAPPER_LO_ID + i);
            // i was copied to finalI because the anonymous listener can only capture an
            // effectively final local. At click time it selects the URL at that same position.
            loSocialMedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String result = Config.openWebUrlViaBrowser(MainActivity.this, Config.SOCIAL_URLS.get(finalI));
                    if(!result.equals("OK")) customAlertDialog.showAlertDialog(result);
                }
            });

            // Horizontal orientation lays the icons out side by side in a single row.
            loSocialMediaIconWrapper.setOrientation(LinearLayout.HORIZONTAL);
            loSocialMediaIconWrapper.addView(view);
        }
    }

    // Change Navigation Drawer Items Font
    public void applyFontToMenuItem(MenuItem mi) {
        // The font asset is loaded again for each item. The span covers the whole title from 0 to
        // its length, e.g. 0 to 10 for a ten-character title.
        Typeface font = Typeface.createFromAsset(getAssets(), "Segoe-UI.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }
    public void changeNavigationDrawerItemsFont(final Menu menu) {
        // Visits each top-level item and, when it has a non-empty submenu, each of that submenu's
        // items. Titles are restyled two levels deep, and submenus nested below that are not
        // visited.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }
            applyFontToMenuItem(mi);
        }
    }

    /*
        Event handler
    */

    public void eventHandler() {

        // menu is assigned in initialize, which is why eventHandler must run after it in onCreate.
        changeNavigationDrawerItemsFont(menu);

        // Get app version name and version code
        Config.getAppVersionNameAndCode(MainActivity.this);

        // Set resources
        setSettings();
        // getAppVersionNameAndCode runs first in this method, so Config.VERSION_NAME is available
        // when the version label is set at the end.
        setSocialMediaResources();

        loWatchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Config.isConnected decides whether the live screen opens; without a connection,
                // the English network error string is shown instead.
                if(Config.isConnected(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, WatchLiveActivity.class);
                    startActivity(intent);
                } else{
                    customAlertDialog.showAlertDialog(getResources().getString(R.string.network_error_msg_english));
                }
            }
        });

        // The version label reads as "v " followed by Config.VERSION_NAME.
        tvNavAppVersion.setText("v " + Config.VERSION_NAME);
    }

    @SuppressLint("SetTextI18n")
    public void initialize() {
        // Initialize widgets
        loWatchLive = findViewById(R.id.lo_watchLive);
        loFooter = findViewById(R.id.lo_footer);

        // These two views are found through navigationView, which onCreate assigns before calling
        // initialize; calling initialize earlier would dereference null.
        loSocialMediaIconWrapper =  navigationView.findViewById(R.id.lo_socialMediaIconWrapper);
        tvNavAppVersion = navigationView.findViewById(R.id.tv_navAppVersion);

        ivHomeBackground = findViewById(R.id.iv_homeBackground);

        // Initialize navigationView menu
        menu = navigationView.getMenu();

        // Initialize alert dialog view
        customAlertDialog = new CustomAlertDialog(MainActivity.this);
    }

    /*
        Life cycle methods
    */

    /*
        onBackPressed
     */
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_main);

        // Initialize UI
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar, and syncState makes the indicator match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // With the drawer indicator off, the toggle shows the custom home-as-up icon instead and
        // stops opening the drawer itself. That is why the listener below opens it explicitly.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.mipmap.ic_navigation_drawer_2);

        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        // Must be assigned before initialize, which looks up views inside it and reads its menu.
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        setInitialUiGestures();
        initialize();
        eventHandler();
        // Runs last, after all views exist, passing Montserrat-SemiBold.ttf from assets and the
        // root content view to FontChangeCrawler.
        new FontChangeCrawler(getAssets(), "Montserrat-SemiBold.ttf")
                .replaceFonts(findViewById(android.R.id.content));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the menu inflated from R.menu.main be displayed.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each matching id starts its activity; any other id starts nothing. The drawer is closed
        // in every case, and returning true marks the tapped item as selected.
        if (id == R.id.nav_supportUs) {
            Intent intent = new Intent(MainActivity.this, SupportUsActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_contactUs) {

            Intent intent = new Intent(MainActivity.this, ContactUsActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_aboutUs) {

            Intent intent = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(intent);

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // action_settings is consumed without doing anything, while other items fall through
            // to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity returns to the foreground, the item at index 2 (the third in the
        // drawer menu) is checked again, replacing whatever a drawer tap marked. The drawer menu
        // therefore needs at least three items.
        navigationView.getMenu().getItem(2).setChecked(true);
    }

    /*
        Set initial UI gestures
    */
    public void setInitialUiGestures(){

        // ...Set status bar color
        Config.setStatusBarColor(this, MainActivity.this, R.color.transparent);

        // Remove toolbar title
        setTitle("");
    }

}
