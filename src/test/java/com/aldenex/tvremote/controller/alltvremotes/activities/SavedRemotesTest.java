/*
 * Robolectric tests of the saved-remotes list. The screen lists the files in
 * filesDir/Favourites/NewRemote and opens a remote screen for a tapped row. It keeps the add
 * buttons behind the storage permission, sends a user who denies it to the app settings, and asks
 * before exiting.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldenex.tvremote.controller.alltvremotes.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedRemotesTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The action Robolectric gives the intent it records for a permission request.
     */
    private static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper so any work the screen posts during setup has run.
     */
    private ActivityListandAddMore open() {
        ActivityListandAddMore list = Robolectric.buildActivity(ActivityListandAddMore.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void listsSavedDevicesAndARowOpensThatRemote() throws Exception {
        File saved = new File(app.getFilesDir(), "Favourites/NewRemote");
        saved.mkdirs();
        // An empty file is enough, because the row and its extras come from the name alone, split
        // at its two @ signs.
        new File(saved, "Samsung@Living Room@tvno72_0.txt").createNewFile();
        shadowOf(app).grantPermissions(STORAGE);
        ActivityListandAddMore list = open();

        assertEquals(View.GONE, list.findViewById(R.id.no_remote).getVisibility());
        View row = ((RecyclerView) list.findViewById(R.id.listSavedRemote)).getChildAt(0);
        // The row title is the middle part of the name, the device name.
        assertEquals("Living Room", ((TextView) row.findViewById(R.id.home_list_title)).getText().toString());
        row.performClick();

        Intent remote = shadowOf(list).getNextStartedActivity();
        assertEquals(DarkAc_Diff_RemoteActivity.class.getName(), remote.getComponent().getClassName());
        // The extras split the name: the brand goes into action_title, the device into
        // rmt_brand_name, and the tail into remotefilename, with test_number 0.
        assertEquals("Samsung@Living Room@tvno72_0.txt", remote.getStringExtra("file"));
        assertEquals("Living Room", remote.getStringExtra("rmt_brand_name"));
        assertEquals("Samsung", remote.getStringExtra("action_title"));
        assertEquals("tvno72_0.txt", remote.getStringExtra("remotefilename"));
        assertEquals(0, remote.getIntExtra("test_number", -1));
    }

    @Test
    public void withNoSavedRemoteTheEmptyViewShows() {
        shadowOf(app).grantPermissions(STORAGE);
        // With the permission granted but no saved file, only the empty view shows.
        ActivityListandAddMore list = open();

        assertEquals(View.VISIBLE, list.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.yes_remote).getVisibility());
    }

    @Test
    public void addOpensBrandListOnlyWithStoragePermission() {
        ActivityListandAddMore list = open();
        // Without the permission, opening the screen already requests it.
        assertEquals(REQUEST, shadowOf(list).getNextStartedActivity().getAction());
        list.findViewById(R.id.add_remote_fab).performClick();
        // Before the grant, the add button starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());

        shadowOf(app).grantPermissions(STORAGE);
        list.findViewById(R.id.add_remote_fab).performClick();
        assertEquals(All_Names_Activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The plus icon is a second way into the same brand list.
        list.findViewById(R.id.plusiconimage).performClick();
        assertEquals(All_Names_Activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionLeadsToTheAppSettings() {
        ActivityListandAddMore list = open();
        shadowOf(list).clearNextStartedActivities();
        // Result -1 is PackageManager.PERMISSION_DENIED.
        list.onRequestPermissionsResult(1, new String[] {STORAGE}, new int[] {-1});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This app needs storage permission for storing your remote in your storage.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the click's posted work runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(list).getNextStartedActivity();
        // The settings intent targets this app's details page through a package: URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    @Test
    public void backAsksBeforeExit() {
        ActivityListandAddMore list = open();
        // Back opens a confirmation dialog instead of finishing at once.
        list.onBackPressed();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to Exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button finishes the screen.
        assertTrue(list.isFinishing());
    }
}
