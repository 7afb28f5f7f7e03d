/*
 * Customer service screen that inflates its layout, binds a web view and a call row, and gives the
 * title bar a black back icon and a black "客服中心" title on a white background.
 */
package com.bravaren.jiujiu.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;

import im.delight.android.webview.AdvancedWebView;

public class CustomerServiceCenterActivity extends BaseActivity {

    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.call_view)
    RelativeLayout callView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_customer_service);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Only the title bar is configured here; no page is loaded into the web view and no
        // listener is attached to call_view.
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("客服中心");
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
