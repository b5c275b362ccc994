package com.daldera.itemshopforfortnite2020.MAIN;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.daldera.itemshopforfortnite2020.API.data;
import com.daldera.itemshopforfortnite2020.API.images;
import com.daldera.itemshopforfortnite2020.API.item;
import com.daldera.itemshopforfortnite2020.API.store;
import com.daldera.itemshopforfortnite2020.R;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import shopapi.ShopApiServer;

/**
 * Does the device's part for the app under Robolectric, for the tests and the start: Picasso's
 * provider, the click sounds, the shop API stand-in, and the way from one screen to the next.
 */
public final class Host {

    private static final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());

    private Host() {
    }

    /** Installs what a device gives the app, and empties AMain's settings and lists. */
    public static void setUp() throws IllegalAccessException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        for (int raw : new int[] {R.raw.fwd, R.raw.bck}) {
            ShadowMediaPlayer.addMediaInfo(sound(raw), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (Field field : AMain.class.getFields()) {
            if (field.getDeclaringClass() != AMain.class) {
                continue;
            } else if (field.getType() == int.class) {
                field.setInt(null, 0);
            } else if (field.getType() == List.class) {
                ((List<?>) field.get(null)).clear();
            }
        }
    }

    /** The sounds that the app played, in order. */
    public static List<DataSource> sounds() {
        List<DataSource> sounds = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            sounds.add(player.getDataSource());
        }
        return sounds;
    }

    /** A sound of res/raw, as MediaPlayer.create reads it. */
    public static DataSource sound(int raw) {
        Context context = RuntimeEnvironment.getApplication();
        return DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + raw));
    }

    /** Serves the sample data of stubs/shopapi and points the app's settings at it. */
    public static HttpServer serveShop() throws Exception {
        HttpServer server = ShopApiServer.start(Paths.get("stubs/shopapi/data").toAbsolutePath(), 0);
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        System.setProperty("shop.api", "http://" + host + ":" + server.getAddress().getPort() + "/");
        System.setProperty("check.host", host);
        System.setProperty("check.port", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that intent names, as the system would. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until from starts another activity, and returns its intent. */
    public static Intent next(Activity from) throws InterruptedException {
        return await(() -> shadowOf(from).getNextStartedActivity());
    }

    /** Runs the main looper until a dialog other than skip shows, and returns it. */
    public static Dialog dialog(Dialog skip) throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog != skip && dialog.isShowing() ? dialog : null;
        });
    }

    /** Runs the main looper until progress is full, then once more after its thread has gone on. */
    public static void awaitEnd(ProgressDialog progress) throws InterruptedException {
        await(() -> progress.getProgress() == progress.getMax() ? progress : null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with its clock, until condition gives a value; 30 s at most. */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            T value = condition.get();
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("timed out");
    }

    /** Puts one item of each category, named after it, in the current or the upcoming lists. */
    public static void fill(boolean upcoming) {
        for (String category : AMain.CATEGORIES) {
            AMain.category(category, upcoming).add(item(category, (upcoming ? "upcoming " : "") + category));
        }
    }

    /** Puts a daily outfit and a daily emote, "store outfit" and "store emote", in today's store. */
    public static void fillStore() {
        for (String type : new String[] {"outfit", "emote"}) {
            data entry = new data();
            entry.item = item(type, "store " + type);
            entry.store = new store();
            entry.store.type = "daily";
            entry.store.cost = type.length() * 100;
            AMain.aStore.add(entry);
        }
    }

    /** An item of a type, with a name, a description and a season, and no icon. */
    public static item item(String type, String name) {
        item entry = new item();
        entry.type = type;
        entry.name = name;
        entry.description = name + " description";
        entry.filters = Collections.singletonList(name + " season");
        entry.images = new images();
        return entry;
    }
}
