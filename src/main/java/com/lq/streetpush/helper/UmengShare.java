package com.lq.streetpush.helper;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page to one platform through the Umeng share service and reports the outcome.
 */
public final class UmengShare {

    private UmengShare() {
    }

    /**
     * Shares the page at url as a card with title, description and logo. The outcome reaches
     * listener on the main thread.
     */
    public static void share(Activity activity, SHARE_MEDIA platform, String title, String description,
                             UMImage logo, String url, OnShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(logo);
        ShareAction action = new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web);
        if (listener != null) {
            action.setCallback(new ShareListenerWrapper(listener));
        }
        action.share();
    }

    /**
     * Passes the share service's answers on to an {@link OnShareListener}.
     */
    private static final class ShareListenerWrapper implements UMShareListener {

        private final OnShareListener mListener;

        ShareListenerWrapper(OnShareListener listener) {
            mListener = listener;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            mListener.onSucceed(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mListener.onError(platform, t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mListener.onCancel(platform);
        }
    }

    public interface OnShareListener {

        /** The share went through. */
        void onSucceed(SHARE_MEDIA platform);

        /** The share failed. */
        void onError(SHARE_MEDIA platform, Throwable t);

        /** The share was given up. */
        void onCancel(SHARE_MEDIA platform);
    }
}
