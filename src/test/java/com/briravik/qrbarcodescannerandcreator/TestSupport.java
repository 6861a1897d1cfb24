package com.briravik.qrbarcodescannerandcreator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.dashboard.MainActivity;
import com.briravik.qrbarcodescannerandcreator.database.AppDatabase;
import com.google.firebase.database.FirebaseDatabase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** What the tests and the start share: state reset, a loopback server, looper idling, decoding. */
public class TestSupport {

    /** Static state outlives a Robolectric test: the tree, holders, database, provider, debouncer. */
    public static void reset() throws Exception {
        // Setting the root to null clears the whole tree, including QR_DB.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        Temp.scanResultBitmap = Temp.barcodeResultBitmap = null;
        Temp.scanResultType = Temp.scanResultQRType = Temp.barcodeType = null;
        // Static list; views left in it would outlive their activity.
        Temp.bannerStaticAdView.clear();
        MainActivity.interstitialAd = null;
        // Drops the database singleton held over from the previous test.
        Field db = AppDatabase.class.getDeclaredField("sInstance");
        db.setAccessible(true);
        db.set(null, null);
        // FileProvider keeps each authority's roots, while every test gets new storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // ButterKnife drops clicks until its re-enable post runs, which a test's end may discard.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** A plain static file server for stubs/static-ads on 127.0.0.1 (port 0: any free one). */
    public static HttpServer serve(int port) throws Exception {
        // Relative to the working directory, the project root under Maven.
        Path root = Paths.get("stubs", "static-ads");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // The leading slash is dropped so the path resolves under the root; anything
            // normalizing outside it gets 404.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = Files.isRegularFile(file) && file.startsWith(root) ? Files.readAllBytes(file) : null;
            // A length of -1 sends headers with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** MainActivity showing the tab of that bottom navigation item. */
    public static MainActivity tab(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities(); // the Scan tab's camera request
        return main;
    }

    /** Lets the main looper and the background threads run until the activity starts another. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 100 rounds of 100 ms, about 10 s; null if nothing starts by then.
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    public static void idle(long millis) throws InterruptedException {
        // Steps of 50 ms, so a wait that is not a multiple rounds up: 120 gives three steps, 150
        // ms.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The text zxing reads back from a bitmap (needs @GraphicsMode(NATIVE) for real pixels). */
    public static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One int per pixel: a 300 by 300 frame gives 90,000.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // TRY_HARDER for small or wide frames; throws when no code is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }
}
