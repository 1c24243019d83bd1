// Stand-in for the ImagePicker library (com.lzy.imagepicker), which no registry serves:
// one picked picture, as the app reads it.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * A picture chosen in {@link com.lzy.imagepicker.ui.ImageGridActivity}. Travels in the result
 * Intent inside an ArrayList, so it is Serializable.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Absolute path of the picture file. */
    public String path;
}
