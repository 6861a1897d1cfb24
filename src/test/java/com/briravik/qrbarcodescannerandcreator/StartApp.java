/*
 * Runs the app from its launcher activity as a single test. It starts a loopback file server on
 * port 8089, the port in StringUtils.host, and writes a QR_DB child into the Firebase database. It
 * then builds the launcher activity and the next activity that one starts, waits, and draws the
 * second screen's window into target/main-screen.png. Each screen's class name is printed as it is
 * built.
 */
package com.briravik.qrbarcodescannerandcreator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.briravik.qrbarcodescannerandcreator.ad.QRCodeDB;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (mvn test -Dtest=StartApp): serves the static-ads stand-in on this machine, puts the
 * QR_DB entry into the Firebase stand-in as the console held it, launches the manifest's launcher
 * activity, follows the splash to the main screen and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = TestSupport.serve(8089);
        try {
            // push() adds the entry under a newly generated key below QR_DB.
            FirebaseDatabase.getInstance().getReference().child("QR_DB").push().setValue(new QRCodeDB(true, 3));
            Context context = RuntimeEnvironment.getApplication();
            // Read from the manifest, so the launcher class is never named here.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            // Polls for up to about ten seconds, a hundred rounds of 100 ms, for the launcher to
            // start its next screen.
            Intent next = TestSupport.nextStarted(screen);
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            TestSupport.idle(2000);
            View root = screen.getWindow().getDecorView();
            // Sized from the decor view after 2000 ms of idling, by which time it has been
            // measured and laid out.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // A relative path, resolved against the working directory the test runs in.
            try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote target/main-screen.png");
        } finally {
            // Stopped in finally so the port is freed even when a step fails.
            server.stop(0);
        }
    }
}
