/*
 * Shows donation details on two tabs, switched by tapping tvDonateSriLanka or
 * tvDonateInternational. A long press on any detail text view copies a fixed account name, account
 * number or SWIFT code to the clipboard. initialize looks up every view and creates the dialog,
 * and eventHandler then attaches listeners to them, so both must run in that order after
 * setContentView. Each long-press handler shows the same "Copied to clipboard" alert, builds a
 * plain-text ClipData with its own label and value, and returns true. Which tab is active is held
 * only in the views' visibility and styling, not in any field.
 */
package com.tornedex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tornedex.Utill.Config;
import com.tornedex.Utill.FontChangeCrawler;
import com.tornedex.Widgets.CustomAlertDialog;

public class SupportUsActivity extends Activity {

    private LinearLayout loCloseDonate;
    private LinearLayout loInternational;
    /**
     * svSriLanka and loInternational are the two tab panels; the tab click handlers always leave
     * exactly one of them VISIBLE and the other GONE.
     */
    private ScrollView svSriLanka;
    private TextView tvDonateSriLanka;
    private TextView tvDonateInternational;

    private TextView tvAccountName;
    private TextView tvHNB;
    private TextView tvCommercial;
    private TextView tvBOC;
    private TextView tvPB;
    private TextView tvSeylan;
    private TextView tvSampath;

    private TextView tvHNBInternational;
    private TextView tvHNBSwiftCode;
    private TextView tvAccountNameInternational;

    /**
     * Created in initialize and reused by every long-press handler, so it must exist before any
     * long press can fire.
     */
    private CustomAlertDialog customAlertDialog;

    private void eventHandler() {

        loCloseDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Marks this label as active by swapping the selected and unselected drawables, text
        // colours and bold or normal weight between the two labels, then hides the other panel.
        // Tapping the tab that is already active applies the same state again and changes nothing.
        tvDonateSriLanka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDonateSriLanka.setBackground(getResources().getDrawable(R.drawable.selected_style));
                tvDonateInternational.setBackground(getResources().getDrawable(R.drawable.unselected_style));
                tvDonateSriLanka.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tvDonateInternational.setTextColor(getResources().getColor(R.color.hint_text_color));
                // Both labels use the same Config.SELECTED_TYPEFACE and differ only in the style
                // flag, so bold is what marks the active tab.
                tvDonateSriLanka.setTypeface(Config.SELECTED_TYPEFACE, Typeface.BOLD);
                tvDonateInternational.setTypeface(Config.SELECTED_TYPEFACE, Typeface.NORMAL);

                loInternational.setVisibility(View.GONE);
                svSriLanka.setVisibility(View.VISIBLE);
            }
        });

        // Mirror of the handler above, with the roles of the two labels and the two panels
        // reversed.
        tvDonateInternational.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDonateSriLanka.setBackground(getResources().getDrawable(R.drawable.unselected_style));
                tvDonateInternational.setBackground(getResources().getDrawable(R.drawable.selected_style));
                tvDonateSriLanka.setTextColor(getResources().getColor(R.color.hint_text_color));
                tvDonateInternational.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tvDonateSriLanka.setTypeface(Config.SELECTED_TYPEFACE, Typeface.NORMAL);
                tvDonateInternational.setTypeface(Config.SELECTED_TYPEFACE, Typeface.BOLD);

                svSriLanka.setVisibility(View.GONE);
                loInternational.setVisibility(View.VISIBLE);
            }
        });

        // Returning true consumes the long press, so the view does not also act on it as a click.
        // The alert is shown before the copy, and the copy happens whether or not the alert
        // appears.
        tvAccountName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // In newPlainText the first argument is only a descriptive label; the second is
                // the text that will be pasted.
                ClipData clip = ClipData.newPlainText("acc_name", "Example Media Trust Inc");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });

        // Account numbers are copied as strings rather than numbers, so leading zeros survive; for
        // example, the value copied by tvSeylan starts with 0.
        tvHNB.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("hnb_acc_no", "119020068144");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });

        tvCommercial.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("comm_acc_no", "8310057731");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });

        tvBOC.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("boc_acc_no", "81050310");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });

        tvPB.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("pb_acc_no", "175200350022661");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });

        tvSeylan.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("seylan_acc_no", "0270128194584101");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });

        tvSampath.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("sampath_acc_no", "107314010723");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });

        // Copies the same label and value as the tvHNB handler, so the number is offered on both
        // tabs.
        tvHNBInternational.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("hnb_acc_no", "119020068144");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });

        // Copies a SWIFT code rather than an account number, under its own label.
        tvHNBSwiftCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("hnb_swift_code", "HBLILKLX");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });

        // Same label and value as the tvAccountName handler, repeated so the name can be copied
        // from the international tab.
        tvAccountNameInternational.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                customAlertDialog.showAlertDialog("Copied to clipboard");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("acc_name", "Example Media Trust Inc");
                clipboard.setPrimaryClip(clip);
                return true;
            }
        });
    }


    /**
     * Every id must exist in activity_support_us; if a lookup returns null, the matching listener
     * call in eventHandler throws a NullPointerException.
     */
    private void initialize() {

        loCloseDonate = findViewById(R.id.lo_closeDonate);
        loInternational = findViewById(R.id.lo_international);
        svSriLanka = findViewById(R.id.sv_sriLanka);
        tvDonateSriLanka = findViewById(R.id.tv_donateSriLanka);
        tvDonateInternational = findViewById(R.id.tv_donateInternational);

        tvAccountName = findViewById(R.id.tv_accountName);
        tvHNB = findViewById(R.id.tv_hnb);
        tvCommercial = findViewById(R.id.tv_commercial);
        tvBOC = findViewById(R.id.tv_boc);
        tvPB = findViewById(R.id.tv_pb);
        tvSeylan = findViewById(R.id.tv_seylan);
        tvSampath = findViewById(R.id.tv_sampath);

        tvHNBInternational = findViewById(R.id.tv_hnbInternational);
        tvHNBSwiftCode = findViewById(R.id.tv_hnbSwiftCode);
        tvAccountNameInternational = findViewById(R.id.tv_accountNameInternational);

        customAlertDialog = new CustomAlertDialog(this);
    }

    private void setInitialUiGestures() {
        // Navigation-bar transparency is applied only on API 21 and above; older devices keep the
        // default bar.
        if(Build.VERSION.SDK_INT >= 21){
            Config.setNavigationBarTransparent(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets content draw under the system bars. setSystemUiVisibility
        // replaces all earlier system UI flags with just the light-status-bar flag, which asks for
        // dark status-bar icons.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_support_us);

        setInitialUiGestures();
        initialize();
        eventHandler();

        // Apply customized fonts
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "Segoe-UI.ttf");
        fontChanger.replaceFonts(this.findViewById(android.R.id.content));
    }
}
