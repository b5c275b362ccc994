/*
 * Starts the app by checking connectivity, then, on a worker thread, fetches four JSON documents
 * from one base URL: settings, current items, upcoming items and the store. It copies the settings
 * into static fields and regroups the items into static per-category lists. Only after all of that
 * does the main thread open BMenu and close this screen. The static fields and lists are shared
 * state: other screens read them and the tests fill or clear them directly. A fetch or parsing
 * failure leads to the same non-cancelable dialog as being offline, and its OK closes the screen.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.daldera.itemshopforfortnite2020.API.ShopData;
import com.daldera.itemshopforfortnite2020.API.data;
import com.daldera.itemshopforfortnite2020.API.item;
import com.daldera.itemshopforfortnite2020.E.CFApp;
import com.daldera.itemshopforfortnite2020.E.InternetCheck;
import com.daldera.itemshopforfortnite2020.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen. Once the online check passes it loads the settings and the shop data from the
 * shop web API, sorts the items by type into the per-category lists that the other screens read,
 * and opens BMenu. Offline, or when the API fails, a dialog says so.
 */
public class AMain extends AppCompatActivity {

    // Settings from the API's config. type follows eBck: 1 when eBck is 0, else 2.
    public static int eAds, eFlow, adType, eBck, type;

    // Placeholder ad ids.
    public static String interActual = "ca-app-pub-0000000000000000/0000000000";
    public static String fbinterActual = "000000000000000_000000000000001";
    public static String fbBMenuBannerActual = "000000000000000_000000000000002";
    public static String fbMainBannerActual = "000000000000000_000000000000003";

    /**
     * Each category has one current and one upcoming list, and category() maps a type name to the
     * pair. sort() empties and refills these same objects in place rather than replacing them.
     */
    public static List<item> aBackPack = new ArrayList<>(), aMusic = new ArrayList<>(),
            aOutfit = new ArrayList<>(), aEmote = new ArrayList<>(), aGlider = new ArrayList<>(),
            aPickaxe = new ArrayList<>(), aScreen = new ArrayList<>(), aSpray = new ArrayList<>(),
            aWrap = new ArrayList<>();
    public static List<item> aUpcomingBackPack = new ArrayList<>(), aUpcomingMusic = new ArrayList<>(),
            aUpcomingOutfit = new ArrayList<>(), aUpcomingEmote = new ArrayList<>(),
            aUpcomingGlider = new ArrayList<>(), aUpcomingPickaxe = new ArrayList<>(),
            aUpcomingScreen = new ArrayList<>(), aUpcomingSpray = new ArrayList<>(),
            aUpcomingWrap = new ArrayList<>();
    /**
     * Store entries keep their whole data record, not just the item, so the store part, such as
     * its cost, stays readable.
     */
    public static List<data> aStore = new ArrayList<>();

    // The item types that have a list, as CTypes names them.
    static final String[] CATEGORIES = {"backpack", "music", "outfit", "emote", "glider",
            "pickaxe", "loadingscreen", "spray", "wrap"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare progress bar is the whole layout while the check and the downloads run.
        setContentView(new ProgressBar(this));
        new InternetCheck(new InternetCheck.Consumer() {
            @Override
            public void accept(Boolean internet) {
                if (internet) {
                    load();
                } else {
                    noConnection();
                }
            }
        });
    }

    private void load() {
        // The downloads run off the main thread, since Android refuses network access on it.
        new Thread() {
            @Override
            public void run() {
                try {
                    // All four documents are read before any static field is touched, so a failure
                    // in any fetch leaves the earlier settings and lists as they were.
                    CFApp settings = fetch("config", CFApp.class);
                    ShopData all = fetch("items", ShopData.class);
                    ShopData upcoming = fetch("upcoming", ShopData.class);
                    ShopData store = fetch("store", ShopData.class);
                    eAds = settings.eAds;
                    eFlow = settings.eFlow;
                    adType = settings.adType;
                    eBck = settings.eBck;
                    // type is derived, not read: eBck 0 gives type 1, and any other value, such as
                    // 3, gives type 2.
                    type = eBck == 0 ? 1 : 2;
                    sort(all, false);
                    sort(upcoming, true);
                    // Clearing first makes a second start replace the store rather than append to
                    // it.
                    aStore.clear();
                    aStore.addAll(store.data);
                    // The next screen is started only after every list is filled, so BMenu never
                    // sees half-filled lists.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(AMain.this, BMenu.class));
                            // finish() drops this screen from the back stack, so Back from BMenu
                            // does not return to the progress bar.
                            finish();
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // RuntimeException is caught too, so malformed JSON from Gson or a missing
                    // field in a fetched document ends on the offline dialog instead of killing
                    // the thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            noConnection();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Reads one path of the shop API, whose base URL is the system property shop.api.
     */
    private static <T> T fetch(String path, Class<T> type) throws IOException {
        // The path is appended as is, so the base must end with a slash: a base ending in /api/
        // and the path items give /api/items. An HTTP error status makes openStream throw an
        // IOException.
        URL url = new URL(System.getProperty("shop.api", "https://shop-api.example/") + path);
        // try-with-resources closes the stream even when Gson throws.
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }

    // Refills the current or upcoming lists; items of a type with no list are left out.
    private static void sort(ShopData shop, boolean upcoming) {
        // Emptying all nine lists first means a type absent from this fetch ends with no items,
        // not with those of an earlier start.
        for (String category : CATEGORIES) {
            category(category, upcoming).clear();
        }
        // Items keep the API's order within each list.
        for (data entry : shop.data) {
            List<item> list = category(entry.item.type, upcoming);
            // A type with no list, such as a bundle, gets null and is dropped.
            if (list != null) {
                list.add(entry.item);
            }
        }
    }

    /**
     * The current or upcoming list of a category, or null for a type with no list.
     */
    static List<item> category(String category, boolean upcoming) {
        // A switch on a String throws NullPointerException for a null category; inside load() that
        // is caught and shows the offline dialog.
        switch (category) {
            case "backpack": return upcoming ? aUpcomingBackPack : aBackPack;
            case "music": return upcoming ? aUpcomingMusic : aMusic;
            case "outfit": return upcoming ? aUpcomingOutfit : aOutfit;
            case "emote": return upcoming ? aUpcomingEmote : aEmote;
            case "glider": return upcoming ? aUpcomingGlider : aGlider;
            case "pickaxe": return upcoming ? aUpcomingPickaxe : aPickaxe;
            case "loadingscreen": return upcoming ? aUpcomingScreen : aScreen;
            case "spray": return upcoming ? aUpcomingSpray : aSpray;
            case "wrap": return upcoming ? aUpcomingWrap : aWrap;
            default: return null;
        }
    }

    private void noConnection() {
        // Not cancelable, so Back or a tap outside cannot dismiss it; OK is the only way out, and
        // it closes the activity.
        new AlertDialog.Builder(this, R.style.AlertDialogSpecialTheme)
                .setTitle(R.string.AMain_DialogTitle)
                .setMessage(R.string.AMain_NoConnection)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Plays the forward ("fwd") or the back ("bck") click sound.
     */
    public static void clickSound(Context context, String sound) {
        // Any sound name other than fwd plays the back sound.
        MediaPlayer player = MediaPlayer.create(context, sound.equals("fwd") ? R.raw.fwd : R.raw.bck);
        // No reference to the player is kept, so releasing it when playback ends is what frees it.
        // Each call makes a fresh player, so quick taps can overlap.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
