/*
 * Builds the order form for the driver service on top of OrderFormActivity by binding this
 * layout's views and filling the parent's hooks. Start and end addresses, contacts and coordinates
 * come from the AddressBwsqBean that bwsq() returns. showAddress shows them and copies the
 * coordinates into the parent's fields. putParams later sends the full order when pay is true and
 * only the route points otherwise. The request text is the single field checked before an order
 * goes out.
 */
package com.bravaren.jiujiu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.AddressBwsqBean;

import java.util.Map;

/**
 * 万能帮“代驾”填写订单：开始和结束地址来自 SearchAddressBean 的 AddressBwsqBean。
 */
public class WnbDriverOrderActivity extends OrderFormActivity {
    @BindView(R.id.help_me_view)
    EditText helpMeView;
    @BindView(R.id.start_address_view)
    EditText startAddressView;
    @BindView(R.id.start_phone_view)
    TextView startPhoneView;
    @BindView(R.id.base_start_view)
    RelativeLayout baseStartView;
    @BindView(R.id.end_address_view)
    EditText endAddressView;
    @BindView(R.id.end_phone_view)
    TextView endPhoneView;
    @BindView(R.id.base_end_view)
    RelativeLayout baseEndView;
    @BindView(R.id.help_time_view)
    TextView helpTimeView;
    @BindView(R.id.service_price_view)
    EditText servicePriceView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wnb_driver_order);
        ButterKnife.bind(this);
        // The parent's time field is set here, after binding, because helpTimeView is null until
        // ButterKnife.bind has run.
        timeView = helpTimeView;
    }

    @Override
    String kind() {
        return "Driver";
    }

    @Override
    void initForm() {
        costJumpType = 4;
        startMark = "起";
        endMark = "止";
        // The request text starts from the content carried in by mSearchAddressBean.
        helpMeView.setText(mSearchAddressBean.getContent());
        // The service price field is handed to repriceOnInput, so edits to it go through the
        // parent's repricing.
        repriceOnInput(servicePriceView);
    }

    @Override
    void showAddress() {
        AddressBwsqBean bwsqBean = bwsq();
        startAddressView.setText(bwsqBean.getBwsqStartAddress());
        startPhoneView.setText(join(bwsqBean.getStartName(), bwsqBean.getBwsqStartPhone()));
        endAddressView.setText(bwsqBean.getBwsqEndAddress());
        endPhoneView.setText(join(bwsqBean.getEndName(), bwsqBean.getBwsqEndPhone()));
        // putParams reads these four fields rather than the bean, so showAddress must run before
        // an order is sent.
        startLat = bwsqBean.getStartLat();
        startLon = bwsqBean.getStartLon();
        endLat = bwsqBean.getEndLat();
        endLon = bwsqBean.getEndLon();
    }

    @Override
    String serverMoney() {
        return servicePriceView.getText().toString();
    }

    @Override
    void putParams(Map<String, String> map, boolean pay) {
        if (pay) {
            AddressBwsqBean bwsqBean = bwsq();
            map.put("cate_name", text(mSearchAddressBean.getCateName()));
            map.put("content", helpMeView.getText().toString());
            putAddress(map, "start_", bwsqBean.getBwsqStartAddress(), bwsqBean.getStartAddressDetail(), bwsqBean.getStartAddressNo(),
                    bwsqBean.getStartName(), bwsqBean.getBwsqStartPhone(), startLat, startLon);
            // The end address is passed an empty prefix where the start address uses "start_".
            putAddress(map, "", bwsqBean.getBwsqEndAddress(), bwsqBean.getEndAddressDetail(), bwsqBean.getEndAddressNo(),
                    bwsqBean.getEndName(), bwsqBean.getBwsqEndPhone(), endLat, endLon);
        } else {
            // Without pay only the route points go into the map.
            putPoints(map);
        }
    }

    @Override
    boolean checkOrder() {
        // Only the request text is checked; an empty one shows a toast and stops the order.
        if (TextUtils.isEmpty(helpMeView.getText().toString())) {
            showToast("请输入您的需求");
            return false;
        }
        return true;
    }

    @OnClick({R.id.base_start_view, R.id.base_end_view, R.id.help_time_view, R.id.coupons_view,
            R.id.base_price_detail_view, R.id.plan_order_view, R.id.back_view, R.id.start_often_address_view,
            R.id.end_often_address_view})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_start_view:
                // The start row opens the address editor with code 7 and the end row with 8. Every
                // other bound view, such as the time, coupons or back view, falls through to the
                // parent's handler.
                editAddress(7, "帮忙");
                break;
            case R.id.base_end_view:
                editAddress(8, "帮忙");
                break;
            default:
                super.onViewClicked(view);
                break;
        }
    }
}
