/*
 * Shows a timed "connecting" sequence before opening Trial_Different_Activity. Each call to
 * startCountdown replays the loading animation for 4000 ms, then labels okButton "Retry" or "Okay"
 * depending on whether the attempt counter has reached randomStep, a value from 1 to 3 chosen in
 * onCreate. The click handler reads that label back and either restarts the countdown or forwards
 * the brand name and remote file extras to the next screen, then shows a loaded interstitial.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.aldenex.tvremote.controller.alltvremotes.R;

import java.util.Random;

public class Dark_Lot_HalfActivity extends AppCompatActivity {

    CountDownTimer countDownTimer = null;
    /**
     * Counts finished countdowns, starting at 1; it is reset to 0 once "Okay" is reached.
     */
    int attempt = 1;
    /**
     * Holds 1 to 3; the countdown that ends with attempt equal to this value shows "Okay".
     */
    int randomStep;

    private LottieAnimationView loadingView;
    Button okButton;
    TextView deviceText;
    private InterstitialAd interstitialAd;

    public void startCountdown() {

        // Rewinds the animation so each retry plays from the start, and hides the button until the
        // countdown ends.
        loadingView.setProgress(0.0f);
        loadingView.playAnimation();

        okButton.setVisibility(View.INVISIBLE);

        // Runs 4000 ms in total with a tick every 1000 ms, and each tick sets the same
        // "connecting" text.
        countDownTimer = new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {

                deviceText.setText(getResources().getString(R.string.connecting1));
            }

            public void onFinish() {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        okButton.setVisibility(View.VISIBLE);
                        // Example with randomStep 2: the first end sees attempt 1, shows "Retry"
                        // and raises attempt to 2; the second end matches and shows "Okay".
                        if (attempt == randomStep) {

                            loadingView.cancelAnimation();
                            loadingView.setProgress(1.0f);
                            okButton.setText("Okay");
                            deviceText.setText(getResources().getString(R.string.connecting3));

                            attempt = 0;
                        } else {
                            loadingView.cancelAnimation();
                            loadingView.setProgress(1.0f);
                            okButton.setText("Retry");
                            deviceText.setText(getResources().getString(R.string.connecting2));

                            attempt = attempt + 1;
                        }
                    }
                });
            }
        };

        countDownTimer.start();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark_lothalf);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Connecting to TV");
        }

        loadingView = findViewById(R.id.lottieview);
        loadingView.setSpeed(1.3f);

        okButton = findViewById(R.id.lyok);
        deviceText = findViewById(R.id.txtDevice);

        // randomStep is still 0 at this call, but it is read only in onFinish, 4000 ms later,
        // after the lines below have set it.
        startCountdown();

        Random rand = new Random();
        // nextInt(3) yields 0 to 2, so randomStep is 1, 2 or 3.
        randomStep = rand.nextInt(3) + 1;

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The labels set in onFinish act as the state here, so these literals must match
                // "Retry" and "Okay" exactly.
                if (okButton.getText().equals("Retry")) {

                    startCountdown();
                } else {

                    if (okButton.getText().equals("Okay")) {

                        Intent i = new Intent(Dark_Lot_HalfActivity.this, Trial_Different_Activity.class);
                        i.putExtra("rmt_brand_name", getIntent().getStringExtra("rmt_brand_name"));
                        i.putExtra("remotefilename", getIntent().getStringExtra("remotefilename"));
                        startActivity(i);

                        // The ad is shown after the next screen is started, and only if
                        // interstitialAd.isLoaded() is true.
                        if (interstitialAd != null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }

                        }
                    }
                }
            }
        });

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.am_app_id));
        interstitialAd = new InterstitialAd(Dark_Lot_HalfActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.am_int_id));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {

            }

            @Override
            public final void onAdFailedToLoad(int error) {

            }

            // Loads a fresh request when onAdClosed() fires, so another interstitial can be ready.
            @Override
            public final void onAdClosed() {

                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Begin loading your interstitial.
                interstitialAd.loadAd(adRequest);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home triggers back navigation; the method still returns the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
