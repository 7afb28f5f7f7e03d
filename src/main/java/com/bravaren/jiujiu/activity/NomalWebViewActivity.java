/*
 * Shows a web page in an AdvancedWebView, taking the URL and title from the Intent extras "url"
 * and "title". A missing or empty title leaves the header blank. App cache and HTTP cache are both
 * off, so each visit loads the page from the network, while DOM storage stays on.
 */
package com.bravaren.jiujiu.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import im.delight.android.webview.AdvancedWebView;

public class NomalWebViewActivity extends BaseActivity {

	@BindView(R.id.webview)
	AdvancedWebView mAdvancedWebView;
	private String title;
	private String url;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_nomal_webview);
		ButterKnife.bind(this);
	}

	@Override
	protected void initData() {
		mBaseTitle.setTitleColor(R.color.white);
		// TextUtils.isEmpty covers both a missing extra (null) and an empty one.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			mBaseTitle.setTitle(getIntent().getStringExtra("title"));
		} else {
			mBaseTitle.setTitle("");
		}
		mBaseTitle.setLeftIcon(R.mipmap.white_back);
		url = getIntent().getStringExtra("url");
		// Caching is switched off before loadUrl so that even the first load skips cached content.
		mAdvancedWebView.getSettings().setAppCacheEnabled(false);
		mAdvancedWebView.getSettings().setDomStorageEnabled(true);
		mAdvancedWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mAdvancedWebView.loadUrl(url);
	}

	@Override
	public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
		super.httpCallBack(requestId, responseCode, returnStr, msg);
	}

	@Override
	protected void initEvent() {

	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
	}
}
