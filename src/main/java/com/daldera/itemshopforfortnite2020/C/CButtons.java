/*
 * Button that swaps its typeface for the font in the app asset fonts/FBR.ttf. Each constructor
 * calls the superclass first, so the view has its Context before setFont reads the assets.
 */
package com.daldera.itemshopforfortnite2020.C;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CButtons extends AppCompatButton {
    public CButtons(Context context) {
        super(context);
        setFont();
    }

    public CButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public CButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont() {
        // The font file is read again for every button built, since no Typeface is cached.
        Typeface ArticulatCF_DemiBlack = Typeface.createFromAsset(getContext().getAssets(), "fonts/FBR.ttf");
        setTypeface(ArticulatCF_DemiBlack);
    }
}
