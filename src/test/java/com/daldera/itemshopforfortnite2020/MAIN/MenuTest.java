/*
 * Checks the options menu and the up button of three screens under Robolectric. assertMenu opens a
 * screen through Host, builds its options menu, and requires exactly two items. Selecting each
 * item must start a view intent for an https page, and then up is pressed. CTypes and EDetail must
 * finish on up, while BMenu must move its task to the back instead, and the third sound Host
 * recorded must be the back sound.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.daldera.itemshopforfortnite2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** The options menu and the up button of BMenu, CTypes and EDetail. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        Host.fill(false);
    }

    @Test
    public void menuOpensPagesAndUpGoesBackWithTheBackSound() throws Exception {
        Intent types = new Intent(RuntimeEnvironment.getApplication(), CTypes.class).putExtra("tipo", "all");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), EDetail.class)
                .putExtra("option", "all").putExtra("type", "wrap");
        for (Intent screen : new Intent[] {types, detail}) {
            Activity activity = assertMenu(screen);
            assertTrue(activity.isFinishing());
        }
        Activity menu = assertMenu(new Intent(RuntimeEnvironment.getApplication(), BMenu.class));
        assertTrue(shadowOf(menu).isTaskMovedToBack());
        assertEquals(Host.sound(R.raw.bck), Host.sounds().get(2));
    }

    /**
     * Returns the activity after up is pressed, so each caller checks its own result of up.
     */
    private static Activity assertMenu(Intent screen) throws Exception {
        Activity activity = Host.open(screen);
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        for (int id : new int[] {R.id.mP, R.id.mC}) {
            activity.onOptionsItemSelected(menu.findItem(id));
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString().startsWith("https://"));
        }
        // Up is sent as a fake item with the platform home id, because the built menu holds only
        // the two page items.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        return activity;
    }
}
