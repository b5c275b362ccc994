/*
 * Text view that draws its text with the asset font fonts/FBR.ttf. Each constructor sets the font
 * after super returns, so a typeface from XML attributes is replaced by this one.
 */
package com.daldera.itemshopforfortnite2020.C;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CTextView extends AppCompatTextView {

    public CTextView(Context context) {
        super(context);
        setFont();
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public CTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont() {
        // The asset is read again on each construction, so many text views mean many loads.
        Typeface ArticulatCF_DemiBlack = Typeface.createFromAsset(getContext().getAssets(), "fonts/FBR.ttf");
        setTypeface(ArticulatCF_DemiBlack);
    }

}
