/*
 * Runs the menu, the category screen and the detail screen once for each ad type, with ads on.
 * Each screen's banner container must get one child under ad type 0 and none under ad type 1, and
 * taps must still lead on to the next screen.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.daldera.itemshopforfortnite2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With ads on, each ad type goes through the SDKs' stand-ins and every tap goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // setUp zeroed eFlow, so no progress step sits between a tap and the next screen.
        Host.fill(false);
        AMain.eAds = 1;
        AMain.type = 1;
    }

    @Test
    public void screensStillReachTheirNextScreenUnderEitherAdType() throws Exception {
        for (int adType : new int[] {0, 1}) {
            AMain.adType = adType;
            Activity menu = Host.open(new Intent(RuntimeEnvironment.getApplication(), BMenu.class));
            // 1 - adType is 1 for ad type 0 and 0 for ad type 1.
            assertEquals(1 - adType, ((ViewGroup) menu.findViewById(R.id.fb_bmenusBanner)).getChildCount());
            menu.findViewById(R.id.btnAll).performClick();
            Activity types = Host.open(Host.next(menu));
            assertEquals(1 - adType, ((ViewGroup) types.findViewById(R.id.fb_typesBanner)).getChildCount());
            types.findViewById(R.id.t1).performClick();
            Intent list = Host.next(types);
            assertEquals(DList.class.getName(), list.getComponent().getClassName());
            Activity detail = Host.open(new Intent(RuntimeEnvironment.getApplication(), EDetail.class)
                    .putExtra("option", "all").putExtra("type", "backpack"));
            assertEquals(1 - adType, ((ViewGroup) detail.findViewById(R.id.fb_detailBanner)).getChildCount());
        }
    }
}
