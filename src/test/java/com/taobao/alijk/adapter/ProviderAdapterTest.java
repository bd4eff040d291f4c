/*
 * Checks how ProviderAdapter maps item beans to view providers, using two provider classes that
 * record themselves. Each A constructor adds the new instance to made, and each getItemView call
 * adds the provider to bound. Together the lists show how many instances the adapter built and
 * which instance bound each row.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** One provider instance per class; a row's view type is the index of its bean's provider. */
@RunWith(RobolectricTestRunner.class)
public class ProviderAdapterTest {
    /**
     * Static so instances the adapter builds from the class objects can report back; both lists
     * are cleared at the start of the test.
     */
    static final List<IViewProvider> made = new ArrayList<>();
    static final List<IViewProvider> bound = new ArrayList<>();

    public static class A implements IViewProvider {
        public A() {
            made.add(this);
        }

        @Override
        public View getItemView(Context c, View v, LayoutInflater inflater, Object data, int position) {
            bound.add(this);
            return v != null ? v : new TextView(c);
        }
    }

    /**
     * An unchanged subclass still counts as a separate provider, with its own instance and view
     * type.
     */
    public static class B extends A {
    }

    static IItemBean bean(final Class<? extends IViewProvider> provider) {
        return new IItemBean() {
            @Override
            public Class<? extends IViewProvider> getViewProviderClass() {
                return provider;
            }
        };
    }

    @Test
    public void viewTypeIsTheProviderIndexAndEachProviderIsMadeOnce() {
        made.clear();
        bound.clear();
        // The order of the class list fixes the view types: A is 0 and B is 1.
        ProviderAdapter adapter = new ProviderAdapter(RuntimeEnvironment.getApplication(), Arrays.<Class<? extends IViewProvider>>asList(A.class, B.class));
        adapter.setItemBeanList(Arrays.asList(bean(B.class), bean(A.class), bean(B.class), bean(A.class)));
        assertEquals(2, adapter.getViewTypeCount());
        for (int i = 0; i < 4; i++) {
            // Beans run B, A, B, A, so rows 0 and 2 are type 1 and rows 1 and 3 are type 0.
            assertEquals(i % 2 == 0 ? 1 : 0, adapter.getItemViewType(i));
            adapter.getView(i, null, null);
        }
        assertEquals(2, made.size());
        // made holds A's instance first, so rows 0 and 2 must be bound by made.get(1) and rows 1
        // and 3 by made.get(0).
        assertEquals(Arrays.asList(made.get(1), made.get(0), made.get(1), made.get(0)), bound);
        assertSame(made.get(1), adapter.getProvider(B.class));
    }
}
