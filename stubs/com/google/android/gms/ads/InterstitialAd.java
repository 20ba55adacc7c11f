// Stand-in for the ads SDK (ad services are not rebuilt here): an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    /** The loaded ad: a() says whether there is one (never), c() shows it. */
    public final LoadedAd a = new LoadedAd();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public static final class LoadedAd {

        public boolean a() {
            return false;
        }

        public void c() {
        }
    }
}
