/*
 * Pull-to-refresh layout whose spinner uses the app's main colour.
 */
package com.bravaren.jiujiu.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.bravaren.jiujiu.R;

/**
 * The app's pull-to-refresh container for its lists.
 */
public class SwipRefreshViewCommon extends SwipeRefreshLayout {

    public SwipRefreshViewCommon(Context context) {
        this(context, null);
    }

    public SwipRefreshViewCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so instances built in code and instances inflated from
        // layouts get the same colour.
        setColorSchemeColors(getContext().getResources().getColor(R.color.main_color));
    }
}
