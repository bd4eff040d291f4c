package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Draws one kind of row. ProviderAdapter keeps one instance per provider class and hands it the
 * row's bean as data.
 */
public interface IViewProvider {
    View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position);
}
