/*
 * Binds CompleteOrderActivity's annotated views and routes clicks on view3 and view4 to its
 * onViewClicked. The constructor looks up each view under the given root and throws an exception
 * naming the field if an id is missing or has the wrong type. It keeps the two clickable views in
 * its own fields. unbind nulls the activity's fields, detaches both click listeners, and may run
 * only once.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.view.MyListView;

public class CompleteOrderActivity_ViewBinding implements Unbinder {
  private CompleteOrderActivity target;

  /**
   * Kept so unbind can remove the listener after target.view3 has already been nulled.
   */
  private View view3View;

  private View view4View;

  @UiThread
  public CompleteOrderActivity_ViewBinding(CompleteOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteOrderActivity_ViewBinding(final CompleteOrderActivity target, View source) {
    this.target = target;

    View view;
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    // Looked up as a plain View first, so one reference serves both the typed field and the
    // listener. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.view3, "field 'view3' and method 'onViewClicked'");
    target.view3 = Utils.castView(view, R.id.view3, "field 'view3'", TextView.class);
    view3View = view;
    // DebouncingOnClickListener drops a click that arrives before the reset from the previous
    // click has run. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view4, "field 'view4' and method 'onViewClicked'");
    target.view4 = Utils.castView(view, R.id.view4, "field 'view4'", TextView.class);
    view4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.start_address_view = Utils.findRequiredViewAsType(source, R.id.start_address_view, "field 'start_address_view'", TextView.class);
    target.end_address_view = Utils.findRequiredViewAsType(source, R.id.end_address_view, "field 'end_address_view'", TextView.class);
    target.startCircleView = Utils.findRequiredViewAsType(source, R.id.start_circle_view, "field 'startCircleView'", TextView.class);
    target.endCircleView = Utils.findRequiredViewAsType(source, R.id.end_circle_view, "field 'endCircleView'", TextView.class);
    target.llEndLay = Utils.findRequiredViewAsType(source, R.id.llEndLay, "field 'llEndLay'", LinearLayout.class);
    // split_view is only shown or hidden, so it is bound without a cast.
    target.split_view = Utils.findRequiredView(source, R.id.split_view, "field 'split_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeView = null;
    target.statusView = null;
    target.view3 = null;
    target.view4 = null;
    target.listview = null;
    target.start_address_view = null;
    target.end_address_view = null;
    target.startCircleView = null;
    target.endCircleView = null;
    target.llEndLay = null;
    target.split_view = null;

    // Removing the listeners drops the anonymous classes' hold on target.
    view3View.setOnClickListener(null);
    view3View = null;
    view4View.setOnClickListener(null);
    view4View = null;
  }
}
