/*
 * Shows a server-supplied HTML text page in a web view, chosen by the "mark" extra on the
 * launching intent. initData reads the mark, styles the title bar, shows or hides the call bar,
 * configures the web view and then posts the mark with the stored token. httpCallBack parses the
 * reply for request id 52 and loads its content and title. Tapping the call bar dials the number
 * held in a string resource.
 */
package com.bravaren.jiujiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.TextBean;
import com.bravaren.jiujiu.utils.AtyUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

public class TextNomalWebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.call_view)
    RelativeLayout callView;
    /**
     * Read from the intent in initData and sent as the "mark" request parameter; it also decides
     * whether the call bar is visible.
     */
    private String mark;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_customer_service);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mark = getIntent().getStringExtra("mark");
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);
        mBaseTitle.setTitle("");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
        }
        // Only the "member_customer_service" mark shows the phone bar; any other mark, including a
        // missing one, hides it.
        if ("member_customer_service".equals(mark)) {
            callView.setVisibility(View.VISIBLE);
        } else {
            callView.setVisibility(View.GONE);
        }
        // These settings are applied before getTextPost runs, so they are in place when the
        // reply's HTML is loaded.
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.getSettings().setSupportZoom(false);
        getTextPost();
    }

    private void getTextPost() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("mark", mark);
        // Request id 52 is how httpCallBack recognises this reply.
        post(52, "https://app.service.example/app/Text/getText", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 52:
                TextBean mTextBean = JsonUtil.fromJson(returnStr, new TypeReference<TextBean>() {
                });
                if (mTextBean != null) {
                    // The content is passed through getHtmlData and loaded with no base URL, as
                    // UTF-8 HTML.
                    webview.loadDataWithBaseURL(null, getHtmlData(mTextBean.getContent()), "text/html", "UTF-8", null);
                    // The title stays empty from initData until this reply arrives; if parsing
                    // yields null, both the page and the title stay blank.
                    mBaseTitle.setTitle(mTextBean.getTitle());
                }
                break;
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.call_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_view:
                AtyUtils.callPhone(this, getString(R.string.phone));
                break;
        }
    }
}
