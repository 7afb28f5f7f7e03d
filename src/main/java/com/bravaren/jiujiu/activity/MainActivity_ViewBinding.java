/*
 * Binds the views of a MainActivity layout to its fields and routes clicks from eight of them to
 * MainActivity.onViewClicked. The two-argument constructor looks up each view by id in source,
 * stores it on target and, for clickable views, keeps it in a view field so unbind can later
 * remove the listener. unbind reverses all of it once: it drops target, nulls the twenty target
 * fields and clears the eight listeners, and a second call throws.
 */
package com.bravaren.jiujiu.activity;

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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private MainActivity target;

  /**
   * Each of these view fields holds one clickable view only so unbind can detach its listener; the
   * names are used as they stand.
   */
  private View view2131165598;

  private View view2131165300;

  private View view2131165299;

  private View view2131165618;

  private View view2131165551;

  private View view2131165305;

  private View view2131165302;

  private View view2131165541;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's whole view tree.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.locationCityView = Utils.findRequiredViewAsType(source, R.id.location_city_view, "field 'locationCityView'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.firstGridview = Utils.findRequiredViewAsType(source, R.id.first_gridview, "field 'firstGridview'", GridView.class);
    // outsideGridview is filled from the bottom_gridview id, not from an id matching its own name.
    target.outsideGridview = Utils.findRequiredViewAsType(source, R.id.bottom_gridview, "field 'outsideGridview'", GridView.class);
    // For a view that is both a field and a click target, findRequiredView fetches it once,
    // castView checks its class for the field, and the same object is kept for unbind; the quoted
    // string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.open_edit_view, "field 'openEditView' and method 'onViewClicked'");
    target.openEditView = Utils.castView(view, R.id.open_edit_view, "field 'openEditView'", EditText.class);
    view2131165598 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted by the previous click, then passes the clicked view p0 to the shared
    // onViewClicked.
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
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.bwsq_base_start_view, "field 'bwsqBaseStartView' and method 'onViewClicked'");
    target.bwsqBaseStartView = Utils.castView(view, R.id.bwsq_base_start_view, "field 'bwsqBaseStartView'", RelativeLayout.class);
    view2131165300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bwsq_base_end_view, "field 'bwsqBaseEndView' and method 'onViewClicked'");
    target.bwsqBaseEndView = Utils.castView(view, R.id.bwsq_base_end_view, "field 'bwsqBaseEndView'", RelativeLayout.class);
    view2131165299 = view;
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
    // These four click targets have no field on target, so the view field here is the only
    // reference kept to each of them.
    view = Utils.findRequiredView(source, R.id.person_center_view, "method 'onViewClicked'");
    view2131165618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_view, "method 'onViewClicked'");
    view2131165551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bwsq_start_often_address_view, "method 'onViewClicked'");
    view2131165305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bwsq_end_often_address_view, "method 'onViewClicked'");
    view2131165302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_current_view, "method 'onViewClicked'");
    view2131165541 = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twenty fields stops target from holding this layout's views after unbinding.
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

    // Each listener is set to null before its field is dropped, so a click after unbind no longer
    // reaches target.
    view2131165598.setOnClickListener(null);
    view2131165598 = null;
    view2131165300.setOnClickListener(null);
    view2131165300 = null;
    view2131165299.setOnClickListener(null);
    view2131165299 = null;
    view2131165618.setOnClickListener(null);
    view2131165618 = null;
    view2131165551.setOnClickListener(null);
    view2131165551 = null;
    view2131165305.setOnClickListener(null);
    view2131165305 = null;
    view2131165302.setOnClickListener(null);
    view2131165302 = null;
    view2131165541.setOnClickListener(null);
    view2131165541 = null;
  }
}
