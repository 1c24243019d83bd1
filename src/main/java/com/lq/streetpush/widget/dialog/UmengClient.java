package com.lq.streetpush.widget.dialog;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

/**
 * Hands activity results to the Umeng share service, which finishes a sign-in or share started
 * from that activity.
 */
public final class UmengClient {

    private UmengClient() {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
