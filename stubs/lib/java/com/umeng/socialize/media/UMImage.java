/*
 * Stands in for the Umeng social SDK, which is not served to this build. It does no real sign-in
 * or sharing.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share image, given either as a web address or as a drawable resource of the app.
 */
public class UMImage {

    private final String mUrl;
    private final int mResId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        mUrl = null;
        mResId = resId;
    }

    @Override
    public String toString() {
        return mUrl != null ? mUrl : "res:" + mResId;
    }
}
