/* Stand-in for the Tmall UI kit: reads a bitmap drawable from a file. */
package com.tmall.wireless.ui.widget;

import android.graphics.drawable.Drawable;

public class TMBitmapDrawable {

    /** The image file at {@code path} as a drawable, or null if it cannot be decoded. */
    public static Drawable createFromPath(String path) {
        return Drawable.createFromPath(path);
    }
}
