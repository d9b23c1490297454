// Stand-in for Google Mobile Ads' listener (no registry reached here serves the real library).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
