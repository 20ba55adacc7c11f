/*
 * Lets the user name a remote chosen earlier, saves its JSON data to a file in app storage, and
 * then opens DarkAc_Diff_RemoteActivity for it. onCreate reads the remote file name and test
 * number from the intent and loads the matching JSON object through AppState.loadJsonArray.
 * Tapping the save view checks the name and builds a file name. If storage permission is already
 * in place it runs SaveRemoteTask; if permission had to be requested, onRequestPermissionsResult
 * rebuilds the same name and starts the task. The task shows a progress dialog, writes the encoded
 * JSON through saveToFile in the background, and then launches the next screen.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.aldenex.tvremote.controller.alltvremotes.R;
import com.aldenex.tvremote.controller.alltvremotes.utils.AppState;
import com.aldenex.tvremote.controller.alltvremotes.utils.ByteEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeforeSaving_Activity extends AppCompatActivity {
    /**
     * Static handle to the most recently created instance, set at the end of onCreate.
     */
    public static BeforeSaving_Activity instance;
    EditText deviceNameField;
    int testNumber;
    TextView pairDataView;
    String remoteFileName;
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Stays null if loading fails; the save then throws in the background and is reported as
     * failed.
     */
    JSONObject remoteJson = null;
    int fileIndex = 0;
    /**
     * Last permission check result, where -1 means none yet. PERMISSION_DENIED is also -1, so
     * after a denial the next check asks again.
     */
    int storagePermission = -1;

    /**
     * Creates the parent folder if needed, then replaces any existing file of the same name. The
     * UTF-8 bytes of the string are written after passing through ByteEncoder.encode. A failed
     * create or write is thrown to the caller.
     */
    public static void saveToFile(String string, File file, File outputFile) throws IOException {
        // mkdirs builds the whole folder path, so a failed single-level mkdir in the caller does
        // not stop the save.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
            try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile))) {
                bufferedOutputStream.write(ByteEncoder.encode(string.getBytes("UTF-8")));
                bufferedOutputStream.flush();
            }
        } catch (IOException ex) {
            throw ex;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns true while the storage permission is missing; asks for it if no result is known yet.
    final boolean checkStoragePermission() {
        boolean isGranted = true;
        // Below Android 6.0 the permission is granted at install time, so this returns false and
        // saving proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                // A request is sent only while no result is recorded; the answer arrives in
                // onRequestPermissionsResult under request code 1.
                if (this.storagePermission == -1) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }
        return !isGranted;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the keyboard hidden when the screen opens, even though the name field is filled
        // in.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_beforesaving);
        if (getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setTitle("Edit Remote");
        }
        MobileAds.initialize(this, this.getResources().getString(R.string.am_app_id));
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.am_int_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                BeforeSaving_Activity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        adView = (AdView) findViewById(R.id.adViewpaired);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        pairDataView = (TextView) findViewById(R.id.pair_data);
        deviceNameField = (EditText) findViewById(R.id.ed_device_name);
        testNumber = getIntent().getIntExtra("test_number", 0);
        remoteFileName = getIntent().getStringExtra("remotefilename");
        deviceNameField.setText(getIntent().getStringExtra("equipmentname"));
        // Puts the cursor after the prefilled name so typing appends to it.
        deviceNameField.setSelection(deviceNameField.length());

        try {
            // The JSON array is read from the named file under "television/". Entry testNumber
            // holds an object keyed by the same number as text; for example, test_number 2 reads
            // remoteArray[2]["2"].
            JSONArray remoteArray = AppState.loadJsonArray(this, remoteFileName, "television/");
            remoteJson = remoteArray.getJSONObject(testNumber).getJSONObject(String.valueOf(testNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }

        fileIndex = 0;
        deviceNameField.setText(getIntent().getStringExtra("equipmentname"));
        pairDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // An empty name is rejected with a toast and nothing is saved.
                if (deviceNameField.getText().length() > 0) {
                    String brandName = getIntent().getStringExtra("rmt_brand_name");
                    String deviceName = deviceNameField.getText().toString();
                    String remoteFileName = getIntent().getStringExtra("remotefilename").replace(".txt", "");
                    int testNumber = getIntent().getIntExtra("test_number", 0);
                    String fileName = brandName + "@" + deviceName + "@" + remoteFileName + "_" + testNumber + ".txt";

                    // If permission is missing the save is not started here; it resumes from the
                    // permission callback once permission is granted.
                    if (!checkStoragePermission()) {
                        SaveRemoteTask saveRemoteTask = new SaveRemoteTask(fileName);
                        saveRemoteTask.execute(new Void[0]);
                    }
                } else {
                    Toast.makeText(BeforeSaving_Activity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // The result is read again from the system rather than taken from grantResults.
            this.storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // On denial, a dialog offers to open this app's system settings page so the user can
            // grant storage there.
            if (this.storagePermission == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Allow Storage Permission");
                dialog.setMessage("This app needs storage permission for storing your remote in your storage.");
                dialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri packageUri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(packageUri);
                        startActivity(intent);
                        Toast.makeText(BeforeSaving_Activity.this, "Go to Permissions to Grant Storage", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                dialog.show();
            } else if (this.storagePermission != PackageManager.PERMISSION_GRANTED) {
                checkStoragePermission();
            } else {
                String brandName = getIntent().getStringExtra("rmt_brand_name");
                String deviceName = deviceNameField.getText().toString();
                String remoteFileName = getIntent().getStringExtra("remotefilename").replace(".txt", "");
                int testNumber = getIntent().getIntExtra("test_number", 0);
                String fileName = brandName + "@" + deviceName + "@" + remoteFileName + "_" + testNumber + ".txt";
                SaveRemoteTask saveRemoteTask = new SaveRemoteTask(fileName);
                saveRemoteTask.execute(new Void[0]);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Raw AsyncTask. onPreExecute runs on the main thread and sets folderPath before
     * doInBackground reads it. onPostExecute runs on the main thread after the write, whether it
     * failed or not.
     */
    public final class SaveRemoteTask extends AsyncTask {
        ContextWrapper contextWrapper;
        File directory;
        String savedFileName;
        String folderPath;
        ProgressDialog progressDialog;
        /**
         * Set in the background and read in onPostExecute to decide whether to show the error
         * toast.
         */
        Boolean failed = Boolean.FALSE;
        String fileName;

        SaveRemoteTask(String name) {
            fileName = name;
        }

        private Void saveInBackground() {
            try {
                // mkdir creates only the last folder. If Favourites is missing this fails quietly,
                // and saveToFile's mkdirs then creates both.
                directory = new File(folderPath);
                if (!directory.exists()) {
                    directory.mkdir();
                }
                File file = new File(directory, fileName);
                // Recorded before the write, so the next screen receives the name even when the
                // write fails.
                savedFileName = file.getName();
                // If remoteJson was never loaded, toString throws here, and if the file cannot be
                // created or written saveToFile throws; either way the task is marked as failed.
                saveToFile(remoteJson.toString(), directory, file);
                failed = Boolean.FALSE;
            } catch (Exception ex) {
                ex.printStackTrace();
                // On failure the activity is also finished, but onPostExecute still runs and opens
                // the next screen.
                failed = Boolean.TRUE;
                finish();
            }
            return null;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return saveInBackground();
        }

        @Override
        protected final void onPostExecute(Object object) {
            super.onPostExecute(object);
            // The dialog is closed before any message or navigation so it does not stay on screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!directory.exists()) {
                directory.mkdir();
            }
            // Failure only adds a toast; the navigation below happens either way.
            if (failed) {
                Toast.makeText(BeforeSaving_Activity.this, "Sorry ! Your remote not save check device storage", Toast.LENGTH_SHORT).show();
            }
            if (getIntent() != null) {
                Intent intent = new Intent(BeforeSaving_Activity.this, DarkAc_Diff_RemoteActivity.class);
                intent.putExtra("test_number", getIntent().getIntExtra("test_number", 0));
                intent.putExtra("remotefilename", getIntent().getStringExtra("remotefilename"));
                // The typed device name is sent as rmt_brand_name and the original brand as
                // action_title, so the two names swap roles compared with this screen's extras.
                intent.putExtra("rmt_brand_name", deviceNameField.getText().toString());
                intent.putExtra("action_title", getIntent().getStringExtra("rmt_brand_name"));
                intent.putExtra("file", savedFileName);
                startActivity(intent);
                // The interstitial is shown over the next screen only if one has loaded.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(BeforeSaving_Activity.this);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the user cannot leave during the write; it is closed in
            // onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
            contextWrapper = new ContextWrapper(getApplicationContext());
            // Saved remotes go in the app's internal files directory under Favourites/NewRemote.
            folderPath = contextWrapper.getFilesDir().getAbsolutePath() + "/Favourites/NewRemote";
        }
    }
}
