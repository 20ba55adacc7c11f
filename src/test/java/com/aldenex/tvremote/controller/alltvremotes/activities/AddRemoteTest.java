/*
 * Robolectric tests that follow the adding of a remote: the connecting screen, trying test
 * remotes, saving one, and sending its codes. Each test installs FakeIrService so every transmit
 * is recorded. The sent pattern is compared with the asset's codes, converted to microseconds by
 * micros. The save tests poll the main looper until the next screen's intent appears.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldenex.tvremote.controller.alltvremotes.R;
import com.aldenex.tvremote.controller.alltvremotes.utils.AppState;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddRemoteTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new fake is created for each test and registered in giveDeviceAnEmitter before any screen
     * is built.
     */
    private FakeIrService emitter;

    @Before
    public void giveDeviceAnEmitter() {
        emitter = FakeIrService.install();
        // Reports a consumer IR feature; pressWithoutIrEmitterWarns switches it off again.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CONSUMER_IR, true);
    }

    /**
     * Builds the extras the brand screens pass along: the brand name and its asset file.
     */
    private static Intent brand(Class<? extends Activity> screen, String brand, String file) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("rmt_brand_name", brand).putExtra("remotefilename", file);
    }

    /**
     * Turns "carrier,c1,c2,..." into microseconds as cycles * 1,000,000 / carrier. The carrier is
     * dropped, so the array is one shorter. The long keeps the product from overflowing int. For
     * example, 342 cycles at 38029 Hz give 8993.
     */
    private static int[] micros(String carrierCycles) {
        String[] parts = carrierCycles.split(",");
        int[] pattern = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            pattern[i - 1] = (int) (Integer.parseInt(parts[i]) * 1000000L / Integer.parseInt(parts[0]));
        }
        return pattern;
    }

    /**
     * Looks up a test remote the same way Trial_Different_Activity does: the entry at number, then
     * its key, which is number as a string.
     */
    private JSONObject testRemote(String file, int number) throws Exception {
        return AppState.loadJsonArray(app, file, "television/").getJSONObject(number).getJSONObject(String.valueOf(number));
    }

    @Test
    public void connectingRetriesUntilTheRandomStepThenOkayOpensTrial() {
        // The animation's frames would otherwise move the clock on by themselves.
        ShadowChoreographer.setPaused(true);
        // With randomStep at 2, the first 4 s wait ends in Retry and the second ends in Okay, as
        // the asserts below check.
        Dark_Lot_HalfActivity connecting = Robolectric.buildActivity(Dark_Lot_HalfActivity.class, brand(Dark_Lot_HalfActivity.class, "Samsung", "tvno72.txt")).setup().get();
        connecting.randomStep = 2;
        assertEquals(View.INVISIBLE, connecting.okButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Retry", connecting.okButton.getText().toString());
        connecting.okButton.performClick();
        assertEquals(View.INVISIBLE, connecting.okButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, connecting.okButton.getVisibility());
        assertEquals("Okay", connecting.okButton.getText().toString());
        connecting.okButton.performClick();

        // Okay passes the brand and file extras to the trial screen unchanged.
        Intent trial = shadowOf(connecting).getNextStartedActivity();
        assertEquals(Trial_Different_Activity.class.getName(), trial.getComponent().getClassName());
        assertEquals("Samsung", trial.getStringExtra("rmt_brand_name"));
        assertEquals("tvno72.txt", trial.getStringExtra("remotefilename"));
    }

    @Test
    public void trialTriesEachTestRemoteAndWorksOpensSave() throws Exception {
        Trial_Different_Activity trial = Robolectric.buildActivity(Trial_Different_Activity.class, brand(Trial_Different_Activity.class, "Samsung", "tvno72.txt")).setup().get();
        TextView tried = trial.findViewById(R.id.tried_remote);
        // tvno72.txt holds two test remotes.
        assertEquals("Remote 1 of 2", tried.getText().toString());
        trial.findViewById(R.id.remote_not_works).performClick();
        assertEquals("Remote 2 of 2", tried.getText().toString());

        // The power button is found by its view tag. The send uses the codes of remote 1, the one
        // now tried, at 38000 Hz.
        trial.findViewById(R.id.tried_remote).getRootView().findViewWithTag("power").performClick();
        assertEquals(38000, emitter.frequency);
        assertArrayEquals(micros(testRemote("tvno72.txt", 1).getString("power")), emitter.pattern);

        trial.findViewById(R.id.remote_works).performClick();
        Intent save = shadowOf(trial).getNextStartedActivity();
        assertEquals(BeforeSaving_Activity.class.getName(), save.getComponent().getClassName());
        // The index is zero-based, so the second remote goes on as 1.
        assertEquals(1, save.getIntExtra("test_number", -1));
        assertEquals("Samsung", save.getStringExtra("equipmentname"));
        assertEquals("Samsung", save.getStringExtra("rmt_brand_name"));
        assertEquals("tvno72.txt", save.getStringExtra("remotefilename"));

        // From the last remote, the index wraps back to the first.
        trial.findViewById(R.id.remote_not_works).performClick();
        assertEquals("Remote 1 of 2", tried.getText().toString());
    }

    @Test
    public void saveWritesRemoteThatTheRemoteScreenSends() throws Exception {
        Intent intent = brand(BeforeSaving_Activity.class, "Samsung", "tvno72.txt").putExtra("test_number", 0).putExtra("equipmentname", "Samsung");
        BeforeSaving_Activity save = Robolectric.buildActivity(BeforeSaving_Activity.class, intent).setup().get();
        ((EditText) save.findViewById(R.id.ed_device_name)).setText("Living Room");
        save.findViewById(R.id.pair_data).performClick();
        // Without the storage permission the save waits for the user's grant.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(save).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity, so it is cleared
        // before the test looks for the remote screen.
        shadowOf(save).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 with result 0, which is PackageManager.PERMISSION_GRANTED, lets the
        // waiting save continue.
        save.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});

        Intent remoteIntent = null;
        // Polls for up to 10 s, sleeping in real time and running main looper tasks, until the
        // save starts the remote screen.
        for (long deadline = System.currentTimeMillis() + 10000; remoteIntent == null && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            remoteIntent = shadowOf(save).getNextStartedActivity();
        }
        // The file name joins the brand, the device name, and the asset's stem followed by the
        // test number.
        String name = "Samsung@Living Room@tvno72_0.txt";
        assertEquals(name, remoteIntent.getStringExtra("file"));
        assertEquals("Living Room", remoteIntent.getStringExtra("rmt_brand_name"));
        assertEquals("Samsung", remoteIntent.getStringExtra("action_title"));
        JSONObject saved = AppState.loadRemoteCodes(app, name);
        // The file read back through loadRemoteCodes equals test remote 0, so the Base64 round
        // trip keeps the JSON intact.
        assertEquals(testRemote("tvno72.txt", 0).toString(), saved.toString());

        // The remote screen is built from the save screen's own intent, so it loads the file just
        // written.
        Activity remote = Robolectric.buildActivity(DarkAc_Diff_RemoteActivity.class, remoteIntent).setup().get();
        remote.findViewById(R.id.open_numpad).performClick();
        // The numpad opens as a dialog, and its keys are found by tag inside its content view.
        Dialog numbers = ShadowDialog.getLatestDialog();
        numbers.findViewById(android.R.id.content).findViewWithTag("5").performClick();
        assertArrayEquals(micros(saved.getString("5")), emitter.pattern);
        remote.getWindow().getDecorView().findViewWithTag("vol_up").performClick();
        assertEquals(38000, emitter.frequency);
        assertArrayEquals(micros(saved.getString("vol_up")), emitter.pattern);

        // Going back from the remote screen also leaves the save screen finishing.
        remote.onBackPressed();
        assertTrue(save.isFinishing());
    }

    @Test
    public void saveThatCannotWriteTheFileSaysSo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The slash in the device name turns the file name into a path through a folder, and the
        // test expects the write to fail. No test_number extra is given here.
        Intent intent = brand(BeforeSaving_Activity.class, "Samsung", "tvno72.txt").putExtra("equipmentname", "Living/Room");
        BeforeSaving_Activity save = Robolectric.buildActivity(BeforeSaving_Activity.class, intent).setup().get();
        save.findViewById(R.id.pair_data).performClick();
        // Waits until an activity has been started or 10 s have passed. peek leaves any intent in
        // the queue.
        for (long deadline = System.currentTimeMillis() + 10000; shadowOf(save).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Sorry ! Your remote not save check device storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutDeviceNameAsksForOne() {
        // An empty equipmentname, with nothing typed, must stop the save before any permission
        // request or screen.
        Intent intent = brand(BeforeSaving_Activity.class, "Samsung", "tvno72.txt").putExtra("equipmentname", "");
        BeforeSaving_Activity save = Robolectric.buildActivity(BeforeSaving_Activity.class, intent).setup().get();
        save.findViewById(R.id.pair_data).performClick();

        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());
    }

    @Test
    public void prontoCodeIsSentInMicrosecondsAtItsCarrier() throws Exception {
        // 006D gives the 38029 Hz carrier. The counts 0001 and 0002 select the six burst values
        // 342, 171, 21, 64, 21 and 1520.
        assertEquals("38029,342,171,21,64,21,1520", AppState.convertPronto("0000 006D 0001 0002 0156 00AB 0015 0040 0015 05F0"));

        JSONObject philips = testRemote("tvno61.txt", 0);
        // Writes the remote straight into the saved folder, bypassing the save screen and its
        // permission step.
        BeforeSaving_Activity.saveToFile(philips.toString(), new File(app.getFilesDir(), "Favourites/NewRemote"),
                new File(app.getFilesDir(), "Favourites/NewRemote/Philips@TV@tvno61_0.txt"));
        Intent intent = brand(DarkAc_Diff_RemoteActivity.class, "TV", "tvno61.txt").putExtra("file", "Philips@TV@tvno61_0.txt");
        Activity remote = Robolectric.buildActivity(DarkAc_Diff_RemoteActivity.class, intent).setup().get();
        remote.getWindow().getDecorView().findViewWithTag("power").performClick();

        // tvno61's power code is in Pronto form, and the remote sends it at the carrier that
        // convertPronto computes.
        assertEquals(36045, emitter.frequency);
        assertArrayEquals(micros(AppState.convertPronto(philips.getString("power"))), emitter.pattern);
    }

    @Test
    public void pressWithoutIrEmitterWarns() throws Exception {
        // The emitter stays installed, so only the feature flag being off can cause the warning.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CONSUMER_IR, false);
        Trial_Different_Activity trial = Robolectric.buildActivity(Trial_Different_Activity.class, brand(Trial_Different_Activity.class, "LG", "tvno37.txt")).setup().get();
        trial.getWindow().getDecorView().findViewWithTag("power").performClick();

        assertEquals("Your Device does not have IR Sensor", ShadowToast.getTextOfLatestToast());
    }
}
