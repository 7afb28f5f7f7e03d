/*
 * Connects RegisterActivity's annotated fields to views in its window and routes clicks on four of
 * them to onViewClicked. Each view is looked up by id and cast to its field type, failing with the
 * quoted field name if it is missing or of the wrong type. Clickable views are also kept in fields
 * so unbind can remove their listeners. unbind clears the target's view fields and listeners and
 * may be called only once.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses that null to detect a second call.
     */
    private RegisterActivity target;

    /**
     * Held only so unbind can detach the click listeners set in the constructor.
     */
    private View view2131165422;
    private View view2131165476;
    private View view2131165238;
    private View view2131165770;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", EditText.class);
        target.codeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeView'", EditText.class);
        // The untyped lookup followed by castView keeps the plain View, which is needed both for
        // the typed field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.get_code_view, "field 'getCodeView' and method 'onViewClicked'");
        target.getCodeView = Utils.castView(view, R.id.get_code_view, "field 'getCodeView'", TextView.class);
        view2131165422 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick; all four
        // listeners forward to the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.is_check_view, "field 'isCheckView' and method 'onViewClicked'");
        target.isCheckView = Utils.castView(view, R.id.is_check_view, "field 'isCheckView'", ImageView.class);
        view2131165476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement_view, "field 'agreementView' and method 'onViewClicked'");
        target.agreementView = Utils.castView(view, R.id.agreement_view, "field 'agreementView'", LinearLayout.class);
        view2131165238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view3 and theLabelView have no click handler, so the typed lookup alone is enough.
        target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", LinearLayout.class);
        target.theLabelView = Utils.findRequiredViewAsType(source, R.id.the_label_view, "field 'theLabelView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sure_view, "field 'sureView' and method 'onViewClicked'");
        target.sureView = Utils.castView(view, R.id.sure_view, "field 'sureView'", TextView.class);
        view2131165770 = view;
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
        RegisterActivity target = this.target;
        // A second call throws here instead of failing later on the already-null listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneView = null;
        target.codeView = null;
        target.getCodeView = null;
        target.passwordView = null;
        target.isCheckView = null;
        target.agreementView = null;
        target.view3 = null;
        target.theLabelView = null;
        target.sureView = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listener classes.
        view2131165422.setOnClickListener(null);
        view2131165422 = null;
        view2131165476.setOnClickListener(null);
        view2131165476 = null;
        view2131165238.setOnClickListener(null);
        view2131165238 = null;
        view2131165770.setOnClickListener(null);
        view2131165770 = null;
    }
}
