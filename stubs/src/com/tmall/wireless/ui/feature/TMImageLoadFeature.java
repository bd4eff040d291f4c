/* Stand-in for the Tmall UI kit: image-load options of a TMImageView (nothing is downloaded here, so they change nothing). */
package com.tmall.wireless.ui.feature;

public class TMImageLoadFeature {

    /** Whether to ask for the image at its original size instead of the view's size. */
    public void skipAutoSize(boolean skip) {
    }
}
