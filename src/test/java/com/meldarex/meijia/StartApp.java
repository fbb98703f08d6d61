package com.meldarex.meijia;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the manifest's launcher with the server stand-in
 * running, follows the app to the screen it settles on, and prints that screen. Not one of the
 * tests (its name matches no test pattern); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The first screen, printed before anything runs, shows where the launcher starts the app.
        Activity screen = AppRunner.launch();
        System.out.println(AppRunner.describe(screen));
        // Follows the app for up to 15 s, then runs 2 s more so the settled screen's pending work
        // appears in the second print.
        screen = AppRunner.next(screen, 15000);
        AppRunner.run(2000);
        System.out.println(AppRunner.describe(screen));
    }
}
