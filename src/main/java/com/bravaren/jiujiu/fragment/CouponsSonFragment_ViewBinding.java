/*
 * Binds CouponsSonFragment's RecyclerView and refresh layout from its inflated view, and clears
 * both fields again on unbind.
 */
package com.bravaren.jiujiu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.view.SwipRefreshViewCommon;

public class CouponsSonFragment_ViewBinding implements Unbinder {
  private CouponsSonFragment target;

  @UiThread
  public CouponsSonFragment_ViewBinding(CouponsSonFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, and the error message
    // names the field.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.swView = Utils.findRequiredViewAsType(source, R.id.sw_view, "field 'swView'", SwipRefreshViewCommon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsSonFragment target = this.target;
    // The target is cleared before the fields are, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.swView = null;
  }
}
