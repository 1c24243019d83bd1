/*
 * Stands in for the Umeng social SDK, which is not served to this build. It does no real sign-in
 * or sharing: share() only checks the request and reports it as done.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds one share: the platform, the web page and the callback, then {@link #share()}.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Answers onResult on the main thread. A request without platform or page
     * address answers onError; an activity that is gone by then answers onCancel.
     */
    public void share() {
        UMShareAPI.get(mActivity).share(mActivity, mPlatform, mMedia, mListener);
    }

    static boolean isComplete(SHARE_MEDIA platform, UMWeb media) {
        return platform != null && media != null && !TextUtils.isEmpty(media.toUrl());
    }
}
