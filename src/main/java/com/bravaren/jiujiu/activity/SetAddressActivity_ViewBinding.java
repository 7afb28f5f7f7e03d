/*
 * Binds a SetAddressActivity's home and company address rows to its view fields, and sends taps on
 * either row to the activity's single onViewClicked handler. The two-argument constructor finds
 * every view under a root view. unbind reverses that work by clearing the fields and both click
 * listeners. The binder keeps a reference to the activity until unbind, which may run only once.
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

public class SetAddressActivity_ViewBinding implements Unbinder {
  private SetAddressActivity target;

  /**
   * Keeps the home row so unbind can detach its click listener; view2131165351 does the same for
   * the company row.
   */
  private View view2131165449;

  private View view2131165351;

  @UiThread
  public SetAddressActivity_ViewBinding(SetAddressActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout;
    // views not yet placed in the window would fail the required lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAddressActivity_ViewBinding(final SetAddressActivity target, View source) {
    this.target = target;

    View view;
    target.homeLeftView1 = Utils.findRequiredViewAsType(source, R.id.home_left_view1, "field 'homeLeftView1'", ImageView.class);
    target.homeAddressView = Utils.findRequiredViewAsType(source, R.id.home_address_view, "field 'homeAddressView'", TextView.class);
    target.homeDetailAddressView = Utils.findRequiredViewAsType(source, R.id.home_detail_address_view, "field 'homeDetailAddressView'", TextView.class);
    target.homePhoneView = Utils.findRequiredViewAsType(source, R.id.home_phone_view, "field 'homePhoneView'", TextView.class);
    // One lookup supplies both the field and the click target, so the description names both for
    // the exception thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.home_view, "field 'homeView' and method 'onViewClicked'");
    target.homeView = Utils.castView(view, R.id.home_view, "field 'homeView'", RelativeLayout.class);
    view2131165449 = view;
    // The debouncing listener ignores a repeat click that arrives before the first one is handled,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyLeftView1 = Utils.findRequiredViewAsType(source, R.id.company_left_view1, "field 'companyLeftView1'", ImageView.class);
    target.companyAddressView = Utils.findRequiredViewAsType(source, R.id.company_address_view, "field 'companyAddressView'", TextView.class);
    target.companyDetailAddressView = Utils.findRequiredViewAsType(source, R.id.company_detail_address_view, "field 'companyDetailAddressView'", TextView.class);
    target.companyPhoneView = Utils.findRequiredViewAsType(source, R.id.company_phone_view, "field 'companyPhoneView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.company_view, "field 'companyView' and method 'onViewClicked'");
    target.companyView = Utils.castView(view, R.id.company_view, "field 'companyView'", RelativeLayout.class);
    view2131165351 = view;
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
    SetAddressActivity target = this.target;
    // The first call nulls target, so a second unbind fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeLeftView1 = null;
    target.homeAddressView = null;
    target.homeDetailAddressView = null;
    target.homePhoneView = null;
    target.homeView = null;
    target.companyLeftView1 = null;
    target.companyAddressView = null;
    target.companyDetailAddressView = null;
    target.companyPhoneView = null;
    target.companyView = null;

    // Listeners are removed before the references are dropped, so the rows no longer call back
    // into the released activity.
    view2131165449.setOnClickListener(null);
    view2131165449 = null;
    view2131165351.setOnClickListener(null);
    view2131165351 = null;
  }
}
