/*
 * Binds NomalWebViewActivity's web view for ButterKnife: the constructor finds the view with id
 * webview and stores it in mAdvancedWebView, and unbind clears that field again.
 */
package com.bravaren.jiujiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.jiujiu.R;

import im.delight.android.webview.AdvancedWebView;

public class NomalWebViewActivity_ViewBinding implements Unbinder {
	private NomalWebViewActivity target;

	@UiThread
	public NomalWebViewActivity_ViewBinding(NomalWebViewActivity target) {
		// With no source given, views are looked up from the activity's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NomalWebViewActivity_ViewBinding(NomalWebViewActivity target, View source) {
		this.target = target;

		// Throws if the id is missing or the view is not an AdvancedWebView; the quoted field name
		// is used in that error message.
		target.mAdvancedWebView = Utils.findRequiredViewAsType(source, R.id.webview,
				"field 'mAdvancedWebView'", AdvancedWebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NomalWebViewActivity target = this.target;
		// A second unbind throws, because target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mAdvancedWebView = null;
	}
}
