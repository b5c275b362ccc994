/*
 * Opens BMenu and EDetail and builds a CEditText, checking that each one shows its text in the
 * asset font fonts/FBR.ttf.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.daldera.itemshopforfortnite2020.C.CEditText;
import com.daldera.itemshopforfortnite2020.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** The font widgets show their text in fonts/FBR.ttf. */
@RunWith(RobolectricTestRunner.class)
public class FontTest {

    @Test
    public void theWidgetsUseTheAssetFont() throws Exception {
        Host.setUp();
        Activity menu = Host.open(new Intent(RuntimeEnvironment.getApplication(), BMenu.class));
        assertFont(menu.findViewById(R.id.btnAll));
        // Fills the current lists before EDetail opens; no btn extra is given.
        Host.fill(false);
        Activity detail = Host.open(new Intent(RuntimeEnvironment.getApplication(), EDetail.class)
                .putExtra("option", "all").putExtra("type", "music"));
        assertFont(detail.findViewById(R.id.txtName));
        // Built from a context alone, so its font comes from its constructor, not from a layout.
        assertFont(new CEditText(detail));
    }

    private static void assertFont(TextView view) {
        // Robolectric's shadow records the asset path the typeface was made from as its family
        // name.
        ShadowLegacyTypeface font = Shadow.extract(view.getTypeface());
        assertEquals("fonts/FBR.ttf", font.getFontDescription().getFamilyName());
    }
}
