/*
 * Binds WNBOrderActivity's views from a layout and sends clicks on seven of them to the activity's
 * single onViewClicked method, then undoes both in unbind. The constructor looks up each view by
 * id and casts it to the field's type. For each clickable view it also keeps the plain View here,
 * so unbind can detach its listener later. The one-argument constructor searches the window's
 * decor view, so the content view must already be set. unbind may run only once per binding.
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

public class WNBOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private WNBOrderActivity target;

  /**
   * These fields keep the clickable views only so unbind can remove their listeners, whether or
   * not the activity has a field for them.
   */
  private View baseEndView;
  private View helpTimeView;
  private View couponsView;
  private View basePriceDetailView;
  private View planOrderView;
  private View backView;
  private View endOftenAddressView;

  @UiThread
  public WNBOrderActivity_ViewBinding(WNBOrderActivity target) {
    // Uses the decor view as the search root; if setContentView has not run yet, the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WNBOrderActivity_ViewBinding(final WNBOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is not under source. The quoted
    // text is used to name the missing binding in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    target.helpMeTypeView = Utils.findRequiredViewAsType(source, R.id.help_me_p_type_view, "field 'helpMeTypeView'", EditText.class);
    target.endAddressView = Utils.findRequiredViewAsType(source, R.id.end_address_view, "field 'endAddressView'", TextView.class);
    target.endPhoneView = Utils.findRequiredViewAsType(source, R.id.end_phone_view, "field 'endPhoneView'", TextView.class);
    // One lookup serves both the field and the click handler, so its description names both; the
    // local view is reused as scratch for each clickable view.
    view = Utils.findRequiredView(source, R.id.base_end_view, "field 'baseEndView' and method 'onViewClicked'");
    target.baseEndView = Utils.castView(view, R.id.base_end_view, "field 'baseEndView'", RelativeLayout.class);
    baseEndView = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click. Every clickable view
    // calls the same onViewClicked, so the activity must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_time_view, "field 'helpTimeView' and method 'onViewClicked'");
    target.helpTimeView = Utils.castView(view, R.id.help_time_view, "field 'helpTimeView'", TextView.class);
    helpTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupons_view, "field 'couponsView' and method 'onViewClicked'");
    target.couponsView = Utils.castView(view, R.id.coupons_view, "field 'couponsView'", EditText.class);
    couponsView = view;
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
    basePriceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_order_view, "field 'planOrderView' and method 'onViewClicked'");
    target.planOrderView = Utils.castView(view, R.id.plan_order_view, "field 'planOrderView'", TextView.class);
    planOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onViewClicked'");
    target.backView = Utils.castView(view, R.id.back_view, "field 'backView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only clickable view with no activity field; it is stored here just so its listener can
    // be cleared.
    view = Utils.findRequiredView(source, R.id.end_often_address_view, "method 'onViewClicked'");
    endOftenAddressView = view;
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
    WNBOrderActivity target = this.target;
    // A second call to unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.mMapView = null;
    target.helpMeTypeView = null;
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

    // Each listener captures the activity, so removing the listeners breaks the link from the
    // views back to it.
    baseEndView.setOnClickListener(null);
    baseEndView = null;
    helpTimeView.setOnClickListener(null);
    helpTimeView = null;
    couponsView.setOnClickListener(null);
    couponsView = null;
    basePriceDetailView.setOnClickListener(null);
    basePriceDetailView = null;
    planOrderView.setOnClickListener(null);
    planOrderView = null;
    backView.setOnClickListener(null);
    backView = null;
    endOftenAddressView.setOnClickListener(null);
    endOftenAddressView = null;
  }
}
