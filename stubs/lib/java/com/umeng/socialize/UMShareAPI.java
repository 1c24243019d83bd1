/*
 * Stands in for the Umeng social SDK, which is not served to this build. It does no real sign-in
 * or sharing: a profile request answers with one stand-in account and a share answers as done.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Entry point of the sign-in and share service. Answers are posted to the main thread; an
 * {@link #onActivityResult} call delivers every answer still waiting at once.
 */
public class UMShareAPI {

    private static final String TAG = "UMShareAPI";

    private static UMShareAPI sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Answers posted but not delivered yet. */
    private final List<Runnable> mPending = new ArrayList<>();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Signs in to the platform and answers onStart, then onComplete with the stand-in account
     * (keys uid, openid, name, iconurl, gender). A missing platform answers onError; an activity
     * that is gone by then answers onCancel.
     */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                int action = UMAuthListener.ACTION_GET_PROFILE;
                listener.onStart(platform);
                if (platform == null) {
                    listener.onError(null, action, new IllegalArgumentException("no platform given"));
                } else if (isGone(activity)) {
                    listener.onCancel(platform, action);
                } else {
                    listener.onComplete(platform, action, standInAccount(platform));
                }
            }
        });
    }

    /**
     * Hands on a result that came back to the calling activity: answers still waiting are
     * delivered now instead of later.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Runnable> waiting = new ArrayList<>(mPending);
        for (Runnable answer : waiting) {
            mHandler.removeCallbacks(answer);
            answer.run();
        }
    }

    void share(final Activity activity, final SHARE_MEDIA platform, final UMWeb media, final UMShareListener listener) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!ShareAction.isComplete(platform, media)) {
                    listener.onError(platform, new IllegalArgumentException("a share needs a platform and a web address"));
                } else if (isGone(activity)) {
                    listener.onCancel(platform);
                } else {
                    Log.d(TAG, "shared to " + platform + ": " + media);
                    listener.onResult(platform);
                }
            }
        });
    }

    private void enqueue(final Runnable answer) {
        Runnable once = new Runnable() {
            @Override
            public void run() {
                // Delivered either by the handler or by onActivityResult, whichever comes first.
                if (mPending.remove(this)) {
                    answer.run();
                }
            }
        };
        mPending.add(once);
        mHandler.post(once);
    }

    private static boolean isGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private static Map<String, String> standInAccount(SHARE_MEDIA platform) {
        String key = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> map = new HashMap<>();
        map.put("uid", "standin_" + key + "_uid");
        map.put("openid", "standin_" + key + "_openid");
        map.put("name", "体验用户");
        map.put("iconurl", "https://app.example/uploads/standin_avatar.png");
        map.put("gender", "男");
        return map;
    }
}
