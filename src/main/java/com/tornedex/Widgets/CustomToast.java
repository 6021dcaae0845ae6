/*
 * Shows a styled toast. Each call inflates the toast layout, picks a background from a type
 * string, sets the message, applies the Segoe-UI.ttf asset font through FontChangeCrawler, and
 * shows a new Toast across the bottom of the screen. Both showToast overloads repeat these steps.
 * The three-argument one also takes a duration string, while the two-argument one always uses the
 * short duration. Both cast the stored context to Activity, so it must be one.
 */
package com.tornedex.Widgets;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornedex.R;
import com.tornedex.Utill.FontChangeCrawler;

public class CustomToast {
    public Context ctx;
    public CustomToast(Context context){
        this.ctx=context;
    }

    public void showToast(String msg,String toastType){
        LayoutInflater inflater=((Activity) ctx).getLayoutInflater();
        View view=inflater.inflate(R.layout.custom_toast_layout,((Activity) ctx).findViewById(R.id.lo_customToast));
        LinearLayout linearLayout=view.findViewById(R.id.lo_customToast);
        // Type matching is exact and case-sensitive. "SUCCESS" and "ERROR" get their own styles,
        // and any other value, such as "success", falls back to the normal style. A null type
        // throws NullPointerException.
        if(toastType.equals("SUCCESS")){
            linearLayout.setBackground(ctx.getResources().getDrawable(R.drawable.custom_toast_style_success));
        }else if(toastType.equals("ERROR")){
            linearLayout.setBackground(ctx.getResources().getDrawable(R.drawable.custom_toast_style_error));
        }else{
            linearLayout.setBackground(ctx.getResources().getDrawable(R.drawable.custom_toast_style_normal));
        }

        TextView tvMsg=view.findViewById(R.id.text);
        tvMsg.setText(msg);


        FontChangeCrawler fontChangeCrawler=new FontChangeCrawler(ctx.getAssets(),"Segoe-UI.ttf");
        fontChangeCrawler.replaceFonts((ViewGroup) view);

        Toast toast=new Toast(ctx);
        // FILL_HORIZONTAL with BOTTOM stretches the toast across the screen width at the bottom,
        // with zero offsets.
        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    //toastDuration="short/long"
    public void showToast(String msg,String toastDuration,String toastType){
        LayoutInflater inflater=((Activity) ctx).getLayoutInflater();
        View view=inflater.inflate(R.layout.custom_toast_layout,((Activity) ctx).findViewById(R.id.lo_customToast));
        LinearLayout linearLayout=view.findViewById(R.id.lo_customToast);
        if(toastType.equals("SUCCESS")){
            linearLayout.setBackground(ctx.getResources().getDrawable(R.drawable.custom_toast_style_success));
        }else if(toastType.equals("ERROR")){
            linearLayout.setBackground(ctx.getResources().getDrawable(R.drawable.custom_toast_style_error));
        }else{
            linearLayout.setBackground(ctx.getResources().getDrawable(R.drawable.custom_toast_style_normal));
        }

        TextView tvMsg=view.findViewById(R.id.text);
        tvMsg.setText(msg);


        FontChangeCrawler fontChangeCrawler=new FontChangeCrawler(ctx.getAssets(),"Segoe-UI.ttf");
        fontChangeCrawler.replaceFonts((ViewGroup) view);

        Toast toast=new Toast(ctx);
        toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM,0,0);
        // Only "short" or "long" set a duration. Any other value skips setDuration, so the Toast
        // keeps the duration it was created with. A null value throws NullPointerException.
        if(toastDuration.equals("short")){
            toast.setDuration(Toast.LENGTH_SHORT);
        }else if(toastDuration.equals("long")){
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setView(view);
        toast.show();
    }
}
