/*
 * Binds OnLinePayActivity's views and click handling. The constructor looks up each view by id in
 * the source view and assigns it to the matching activity field. It also registers debounced click
 * listeners on the four clickable views, each forwarding to onViewClicked. unbind reverses this by
 * nulling the fields and removing the listeners, and it may be called only once.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;

public class OnLinePayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private OnLinePayActivity target;

  /**
   * Clickable views kept here so unbind can detach their listeners after the activity fields are
   * cleared.
   */
  private View yueBaseClickView;
  private View aliPayBaseClickView;
  private View weixinPayBaseClickView;
  private View sureClickView;

  @UiThread
  public OnLinePayActivity_ViewBinding(OnLinePayActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnLinePayActivity_ViewBinding(final OnLinePayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // string names the field in that error.
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", TextView.class);
    target.yueImageview = Utils.findRequiredViewAsType(source, R.id.yue_imageview, "field 'yueImageview'", ImageView.class);
    // Views that are both fields and click targets are found once, cast to the field type, stored
    // for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.yue_base_view, "field 'yueBaseView' and method 'onViewClicked'");
    target.yueBaseView = Utils.castView(view, R.id.yue_base_view, "field 'yueBaseView'", RelativeLayout.class);
    yueBaseClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before a previous click has been released
    // on the main thread, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliPayView = Utils.findRequiredViewAsType(source, R.id.ali_pay_view, "field 'aliPayView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ali_pay_base_view, "field 'aliPayBaseView' and method 'onViewClicked'");
    target.aliPayBaseView = Utils.castView(view, R.id.ali_pay_base_view, "field 'aliPayBaseView'", RelativeLayout.class);
    aliPayBaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weixinPayView = Utils.findRequiredViewAsType(source, R.id.weixin_pay_view, "field 'weixinPayView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weixin_pay_base_view, "field 'weixinPayBaseView' and method 'onViewClicked'");
    target.weixinPayBaseView = Utils.castView(view, R.id.weixin_pay_base_view, "field 'weixinPayBaseView'", RelativeLayout.class);
    weixinPayBaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_view, "field 'sureView' and method 'onViewClicked'");
    target.sureView = Utils.castView(view, R.id.sure_view, "field 'sureView'", TextView.class);
    sureClickView = view;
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
    OnLinePayActivity target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeView = null;
    target.statusView = null;
    target.priceView = null;
    target.yueImageview = null;
    target.yueBaseView = null;
    target.aliPayView = null;
    target.aliPayBaseView = null;
    target.weixinPayView = null;
    target.weixinPayBaseView = null;
    target.sureView = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    yueBaseClickView.setOnClickListener(null);
    yueBaseClickView = null;
    aliPayBaseClickView.setOnClickListener(null);
    aliPayBaseClickView = null;
    weixinPayBaseClickView.setOnClickListener(null);
    weixinPayBaseClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
