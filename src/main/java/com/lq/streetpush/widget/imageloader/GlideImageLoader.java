/*
 * Implements the image picker's loader with Glide. Both display methods decode a local file at the
 * requested size and record the application context, which clearMemoryCache needs.
 */
package com.lq.streetpush.widget.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Loads the picker's local picture files with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    /** Application context of the last load, so the memory cache can be cleared later. */
    private Context appContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        appContext = activity.getApplicationContext();
        // centerCrop fills the grid cell and trims the edges; the preview below uses fitCenter to
        // show the whole picture.
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        appContext = activity.getApplicationContext();
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Before any display call there is no context, so clearing does nothing.
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }
}
