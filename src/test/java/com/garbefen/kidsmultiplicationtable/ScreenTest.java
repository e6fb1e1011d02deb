/*
 * Supplies the shared steps of the screen tests: opening a fully set-up activity, tapping a view,
 * following the intent an activity started, moving the main looper clock and cutting the network.
 * Before each test, empty media info is registered for any source so that media players given a
 * sound file can be used. Use tap before follow: follow reads the next started intent and fails
 * unless it names the expected class.
 */
package com.garbefen.kidsmultiplicationtable;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric, with the device's part for sound done. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void deviceSound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // returned screen is fully shown.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    /** Opens the screen that the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Each call takes the oldest started intent not yet read, so repeated calls step through
        // the intents in order.
        Intent started = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), started.getComponent().getClassName());
        return open(expected, started);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // idle(0) runs the work the click posted for the current time without moving the clock.
        idle(0);
    }

    protected static void idle(long millis) {
        // Moves the main looper's clock forward and runs each task due by then, which is how the
        // tests step through the game delays.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void disconnectNetwork() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network info to null is what the app reads as having no network.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
