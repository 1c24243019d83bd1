/*
 * The Builder collects the share card's title, description, image and link. show() then builds a
 * new bottom dialog whose five target rows each close it and call UmengShare.share with that card.
 * Each show() call makes another dialog from the same fields.
 */
package com.lq.streetpush.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.lq.streetpush.R;
import com.lq.streetpush.helper.UmengShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * A sheet at the bottom of the screen offering the share targets. Tapping one closes the sheet and
 * shares the page to that platform through {@link UmengShare}.
 */
public final class ShareDialog {

    /**
     * Private and without members of its own, so only the nested Builder is used.
     */
    private ShareDialog() {
    }

    public static final class Builder {

        private final FragmentActivity mActivity;
        /**
         * Fields left unset stay null and are passed to UmengShare.share as they are.
         */
        private String mTitle;
        private String mDescription;
        private UMImage mLogo;
        private String mUrl;
        private UmengShare.OnShareListener mListener;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        public Builder setShareTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setShareDescription(String description) {
            mDescription = description;
            return this;
        }

        /** The card image, from the web. */
        public Builder setShareLogo(String url) {
            // Each call replaces any image set before, so the last setShareLogo call wins, whether
            // it gave a web address or a drawable id.
            mLogo = new UMImage(mActivity, url);
            return this;
        }

        /** The card image, from the app's drawables. */
        public Builder setShareLogo(int resId) {
            mLogo = new UMImage(mActivity, resId);
            return this;
        }

        /** The page the share links to. */
        public Builder setShareUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setListener(UmengShare.OnShareListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Shows the share targets and returns the shown dialog.
         */
        public Dialog show() {
            final Dialog dialog = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.widget_share_dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // A null window is skipped; otherwise the sheet is pinned to the bottom at full
                // width, with its height taken from the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setCanceledOnTouchOutside(true);
            bindTarget(dialog, R.id.tv_share_wechat, SHARE_MEDIA.WEIXIN);
            bindTarget(dialog, R.id.tv_share_moments, SHARE_MEDIA.WEIXIN_CIRCLE);
            bindTarget(dialog, R.id.tv_share_qq, SHARE_MEDIA.QQ);
            bindTarget(dialog, R.id.tv_share_qzone, SHARE_MEDIA.QZONE);
            bindTarget(dialog, R.id.tv_share_sina, SHARE_MEDIA.SINA);
            // Cancel only closes the sheet; this code never calls the share listener for it.
            dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return dialog;
        }

        private void bindTarget(final Dialog dialog, int viewId, final SHARE_MEDIA platform) {
            dialog.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The fields are read when the row is tapped, not when show() ran, so setters
                    // called on the Builder after show() still change what this tap shares.
                    UmengShare.share(mActivity, platform, mTitle, mDescription, mLogo, mUrl, mListener);
                }
            });
        }
    }
}
