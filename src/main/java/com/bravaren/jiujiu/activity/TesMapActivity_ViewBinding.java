/*
 * Binds TesMapActivity's single MapView field by id, searching the window's decor view unless a
 * root view is given, and unbind clears that field. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.bravaren.jiujiu.R;

public class TesMapActivity_ViewBinding implements Unbinder {
  private TesMapActivity target;

  @UiThread
  public TesMapActivity_ViewBinding(TesMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TesMapActivity_ViewBinding(TesMapActivity target, View source) {
    this.target = target;

    // Throws, naming mMapView, if the layout has no view with this id or that view is not a
    // MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TesMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
