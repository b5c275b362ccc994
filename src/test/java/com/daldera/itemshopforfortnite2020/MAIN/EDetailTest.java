/*
 * Opens EDetail on filled current, upcoming and store data and checks the texts it shows. An item
 * shows its name, description and first filter; a store entry shows its name, store type and cost.
 * It also checks txtSeason2's visibility and whether the background is set.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldera.itemshopforfortnite2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detail of an item of a category, and of a store entry. */
@RunWith(RobolectricTestRunner.class)
public class EDetailTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        Host.fill(false);
        Host.fill(true);
        // The upcoming outfits become upcoming outfit, then last outfit, so btn 2 picks the added
        // one.
        AMain.aUpcomingOutfit.add(Host.item("outfit", "last outfit"));
        Host.fillStore();
    }

    @Test
    public void anItemShowsItsImageNameDescriptionAndSeason() throws Exception {
        // btn 1 picks the first and only current emote.
        Activity detail = open("all", "emote", 1);
        assertTexts(detail, "emote", "emote description", "emote season");
        assertEquals(View.GONE, detail.findViewById(R.id.txtSeason2).getVisibility());
        assertNotNull(detail.findViewById(R.id.backgroundDetalles).getBackground());

        detail = open("upcoming", "outfit", 2);
        assertTexts(detail, "last outfit", "last outfit description", "last outfit season");
        // Unlike the current emote, this entry leaves the background unset.
        assertNull(detail.findViewById(R.id.backgroundDetalles).getBackground());
    }

    @Test
    public void theLastStoreEntryShowsItsNameTypeAndCost() throws Exception {
        Activity detail = open("store", "store", 2);
        // The cost is 500 because fillStore sets it to the type name's length times 100, and emote
        // has 5 letters.
        assertTexts(detail, "store emote", "daily", "500");
        // The store entry shows txtSeason2, which an item hides.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtSeason2).getVisibility());
        assertNotNull(detail.findViewById(R.id.backgroundDetalles).getBackground());
    }

    private static Activity open(String option, String type, int btn) throws Exception {
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), EDetail.class)
                .putExtra("option", option).putExtra("type", type).putExtra("btn", btn));
    }

    private static void assertTexts(Activity detail, String name, String description, String season) {
        assertEquals(name, ((TextView) detail.findViewById(R.id.txtName)).getText().toString());
        assertEquals(description, ((TextView) detail.findViewById(R.id.txtDescription)).getText().toString());
        assertEquals(season, ((TextView) detail.findViewById(R.id.txtSeason)).getText().toString());
    }
}
