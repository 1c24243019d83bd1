/*
 * Stands in for the Umeng social SDK, which is not served to this build. It does no real sign-in
 * or sharing.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Answers a share started by {@link ShareAction#share()}. Every method is called on the main thread.
 */
public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
