package com.taobao.alijk.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the app's list and grid adapters, typed by the item they hold.
 */
public abstract class DdtBaseAdapter<T> extends BaseAdapter {

    @Override
    public abstract T getItem(int position);
}
