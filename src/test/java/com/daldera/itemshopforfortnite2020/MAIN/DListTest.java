/*
 * Fills the current, upcoming and store data and opens DList for each option. It reads the row
 * names back through the adapter, then taps the last row to check the extras that EDetail
 * receives.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldera.itemshopforfortnite2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list of a category of the current or upcoming items, or of today's store. */
@RunWith(RobolectricTestRunner.class)
public class DListTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        Host.fill(false);
        Host.fill(true);
        // After fill, the current outfits are outfit, then second outfit.
        AMain.aOutfit.add(Host.item("outfit", "second outfit"));
        // The store entries are store outfit, then store emote.
        Host.fillStore();
    }

    @Test
    public void listsTheChosenEntriesAndOpensTheTappedOne() throws Exception {
        assertLists("all", "outfit", "outfit", "second outfit");
        assertLists("upcoming", "outfit", "upcoming outfit");
        assertLists("store", "store", "store outfit", "store emote");
    }

    private static void assertLists(String option, String tipo, String... names) throws Exception {
        Activity list = Host.open(new Intent(RuntimeEnvironment.getApplication(), DList.class)
                .putExtra("option", option).putExtra("tipo", tipo));
        ListView view = list.findViewById(R.id.list);
        ListAdapter adapter = view.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds each row fresh.
            shown.add(((TextView) adapter.getView(i, null, view).findViewById(R.id.rowName)).getText().toString());
        }
        assertEquals(Arrays.asList(names), shown);

        int last = names.length - 1;
        // Taps the last row: with two names, position 1 gives btn 2; with one name, position 0
        // gives btn 1.
        view.performItemClick(adapter.getView(last, null, view), last, last);
        Intent detail = Host.next(list);
        assertEquals(EDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(tipo, detail.getStringExtra("type"));
        assertEquals(option, detail.getStringExtra("option"));
        assertEquals(names.length, detail.getIntExtra("btn", 0));
    }
}
