/*
 * Starts the launcher activity under Robolectric and lets 3.5 seconds pass. It then prints which
 * activity was started next, whether the splash is finishing, and the stored comp flag.
 */
package com.aldenex.tvremote.controller.alltvremotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.aldenex.tvremote.controller.alltvremotes.utils.SettingsPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host (Robolectric), as the launcher would, and prints the screen it opens
 * next and the comp flag. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // The package's launch intent names the launcher activity, so no class has to be written
        // into the test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started: " + launcher.getSimpleName());
        // The config request answers on a background thread while the splash waits 3.5 s.
        for (int waited = 0; waited < 3500; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Opened next: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
        System.out.println("Splash finished: " + splash.isFinishing());
        // Reads with a default of false, so a flag that was never set prints false.
        System.out.println("Comp flag (iscomp): " + SettingsPrefs.getInstance(splash).preferences.getBoolean("iscomp", false));
    }
}
