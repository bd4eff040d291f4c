/*
 * Draws a list whose rows may each need a different kind of view, and relays the host page's
 * resume, pause and destroy to the providers that ask for them. The constructor builds one
 * provider per registered class, and setItemBeanList supplies the rows. For each row, getView
 * turns the bean's provider class into a view type and hands the row to the provider at that
 * index.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.LifeCycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over item beans. Each registered provider class gets one instance, made once; a
 * row's view type is the index of its bean's provider class in the registered list, so a
 * recycled view only ever goes back to the provider that made it.
 */
public class ProviderAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Class<? extends IViewProvider>> mProviderClasses;
    private List<IViewProvider> mProviders;
    private List<? extends IItemBean> mItemBeanList;

    public ProviderAdapter(Context context, List<Class<? extends IViewProvider>> providerClasses) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The class list is copied, so later changes to the caller's list cannot shift the
        // view-type indices.
        mProviderClasses = new ArrayList<Class<? extends IViewProvider>>(providerClasses);
        mProviders = new ArrayList<IViewProvider>();
        for (Class<? extends IViewProvider> providerClass : mProviderClasses) {
            try {
                // newInstance needs an accessible no-argument constructor; any failure becomes an
                // IllegalArgumentException naming the class, so no adapter exists with a provider
                // missing.
                mProviders.add(providerClass.newInstance());
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create provider " + providerClass.getName(), e);
            }
        }
    }

    /**
     * Keeps the given list itself (not a copy), so callers may fill it and call
     * notifyDataSetChanged.
     */
    public void setItemBeanList(List<? extends IItemBean> itemBeanList) {
        mItemBeanList = itemBeanList;
    }

    public IViewProvider getProvider(Class<? extends IViewProvider> providerClass) {
        // indexOf compares with equals, so a class registered twice always resolves to its first
        // index and instance; an unregistered class gives null here.
        int index = mProviderClasses.indexOf(providerClass);
        return index < 0 ? null : mProviders.get(index);
    }

    @Override
    public int getCount() {
        // With no list set the adapter reports zero rows, so getItem is not reached before
        // setItemBeanList.
        return mItemBeanList == null ? 0 : mItemBeanList.size();
    }

    @Override
    public IItemBean getItem(int position) {
        return mItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per registered class: classes [A, B] give types 0 and 1.
        return mProviderClasses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each bean must name a registered class, because indexOf returns -1 for any other and
        // getView uses this index directly.
        return mProviderClasses.indexOf(getItem(position).getViewProviderClass());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IItemBean bean = getItem(position);
        // mProviders and mProviderClasses share indices. With classes [A, B] and a bean naming B,
        // the type is 1 and mProviders.get(1) is the B instance.
        IViewProvider provider = mProviders.get(getItemViewType(position));
        return provider.getItemView(mContext, convertView, mInflater, bean, position);
    }

    /**
     * The host must call these three methods itself; providers are told in registration order, and
     * only those implementing LifeCycleListener are told.
     */
    public void onResume() {
        for (IViewProvider provider : mProviders) {
            if (provider instanceof LifeCycleListener) {
                ((LifeCycleListener) provider).onResume();
            }
        }
    }

    public void onPause() {
        for (IViewProvider provider : mProviders) {
            if (provider instanceof LifeCycleListener) {
                ((LifeCycleListener) provider).onPause();
            }
        }
    }

    public void destroy() {
        for (IViewProvider provider : mProviders) {
            if (provider instanceof LifeCycleListener) {
                ((LifeCycleListener) provider).onDestroy();
            }
        }
    }
}
