/*
 * Shows a full-screen portrait splash for 3500 ms, then opens ActivityListandAddMore, shows the
 * interstitial if it has loaded, and finishes. During the wait it requests a JSON array from an
 * address obtained by decrypting and Base64-decoding a value from CipherClient. It stores a
 * boolean in SettingsPrefs from each element's "value" field. Pressing back before the delay ends
 * removes the pending launch.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.aldenex.tvremote.controller.alltvremotes.R;
import com.aldenex.tvremote.controller.alltvremotes.utils.AppState;
import com.aldenex.tvremote.controller.alltvremotes.utils.SettingsPrefs;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONException;

public class Splash_First_Screen extends AppCompatActivity {
    
    /**
     * Kept in a field so that onBackPressed can remove this same runnable from handler.
     */
    Runnable launchRunnable;
    /**
     * Created on the main thread, so the runnables posted to it also run there.
     */
    private Handler handler = new Handler( );
    
    private String requestUrl;
    
    private InterstitialAd interstitialAd;
    
    public void onBackPressed() {
        // Leaving the splash cancels the pending launch of the next screen.
        handler.removeCallbacks(launchRunnable);
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features and flags are set before setContentView, because a feature can no longer
        // be requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashfirst);
        
        launchRunnable = new Runnable() {
            public void run () {
                Intent splashintent = new Intent (Splash_First_Screen.this, ActivityListandAddMore.class);
                Splash_First_Screen.this.startActivity(splashintent);
                
                if(interstitialAd != null){
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
                
                // Finishing takes the splash off the back stack, so back from the next screen does
                // not return here.
                finish();
            }
        };
        // The interstitial gets 3500 ms to load. It is shown only if interstitialAd.isLoaded() is true
        // when the runnable runs.
        handler.postDelayed( launchRunnable, 3500);
        
        MobileAds.initialize(this, getResources().getString(R.string.am_app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.am_int_id));
        
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
        
        try {
            // On any failure the exception is only logged and requestUrl stays null.
            byte[] urlBytes = Base64.decode(AppState.decryptValue(CipherClient.adtype()), Base64.DEFAULT);
            requestUrl = new String(urlBytes, "UTF-8");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Volley.newRequestQueue(this).add(new JsonArrayRequest(requestUrl,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        
                        // The raw Listener type hands over an Object, so the response is cast back
                        // to the array the request parses.
                        JSONArray array = (JSONArray) response;
                        
                        
                        try {
                            int i = 0;
                            // Each element overwrites the flag, so the last one wins:
                            // [{"value":"1"},{"value":"0"}] ends false. An empty array leaves the
                            // flag unchanged, and an element without "value" throws and stops the
                            // loop, keeping earlier writes.
                            while (i < array.length()) {
                                
                                if (array.getJSONObject(i).getString("value").equals("1")) {
                                    
                                    SettingsPrefs.getInstance(Splash_First_Screen.this).setCompFlag(true);
                                } else {
                                    SettingsPrefs.getInstance(Splash_First_Screen.this).setCompFlag(false);
                                }
                                
                                i = i + 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; the stored flag keeps its previous value.
                Log.e("HttpClient", "error: " + error.toString());
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // getParams() returns a single entry, "key" mapped to the package name.
                Map<String, String> params = new HashMap<>();
                params.put("key", getPackageName());
                return params;
            }
        });
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    

}
