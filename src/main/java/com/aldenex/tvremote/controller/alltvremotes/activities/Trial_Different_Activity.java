/*
 * Loads one brand's list of test remotes once, then walks through it by index. The asset named by
 * the "remotefilename" extra is parsed in onCreate, and showTried points the inherited codes field
 * at the entry for the current index and updates the label. Each "doesn't work" tap moves the
 * index on with wrap-around and calls showTried again. A "works" tap passes the current index to
 * the save screen, together with the brand and file extras.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldenex.tvremote.controller.alltvremotes.R;
import com.aldenex.tvremote.controller.alltvremotes.utils.AppState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tries the brand's test remotes one by one. Power sends the tried remote's code through the
 * remote screen's onClick; "works" opens BeforeSaving_Activity for it, "doesn't work" moves on.
 */
public class Trial_Different_Activity extends DarkAc_Diff_RemoteActivity {

    /**
     * Starts empty, so a load that throws below still leaves an array to index; each lookup then
     * gives null, and codes is null.
     */
    JSONArray testRemotes = new JSONArray();
    /**
     * Zero-based index of the remote being tried, kept between 0 and length - 1 by the modulo
     * below.
     */
    int tried = 0;
    TextView triedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_different);
        triedText = findViewById(R.id.tried_remote);
        try {
            testRemotes = AppState.loadJsonArray(this, getIntent().getStringExtra("remotefilename"), "television/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showTried();

        findViewById(R.id.remote_works).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Trial_Different_Activity.this, BeforeSaving_Activity.class);
                i.putExtra("rmt_brand_name", getIntent().getStringExtra("rmt_brand_name"));
                i.putExtra("remotefilename", getIntent().getStringExtra("remotefilename"));
                // Sends the zero-based index, so the second remote tried goes on as test_number 1.
                i.putExtra("test_number", tried);
                i.putExtra("equipmentname", getIntent().getStringExtra("rmt_brand_name"));
                startActivity(i);
            }
        });
        // With two remotes the index goes 0, 1, 0. Math.max keeps the divisor at least 1, so an
        // empty array leaves the index at 0 instead of dividing by zero.
        findViewById(R.id.remote_not_works).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the last test remote the first is tried again.
                tried = (tried + 1) % Math.max(testRemotes.length(), 1);
                showTried();
            }
        });
    }

    /** Shows which test remote is tried, and gives the remote screen's onClick its codes. */
    void showTried() {
        JSONObject remote = testRemotes.optJSONObject(tried);
        // Each array entry is an object keyed by its own index as a string, so entry 1 keeps its
        // codes under "1". A missing entry or key leaves codes null.
        codes = remote == null ? null : remote.optJSONObject(String.valueOf(tried));
        // Shows a one-based count: index 1 of two remotes reads "Remote 2 of 2".
        triedText.setText("Remote " + (tried + 1) + " of " + testRemotes.length());
    }
}
