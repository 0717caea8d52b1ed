/*
 * Starts the platform server, launches GameActivity and then pumps the main looper forever,
 * logging each change of screen. Only the JUnit runner hosts it, and it never returns.
 */
package com.alnenex.fishtouch;

import com.alnenex.fishtouch.screen.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.PlatformServer;

/**
 * The start command's host (not a test): the launcher under Robolectric on a 480x320 landscape
 * display, with the stand-in platform server on loopback. It prints each screen as it comes up
 * and runs frames in real time until it is stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class Start {

    @Test
    public void run() throws Exception {
        // The server is started before the activity is built, so that any request made during
        // setup can reach it.
        PlatformServer.start(80);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Screen shown = null;
        while (true) {
            // Screens are compared by reference, so a line is printed only when a different Screen
            // object becomes current.
            if (game.getScreen() != shown) {
                shown = game.getScreen();
                System.out.println("screen: " + shown.getClass().getSimpleName());
            }
            // Each pass advances the looper clock by 16 ms and then sleeps 16 ms of real time,
            // which keeps scheduled frames roughly in step with the wall clock.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(16);
        }
    }
}
