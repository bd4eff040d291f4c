/*
 * Shows an error or empty-state page inside a given container and hides it again. The page is
 * inflated and added on the first show, then reused; each show sets the text for the type, sets up
 * the retry button and brings the page above its siblings. hide only makes it GONE and keeps it in
 * the container.
 */
package com.taobao.alijk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.alijk.portal.R;

/**
 * Network error, error or empty page, added to its container the first time it is shown. The
 * error pages offer a retry button; the empty page has none.
 */
public class JkExceptionView implements IExceptionalView {

    public enum ExceptionViewType {
        NETERROR, ERROR, EMPTY
    }

    private final ViewGroup mContainer;
    private final ExceptionViewType mType;
    private View mView;

    public JkExceptionView(ViewGroup container, ExceptionViewType type) {
        mContainer = container;
        mType = type;
    }

    @Override
    public void showExceptionalView(View.OnClickListener retryListener) {
        if (mView == null) {
            // Inflating with the container as parent but not attached gives the view the
            // container's layout params before addView.
            mView = LayoutInflater.from(mContainer.getContext())
                    .inflate(R.layout.jk_exception_view, mContainer, false);
            mContainer.addView(mView);
        }
        TextView text = (TextView) mView.findViewById(R.id.jk_exception_text);
        View retry = mView.findViewById(R.id.jk_exception_retry);
        switch (mType) {
            case NETERROR:
                text.setText(R.string.jk_exception_net_error);
                break;
            case ERROR:
                text.setText(R.string.jk_exception_error);
                break;
            // Only EMPTY reaches the default branch.
            default:
                text.setText(R.string.jk_exception_empty);
                break;
        }
        // EMPTY hides the retry button; the other two types show it and take the new listener on
        // every call.
        if (mType == ExceptionViewType.EMPTY) {
            retry.setVisibility(View.GONE);
        } else {
            retry.setVisibility(View.VISIBLE);
            retry.setOnClickListener(retryListener);
        }
        mView.setVisibility(View.VISIBLE);
        // Puts the page above the content views already in the container.
        mView.bringToFront();
    }

    @Override
    public void hideExceptionalView() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }
}
