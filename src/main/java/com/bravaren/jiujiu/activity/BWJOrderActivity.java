/*
 * Mail form (帮我寄) built on the send/take form: it shows an extra service fee field, reprices while
 * the user types in it, and returns its text as the fee the base sends as server_money.
 */
package com.bravaren.jiujiu.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bravaren.jiujiu.R;

/**
 * 帮我寄（chooseType 5）填写订单：帮我送/取的表单加服务费用。
 */
public class BWJOrderActivity extends BWSQOrderActivity {
    @BindView(R.id.service_price_view)
    EditText servicePriceView;

    @Override
    void initForm() {
        super.initForm();
        ((View) servicePriceView.getParent()).setVisibility(View.VISIBLE);
        repriceOnInput(servicePriceView);
    }

    @Override
    String serverMoney() {
        return servicePriceView.getText().toString();
    }
}
