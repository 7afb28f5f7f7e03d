/*
 * Links CouponsListActivity's rvView, sureView and bottomView fields to views found under a root
 * view. Clicks on sure_view and no_use_view are sent to the activity's onViewClicked through
 * DebouncingOnClickListener. The two view fields keep the clickable views so unbind can remove
 * their listeners, and unbind also clears the activity's fields.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;

public class CouponsListActivity_ViewBinding implements Unbinder {
  private CouponsListActivity target;

  private View view2131165770;

  private View view2131165583;

  @UiThread
  public CouponsListActivity_ViewBinding(CouponsListActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsListActivity_ViewBinding(final CouponsListActivity target, View source) {
    this.target = target;

    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    // sure_view is both a field and a click target, so the one view found here is cast into the
    // field and also given the listener.
    View view = Utils.findRequiredView(source, R.id.sure_view, "field 'sureView' and method 'onViewClicked'");
    target.sureView = Utils.castView(view, R.id.sure_view, "field 'sureView'", TextView.class);
    view2131165770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    // no_use_view is bound for clicks only and is kept just so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.no_use_view, "method 'onViewClicked'");
    view2131165583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsListActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.sureView = null;
    target.bottomView = null;

    view2131165770.setOnClickListener(null);
    view2131165770 = null;
    view2131165583.setOnClickListener(null);
    view2131165583 = null;
  }
}
