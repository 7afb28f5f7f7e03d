/*
 * Picks the first screen from two saved preferences: unless "first" holds exactly "true" it opens
 * the guide; otherwise an empty or missing "token" leads to login and any other token to home.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.bravaren.jiujiu.base.BaseActivity;
import com.palmble.baseframe.utils.SPHelper;

/**
 * 启动页: the guide on the first run, then login, or home with a saved session.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Any value other than "true" goes to the guide, for example "false" or no value at all.
        if (!"true".equals(SPHelper.getString(this, "first"))) {
            startActivity(new Intent(this, FirstGuideActivity.class));
        } else if (TextUtils.isEmpty(SPHelper.getString(this, "token"))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Closing here takes the welcome screen off the back stack, so Back on the next screen
        // does not return to it.
        finish();
    }

    @Override
    protected void initEvent() {
    }
}
