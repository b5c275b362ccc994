/*
 * Edit field that uses the font loaded from the asset fonts/FBR.ttf. Each of the three
 * constructors runs the superclass setup first and then calls setFont, so the font applies however
 * the view is inflated.
 */
package com.daldera.itemshopforfortnite2020.C;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CEditText extends AppCompatEditText {

    public CEditText(Context context) {
        super(context);
        setFont();
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont() {
        // A new Typeface is created per instance; nothing here shares or caches it.
        Typeface ArticulatCF_DemiBlack = Typeface.createFromAsset(getContext().getAssets(), "fonts/FBR.ttf");
        setTypeface(ArticulatCF_DemiBlack);
    }

}
