/*
 * Queue-for-me (帮我排队) order form on OrderFormActivity with one place, the bean's own address, and
 * the queueing duration as the priced amount. Only the end point is set, so the base map shows a
 * single "排" marker and no distance.
 */
package com.bravaren.jiujiu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravaren.jiujiu.R;

import java.util.Map;

/**
 * 帮我排队填写订单：排队地点是 SearchAddressBean 自身的地址。
 */
public class BWPDOrderActivity extends OrderFormActivity {
    @BindView(R.id.help_me_view)
    EditText helpMeView;
    @BindView(R.id.need_time_view)
    EditText needTimeView;
    @BindView(R.id.end_address_view)
    TextView endAddressView;
    @BindView(R.id.end_phone_view)
    TextView endPhoneView;
    @BindView(R.id.help_time_view)
    TextView helpTimeView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bwpd_order);
        ButterKnife.bind(this);
        timeView = helpTimeView;
    }

    @Override
    String kind() {
        return "Queue";
    }

    @Override
    void initForm() {
        // costJumpType 3 gives the "排" fallback mark in CostDetailActivity; endSide 0 sends a
        // picked saved address to the bean's own address, the only place this form has.
        costJumpType = 3;
        endSide = 0;
        endMark = "排";
        helpMeView.setText(mSearchAddressBean.getContent());
        // need_time changes the price, so typing in it schedules a delayed reprice.
        repriceOnInput(needTimeView);
    }

    @Override
    void showAddress() {
        endAddressView.setText(mSearchAddressBean.getAddress());
        endPhoneView.setText(join(mSearchAddressBean.getName(), mSearchAddressBean.getPhone()));
        endLat = mSearchAddressBean.getLat();
        endLon = mSearchAddressBean.getLon();
    }

    @Override
    void putParams(Map<String, String> map, boolean pay) {
        map.put("need_time", needTimeView.getText().toString());
        if (pay) {
            map.put("cate_name", text(mSearchAddressBean.getCateName()));
            map.put("content", helpMeView.getText().toString());
            putAddress(map, "", mSearchAddressBean.getAddress(), mSearchAddressBean.getDetailAddress(),
                    mSearchAddressBean.getAddressNo(), mSearchAddressBean.getName(), mSearchAddressBean.getPhone(),
                    endLat, endLon);
        } else {
            // Pricing sends only lat/lon here rather than putPoints, because there is no start
            // point.
            map.put("lat", String.valueOf(endLat));
            map.put("lon", String.valueOf(endLon));
        }
    }

    @Override
    boolean checkOrder() {
        if (TextUtils.isEmpty(helpMeView.getText().toString())) {
            showToast("请填写排队需求");
        } else if (num(needTimeView.getText().toString()) <= 0) {
            showToast("请填写排队时长");
        } else {
            return true;
        }
        return false;
    }

    @OnClick({R.id.back_view, R.id.base_end_view, R.id.end_often_address_view, R.id.help_time_view,
            R.id.coupons_view, R.id.base_price_detail_view, R.id.plan_order_view})
    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.base_end_view) {
            // Jump type 6 is stored on the bean for SearchAddressActivity; the result comes back
            // through onEvent and the base onAddressBack.
            editAddress(6, "排队");
        } else {
            super.onViewClicked(view);
        }
    }
}
