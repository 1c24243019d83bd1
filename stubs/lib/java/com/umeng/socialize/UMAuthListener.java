/*
 * Stands in for the Umeng social SDK, which is not served to this build. It does no real sign-in
 * or sharing.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Answers a platform sign-in request. Every method is called on the main thread.
 */
public interface UMAuthListener {

    /** The action code passed with the answers of {@link UMShareAPI#getPlatformInfo}. */
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
