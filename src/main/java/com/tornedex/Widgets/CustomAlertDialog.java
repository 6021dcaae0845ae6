/*
 * Wraps a title-less, cancelable Dialog that shows one message with an OK button that closes it.
 * The constructor builds and styles the dialog once. showAlertDialog then sets the text, sizes the
 * window and shows it. dismissAlertDialog closes it only while it is on screen, so the same
 * instance can be shown again.
 */
package com.tornedex.Widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tornedex.R;
import com.tornedex.Utill.FontChangeCrawler;

public class CustomAlertDialog {
    public Context ctx;
    public Dialog dialogAlert;
    public Button btnOk;
    public TextView tvMsg;

    public CustomAlertDialog (Context context){
        this.ctx=context;
        // The context is cast to Activity here and again in showAlertDialog, so callers must pass
        // an Activity or a ClassCastException is thrown.
        dialogAlert=new Dialog((Activity) ctx);
        dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAlert.setCancelable(true);

        dialogAlert.setContentView(R.layout.custom_alert_dialog_layout);
        dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvMsg= dialogAlert.findViewById(R.id.tv_alertDialogMsg);
        btnOk= dialogAlert.findViewById(R.id.btn_alertDialogOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAlertDialog();
            }
        });

        FontChangeCrawler fontChangeCrawler=new FontChangeCrawler(ctx.getAssets(),"Segoe-UI.ttf");
        fontChangeCrawler.replaceFonts(dialogAlert.findViewById(android.R.id.content));
    }

    public void dismissAlertDialog(){
        if (dialogAlert != null && dialogAlert.isShowing()) {
            dialogAlert.dismiss();
        }
    }

    public void showAlertDialog(String msg) {
        tvMsg.setText(msg);
        Point p = new Point();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getSize(p);
        // The width is 80% of the display width, truncated: a 1080-pixel-wide screen gives 864.
        // The height follows the content.
        int dialogWidth = (int) (p.x * 0.80);
        dialogAlert.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogAlert.show();
    }
}
