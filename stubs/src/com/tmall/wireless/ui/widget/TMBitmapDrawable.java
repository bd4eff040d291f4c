/* Stand-in for the Tmall UI kit: a bitmap drawable that can be read from a file. */
package com.tmall.wireless.ui.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class TMBitmapDrawable extends BitmapDrawable {
    public TMBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /** The image file at {@code path} as a drawable, or null if it cannot be decoded. */
    public static Drawable createFromPath(String path) {
        return Drawable.createFromPath(path);
    }
}
