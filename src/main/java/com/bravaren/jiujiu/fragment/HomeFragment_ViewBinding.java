/*
 * Connects HomeFragment's view fields to views in its inflated layout and sends taps on eight
 * views to its onViewClicked. The constructor looks up each required id, casts the view to the
 * field's type, and keeps every clickable view in its own field so unbind can remove that view's
 * listener later. unbind nulls each view field on the fragment, detaches all eight listeners,
 * drops its own references, and throws if it is called a second time.
 */
package com.bravaren.jiujiu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.bravaren.jiujiu.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These views are kept only so unbind can detach their listeners; the last five of them have no
   * matching field on the fragment.
   */
  private View openEditViewClick;
  private View bwsqBaseStartViewClick;
  private View bwsqBaseEndViewClick;
  private View personCenterViewClick;
  private View messageViewClick;
  private View bwsqStartOftenAddressViewClick;
  private View bwsqEndOftenAddressViewClick;
  private View locationCurrentViewClick;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the given class.
    target.locationCityView = Utils.findRequiredViewAsType(source, R.id.location_city_view, "field 'locationCityView'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.firstGridview = Utils.findRequiredViewAsType(source, R.id.first_gridview, "field 'firstGridview'", GridView.class);
    // The field outsideGridview is bound to the view with id bottom_gridview, so the field name
    // and the id do not match here.
    target.outsideGridview = Utils.findRequiredViewAsType(source, R.id.bottom_gridview, "field 'outsideGridview'", GridView.class);
    // For views that are both a field and a click target, the view is found once, cast into the
    // field, kept for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.open_edit_view, "field 'openEditView' and method 'onViewClicked'");
    target.openEditView = Utils.castView(view, R.id.open_edit_view, "field 'openEditView'", EditText.class);
    openEditViewClick = view;
    // ButterKnife's debouncing listener passes the tapped view to onViewClicked, so one handler
    // serves all eight targets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baseTypeView = Utils.findRequiredViewAsType(source, R.id.base_type_view, "field 'baseTypeView'", LinearLayout.class);
    target.bwsqStartAddressView = Utils.findRequiredViewAsType(source, R.id.bwsq_start_address_view, "field 'bwsqStartAddressView'", EditText.class);
    target.bwsqStartPhoneView = Utils.findRequiredViewAsType(source, R.id.bwsq_start_phone_view, "field 'bwsqStartPhoneView'", TextView.class);
    target.bwsqEndAddressView = Utils.findRequiredViewAsType(source, R.id.bwsq_end_address_view, "field 'bwsqEndAddressView'", EditText.class);
    target.bwsqEndPhoneView = Utils.findRequiredViewAsType(source, R.id.bwsq_end_phone_view, "field 'bwsqEndPhoneView'", TextView.class);
    target.baseEditView = Utils.findRequiredViewAsType(source, R.id.base_edit_view, "field 'baseEditView'", LinearLayout.class);
    // Only the TextureMapView reference is assigned here; the map's own lifecycle calls are left
    // to the fragment.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", TextureMapView.class);
    // The local view variable is reused for every click target, which is why each one is copied
    // into its own field before being reassigned.
    view = Utils.findRequiredView(source, R.id.bwsq_base_start_view, "field 'bwsqBaseStartView' and method 'onViewClicked'");
    target.bwsqBaseStartView = Utils.castView(view, R.id.bwsq_base_start_view, "field 'bwsqBaseStartView'", RelativeLayout.class);
    bwsqBaseStartViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bwsq_base_end_view, "field 'bwsqBaseEndView' and method 'onViewClicked'");
    target.bwsqBaseEndView = Utils.castView(view, R.id.bwsq_base_end_view, "field 'bwsqBaseEndView'", RelativeLayout.class);
    bwsqBaseEndViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.riderNumView = Utils.findRequiredViewAsType(source, R.id.rider_num_view, "field 'riderNumView'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.bottomViewpager = Utils.findRequiredViewAsType(source, R.id.bottom_viewpager, "field 'bottomViewpager'", ViewPager.class);
    target.circleLinearlayout = Utils.findRequiredViewAsType(source, R.id.circle_linearlayout, "field 'circleLinearlayout'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.iv_hong = Utils.findRequiredViewAsType(source, R.id.iv_hong, "field 'iv_hong'", ImageView.class);
    // This view and the four after it are only click targets, so they are found without a cast and
    // no fragment field is set.
    view = Utils.findRequiredView(source, R.id.person_center_view, "method 'onViewClicked'");
    personCenterViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_view, "method 'onViewClicked'");
    messageViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bwsq_start_often_address_view, "method 'onViewClicked'");
    bwsqStartOftenAddressViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bwsq_end_often_address_view, "method 'onViewClicked'");
    bwsqEndOftenAddressViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click target; it follows the same pattern, using a listener that forwards to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.location_current_view, "method 'onViewClicked'");
    locationCurrentViewClick = view;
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
    HomeFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws IllegalStateException
    // instead of failing on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, fragment code that reads any of these fields after unbind gets null
    // and must check for it.
    target.locationCityView = null;
    target.topView = null;
    target.firstGridview = null;
    target.outsideGridview = null;
    target.openEditView = null;
    target.baseTypeView = null;
    target.bwsqStartAddressView = null;
    target.bwsqStartPhoneView = null;
    target.bwsqEndAddressView = null;
    target.bwsqEndPhoneView = null;
    target.baseEditView = null;
    target.mMapView = null;
    target.bwsqBaseStartView = null;
    target.bwsqBaseEndView = null;
    target.riderNumView = null;
    target.bottomView = null;
    target.bottomViewpager = null;
    target.circleLinearlayout = null;
    target.horizontalScrollView = null;
    target.iv_hong = null;

    // Each listener is removed before the reference is dropped, so these views stop forwarding
    // taps to the fragment even if the views are still in use.
    openEditViewClick.setOnClickListener(null);
    openEditViewClick = null;
    bwsqBaseStartViewClick.setOnClickListener(null);
    bwsqBaseStartViewClick = null;
    bwsqBaseEndViewClick.setOnClickListener(null);
    bwsqBaseEndViewClick = null;
    personCenterViewClick.setOnClickListener(null);
    personCenterViewClick = null;
    messageViewClick.setOnClickListener(null);
    messageViewClick = null;
    bwsqStartOftenAddressViewClick.setOnClickListener(null);
    bwsqStartOftenAddressViewClick = null;
    bwsqEndOftenAddressViewClick.setOnClickListener(null);
    bwsqEndOftenAddressViewClick = null;
    locationCurrentViewClick.setOnClickListener(null);
    locationCurrentViewClick = null;
  }
}
