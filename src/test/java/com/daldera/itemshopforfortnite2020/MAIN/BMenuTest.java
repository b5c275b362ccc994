/*
 * Drives BMenu's three buttons and checks the screen and extra each one opens and the forward
 * sound each one plays. With eFlow set, it checks the progress dialog that comes first and the
 * dated notice after it. It also checks that no notice appears once the menu is destroyed.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The menu's three buttons, straight and through the settings' flow. */
@RunWith(RobolectricTestRunner.class)
public class BMenuTest {

    private Activity menu;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        // Host.setUp zeroed eFlow, so the buttons open their screens directly unless a test sets
        // it.
        menu = Host.open(new Intent(RuntimeEnvironment.getApplication(), BMenu.class));
    }

    @Test
    public void eachButtonPlaysTheForwardSoundAndOpensItsScreen() throws Exception {
        assertOpens(R.id.btnAll, CTypes.class, "tipo", "all");
        assertOpens(R.id.btnUpcoming, CTypes.class, "tipo", "upcoming");
        assertOpens(R.id.btnStore, DList.class, "option", "store");
        // Host.sounds lists the players in creation order, one per click.
        assertEquals(Arrays.asList(Host.sound(R.raw.fwd), Host.sound(R.raw.fwd), Host.sound(R.raw.fwd)), Host.sounds());
    }

    @Test
    public void flowShowsTheProgressThenTheDatedNotice() throws Exception {
        AMain.eFlow = 1;
        menu.findViewById(R.id.btnStore).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        // Waits for a showing dialog other than the progress one.
        AlertDialog notice = (AlertDialog) Host.dialog(progress);
        String message = ((TextView) notice.findViewById(android.R.id.message)).getText().toString();
        // Today's date, as yyyy-MM-dd, must appear in the notice.
        assertTrue(message, message.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        // Nothing starts until the notice is confirmed.
        assertNull(shadowOf(menu).peekNextStartedActivity());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the flow, the store screen's extra arrives under tipo, while the direct tap sends
        // it under option.
        assertEquals("store", Host.next(menu).getStringExtra("tipo"));
    }

    @Test
    public void aMenuDestroyedDuringTheProgressShowsNoNotice() throws Exception {
        AMain.eFlow = 1;
        ActivityController<BMenu> gone = Robolectric.buildActivity(BMenu.class).setup();
        gone.get().findViewById(R.id.btnStore).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The menu is destroyed while the progress still runs; awaitEnd then waits until the
        // progress is full and lets its thread go on.
        gone.pause().stop().destroy();
        Host.awaitEnd(progress);
        // The progress dialog is still the latest one, so no notice was shown for the destroyed
        // menu.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    private void assertOpens(int button, Class<?> screen, String extra, String value) throws Exception {
        menu.findViewById(button).performClick();
        Intent next = Host.next(menu);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }
}
