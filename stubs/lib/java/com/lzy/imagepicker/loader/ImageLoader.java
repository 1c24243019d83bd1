// Stand-in for the ImagePicker library (com.lzy.imagepicker), which no registry serves:
// the image loading hook the app implements (GlideImageLoader).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads local picture files into views for the picker screens.
 */
public interface ImageLoader {

    /** Shows the file at path in imageView as a grid thumbnail of about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Shows the file at path in imageView for a full-size preview of about width x height pixels. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    /** Frees the images the loader keeps in memory. */
    void clearMemoryCache();
}
