/*
 * Binds the views of UpdateNickNameActivity's layout into its fields and sends clicks on the
 * confirm and clear views to its onViewClicked. The binder keeps the activity and both clicked
 * views, so unbind can null the fields and detach both listeners. Unbind may be called only once
 * per binding.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.palmble.baseframe.view.BaseTitle;
import com.bravaren.jiujiu.R;

public class UpdateNickNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UpdateNickNameActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View sureViewclickView;
  private View clearViewclickView;

  @UiThread
  public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNickNameActivity_ViewBinding(final UpdateNickNameActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the error
    // message names the quoted field.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", BaseTitle.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'nicknameView'", EditText.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sure_view, "field 'sureView' and method 'onViewClicked'");
    target.sureView = Utils.castView(view, R.id.sure_view, "field 'sureView'", TextView.class);
    sureViewclickView = view;
    // The debouncing listener drops a second click that arrives right after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a click listener but no field, so unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.clear_view, "method 'onViewClicked'");
    clearViewclickView = view;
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
    UpdateNickNameActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.nicknameView = null;
    target.view1 = null;
    target.sureView = null;

    sureViewclickView.setOnClickListener(null);
    sureViewclickView = null;
    clearViewclickView.setOnClickListener(null);
    clearViewclickView = null;
  }
}
