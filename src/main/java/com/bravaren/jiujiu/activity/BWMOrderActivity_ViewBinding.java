/*
 * Wires a BWMOrderActivity to its layout. The constructor looks up each view by resource id under
 * a root view and stores it into the activity's fields. Twelve of these views get a debounced
 * click listener, and every listener forwards the click to the activity's single onViewClicked
 * method. The clickable views are also kept in this binder's own fields, so unbind can later clear
 * the activity's view fields and detach every listener. Construction needs the layout to be in
 * place already, and unbind may run only once per binder.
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

public class BWMOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. The constructor sets it and unbind resets it to null, and
   * unbind uses that null as its already-unbound marker.
   */
  private BWMOrderActivity target;

  /**
   * Views that carry a click listener from this binder, held so unbind can remove the listener.
   * startOftenAddressClickView and endOftenAddressClickView exist only here and are never stored
   * on the activity.
   */
  private View chooseAddressClickView;
  private View noChooseAddressClickView;
  private View startAddressClickView;
  private View baseEndClickView;
  private View buyTimeClickView;
  private View couponsClickView;
  private View serviceClickView;
  private View basePriceDetailClickView;
  private View planOrderClickView;
  private View backClickView;
  private View startOftenAddressClickView;
  private View endOftenAddressClickView;

  /**
   * Binds against the window's decor view, so ids are looked up across the whole window. The
   * activity's content view must already be set, or the first required lookup fails.
   */
  @UiThread
  public BWMOrderActivity_ViewBinding(BWMOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of a class other than the one named, throws
   * IllegalStateException with the description string, so the layout and these ids and types must
   * stay in step.
   */
  @UiThread
  public BWMOrderActivity_ViewBinding(final BWMOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same object is cast into the activity field, kept in
    // a binder field and given its listener.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.distance_view, "field 'distanceView'", TextView.class);
    target.helpMeBuyTypeView = Utils.findRequiredViewAsType(source, R.id.help_me_buy_type_view, "field 'helpMeBuyTypeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose_address_view, "field 'chooseAddressView' and method 'onViewClicked'");
    target.chooseAddressView = Utils.castView(view, R.id.choose_address_view, "field 'chooseAddressView'", TextView.class);
    chooseAddressClickView = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances and re-enables it
    // by a post to the main thread. A second click on any bound view before that post runs is
    // dropped. All clicks land in one onViewClicked, which can only tell them apart by the view p0
    // it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_choose_address_view, "field 'noChooseAddressView' and method 'onViewClicked'");
    target.noChooseAddressView = Utils.castView(view, R.id.no_choose_address_view, "field 'noChooseAddressView'", TextView.class);
    noChooseAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jjgmView = Utils.findRequiredViewAsType(source, R.id.jjgm_view, "field 'jjgmView'", TextView.class);
    // startAddressView is an EditText that also gets a click listener, so taps on it reach
    // onViewClicked like those on the other clickable views.
    view = Utils.findRequiredView(source, R.id.start_address_view, "field 'startAddressView' and method 'onViewClicked'");
    target.startAddressView = Utils.castView(view, R.id.start_address_view, "field 'startAddressView'", EditText.class);
    startAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baseView1 = Utils.findRequiredViewAsType(source, R.id.base_view1, "field 'baseView1'", RelativeLayout.class);
    target.endAddressView = Utils.findRequiredViewAsType(source, R.id.end_address_view, "field 'endAddressView'", EditText.class);
    target.endPhoneView = Utils.findRequiredViewAsType(source, R.id.end_phone_view, "field 'endPhoneView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.base_end_view, "field 'baseEndView' and method 'onViewClicked'");
    target.baseEndView = Utils.castView(view, R.id.base_end_view, "field 'baseEndView'", RelativeLayout.class);
    baseEndClickView = view;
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
    view = Utils.findRequiredView(source, R.id.coupons_view, "field 'couponsView' and method 'onViewClicked'");
    target.couponsView = Utils.castView(view, R.id.coupons_view, "field 'couponsView'", EditText.class);
    couponsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsPriceView = Utils.findRequiredViewAsType(source, R.id.goods_price_view, "field 'goodsPriceView'", EditText.class);
    target.aTipView = Utils.findRequiredViewAsType(source, R.id.a_tip_view, "field 'aTipView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.service_view, "field 'serviceView' and method 'onViewClicked'");
    target.serviceView = Utils.castView(view, R.id.service_view, "field 'serviceView'", TextView.class);
    serviceClickView = view;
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
    // The description names only the method, so this view gets a listener but no activity field;
    // the activity sees it only as onViewClicked's argument.
    view = Utils.findRequiredView(source, R.id.start_often_address_view, "method 'onViewClicked'");
    startOftenAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same arrangement as the view above: listener only, no activity field, reference held solely
    // by this binder.
    view = Utils.findRequiredView(source, R.id.end_often_address_view, "method 'onViewClicked'");
    endOftenAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in two stages: first the activity's view fields, then each listener and the binder's
   * own view reference. The listeners capture target, so leaving them attached would keep the
   * activity reachable from the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the clearing below proceed, while
    // any later unbind call sees null and throws.
    BWMOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views that have an activity field are nulled here; the two views bound solely for
    // clicks are handled in the listener block below.
    target.mMapView = null;
    target.distanceView = null;
    target.helpMeBuyTypeView = null;
    target.chooseAddressView = null;
    target.noChooseAddressView = null;
    target.jjgmView = null;
    target.startAddressView = null;
    target.baseView1 = null;
    target.endAddressView = null;
    target.endPhoneView = null;
    target.baseEndView = null;
    target.buyTimeView = null;
    target.couponsView = null;
    target.goodsPriceView = null;
    target.aTipView = null;
    target.serviceView = null;
    target.priceDetailView = null;
    target.basePriceDetailView = null;
    target.planOrderView = null;
    target.backView = null;

    // Each of these fields was set in the constructor, so none is null on the first unbind. The
    // listener is removed before the reference is dropped, because afterwards the view could no
    // longer be reached from here.
    chooseAddressClickView.setOnClickListener(null);
    chooseAddressClickView = null;
    noChooseAddressClickView.setOnClickListener(null);
    noChooseAddressClickView = null;
    startAddressClickView.setOnClickListener(null);
    startAddressClickView = null;
    baseEndClickView.setOnClickListener(null);
    baseEndClickView = null;
    buyTimeClickView.setOnClickListener(null);
    buyTimeClickView = null;
    couponsClickView.setOnClickListener(null);
    couponsClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    basePriceDetailClickView.setOnClickListener(null);
    basePriceDetailClickView = null;
    planOrderClickView.setOnClickListener(null);
    planOrderClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    startOftenAddressClickView.setOnClickListener(null);
    startOftenAddressClickView = null;
    endOftenAddressClickView.setOnClickListener(null);
    endOftenAddressClickView = null;
  }
}
