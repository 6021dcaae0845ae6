/*
 * Contact screen that gives each contact row two gestures. A tap hands the phone number, chat
 * link, email address or map query to another app, and a long press copies a matching detail to
 * the clipboard and confirms with the alert dialog. onCreate inflates the layout, then initialize
 * binds the views and creates the dialog. Only then does eventHandler attach listeners, since they
 * use those fields. When no app is found for the call, email or map actions, the same dialog
 * reports it, and a font crawler runs over the content view last.
 */
package com.tornedex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornedex.Utill.Config;
import com.tornedex.Utill.FontChangeCrawler;
import com.tornedex.Widgets.CustomAlertDialog;

public class ContactUsActivity extends Activity {

    private LinearLayout loCloseContact;
    private TextView tvCallUs, tvWhatsapp, tvEmail, tvAddress;
    private ImageView ivLocation;
    // Custom alert dialog
    private static CustomAlertDialog customAlertDialog;

    private void eventHandler(){
        // Widgets event handler
        loCloseContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvCallUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call, so no call permission is needed. If no app handles it,
                    // startActivity throws and the catch shows a message and logs it.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:+15550100100"));
                    startActivity(intent);
                }catch (Exception e){
                    customAlertDialog.showAlertDialog("Looks like no any dialer installed on this device");
                    Config.logPrint("ContactUsActivity tvCallUs.setOnClickListener() Exception: " + e.getMessage());
                }
            }
        });
        // Returning true consumes the long press, so the plain click listener does not also fire.
        // The confirmation dialog is shown before the copy takes place.
        tvCallUs.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The first ClipData argument is only a label describing the clip; the second is
                // the text that gets pasted.
                ClipData clip = ClipData.newPlainText("tel_no", "+15550100100");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });
        tvWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat link is opened as a web URI with ACTION_VIEW, so the system picks
                // whichever app handles that URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+15550100200"));
                startActivity(intent);
            }
        });
        tvWhatsapp.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("whatsapp_no", "+15550100200");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle
                    // mailto. The recipient goes in EXTRA_EMAIL, which takes a String array, not a
                    // single String.
                    Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@samplechannel.example" });
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Sample Channel");
                    startActivity(intent);
                }catch (Exception e){
                    customAlertDialog.showAlertDialog("Looks like no any email client installed on this device");
                    Config.logPrint("ContactUsActivity tvEmail.setOnClickListener() Exception: " + e.getMessage());
                }
            }
        });
        // Same copy pattern as the phone and chat rows, with its own clip label.
        tvEmail.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("email", "info@samplechannel.example");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A geo URI with coordinates 0,0 and a q parameter asks the map app to search for
                // the query text instead of showing a fixed point.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=Sample Channel Ltd, Sample Road, Sampletown"));
                // setPackage limits the intent to one maps app, so resolveActivity returns null
                // when that app is absent. In that case the dialog is shown instead of calling
                // startActivity.
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                else customAlertDialog.showAlertDialog("Looks like supportable app is not on the device");
            }
        });
        tvAddress.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copied address is a separate literal from the map query above, so editing
                // one leaves the other unchanged.
                ClipData clip = ClipData.newPlainText("address", "No 1, Sample road,Sampletown, Sri Lanka");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location icon repeats the address tap, sending the same query to the same
                // package with the same fallback message.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=Sample Channel Ltd, Sample Road, Sampletown"));
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                else customAlertDialog.showAlertDialog("Looks like supportable app is not on the device");
            }
        });
    }

    private void initialize(){
        // Initialize widgets
        loCloseContact = findViewById(R.id.lo_closeContact);
        tvCallUs = findViewById(R.id.tv_callUs);
        tvWhatsapp = findViewById(R.id.tv_whatsapp);
        tvEmail = findViewById(R.id.tv_email);
        tvAddress = findViewById(R.id.tv_address);
        ivLocation = findViewById(R.id.iv_location);

        // Initialize alert dialog view
        customAlertDialog = new CustomAlertDialog(ContactUsActivity.this);
    }

    /*
        Set initial UI gestures
    */
    private void setInitialUiGestures(){
        // Config.setNavigationBarTransparent is only called on API 21 and up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Config.setNavigationBarTransparent(this);
    }

    /*
        Life cycle methods
    */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The layout must be inflated before initialize, which finds its views with findViewById.
        setContentView(R.layout.activity_contact_us);
        setInitialUiGestures();
        initialize();
        eventHandler();
        // Runs after the listeners are set, passing the asset manager, Segoe-UI.ttf and the root
        // content view to FontChangeCrawler, so the layout must already be inflated.
        new FontChangeCrawler(getAssets(), "Segoe-UI.ttf").replaceFonts(findViewById(android.R.id.content));
    }
}
