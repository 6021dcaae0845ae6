/*
 * Wraps a title-less Dialog with a progress layout and a detail message. Back presses and outside
 * touches cannot cancel it, so callers must close it with dismissDialog, which does nothing if the
 * dialog is not showing.
 */
package com.tornedex.Widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tornedex.R;
import com.tornedex.Utill.FontChangeCrawler;

public class CustomProgressDialog {
    public Context ctx;
    public Dialog dialog;
    public CustomProgressDialog(Context context){
        this.ctx=context;
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_progress_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FontChangeCrawler fontChangeCrawler=new FontChangeCrawler(ctx.getAssets(),"Segoe-UI.ttf");
        fontChangeCrawler.replaceFonts(dialog.findViewById(android.R.id.content));
    }

    public void dismissDialog(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void showDialog(String msg){
        // The message is set on every call, so one instance can show different text each time it
        // is opened.
        TextView tvDetail=dialog.findViewById(R.id.tv_details);
        tvDetail.setText(msg);
        Point p = new Point();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getSize(p);
        int dialogWidth = (int) (p.x * 0.80);
        dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
