/*
 * Binds TopUpActivity's annotated view fields by looking up each id in a source view and casting
 * it to the field's type. It also wires the confirm and agreement views to onViewClicked through
 * debouncing listeners. The one-argument constructor uses the window's decor view as the source.
 * unbind reverses all of this: it nulls every bound field and detaches both listeners, and it can
 * run only once, throwing on any later call.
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

import com.palmble.baseframe.view.CircleImageView;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.view.MyGridView;

public class TopUpActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private TopUpActivity target;

  /**
   * Kept so unbind can remove the click listener from the confirm view.
   */
  private View sureClickTarget;

  /**
   * Kept so unbind can remove the click listener from the agreement view.
   */
  private View agreementClickTarget;

  @UiThread
  public TopUpActivity_ViewBinding(TopUpActivity target) {
    // The decor view holds the whole window's layout, so every bound id is searched from the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopUpActivity_ViewBinding(final TopUpActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so a missing or mistyped view reports which binding
    // failed.
    target.theBalanceOfView = Utils.findRequiredViewAsType(source, R.id.the_balance_of_view, "field 'theBalanceOfView'", TextView.class);
    target.topUpPriceView = Utils.findRequiredViewAsType(source, R.id.top_up_price_view, "field 'topUpPriceView'", EditText.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", RelativeLayout.class);
    // The view is looked up once and used both for the field and as the click source.
    view = Utils.findRequiredView(source, R.id.sure_view, "field 'sureView' and method 'onViewClicked'");
    target.sureView = Utils.castView(view, R.id.sure_view, "field 'sureView'", TextView.class);
    sureClickTarget = view;
    // DebouncingOnClickListener passes a click to doClick but suppresses a rapid repeat, so one
    // tap opens one pay dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_view, "field 'agreementView' and method 'onViewClicked'");
    target.agreementView = Utils.castView(view, R.id.agreement_view, "field 'agreementView'", TextView.class);
    agreementClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'mygridview'", MyGridView.class);
    target.topTypeView = Utils.findRequiredViewAsType(source, R.id.top_type_view, "field 'topTypeView'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUpActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theBalanceOfView = null;
    target.topUpPriceView = null;
    target.view1 = null;
    target.sureView = null;
    target.agreementView = null;
    target.mygridview = null;
    target.topTypeView = null;
    target.headView = null;
    target.tvName = null;
    target.tvAccount = null;

    // Removing the listeners means the views no longer reach the activity through this binding.
    sureClickTarget.setOnClickListener(null);
    sureClickTarget = null;
    agreementClickTarget.setOnClickListener(null);
    agreementClickTarget = null;
  }
}
