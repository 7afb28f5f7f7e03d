/*
 * Connects the views of SearchAddressActivity's layout to that activity's fields, and routes taps
 * on six views to its onViewClicked method. The constructor finds each view by id under a root
 * view, checks its type and assigns it. For each clickable view it also keeps the View in a field
 * here, so unbind can later remove the listener. unbind reverses all of this once: it nulls every
 * assigned field, removes the six listeners and clears the target, and a second call throws.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.bravaren.jiujiu.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private SearchAddressActivity target;

  /**
   * The six views that get click listeners, kept only so unbind can remove those listeners.
   */
  private View sureClickView;
  private View searchClickView;
  private View baseLeftClickView;
  private View baseRightClickView;
  private View tvZhinengClickView;
  private View backClickView;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    // Uses the window's decor view as the root, so every id below is searched in the whole window,
    // and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    target.locationCityView = Utils.findRequiredViewAsType(source, R.id.location_city_view, "field 'locationCityView'", TextView.class);
    // Reused for each view that gets both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.sure_view, "field 'sureView' and method 'onViewClicked'");
    // castView checks that the found view is of the given class before assigning it, so changing a
    // widget type in the layout without changing the field fails here.
    target.sureView = Utils.castView(view, R.id.sure_view, "field 'sureView'", TextView.class);
    sureClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // cleared on the main thread, so a fast double tap calls onViewClicked once. The tapped view
    // is passed on, so onViewClicked can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onViewClicked'");
    // search_view is typed as an EditText here but still gets the shared click listener.
    target.searchView = Utils.castView(view, R.id.search_view, "field 'searchView'", EditText.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // splitView and leftBottomView only need the View type, so they are assigned without a cast.
    target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.noEditView = Utils.findRequiredViewAsType(source, R.id.no_edit_view, "field 'noEditView'", EditText.class);
    target.middleView = Utils.findRequiredViewAsType(source, R.id.middle_view, "field 'middleView'", RelativeLayout.class);
    target.leftImageview = Utils.findRequiredViewAsType(source, R.id.left_imageview, "field 'leftImageview'", ImageView.class);
    target.leftTextview = Utils.findRequiredViewAsType(source, R.id.left_textview, "field 'leftTextview'", TextView.class);
    target.leftBottomView = Utils.findRequiredView(source, R.id.left_bottom_view, "field 'leftBottomView'");
    // The left and right panels, like every clickable view here, go to the same onViewClicked
    // handler.
    view = Utils.findRequiredView(source, R.id.base_left_view, "field 'baseLeftView' and method 'onViewClicked'");
    target.baseLeftView = Utils.castView(view, R.id.base_left_view, "field 'baseLeftView'", RelativeLayout.class);
    baseLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightImageview = Utils.findRequiredViewAsType(source, R.id.right_imageview, "field 'rightImageview'", ImageView.class);
    target.rightTextview = Utils.findRequiredViewAsType(source, R.id.right_textview, "field 'rightTextview'", TextView.class);
    target.rightBottomView = Utils.findRequiredView(source, R.id.right_bottom_view, "field 'rightBottomView'");
    view = Utils.findRequiredView(source, R.id.base_right_view, "field 'baseRightView' and method 'onViewClicked'");
    target.baseRightView = Utils.castView(view, R.id.base_right_view, "field 'baseRightView'", RelativeLayout.class);
    baseRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.left_recyclerview, "field 'leftRecyclerview'", RecyclerView.class);
    target.rightRecyclerview = Utils.findRequiredViewAsType(source, R.id.right_recyclerview, "field 'rightRecyclerview'", RecyclerView.class);
    // The map view is only assigned; no listener is set on it.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", TextureMapView.class);
    target.detailAddressView = Utils.findRequiredViewAsType(source, R.id.detail_address_view, "field 'detailAddressView'", TextView.class);
    target.nameEditView = Utils.findRequiredViewAsType(source, R.id.name_edit_view, "field 'nameEditView'", EditText.class);
    target.phoneEditView = Utils.findRequiredViewAsType(source, R.id.phone_edit_view, "field 'phoneEditView'", EditText.class);
    target.baseNamePhoneView = Utils.findRequiredViewAsType(source, R.id.base_name_phone_view, "field 'baseNamePhoneView'", RelativeLayout.class);
    target.topChooseCityView = Utils.findRequiredViewAsType(source, R.id.top_choose_city_view, "field 'topChooseCityView'", LinearLayout.class);
    target.llZhiLay = Utils.findRequiredViewAsType(source, R.id.llZhiLay, "field 'llZhiLay'", LinearLayout.class);
    target.etZhineng = Utils.findRequiredViewAsType(source, R.id.et_zhineng, "field 'etZhineng'", EditText.class);
    // Like the others, tv_zhineng gets both a typed field and a listener, so it is kept in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_zhineng, "field 'tvZhineng' and method 'onViewClicked'");
    target.tvZhineng = Utils.castView(view, R.id.tv_zhineng, "field 'tvZhineng'", TextView.class);
    tvZhinengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_view gets a listener but no field, so unbind removes its listener without nulling any
    // activity field.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backClickView = view;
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
    SearchAddressActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the check above.
    this.target = null;

    // Nulls all 27 fields the constructor assigned, so the activity no longer holds these views
    // after unbinding.
    target.typeTitle = null;
    target.locationCityView = null;
    target.sureView = null;
    target.topView = null;
    target.searchView = null;
    target.splitView = null;
    target.noEditView = null;
    target.middleView = null;
    target.leftImageview = null;
    target.leftTextview = null;
    target.leftBottomView = null;
    target.baseLeftView = null;
    target.rightImageview = null;
    target.rightTextview = null;
    target.rightBottomView = null;
    target.baseRightView = null;
    target.leftRecyclerview = null;
    target.rightRecyclerview = null;
    target.mMapView = null;
    target.detailAddressView = null;
    target.nameEditView = null;
    target.phoneEditView = null;
    target.baseNamePhoneView = null;
    target.topChooseCityView = null;
    target.llZhiLay = null;
    target.etZhineng = null;
    target.tvZhineng = null;

    // Removing each listener drops its reference to the target; the kept view is then released as
    // well.
    sureClickView.setOnClickListener(null);
    sureClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    baseLeftClickView.setOnClickListener(null);
    baseLeftClickView = null;
    baseRightClickView.setOnClickListener(null);
    baseRightClickView = null;
    tvZhinengClickView.setOnClickListener(null);
    tvZhinengClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
