/*
 * Turns button presses into infrared transmissions. onCreate loads a JSON object of codes keyed by
 * button tag, sets up the IR manager and a signal converter from one detected capability, and
 * starts loading an interstitial ad. Each press through onClick looks up the view's tag in codes,
 * parses the stored text into a carrier frequency and a pulse array, and transmits it, while
 * clickCount decides when the ad is shown. The transmitter is started in onResume and stopped in
 * onDestroy, and the back action also finishes BeforeSaving_Activity.instance when it is set.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.infrared.lib.IrManager;
import com.infrared.lib.capability.IrCapability;
import com.infrared.lib.definition.DeviceDefinition;
import com.infrared.lib.signal.IrSignal;
import com.infrared.lib.signal.PatternType;
import com.infrared.lib.signal.SignalConverter;
import com.aldenex.tvremote.controller.alltvremotes.R;
import com.aldenex.tvremote.controller.alltvremotes.utils.AppState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DarkAc_Diff_RemoteActivity extends AppCompatActivity {

    /**
     * Built in onCreate, then driven by onResume and onDestroy, which start and stop its
     * transmitter.
     */
    private IrManager irManager;

    private RelativeLayout numpadLayout;

    String remoteFileName;
    int testNumber;

    /**
     * Maps a button tag to its code text; stays null if AppState.loadRemoteCodes throws in
     * onCreate.
     */
    JSONObject codes = null;

    private InterstitialAd interstitialAd;
    private int clickCount = 0;
    Vibrator vibrator;
    SignalConverter irConverter;

    /**
     * Besides closing this screen, finishes the BeforeSaving_Activity instance held in its static
     * field, so back does not land on that screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (BeforeSaving_Activity.instance != null) {
            BeforeSaving_Activity.instance.finish();
        }
    }

    /**
     * Uses the clicked view's tag as the key into codes. If codes is null or the view has no tag,
     * the exception is caught by the outer handler and the press does nothing.
     */
    public void onClick(View view) {

        try {
            if (codes.has(view.getTag().toString())) {

                // A key mapped to empty text is ignored: no vibration, no transmission and no
                // change to clickCount.
                if (!codes.getString(view.getTag().toString()).equalsIgnoreCase("")) {

                    if (!getPackageManager().hasSystemFeature
                            (PackageManager.FEATURE_CONSUMER_IR)) {

                        Toast.makeText(getApplicationContext(), "Your Device does not have IR Sensor",
                                Toast.LENGTH_SHORT).show();

                    }
                    // Gives 50 ms of haptic feedback before any parsing, so it happens even when
                    // the code text is malformed.
                    vibrator.vibrate(50);

                    String code = codes.getString(view.getTag().toString());

                    try {

                        // Codes starting with "0000 " are handed to AppState.convertPronto first,
                        // and the split below expects the same comma-separated form from it.
                        if (code.startsWith("0000 ")) {
                            code = AppState.convertPronto(code);
                        }

                        // The expected form is "carrier,pulse,pulse,...": for "38000,10,20,30" the
                        // carrier is 38000 and dpulses becomes {10, 20, 30}.
                        String[] parts = code.split(",");
                        List<String> pulseList = new ArrayList<String>();
                        for (int ii = 0; ii < parts.length; ii++) {

                            // Index 0 holds the carrier, so it is left out of the pulse list.
                            if (ii != 0)
                                pulseList.add(parts[ii]);
                        }

                        // Any non-integer field, including one with surrounding spaces, throws
                        // NumberFormatException here or in the loop below, and the inner catch
                        // logs it without transmitting.
                        int carrier = Integer.parseInt(parts[0]);

                        String[] pulses = pulseList.toArray(new String[pulseList.size()]);
                        int[] dpulses = new int[pulses.length];

                        for (int i2 = 0; i2 < pulses.length; i2++) {
                            dpulses[i2] = Integer.parseInt(pulses[i2]);
                        }

                        // Pulses are given in carrier cycles (PatternType.Cycles) and passed
                        // through irConverter, which was built from the same capability that
                        // irManager was initialised with.
                        irManager.transmit(irConverter.convert(new IrSignal(PatternType.Cycles, carrier, dpulses)));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Counts every qualifying press, even when sending failed. Presses one to five
                    // raise clickCount to 5, and the sixth tries to show the ad. If
                    // interstitialAd.isLoaded() is false, the count stays at 5 and each later press
                    // tries again.
                    if (clickCount == 5) {
                        if (interstitialAd != null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                            }
                        }

                    } else {
                        clickCount++;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_darkacdifremote);

        MobileAds.initialize(this, getResources().getString(R.string.am_app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.am_int_id));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);

        // After each close a new request is loaded, so a later sixth press can find an ad ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();


                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Begin loading your interstitial.
                interstitialAd.loadAd(adRequest);
            }
        });

        numpadLayout = findViewById(R.id.open_numpad);
        // The bottom sheet is inflated afresh on every tap of the numpad area, with no parent
        // view.
        numpadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View sheetView = DarkAc_Diff_RemoteActivity.this.getLayoutInflater()
                        .inflate(R.layout.btmsheet_onlynumbers, null);
                BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(
                        DarkAc_Diff_RemoteActivity.this);
                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
            }
        });

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        Application application = getApplication();
        DeviceDefinition irDeviceDefinition = new DeviceDefinition("Remote") {
        };
        irManager = new IrManager(application, irDeviceDefinition);
        // The capability is detected once and shared: init receives it before any transmit, and
        // the converter below is built from it so that signals match the hardware path.
        IrCapability irCapability = irManager.detectCapability();
        irManager.init(irCapability);

        irConverter = new SignalConverter(irCapability);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("rmt_brand_name"));
        }

        testNumber = getIntent().getIntExtra("test_number", 0);
        remoteFileName = getIntent().getStringExtra("remotefilename");

        String remoteFile = getIntent().getStringExtra("file");
        try {

            // The "file" extra names what AppState.loadRemoteCodes reads; a failure is only logged
            // and leaves codes null.
            codes = AppState.loadRemoteCodes(DarkAc_Diff_RemoteActivity.this, remoteFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (irManager != null) {
            try {
                // Pairs with start() in onResume; any exception while stopping is swallowed.
                irManager.transmitter.stop();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (irManager != null) {
            try {
                // Runs after onCreate on first display, so the transmitter starts only after
                // irManager has been initialised; any exception is ignored.
                irManager.transmitter.start();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
