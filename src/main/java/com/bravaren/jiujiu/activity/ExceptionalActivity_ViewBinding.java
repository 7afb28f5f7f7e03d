/*
 * Binds ExceptionalActivity's views from a root view by looking up each field by resource id and
 * casting it to its widget type. The two payment rows and the confirm button also get debounced
 * click listeners, and all three listeners forward to the activity's single onViewClicked. The
 * binder keeps the target and those three clickable views. This lets unbind null the activity's
 * fields and detach the listeners. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;

public class ExceptionalActivity_ViewBinding implements Unbinder {
  private ExceptionalActivity target;

  /**
   * Kept because unbind must remove this view's listener, and nulling the activity field alone
   * would leave the listener attached.
   */
  private View aliPayBaseClickView;

  private View weixinPayBaseClickView;

  private View sureClickView;

  @UiThread
  public ExceptionalActivity_ViewBinding(ExceptionalActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExceptionalActivity_ViewBinding(final ExceptionalActivity target, View source) {
    this.target = target;

    View view;
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", EditText.class);
    target.aliPayView = Utils.findRequiredViewAsType(source, R.id.ali_pay_view, "field 'aliPayView'", ImageView.class);
    // This view is both a field and a click target, so the raw view is fetched once, then cast,
    // and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.ali_pay_base_view, "field 'aliPayBaseView' and method 'onViewClicked'");
    target.aliPayBaseView = Utils.castView(view, R.id.ali_pay_base_view, "field 'aliPayBaseView'", RelativeLayout.class);
    aliPayBaseClickView = view;
    // The debouncing listener drops rapid repeat clicks. All three listeners call the same
    // onViewClicked, which has to tell the views apart by the id of p0.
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
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionalActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.contentView = null;
    target.aliPayView = null;
    target.aliPayBaseView = null;
    target.weixinPayView = null;
    target.weixinPayBaseView = null;
    target.sureView = null;
    target.tvMoney = null;

    // Removing the listeners drops their captured reference to the target, so the views can no
    // longer call into a finished activity.
    aliPayBaseClickView.setOnClickListener(null);
    aliPayBaseClickView = null;
    weixinPayBaseClickView.setOnClickListener(null);
    weixinPayBaseClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
