/*
 * Connects a BWSQOrderActivity to its layout. The constructor finds every view by resource id
 * under a root view and casts it into the activity's field. Twelve of these views get a debounced
 * click listener, and all of those listeners route into the activity's one onViewClicked method.
 * Those twelve are also remembered in this binder, so unbind can strip their listeners after
 * nulling the activity's twenty-six view fields. The constructor must run on the main thread once
 * the layout is set, and unbind works exactly once; calling it again throws IllegalStateException.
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

public class BWSQOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views. It is non-null from construction until unbind, which uses
   * the null as its marker against a second call.
   */
  private BWSQOrderActivity target;

  /**
   * Each clickable view here also has an activity field. The binder still keeps its own reference
   * because unbind nulls the activity fields first and still needs these views to remove the
   * listeners.
   */
  private View startOftenAddressClickView;
  private View endOftenAddressClickView;
  private View goodsTypeClickView;
  private View buyTimeClickView;
  private View couponsClickView;
  private View serviceClickView;
  private View valuntionClickView;
  private View basePriceDetailClickView;
  private View planOrderClickView;
  private View backClickView;
  private View baseStartClickView;
  private View baseEndClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the first required lookup throws.
   */
  @UiThread
  public BWSQOrderActivity_ViewBinding(BWSQOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view that is not of the requested class, throws
   * IllegalStateException, and the description string names the field or method involved.
   */
  @UiThread
  public BWSQOrderActivity_ViewBinding(final BWSQOrderActivity target, View source) {
    this.target = target;

    View view;
    // Only the reference to the map view is stored here; no MapView lifecycle calls are made by
    // this binder.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.distance_view, "field 'distanceView'", TextView.class);
    // The four views of the start block get activity fields but no listener from this binder.
    target.startView = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'startView'", TextView.class);
    target.startAddressView = Utils.findRequiredViewAsType(source, R.id.start_address_view, "field 'startAddressView'", TextView.class);
    target.startPhoneView = Utils.findRequiredViewAsType(source, R.id.start_phone_view, "field 'startPhoneView'", TextView.class);
    target.startAddressDetailView = Utils.findRequiredViewAsType(source, R.id.start_address_detail_view, "field 'startAddressDetailView'", TextView.class);
    // The description names both field and method, so a failure message says which binding broke.
    // The view is cast to RelativeLayout, and a different class in the layout would make castView
    // throw.
    view = Utils.findRequiredView(source, R.id.start_often_address_view, "field 'startOftenAddressView' and method 'onViewClicked'");
    target.startOftenAddressView = Utils.castView(view, R.id.start_often_address_view, "field 'startOftenAddressView'", RelativeLayout.class);
    startOftenAddressClickView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread. A click on any bound view before that post runs is ignored.
    // Since every listener calls the same onViewClicked, the handler must distinguish clicks by
    // the view p0 it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.endView = Utils.findRequiredViewAsType(source, R.id.end_view, "field 'endView'", TextView.class);
    target.endAddressView = Utils.findRequiredViewAsType(source, R.id.end_address_view, "field 'endAddressView'", TextView.class);
    target.endPhoneView = Utils.findRequiredViewAsType(source, R.id.end_phone_view, "field 'endPhoneView'", TextView.class);
    target.endAddressDetailView = Utils.findRequiredViewAsType(source, R.id.end_address_detail_view, "field 'endAddressDetailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_often_address_view, "field 'endOftenAddressView' and method 'onViewClicked'");
    target.endOftenAddressView = Utils.castView(view, R.id.end_often_address_view, "field 'endOftenAddressView'", RelativeLayout.class);
    endOftenAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_type_view, "field 'goodsTypeView' and method 'onViewClicked'");
    target.goodsTypeView = Utils.castView(view, R.id.goods_type_view, "field 'goodsTypeView'", TextView.class);
    goodsTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_time_view, "field 'buyTimeView' and method 'onViewClicked'");
    target.buyTimeView = Utils.castView(view, R.id.buy_time_view, "field 'buyTimeView'", TextView.class);
    buyTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // couponsView is an EditText that also takes a click listener, so taps on it go to
    // onViewClicked like those on the other clickable views.
    view = Utils.findRequiredView(source, R.id.coupons_view, "field 'couponsView' and method 'onViewClicked'");
    target.couponsView = Utils.castView(view, R.id.coupons_view, "field 'couponsView'", EditText.class);
    couponsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aTipView = Utils.findRequiredViewAsType(source, R.id.a_tip_view, "field 'aTipView'", EditText.class);
    target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark_view, "field 'remarkView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.service_view, "field 'serviceView' and method 'onViewClicked'");
    target.serviceView = Utils.castView(view, R.id.service_view, "field 'serviceView'", TextView.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same required lookup, cast and listener as the other clickable views, with valuntionView
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.valuntion_view, "field 'valuntionView' and method 'onViewClicked'");
    target.valuntionView = Utils.castView(view, R.id.valuntion_view, "field 'valuntionView'", TextView.class);
    valuntionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceDetailView = Utils.findRequiredViewAsType(source, R.id.price_detail_view, "field 'priceDetailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_price_detail_view, "field 'basePriceDetailView' and method 'onViewClicked'");
    target.basePriceDetailView = Utils.castView(view, R.id.base_price_detail_view, "field 'basePriceDetailView'", LinearLayout.class);
    basePriceDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_order_view, "field 'planOrderView' and method 'onViewClicked'");
    target.planOrderView = Utils.castView(view, R.id.plan_order_view, "field 'planOrderView'", TextView.class);
    planOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onViewClicked'");
    target.backView = Utils.castView(view, R.id.back_view, "field 'backView'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // baseStartView and baseEndView are cast to LinearLayout, so the layout must declare that
    // class or a compatible subclass for these ids.
    view = Utils.findRequiredView(source, R.id.base_start_view, "field 'baseStartView' and method 'onViewClicked'");
    target.baseStartView = Utils.castView(view, R.id.base_start_view, "field 'baseStartView'", LinearLayout.class);
    baseStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_end_view, "field 'baseEndView' and method 'onViewClicked'");
    target.baseEndView = Utils.castView(view, R.id.base_end_view, "field 'baseEndView'", LinearLayout.class);
    baseEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups are independent of each other, so their order only decides which failure, if any, is
    // reported first; this one runs after all listeners are attached.
    target.timeTypeView = Utils.findRequiredViewAsType(source, R.id.time_type_view, "field 'timeTypeView'", TextView.class);
  }

  /**
   * Clears in two stages: first the activity's view fields, then each listener along with the
   * binder's reference. The listeners hold the final target captured in the constructor, so
   * detaching them stops the views from keeping the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity usable for the clearing below, while the field is nulled
    // at once so any repeated unbind call throws.
    BWSQOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block all twenty-six activity view fields are null, so activity code that reads
    // them after unbinding sees null rather than a detached view.
    target.mMapView = null;
    target.distanceView = null;
    target.startView = null;
    target.startAddressView = null;
    target.startPhoneView = null;
    target.startAddressDetailView = null;
    target.startOftenAddressView = null;
    target.endView = null;
    target.endAddressView = null;
    target.endPhoneView = null;
    target.endAddressDetailView = null;
    target.endOftenAddressView = null;
    target.goodsTypeView = null;
    target.buyTimeView = null;
    target.couponsView = null;
    target.aTipView = null;
    target.remarkView = null;
    target.serviceView = null;
    target.valuntionView = null;
    target.priceDetailView = null;
    target.basePriceDetailView = null;
    target.planOrderView = null;
    target.backView = null;
    target.baseStartView = null;
    target.baseEndView = null;
    target.timeTypeView = null;

    // Every one of these fields was assigned in the constructor, so none is null on the first
    // unbind. Each listener is removed before its reference is dropped, since the view is
    // unreachable from here afterwards.
    startOftenAddressClickView.setOnClickListener(null);
    startOftenAddressClickView = null;
    endOftenAddressClickView.setOnClickListener(null);
    endOftenAddressClickView = null;
    goodsTypeClickView.setOnClickListener(null);
    goodsTypeClickView = null;
    buyTimeClickView.setOnClickListener(null);
    buyTimeClickView = null;
    couponsClickView.setOnClickListener(null);
    couponsClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    valuntionClickView.setOnClickListener(null);
    valuntionClickView = null;
    basePriceDetailClickView.setOnClickListener(null);
    basePriceDetailClickView = null;
    planOrderClickView.setOnClickListener(null);
    planOrderClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    baseStartClickView.setOnClickListener(null);
    baseStartClickView = null;
    baseEndClickView.setOnClickListener(null);
    baseEndClickView = null;
  }
}
