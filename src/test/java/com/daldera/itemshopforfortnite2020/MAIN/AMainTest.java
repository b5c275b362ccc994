/*
 * Launches the app against a local HTTP server that serves sample shop data, and checks both
 * outcomes of the start. Online, the settings and regrouped lists are loaded and BMenu comes next.
 * With a closed port or failing API paths, the no-connection dialog shows and nothing is loaded.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.daldera.itemshopforfortnite2020.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** The start, online and offline. */
@RunWith(RobolectricTestRunner.class)
public class AMainTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        server = Host.serveShop();
    }

    @After
    public void tearDown() {
        // Clearing the properties keeps this test's server address from leaking into later tests.
        server.stop(0);
        System.clearProperty("shop.api");
        System.clearProperty("check.host");
        System.clearProperty("check.port");
    }

    @Test
    public void onlineLoadsTheShopAndOpensTheMenu() throws Exception {
        Activity main = Host.launch();
        assertEquals(AMain.class, main.getClass());
        Intent next = Host.next(main);
        assertEquals(BMenu.class.getName(), next.getComponent().getClassName());
        assertEquals(1, AMain.eFlow);
        assertEquals(1, AMain.adType);
        // type 1 means the sample config carries eBck 0.
        assertEquals(1, AMain.type);
        // The sample items: two outfits and two emotes, one of each other category, and a bundle
        // that has no list; the upcoming ones hold two backpacks.
        assertEquals(2, AMain.aOutfit.size());
        assertEquals(2, AMain.aEmote.size());
        assertEquals("Plain Loadingscreen", AMain.aScreen.get(0).name);
        assertEquals(2, AMain.aUpcomingBackPack.size());
        assertEquals("Upcoming Wrap", AMain.aUpcomingWrap.get(0).name);
        assertEquals(3, AMain.aStore.size());
        assertEquals(1500, AMain.aStore.get(0).store.cost);

        // A second start refills the lists rather than adding to them.
        Host.next(Host.launch());
        // These sizes match the first start, which shows that the lists and the store were emptied
        // before refilling.
        assertEquals(2, AMain.aOutfit.size());
        assertEquals(3, AMain.aStore.size());
    }

    @Test
    public void offlineSaysSo() throws Exception {
        // The socket only reserves a free port; once it closes, nothing listens there, and
        // check.port points at it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("check.port", String.valueOf(closed.getLocalPort()));
        }
        assertNoConnection();
    }

    @Test
    public void aFailingApiSaysSo() throws Exception {
        // Every path the app fetches now starts with missing/.
        System.setProperty("shop.api", System.getProperty("shop.api") + "missing/");
        assertNoConnection();
    }

    private static void assertNoConnection() throws Exception {
        Activity main = Host.launch();
        // Passing null as the dialog to skip accepts whatever dialog shows first.
        Dialog dialog = Host.dialog(null);
        assertEquals(main.getString(R.string.AMain_NoConnection),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        // setUp emptied the outfits, and a failed start leaves them empty.
        assertEquals(0, AMain.aOutfit.size());
    }
}
