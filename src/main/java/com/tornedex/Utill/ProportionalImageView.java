/*
 * ImageView whose height comes from the width it is offered and the drawable's aspect ratio, so an
 * image fills that width without distortion. Only onMeasure differs from ImageView. When there is
 * no usable drawable width, it measures like a plain ImageView.
 */
package com.tornedex.Utill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ProportionalImageView extends ImageView {

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ProportionalImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // scale height to the drawable's aspect ratio when it has a real width
        if(d!=null && d.getIntrinsicWidth() > 0){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Uses integer math and ignores the height spec: an offered width of 1080 with a
            // 1600x900 drawable gives 1080*900/1600 = 607, since 607.5 is truncated.
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
        else{
            // Reached with no drawable, or with one reporting no intrinsic width, such as a color
            // drawable, which reports -1.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
