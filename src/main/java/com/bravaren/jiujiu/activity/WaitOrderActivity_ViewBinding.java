/*
 * Binds ten views of WaitOrderActivity's layout to its fields and clears them again in unbind. It
 * installs no listeners. Clicks are wired in the activity itself. The one-argument constructor
 * searches the window's decor view, so the content view must already be set.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.view.MyListView;

public class WaitOrderActivity_ViewBinding implements Unbinder {
  private WaitOrderActivity target;

  @UiThread
  public WaitOrderActivity_ViewBinding(WaitOrderActivity target) {
    // The decor view is the search root; each lookup below throws if its id is not found there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitOrderActivity_ViewBinding(WaitOrderActivity target, View source) {
    this.target = target;

    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.sureView = Utils.findRequiredViewAsType(source, R.id.sure_view, "field 'sureView'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.start_address_view = Utils.findRequiredViewAsType(source, R.id.start_address_view, "field 'start_address_view'", TextView.class);
    target.end_address_view = Utils.findRequiredViewAsType(source, R.id.end_address_view, "field 'end_address_view'", TextView.class);
    target.startCircleView = Utils.findRequiredViewAsType(source, R.id.start_circle_view, "field 'startCircleView'", TextView.class);
    target.endCircleView = Utils.findRequiredViewAsType(source, R.id.end_circle_view, "field 'endCircleView'", TextView.class);
    target.llEndLay = Utils.findRequiredViewAsType(source, R.id.llEndLay, "field 'llEndLay'", LinearLayout.class);
    // split_view is declared as a plain View, so it needs no cast and uses the untyped lookup.
    target.split_view = Utils.findRequiredView(source, R.id.split_view, "field 'split_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitOrderActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to the view hierarchy.
    target.typeView = null;
    target.statusView = null;
    target.sureView = null;
    target.listview = null;
    target.start_address_view = null;
    target.end_address_view = null;
    target.startCircleView = null;
    target.endCircleView = null;
    target.llEndLay = null;
    target.split_view = null;
  }
}
