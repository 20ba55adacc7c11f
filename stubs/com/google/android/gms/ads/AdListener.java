// Stand-in for the ads SDK (ad services are not rebuilt here): the callbacks, which the stand-in never fires.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad was loaded. */
    public void a() {
    }

    /** A shown ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
