/*
 * Shows a static about screen. onCreate sets the window flags and inflates the layout. It makes
 * the navigation bar transparent on Lollipop and later, then initialize looks up each widget and
 * creates the alert dialog. After that, eventHandler fills text, applies fonts and wires the click
 * listeners. initialize has to run before eventHandler, since every listener and font call
 * dereferences the fields it assigns. The close row finishes the activity, the web row opens a
 * page through Config, and three rows open PdfViewerActivity with a different source extra.
 */
package com.tornedex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornedex.Utill.Config;
import com.tornedex.Widgets.CustomAlertDialog;

public class AboutActivity extends Activity {


    // Widgets
    private LinearLayout loCloseAbout, loTorneDexWeb, loPop, loBishop, loCardinal;
    private TextView tvAbout1, tvAbout2, tvAbout3, tvAbout4, tvAbout5, tvAbout6, tvAbout6Above, tvAbout7,
                        tvAbout8, tvAbout8Above, tvAbout9, tvAbout10, tvAbout10Above, tvAbout10Below,
                        tvAbout11, tvAbout12, tvAbout13;
    private TextView tvAbout14, tvAbout15, tvAbout16, tvTitleAbout, tvAbout17;

    // Custom alert dialogue
    private static CustomAlertDialog customAlertDialog;


    /*
        Event handler
    */

    private void eventHandler() {
        // Text and fonts are set here, after initialize, because both touch the TextView fields it
        // fills.
        setText();
        setFont();
        loCloseAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loTorneDexWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Config.openWebUrlViaBrowser reports its outcome as a string. Only the exact
                // value OK counts as success, and any other string is shown to the user as the
                // dialog message.
                String result = Config.openWebUrlViaBrowser(AboutActivity.this, "https://www.samplechannel.example/");
                if(!result.equals("OK"))customAlertDialog.showAlertDialog(result);
            }
        });
        loPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PdfViewerActivity learns which document to show only through the source extra.
                // The three rows differ only in its value (pop, bishop or cardinal), so a new row
                // needs a new value that the viewer handles.
                Intent intent = new Intent(AboutActivity.this, PdfViewerActivity.class);
                intent.putExtra("source","pop");
                startActivity(intent);
            }
        });
        loBishop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, PdfViewerActivity.class);
                intent.putExtra("source","bishop");
                startActivity(intent);
            }
        });
        loCardinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, PdfViewerActivity.class);
                intent.putExtra("source","cardinal");
                startActivity(intent);
            }
        });
    }

    /**
     * Every id looked up here must exist in activity_about, since the returned views are used
     * later without a null check.
     */
    private void initialize(){
        // Initialize widgets
        loCloseAbout = findViewById(R.id.lo_closeAbout);
        loTorneDexWeb = findViewById(R.id.lo_torneDexWeb);
        loPop = findViewById(R.id.lo_pop);
        loBishop = findViewById(R.id.lo_bishop);
        loCardinal = findViewById(R.id.lo_cardinal);

        tvTitleAbout = findViewById(R.id.tv_titleAbout);
        tvAbout1 = findViewById(R.id.tv_about1);
        tvAbout2 = findViewById(R.id.tv_about2);
        tvAbout3 = findViewById(R.id.tv_about3);
        tvAbout4 = findViewById(R.id.tv_about4);
        tvAbout5 = findViewById(R.id.tv_about5);
        tvAbout6Above = findViewById(R.id.tv_about6_above);
        tvAbout6 = findViewById(R.id.tv_about6);
        tvAbout7 = findViewById(R.id.tv_about7);
        tvAbout8Above = findViewById(R.id.tv_about8_above);
        tvAbout8 = findViewById(R.id.tv_about8);
        tvAbout9 = findViewById(R.id.tv_about9);
        tvAbout10Above = findViewById(R.id.tv_about10_above);
        tvAbout10 = findViewById(R.id.tv_about10);
        tvAbout10Below = findViewById(R.id.tv_about10_below);
        tvAbout11 = findViewById(R.id.tv_about11);
        tvAbout12 = findViewById(R.id.tv_about12);
        tvAbout13 = findViewById(R.id.tv_about13);
        tvAbout14 = findViewById(R.id.tv_about14);
        tvAbout15 = findViewById(R.id.tv_about15);
        tvAbout16 = findViewById(R.id.tv_about16);
        tvAbout17 = findViewById(R.id.tv_about17);

        // Initialize alert dialog view
        customAlertDialog = new CustomAlertDialog(AboutActivity.this);
    }
    /*
        Set font
    */
    private void setCustomFontInTextView(TextView textView, String fontName) {
        // The .ttf suffix is appended and the font is loaded from the app's assets, so "Segoe-UI"
        // resolves to the asset Segoe-UI.ttf. A new Typeface is created on every call.
        String fontString = fontName + ".ttf";
        textView.setTypeface(Typeface.createFromAsset(getAssets(), fontString));
    }

    private void setFont(){
        // Set custom font here
        setCustomFontInTextView(tvTitleAbout, "Segoe-UI");
        setCustomFontInTextView(tvAbout1, "Segoe-UI");
        setCustomFontInTextView(tvAbout2, "Segoe-UI");
        setCustomFontInTextView(tvAbout3, "Segoe-UI");
        setCustomFontInTextView(tvAbout4, "Segoe-UI");
        setCustomFontInTextView(tvAbout5, "Segoe-UI");
        setCustomFontInTextView(tvAbout6Above, "Montserrat-Regular");
        setCustomFontInTextView(tvAbout6, "Montserrat-SemiBold");
        setCustomFontInTextView(tvAbout7, "Segoe-UI");
        setCustomFontInTextView(tvAbout8Above, "Montserrat-Regular");
        setCustomFontInTextView(tvAbout8, "Montserrat-SemiBold");
        setCustomFontInTextView(tvAbout9, "Segoe-UI");
        setCustomFontInTextView(tvAbout10Above, "Montserrat-Regular");
        setCustomFontInTextView(tvAbout10, "Montserrat-SemiBold");
        setCustomFontInTextView(tvAbout10Below, "Montserrat-SemiBold");
        setCustomFontInTextView(tvAbout11, "Segoe-UI");
        setCustomFontInTextView(tvAbout12, "Segoe-UI");
        setCustomFontInTextView(tvAbout13, "Segoe-UI");
        setCustomFontInTextView(tvAbout14, "Montserrat-SemiBold");
        setCustomFontInTextView(tvAbout15, "Montserrat-Regular");
        setCustomFontInTextView(tvAbout16, "Montserrat-SemiBold");
        setCustomFontInTextView(tvAbout17, "Montserrat-Regular");
    }

    /*
        Set initial UI gestures
    */
    private void setInitialUiGestures(){
        // Config.setNavigationBarTransparent is only called on API 21 and up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Config.setNavigationBarTransparent(this);
    }

    /*
        Set text via java
    */
    private void setText(){
        // Only tvAbout1 receives text from code, taken from the about_1 string resource; no other
        // view is given text here.
        tvAbout1.setText(getString(R.string.about_1));
    }

    /*
        Life cycle methods
    */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor areas so content
        // can draw under the system bars. The light status bar flag asks for dark status bar
        // icons, which takes effect from API 23.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The layout must be set before initialize, because findViewById searches the view
        // hierarchy inflated here.
        setContentView(R.layout.activity_about);
        setInitialUiGestures();
        initialize();
        eventHandler();
    }
}
