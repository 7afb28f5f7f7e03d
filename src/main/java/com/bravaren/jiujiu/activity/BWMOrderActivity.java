/*
 * Buy-for-me (帮我买) order form that fills OrderFormActivity's abstract steps for its addresses,
 * pricing parameters and pre-order check. The buy address lives on the SearchAddressBean itself,
 * while the delivery address is the end of its AddressBwsqBean. In 就近购买 mode (the JJGM flag) the
 * buy address is dropped, so only the delivery point is drawn and priced. Switching mode rewrites
 * the flag on the bean and reruns setAddressInfo, which redraws the map and reprices.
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
 * 帮我买填写订单：购买地址是 SearchAddressBean 自身的地址（就近购买时没有），收货地址是其 AddressBwsqBean 的终点。
 */
public class BWMOrderActivity extends OrderFormActivity {
    @BindView(R.id.help_me_buy_type_view)
    EditText helpMeBuyTypeView;
    @BindView(R.id.choose_address_view)
    TextView chooseAddressView;
    @BindView(R.id.no_choose_address_view)
    TextView noChooseAddressView;
    @BindView(R.id.jjgm_view)
    TextView jjgmView;
    @BindView(R.id.start_address_view)
    EditText startAddressView;
    @BindView(R.id.base_view1)
    RelativeLayout baseView1;
    @BindView(R.id.end_address_view)
    EditText endAddressView;
    @BindView(R.id.end_phone_view)
    TextView endPhoneView;
    @BindView(R.id.base_end_view)
    RelativeLayout baseEndView;
    @BindView(R.id.buy_time_view)
    TextView buyTimeView;
    @BindView(R.id.goods_price_view)
    EditText goodsPriceView;
    @BindView(R.id.a_tip_view)
    EditText aTipView;
    @BindView(R.id.service_view)
    TextView serviceView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bwm_order);
        ButterKnife.bind(this);
        // The base initData writes timeText into timeView after initForm, so it must be assigned
        // here first or that call would hit a null view.
        timeView = buyTimeView;
    }

    @Override
    String kind() {
        return "Buy";
    }

    @Override
    void initForm() {
        // startSide 0 makes the start-side saved-address picker write into the bean's own address,
        // which is the buy address here, instead of the AddressBwsqBean start.
        startSide = 0;
        startMark = "买";
        endMark = "收";
        timeText = "立即购买";
        helpMeBuyTypeView.setText(mSearchAddressBean.getContent());
        // Goods price and tip both change the price, so an edit to either reprices 800 ms after
        // typing stops.
        repriceOnInput(goodsPriceView, aTipView);
    }

    @Override
    void showAddress() {
        boolean jjgm = mSearchAddressBean.isJJGM();
        // The selected option gets the blue color and the other one grey.
        chooseAddressView.setTextColor(jjgm ? 0xFF999999 : 0xFF3D8AF7);
        noChooseAddressView.setTextColor(jjgm ? 0xFF3D8AF7 : 0xFF999999);
        baseView1.setVisibility(jjgm ? View.GONE : View.VISIBLE);
        jjgmView.setVisibility(jjgm ? View.VISIBLE : View.GONE);
        startAddressView.setText(jjgm ? "" : mSearchAddressBean.getAddress());
        // In JJGM mode the start is zeroed, so hasStart is false: no start marker, no distance
        // text, and putPoints sends the start as 0.0.
        startLat = jjgm ? 0 : mSearchAddressBean.getLat();
        startLon = jjgm ? 0 : mSearchAddressBean.getLon();
        AddressBwsqBean bwsqBean = bwsq();
        endAddressView.setText(bwsqBean.getBwsqEndAddress());
        endPhoneView.setText(join(bwsqBean.getEndName(), bwsqBean.getBwsqEndPhone()));
        endLat = bwsqBean.getEndLat();
        endLon = bwsqBean.getEndLon();
    }

    @Override
    void putParams(Map<String, String> map, boolean pay) {
        // jjgm and both amounts go to pricing and ordering alike; the addresses go only with the
        // order.
        map.put("jjgm", mSearchAddressBean.isJJGM() ? "1" : "0");
        map.put("goods_price", goodsPriceView.getText().toString());
        map.put("tip", aTipView.getText().toString());
        if (pay) {
            map.put("cate_name", text(mSearchAddressBean.getCateName()));
            map.put("content", helpMeBuyTypeView.getText().toString());
            // In JJGM mode no start_ fields are sent, since there is no buy address.
            if (!mSearchAddressBean.isJJGM()) {
                putAddress(map, "start_", mSearchAddressBean.getAddress(), mSearchAddressBean.getDetailAddress(),
                        mSearchAddressBean.getAddressNo(), mSearchAddressBean.getName(), mSearchAddressBean.getPhone(),
                        startLat, startLon);
            }
            AddressBwsqBean bwsqBean = bwsq();
            putAddress(map, "", bwsqBean.getBwsqEndAddress(), bwsqBean.getEndAddressDetail(), bwsqBean.getEndAddressNo(),
                    bwsqBean.getEndName(), bwsqBean.getBwsqEndPhone(), endLat, endLon);
        } else {
            putPoints(map);
        }
    }

    @Override
    boolean checkOrder() {
        if (TextUtils.isEmpty(helpMeBuyTypeView.getText().toString())) {
            showToast("请填写商品名称和数量");
        } else if (!mSearchAddressBean.isJJGM() && TextUtils.isEmpty(mSearchAddressBean.getAddress())) {
            showToast("请选择购买地址");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Calling setAddressInfo makes the map, distance and price follow the new mode at once.
     */
    private void setJJGM(boolean isJJGM) {
        mSearchAddressBean.setJJGM(isJJGM);
        setAddressInfo();
    }

    @OnClick({R.id.choose_address_view, R.id.no_choose_address_view, R.id.start_address_view, R.id.base_end_view,
            R.id.buy_time_view, R.id.coupons_view, R.id.service_view, R.id.base_price_detail_view,
            R.id.plan_order_view, R.id.back_view, R.id.start_often_address_view, R.id.end_often_address_view})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_address_view:
                setJJGM(false);
                break;
            case R.id.no_choose_address_view:
                setJJGM(true);
                break;
            case R.id.start_address_view:
                // The jump type is stored on the bean passed to SearchAddressActivity; the edited
                // bean comes back through onEvent and the base onAddressBack, which replaces the
                // bean and refreshes.
                editAddress(0, "购买");
                break;
            case R.id.base_end_view:
                editAddress(8, "收货");
                break;
            default:
                super.onViewClicked(view);
                break;
        }
    }
}
