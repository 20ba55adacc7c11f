/*
 * Robolectric tests of the connection-mode screen. Its three options highlight one at a time. Next
 * first shows a rating dialog, whose outcome is stored under the "sharedprefrate" key of the
 * screen's prefs. Once that key is true, Next opens the connecting screen directly. A high rating
 * also opens the store page, and No records the rating only while the comp flag is off.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldenex.tvremote.controller.alltvremotes.R;
import com.aldenex.tvremote.controller.alltvremotes.utils.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectionModeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the screen for LG with its asset file, the same extras the brand list sends.
     */
    private NewRecNetActivity open() {
        Intent intent = new Intent(app, NewRecNetActivity.class).putExtra("rmt_brand_name", "LG").putExtra("remotefilename", "tvno37.txt");
        return Robolectric.buildActivity(NewRecNetActivity.class, intent).setup().get();
    }

    /**
     * Clicks Next and returns the newest dialog, which is the rating dialog whenever one was
     * shown.
     */
    private static Dialog next(NewRecNetActivity mode) {
        mode.findViewById(R.id.next_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the child at the given index of the smile_rating group.
     */
    private static void choose(Dialog rating, int choice) {
        ((ViewGroup) rating.findViewById(R.id.smile_rating)).getChildAt(choice).performClick();
    }

    /**
     * Returns the resource id the image's drawable was created from, for comparison with
     * R.drawable values.
     */
    private static int shown(View view, int image) {
        return shadowOf(((ImageView) view.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedOptionAloneIsHighlightedAndCancelGoesBack() {
        NewRecNetActivity mode = open();
        // The first option starts out selected.
        assertEquals(R.drawable.checkbox_selected, shown(mode.getWindow().getDecorView(), R.id.maleimg));
        mode.findViewById(R.id.semaletch).performClick();

        View screen = mode.getWindow().getDecorView();
        // Tapping the third option clears both others, so only one image and one background show
        // as selected.
        assertEquals(R.drawable.checkbox_notselected, shown(screen, R.id.maleimg));
        assertEquals(R.drawable.checkbox_notselected, shown(screen, R.id.femaleimg));
        assertEquals(R.drawable.checkbox_selected, shown(screen, R.id.semaleimg));
        assertEquals(R.drawable.rounds_rectangle_not, shadowOf(mode.findViewById(R.id.maletch).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rounds_rectangle_selected, shadowOf(mode.findViewById(R.id.semaletch).getBackground()).getCreatedFromResId());

        mode.findViewById(R.id.cancel_btn).performClick();
        assertTrue(mode.isFinishing());
    }

    @Test
    public void nextAsksForRatingUntilRatedThenOpensConnecting() {
        NewRecNetActivity mode = open();
        Dialog rating = next(mode);
        assertTrue(rating.isShowing());
        // Choice 1 records the rating without starting any activity.
        choose(rating, 1);
        rating.findViewById(R.id.yesbutton).performClick();
        assertFalse(rating.isShowing());
        assertTrue(mode.prefs.getBoolean("sharedprefrate", false));
        assertNull(shadowOf(mode).getNextStartedActivity());

        // With the key set, Next skips the dialog and starts Dark_Lot_HalfActivity with the same
        // extras.
        next(mode);
        Intent connecting = shadowOf(mode).getNextStartedActivity();
        assertEquals(Dark_Lot_HalfActivity.class.getName(), connecting.getComponent().getClassName());
        assertEquals("LG", connecting.getStringExtra("rmt_brand_name"));
        assertEquals("tvno37.txt", connecting.getStringExtra("remotefilename"));
    }

    @Test
    public void yesWithoutChoiceShakesThenAHighChoiceOpensTheStorePage() {
        NewRecNetActivity mode = open();
        Dialog rating = next(mode);
        // Yes with no choice keeps the dialog open, animates the ratefirst view and vibrates in
        // the pattern checked below, without recording anything.
        rating.findViewById(R.id.yesbutton).performClick();
        assertTrue(rating.isShowing());
        assertNotNull(rating.findViewById(R.id.ratefirst).getAnimation());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[] {0, 50, 50, 50, 50, 100}, shadowOf(vibrator).getPattern());
        assertFalse(mode.prefs.getBoolean("sharedprefrate", false));

        choose(rating, 3);
        rating.findViewById(R.id.yesbutton).performClick();
        // Choice 3 opens this package's market page and records the rating.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(mode).getNextStartedActivity().getDataString());
        assertTrue(mode.prefs.getBoolean("sharedprefrate", false));
    }

    @Test
    public void noRecordsTheRatingOnlyWithoutCompFlag() {
        // The flag is set before the screen opens. With it on, No closes the dialog without
        // recording.
        SettingsPrefs.getInstance(app).setCompFlag(true);
        NewRecNetActivity mode = open();
        Dialog rating = next(mode);
        rating.findViewById(R.id.nobutton).performClick();
        assertFalse(rating.isShowing());
        assertFalse(mode.prefs.getBoolean("sharedprefrate", false));

        // After the flag is turned off on the same screen, No now records. So the flag is read
        // after the screen has opened, not only at its start.
        SettingsPrefs.getInstance(app).setCompFlag(false);
        next(mode).findViewById(R.id.nobutton).performClick();
        assertTrue(mode.prefs.getBoolean("sharedprefrate", false));
    }
}
