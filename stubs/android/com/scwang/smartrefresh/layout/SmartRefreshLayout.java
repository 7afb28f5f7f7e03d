// Stand-in for SmartRefreshLayout: pull-to-refresh around its content, done by a SwipeRefreshLayout (whose spinner is the Material header).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private OnRefreshListener onRefreshListener;
    private boolean enableLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        });
    }

    /** The content child from the layout moves into the SwipeRefreshLayout. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content != null) {
            removeView(content);
            swipeRefreshLayout.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The Material header is the one there is: the SwipeRefreshLayout's spinner. */
    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    /** There is no load-more footer here; the switch is only kept for isEnableLoadMore. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public boolean isEnableRefresh() {
        return swipeRefreshLayout.isEnabled();
    }

    @Override
    public RefreshLayout finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        return this;
    }

    /** Nothing to finish: no load-more footer is ever shown. */
    @Override
    public RefreshLayout finishLoadMore() {
        return this;
    }
}
