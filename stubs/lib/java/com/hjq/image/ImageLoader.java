// Stand-in for the ImageLoader library (com.hjq.image), which no registry serves: a short
// chain over Glide for loading a picture into an ImageView.
package com.hjq.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lq.streetpush.helper.AppConfig;

/**
 * Loads a picture with Glide:
 * <pre>
 * ImageLoader.with(context).load(url).circle().into(imageView);
 * </pre>
 * Every url goes through {@link AppConfig#toBackend} first, so pictures on the app's backend
 * come from the backend that is configured.
 */
public final class ImageLoader {

    private final Context mContext;
    private String mUrl;
    private boolean mCircle;

    private ImageLoader(Context context) {
        mContext = context;
    }

    /** Starts a load whose lifetime follows this context (activity or application). */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** The picture's address. */
    public ImageLoader load(String url) {
        mUrl = url;
        return this;
    }

    /** Crops the picture to a circle. */
    public ImageLoader circle() {
        mCircle = true;
        return this;
    }

    /** Starts loading into this view, replacing any load the view had. */
    public void into(ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(mContext).load(AppConfig.toBackend(mUrl));
        if (mCircle) {
            request = request.apply(RequestOptions.circleCropTransform());
        }
        request.into(imageView);
    }
}
