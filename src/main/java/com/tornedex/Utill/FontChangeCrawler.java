/*
 * Applies one typeface to the text views of a view hierarchy while keeping each view's own style,
 * such as bold or italic. A crawler is built either from a font file in the assets, which also
 * stores the loaded typeface in Config.SELECTED_TYPEFACE, or from an existing Typeface such as
 * that stored one. replaceFonts then walks the tree depth-first. For each text leaf it asks
 * getDefaultTypefaceStyle for the current style and then swaps in the new face.
 */
package com.tornedex.Utill;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FontChangeCrawler{

    private Typeface typeface;

    public FontChangeCrawler(AssetManager assetManager, String fontAddress) {
        this.typeface = Typeface.createFromAsset(assetManager, fontAddress);
        Config.SELECTED_TYPEFACE = typeface;
    }

    public FontChangeCrawler(Typeface typeface) {
        this.typeface = typeface;
    }


    private int getDefaultTypefaceStyle(View view){

        // Views of none of the checked types keep style 0, the normal style.
        int style = 0;

        if (view instanceof TextView) {
            style = ((TextView) view).getTypeface().getStyle();
        } else if (view instanceof EditText) {
            style = ((EditText) view).getTypeface().getStyle();
        } else if (view instanceof Button) {
            style = ((Button) view).getTypeface().getStyle();
        } else if (view instanceof RadioButton) {
            style = ((RadioButton) view).getTypeface().getStyle();
        }
        return style;
    }

    public void replaceFonts(ViewGroup viewTree) {

        int defaultStyle;

        for(int i = 0; i < viewTree.getChildCount(); i++) {

            View child = viewTree.getChildAt(i);

            // Groups are recursed into before the type checks, so nested layouts are covered at
            // any depth; only descendants are changed, never viewTree itself.
            if(child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                // Passing the old style keeps emphasis: a view whose face reports Typeface.BOLD
                // gets the bold variant of the new face.
                defaultStyle = getDefaultTypefaceStyle(child);
                ((TextView) child).setTypeface(typeface,defaultStyle);
            } else if (child instanceof EditText) {
                defaultStyle = getDefaultTypefaceStyle(child);
                ((EditText) child).setTypeface(typeface,defaultStyle);
            } else if (child instanceof Button) {
                defaultStyle = getDefaultTypefaceStyle(child);
                ((Button) child).setTypeface(typeface,defaultStyle);
            } else if (child instanceof RadioButton) {
                defaultStyle = getDefaultTypefaceStyle(child);
                ((RadioButton) child).setTypeface(typeface,defaultStyle);
            }
        }
    }
}
