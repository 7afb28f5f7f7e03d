/*
 * Finds each view named by the activity's @BindView fields by id inside a given root view and
 * assigns it to that field; unbind sets the same fields back to null. The two constructors differ
 * only in the root, and the one-argument form searches the activity window's decor view. Each
 * lookup throws if its id is missing or has the wrong type, and the error message names the field.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.palmble.baseframe.view.CircleImageView;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.view.MyListView;

public class OnGoingOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields; it is null after the first unbind, which marks the
   * binding as spent.
   */
  private OnGoingOrderActivity target;

  @UiThread
  public OnGoingOrderActivity_ViewBinding(OnGoingOrderActivity target) {
    // Passes the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnGoingOrderActivity_ViewBinding(OnGoingOrderActivity target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", CircleImageView.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'nicknameView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", TextView.class);
    target.callView = Utils.findRequiredViewAsType(source, R.id.call_view, "field 'callView'", ImageView.class);
    target.riderStatusView = Utils.findRequiredViewAsType(source, R.id.rider_status_view, "field 'riderStatusView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.orderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status_view, "field 'orderStatusView'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.start_address_view = Utils.findRequiredViewAsType(source, R.id.start_address_view, "field 'start_address_view'", TextView.class);
    target.end_address_view = Utils.findRequiredViewAsType(source, R.id.end_address_view, "field 'end_address_view'", TextView.class);
    target.startCircleView = Utils.findRequiredViewAsType(source, R.id.start_circle_view, "field 'startCircleView'", TextView.class);
    target.endCircleView = Utils.findRequiredViewAsType(source, R.id.end_circle_view, "field 'endCircleView'", TextView.class);
    target.llEndLay = Utils.findRequiredViewAsType(source, R.id.llEndLay, "field 'llEndLay'", LinearLayout.class);
    // split_view is declared as a plain View, so it is looked up without the type-checked variant.
    target.split_view = Utils.findRequiredView(source, R.id.split_view, "field 'split_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OnGoingOrderActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any use of these fields
    // after unbind sees null.
    target.headView = null;
    target.nicknameView = null;
    target.phoneView = null;
    target.callView = null;
    target.riderStatusView = null;
    target.typeView = null;
    target.statusView = null;
    target.orderStatusView = null;
    target.listview = null;
    target.start_address_view = null;
    target.end_address_view = null;
    target.startCircleView = null;
    target.endCircleView = null;
    target.llEndLay = null;
    target.split_view = null;
  }
}
