/*
 * Binds a HistoryFeedbackActivity's RecyclerView, SwipRefreshViewCommon and empty-state TextView
 * by id under a root view into its fields, and unbind() later clears them. Each Utils lookup
 * throws an exception naming the field when the view is missing or of another type.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.view.SwipRefreshViewCommon;

public class HistoryFeedbackActivity_ViewBinding implements Unbinder {
  private HistoryFeedbackActivity target;

  @UiThread
  public HistoryFeedbackActivity_ViewBinding(HistoryFeedbackActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryFeedbackActivity_ViewBinding(HistoryFeedbackActivity target, View source) {
    this.target = target;

    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.swView = Utils.findRequiredViewAsType(source, R.id.sw_view, "field 'swView'", SwipRefreshViewCommon.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFeedbackActivity target = this.target;
    // Clearing target first makes a second unbind() fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.swView = null;
    target.emptyView = null;
  }
}
