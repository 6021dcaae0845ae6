/*
 * Shows one of three bundled PDF assets, picked by the "source" string extra of the launching
 * Intent, or an alert dialog when that extra is missing or matches none of them. onCreate lets the
 * window draw without layout limits and asks for a light status bar, then runs
 * setInitialUiGestures, initialize and eventHandler, and finally the font crawler over the content
 * view. initialize must come before eventHandler because loadPdf and the close listener use the
 * views and dialog it finds. Inside eventHandler, getBundleData must run before loadPdf so that
 * source holds the extra.
 */
package com.tornedex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.tornedex.Utill.Config;
import com.tornedex.Utill.FontChangeCrawler;
import com.tornedex.Widgets.CustomAlertDialog;

public class PdfViewerActivity extends Activity {

    /**
     * Static, so every instance shares it; each call to initialize replaces it with a dialog bound
     * to the newest activity.
     */
    private static CustomAlertDialog customAlertDialog;
    private PDFView pdfView;
    private ImageView ivClosePdfViewer;

    /**
     * "NA" stays when there are no extras or no "source" key, and it matches no branch in loadPdf,
     * so the alert is shown.
     */
    private String source = "NA";

    private void eventHandler() {

        getBundleData();
        loadPdf();

        ivClosePdfViewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initialize() {

        pdfView = findViewById(R.id.pv_certificates);
        ivClosePdfViewer = findViewById(R.id.iv_closePdfViewer);

        customAlertDialog = new CustomAlertDialog(this);
    }

    private void loadPdf() {
        // equals is case-sensitive, so "bishop" loads pdf_bishop.pdf, while "Bishop" falls through
        // to the alert.
        if(source.equals("pop")){
            pdfView.fromAsset("pdf_pop.pdf").load();
        } else if(source.equals("bishop")){
            pdfView.fromAsset("pdf_bishop.pdf").load();
        } else if(source.equals("cardinal")){
            pdfView.fromAsset("pdf_cardinal.pdf").load();
        } else {
            customAlertDialog.showAlertDialog("It seems there is problem with PDF document");
        }
    }

    private void setInitialUiGestures() {
        Config.setStatusBarColor(PdfViewerActivity.this, PdfViewerActivity.this, R.color.transparent);
    }

    public void getBundleData(){

        Bundle bundleIntent = getIntent().getExtras();

        if(bundleIntent != null){
            // The two-argument getString returns "NA" when the key is absent.
            source = bundleIntent.getString("source", "NA");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_pdf_viewer);

        setInitialUiGestures();
        initialize();
        eventHandler();

        // Apply customized fonts
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "Segoe-UI.ttf");
        fontChanger.replaceFonts(this.findViewById(android.R.id.content));
    }
}
