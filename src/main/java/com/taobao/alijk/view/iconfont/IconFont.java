package com.taobao.alijk.view.iconfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that shows icon glyphs given as text (for example "&#x25B2;" after HTML decoding).
 */
public class IconFont extends TextView {

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
