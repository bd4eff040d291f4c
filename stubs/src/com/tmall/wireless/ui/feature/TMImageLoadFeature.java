/* Stand-in for the Tmall UI kit: image-load options of a TMImageView (nothing is downloaded here). */
package com.tmall.wireless.ui.feature;

public class TMImageLoadFeature {
    private boolean mSkipAutoSize;

    /** Whether to ask for the image at its original size instead of the view's size. */
    public void skipAutoSize(boolean skip) {
        mSkipAutoSize = skip;
    }
}
