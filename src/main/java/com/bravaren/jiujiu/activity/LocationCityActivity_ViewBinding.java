/*
 * Binds a LocationCityActivity's eight views from a root view into its fields. Clicks on the
 * search button, the match label and the match panel go to onViewClicked through debouncing
 * listeners. The three clickable views are also kept here so that unbind() can detach their
 * listeners after nulling the activity's fields. A second unbind() throws.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.view.SideBar;

public class LocationCityActivity_ViewBinding implements Unbinder {
  private LocationCityActivity target;

  /**
   * These are kept only so that unbind() can remove the click listener set on each view.
   */
  private View view2131165711;

  private View view2131165704;

  private View view2131165707;

  @UiThread
  public LocationCityActivity_ViewBinding(LocationCityActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationCityActivity_ViewBinding(final LocationCityActivity target, View source) {
    this.target = target;

    View view;
    target.addressEdittext = Utils.findRequiredViewAsType(source, R.id.address_edittext, "field 'addressEdittext'", EditText.class);
    // The view is looked up once and cast to TextView for the field, and the same view gets the
    // listener. All three clickable views follow this pattern.
    view = Utils.findRequiredView(source, R.id.search_textview, "field 'searchTextview' and method 'onViewClicked'");
    target.searchTextview = Utils.castView(view, R.id.search_textview, "field 'searchTextview'", TextView.class);
    view2131165711 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it forwards
    // one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLinearlayout = Utils.findRequiredViewAsType(source, R.id.top_linearlayout, "field 'topLinearlayout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.firstNameTextview = Utils.findRequiredViewAsType(source, R.id.first_name_textview, "field 'firstNameTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_content_textview, "field 'searchContentTextview' and method 'onViewClicked'");
    target.searchContentTextview = Utils.castView(view, R.id.search_content_textview, "field 'searchContentTextview'", TextView.class);
    view2131165704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_linearlayout, "field 'searchLinearlayout' and method 'onViewClicked'");
    target.searchLinearlayout = Utils.castView(view, R.id.search_linearlayout, "field 'searchLinearlayout'", LinearLayout.class);
    view2131165707 = view;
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
    LocationCityActivity target = this.target;
    // Clearing target first makes a repeated unbind() fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEdittext = null;
    target.searchTextview = null;
    target.topLinearlayout = null;
    target.listView = null;
    target.sideBar = null;
    target.firstNameTextview = null;
    target.searchContentTextview = null;
    target.searchLinearlayout = null;

    // Removing the listeners releases the anonymous listeners that reference the activity through
    // the captured target.
    view2131165711.setOnClickListener(null);
    view2131165711 = null;
    view2131165704.setOnClickListener(null);
    view2131165704 = null;
    view2131165707.setOnClickListener(null);
    view2131165707 = null;
  }
}
