/* Stand-in for the pull-to-refresh library: the pull-to-refresh list whose refreshable view is a TMListView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tmall.wireless.ui.widget.TMListView;

public class TMPullToRefreshListView extends PullToRefreshBase<TMListView> {

    public TMPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TMListView createRefreshableView(Context context, AttributeSet attrs) {
        TMListView listView = new TMListView(context, attrs);
        listView.setId(android.R.id.list); // not the layout's id, which the attributes also hand the list
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        TMListView listView = getRefreshableView();
        if (listView.getAdapter() == null || listView.getCount() == 0) {
            return true;
        }
        if (listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = listView.getChildAt(0);
        return first == null || first.getTop() >= listView.getPaddingTop();
    }
}
