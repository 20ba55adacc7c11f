/*
 * Presents three mutually exclusive option cards and a Next button that a one-time rating prompt
 * stands in front of. Tapping a card only swaps checkbox images and backgrounds, tracked by
 * selectedIndex. Next opens Dark_Lot_HalfActivity with the brand name and remote file extras once
 * the "sharedprefrate" preference is true. Until then it shows FeedbackDialog, whose buttons can
 * set that preference so the following Next press goes through. A banner ad is loaded on create
 * and destroyed with the activity.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hsalf.smilerating.SmileRating;
import com.aldenex.tvremote.controller.alltvremotes.R;
import com.aldenex.tvremote.controller.alltvremotes.utils.SettingsPrefs;

public class NewRecNetActivity extends AppCompatActivity implements View.OnClickListener {

    private AdView adView;
    private Button cancelButton, nextButton;
    private ConstraintLayout maleLayout, femaleLayout, seniorLayout;
    private ImageView maleImage, femaleImage, seniorImage;
    /**
     * Holds 0, 1 or 2 for the male, female and senior card; only the card listeners read it, to
     * skip redrawing an option that is already selected.
     */
    private int selectedIndex = 0;
    /**
     * Private preferences file named after the package, opened in onCreate; prefsEditor is shared
     * with FeedbackDialog, which writes through it.
     */
    SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                onBackPressed();
                break;
            case R.id.next_btn:

                // The flag defaults to false, so the first Next press on a fresh install opens the
                // dialog instead of moving on.
                if (prefs.getBoolean("sharedprefrate", false)) {

                    Intent i = new Intent(NewRecNetActivity.this, Dark_Lot_HalfActivity.class);
                    i.putExtra("rmt_brand_name", getIntent().getStringExtra("rmt_brand_name"));
                    i.putExtra("remotefilename", getIntent().getStringExtra("remotefilename"));
                    startActivity(i);
                } else {

                    // The second argument is the "iscomp" value from SettingsPrefs, read as false
                    // when absent; it decides whether No also marks the prompt as done.
                    FeedbackDialog feedbackDialog = new FeedbackDialog(NewRecNetActivity.this, SettingsPrefs.getInstance(this).preferences.getBoolean("iscomp", false));
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    // Copies the dialog window's current attributes so that only width and height
                    // change; they are applied after show() with full width and wrapped height.
                    lp.copyFrom(feedbackDialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    feedbackDialog.show();
                    feedbackDialog.getWindow().setAttributes(lp);
                    feedbackDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    // Dims the activity behind to 0.7, and a touch outside does not close the
                    // dialog.
                    feedbackDialog.getWindow().setDimAmount(0.7f);
                    feedbackDialog.setCanceledOnTouchOutside(false);
                }

                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newrecnet);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Connection Mode");
        }

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        cancelButton = findViewById(R.id.cancel_btn);
        nextButton = findViewById(R.id.next_btn);

        maleLayout = findViewById(R.id.maletch);
        femaleLayout = findViewById(R.id.femaletch);
        seniorLayout = findViewById(R.id.semaletch);

        maleImage = findViewById(R.id.maleimg);
        femaleImage = findViewById(R.id.femaleimg);
        seniorImage = findViewById(R.id.semaleimg);

        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        adView = findViewById(R.id.adviewselectmode);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only from the listener's onAdLoaded() callback.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }
        });

        maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedIndex != 0) {

                    selectedIndex = 0;
                    maleImage.setImageResource(R.drawable.checkbox_selected);
                    femaleImage.setImageResource(R.drawable.checkbox_notselected);
                    seniorImage.setImageResource(R.drawable.checkbox_notselected);
                    maleLayout.setBackgroundResource(R.drawable.rounds_rectangle_selected);
                    femaleLayout.setBackgroundResource(R.drawable.rounds_rectangle_not);
                    seniorLayout.setBackgroundResource(R.drawable.rounds_rectangle_not);
                }
            }
        });

        femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedIndex != 1) {

                    selectedIndex = 1;

                    maleImage.setImageResource(R.drawable.checkbox_notselected);
                    femaleImage.setImageResource(R.drawable.checkbox_selected);
                    seniorImage.setImageResource(R.drawable.checkbox_notselected);
                    maleLayout.setBackgroundResource(R.drawable.rounds_rectangle_not);
                    femaleLayout.setBackgroundResource(R.drawable.rounds_rectangle_selected);
                    seniorLayout.setBackgroundResource(R.drawable.rounds_rectangle_not);
                }
            }
        });

        seniorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedIndex != 2) {

                    selectedIndex = 2;

                    maleImage.setImageResource(R.drawable.checkbox_notselected);
                    femaleImage.setImageResource(R.drawable.checkbox_notselected);
                    seniorImage.setImageResource(R.drawable.checkbox_selected);
                    maleLayout.setBackgroundResource(R.drawable.rounds_rectangle_not);
                    femaleLayout.setBackgroundResource(R.drawable.rounds_rectangle_not);
                    seniorLayout.setBackgroundResource(R.drawable.rounds_rectangle_selected);
                }
            }
        });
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
        if (adView != null) {
            // Releases the banner together with the activity.
            adView.destroy();
        }
    }

    /**
     * Declared as an inner, non-static class, so it writes through the activity's prefsEditor and
     * uses NewRecNetActivity.this for the animation and vibration.
     */
    public final class FeedbackDialog extends Dialog implements
            android.view.View.OnClickListener {

        public Activity activity;
        public Button yesButton, noButton;
        public SmileRating smileRating;
        public TextView rateTitle;
        public boolean compFlag;

        public FeedbackDialog(Activity a, boolean isComp) {
            super(a);
            activity = a;
            compFlag = isComp;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yesbutton:

                    // A value of -1 is treated as no face picked, and that case is handled first.
                    int rateVal = smileRating.getSelectedSmile();

                    if (rateVal == -1) {
                        Animation shake = AnimationUtils.loadAnimation(NewRecNetActivity.this, R.anim.decline_vibration_anim);
                        rateTitle.startAnimation(shake);

                        Vibrator vibrator = (Vibrator) NewRecNetActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                        // Pattern entries alternate off and on in milliseconds: no delay, buzz 50,
                        // pause 50, buzz 50, pause 50, buzz 100; the -1 plays it once without
                        // repeating.
                        vibrator.vibrate(new long[]{0, 50, 50, 50, 50, 100}, -1);
                        // Keep the dialog open until a rating is chosen
                        return;
                    } else {
                        // Only ratings 3 and 4 open the store page; 1, 2 and 5 go straight to
                        // recording the flag.
                        switch (rateVal) {

                            case 1:
                            case 2:
                                break;
                            case 3:
                            case 4:
                                try {
                                    // Tries the store's market scheme first and falls back to the
                                    // web page when no app handles it; getPackageName here
                                    // resolves to the enclosing activity, since Dialog has no such
                                    // method.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (ActivityNotFoundException anfe) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                break;
                            case 5:
                                break;
                            default:
                                break;
                        }
                        // Any chosen rating, whether or not the store opened, stores the flag with
                        // a synchronous commit, so from then on Next skips the dialog.
                        prefsEditor.putBoolean("sharedprefrate", true);
                        prefsEditor.commit();
                    }

                    break;
                case R.id.nobutton:
                    // When compFlag is true, No closes the dialog without storing the flag, so the
                    // next Next press shows it again.
                    if (!compFlag) {
                        prefsEditor.putBoolean("sharedprefrate", true);
                        prefsEditor.commit();
                    }
                    break;
                default:
                    // Clicks from any other view return without dismissing the dialog.
                    return;
            }

            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must come before setContentView, because window features cannot be requested once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.tk_feedback_dialog);
            yesButton = (Button) findViewById(R.id.yesbutton);
            noButton = (Button) findViewById(R.id.nobutton);
            rateTitle = findViewById(R.id.ratefirst);
            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);

            smileRating = findViewById(R.id.smile_rating);
        }

    }
}
