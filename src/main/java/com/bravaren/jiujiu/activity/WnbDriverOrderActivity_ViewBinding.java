/*
 * Binds the views of the driver order screen to fields on WnbDriverOrderActivity and sends clicks
 * on nine of those views to the activity's single onViewClicked handler. The constructor looks up
 * each view by ID under the given root and casts it to the field's type. Each clickable view is
 * kept in a private field and given a debouncing listener that passes the clicked view on to the
 * activity. unbind must run once, after binding: it nulls every view field on the activity,
 * removes each listener and clears the stored views.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.bravaren.jiujiu.R;

public class WnbDriverOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  private WnbDriverOrderActivity target;

  /**
   * Each private View field keeps one view that received a click listener, so unbind can remove it
   * later; the start and end often-address views are held only here, because the activity has no
   * field for them.
   */
  private View view2131165264;

  private View view2131165256;

  private View view2131165440;

  private View view2131165360;

  private View view2131165261;

  private View view2131165631;

  private View view2131165248;

  private View view2131165758;

  private View view2131165390;

  @UiThread
  public WnbDriverOrderActivity_ViewBinding(WnbDriverOrderActivity target) {
    // Searches the activity's whole window decor view, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WnbDriverOrderActivity_ViewBinding(final WnbDriverOrderActivity target, View source) {
    this.target = target;

    // The same local is reused for each clickable view: it is looked up, cast into the activity
    // field, remembered in a private field, then given a listener.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.distance_view, "field 'distanceView'", TextView.class);
    target.helpMeView = Utils.findRequiredViewAsType(source, R.id.help_me_view, "field 'helpMeView'", EditText.class);
    target.startAddressView = Utils.findRequiredViewAsType(source, R.id.start_address_view, "field 'startAddressView'", EditText.class);
    target.startPhoneView = Utils.findRequiredViewAsType(source, R.id.start_phone_view, "field 'startPhoneView'", TextView.class);
    // The description string only feeds the exception that Butterknife's Utils throws when the ID
    // is missing under source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.base_start_view, "field 'baseStartView' and method 'onViewClicked'");
    target.baseStartView = Utils.castView(view, R.id.base_start_view, "field 'baseStartView'", RelativeLayout.class);
    view2131165264 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method, which has to tell the views apart by the ID of
        // p0.
        target.onViewClicked(p0);
      }
    });
    target.endAddressView = Utils.findRequiredViewAsType(source, R.id.end_address_view, "field 'endAddressView'", EditText.class);
    target.endPhoneView = Utils.findRequiredViewAsType(source, R.id.end_phone_view, "field 'endPhoneView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_end_view, "field 'baseEndView' and method 'onViewClicked'");
    target.baseEndView = Utils.castView(view, R.id.base_end_view, "field 'baseEndView'", RelativeLayout.class);
    view2131165256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_time_view, "field 'helpTimeView' and method 'onViewClicked'");
    target.helpTimeView = Utils.castView(view, R.id.help_time_view, "field 'helpTimeView'", TextView.class);
    view2131165440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupons_view, "field 'couponsView' and method 'onViewClicked'");
    // The coupon field is an EditText, yet a tap on it goes to onViewClicked like the layout-based
    // views.
    target.couponsView = Utils.castView(view, R.id.coupons_view, "field 'couponsView'", EditText.class);
    view2131165360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.servicePriceView = Utils.findRequiredViewAsType(source, R.id.service_price_view, "field 'servicePriceView'", EditText.class);
    target.priceDetailView = Utils.findRequiredViewAsType(source, R.id.price_detail_view, "field 'priceDetailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_price_detail_view, "field 'basePriceDetailView' and method 'onViewClicked'");
    target.basePriceDetailView = Utils.castView(view, R.id.base_price_detail_view, "field 'basePriceDetailView'", LinearLayout.class);
    view2131165261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_order_view, "field 'planOrderView' and method 'onViewClicked'");
    target.planOrderView = Utils.castView(view, R.id.plan_order_view, "field 'planOrderView'", TextView.class);
    view2131165631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onViewClicked'");
    target.backView = Utils.castView(view, R.id.back_view, "field 'backView'", ImageView.class);
    view2131165248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only to attach a click listener; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.start_often_address_view, "method 'onViewClicked'");
    view2131165758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_often_address_view, "method 'onViewClicked'");
    view2131165390 = view;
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
    // The target is read into a local before the field is cleared, so a second call finds null and
    // throws instead of running the cleanup again.
    WnbDriverOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // object stays referenced.
    target.mMapView = null;
    target.distanceView = null;
    target.helpMeView = null;
    target.startAddressView = null;
    target.startPhoneView = null;
    target.baseStartView = null;
    target.endAddressView = null;
    target.endPhoneView = null;
    target.baseEndView = null;
    target.helpTimeView = null;
    target.couponsView = null;
    target.servicePriceView = null;
    target.priceDetailView = null;
    target.basePriceDetailView = null;
    target.planOrderView = null;
    target.backView = null;

    // Listeners are removed through the stored views rather than the activity fields, which are
    // already null at this point and do not include the two often-address views.
    view2131165264.setOnClickListener(null);
    view2131165264 = null;
    view2131165256.setOnClickListener(null);
    view2131165256 = null;
    view2131165440.setOnClickListener(null);
    view2131165440 = null;
    view2131165360.setOnClickListener(null);
    view2131165360 = null;
    view2131165261.setOnClickListener(null);
    view2131165261 = null;
    view2131165631.setOnClickListener(null);
    view2131165631 = null;
    view2131165248.setOnClickListener(null);
    view2131165248 = null;
    view2131165758.setOnClickListener(null);
    view2131165758 = null;
    view2131165390.setOnClickListener(null);
    view2131165390 = null;
  }
}
