/*
 * Opens CTypes for current or upcoming items, with both sets of lists filled, and checks which
 * category each button sends to DList. It then checks the progress dialog and the notice that come
 * before the list when eFlow is set or type is 2. It also checks that a screen destroyed
 * mid-progress shows no notice.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldera.itemshopforfortnite2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The nine categories of the current or the upcoming items, and the settings' flow. */
@RunWith(RobolectricTestRunner.class)
public class CTypesTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        Host.fill(false);
        // Each list now holds one item named after its category, with upcoming ones prefixed
        // upcoming. eFlow is 0 and type is 1, so taps go straight on.
        Host.fill(true);
        AMain.type = 1;
    }

    @Test
    public void aCategoryOfTheCurrentItemsOpensItsList() throws Exception {
        assertOpens("all", R.id.t3, "outfit");
        assertEquals(Host.sound(R.raw.fwd), Host.sounds().get(0));
    }

    @Test
    public void theUpcomingItemsOpenWithJustOneOutfit() throws Exception {
        // Confirms the upcoming outfits hold only the one item that fill added.
        assertEquals(1, AMain.aUpcomingOutfit.size());
        assertOpens("upcoming", R.id.t7, "loadingscreen");
    }

    @Test
    public void flowShowsTheProgressThenTheNotice() throws Exception {
        AMain.eFlow = 1;
        assertNotice(R.string.CType_ProgressMsg5);
    }

    @Test
    public void type2ShowsItsOwnProgressAndNotice() throws Exception {
        // eFlow stays 0 here, so type 2 alone brings the progress and the notice.
        AMain.type = 2;
        assertNotice(R.string.CType_ProgressMsgBlack);
    }

    @Test
    public void aScreenDestroyedDuringTheProgressShowsNoNotice() throws Exception {
        AMain.eFlow = 1;
        ActivityController<CTypes> gone = Robolectric.buildActivity(CTypes.class,
                new Intent(RuntimeEnvironment.getApplication(), CTypes.class).putExtra("tipo", "all")).setup();
        gone.get().findViewById(R.id.t5).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        gone.pause().stop().destroy();
        // Waits until the progress is full, then 500 ms more for its thread, before idling the
        // looper once.
        Host.awaitEnd(progress);
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    private static Activity open(String tipo) throws Exception {
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), CTypes.class).putExtra("tipo", tipo));
    }

    private static void assertOpens(String tipo, int button, String category) throws Exception {
        Activity types = open(tipo);
        types.findViewById(button).performClick();
        Intent next = Host.next(types);
        assertEquals(DList.class.getName(), next.getComponent().getClassName());
        assertEquals(category, next.getStringExtra("tipo"));
        // The option passed on is the tipo this screen was opened with.
        assertEquals(tipo, next.getStringExtra("option"));
    }

    private static void assertNotice(int line) throws Exception {
        Activity types = open("all");
        types.findViewById(R.id.t5).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        AlertDialog notice = (AlertDialog) Host.dialog(progress);
        // The notice is two strings joined by a newline: ProgressMsg4 first, then the line for
        // eFlow or for type 2.
        assertEquals(types.getString(R.string.CType_ProgressMsg4) + "\n" + types.getString(line),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Button t5 leads to the glider list.
        assertEquals("glider", Host.next(types).getStringExtra("tipo"));
    }
}
