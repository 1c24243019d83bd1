// Stand-in for the ImagePicker library (com.lzy.imagepicker), which no registry serves:
// only the crop frame shapes the app passes to ImagePicker.setStyle.
package com.lzy.imagepicker.view;

/**
 * Holds the crop frame shapes. The stand-in picker does not crop, so this class is only a name
 * space for {@link Style}.
 */
public final class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
