/*
 * Send and take order form (帮我送 chooseType 1, 帮我取 2) and base of the mail form (5), with both ends
 * stored in the SearchAddressBean's AddressBwsqBean. chooseType, read in initForm, picks the
 * pricing and payment path through kind, the marker and title texts, and the jump types used to
 * edit a side. Edits go through SearchAddressActivity, and this form closes itself on the result
 * instead of refreshing in place. Goods type and insured value come from list dialogs; choosing a
 * value reprices at once.
 */
package com.bravaren.jiujiu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.AddressBwsqBean;
import com.bravaren.jiujiu.bean.SearchAddressBean;

import java.util.Map;

/**
 * 帮我送（chooseType 1）/ 帮我取（2）填写订单；帮我寄（5）是它的子类 BWJOrderActivity。
 * 起点和终点来自 SearchAddressBean 的 AddressBwsqBean。
 */
public class BWSQOrderActivity extends OrderFormActivity {
    /**
     * The picked label is sent as goods_type, and an empty goods type blocks the order in
     * checkOrder.
     */
    private static final String[] GOODS_TYPES = {"文件", "食品", "鲜花", "蛋糕", "数码", "衣物", "其他"};
    /**
     * Insured amounts in yuan, sent as valuation; index 0 is labelled 不保价 and the others read like
     * 保价500元.
     */
    private static final String[] VALUATIONS = {"0", "100", "500", "1000", "2000"};

    @BindView(R.id.start_view)
    TextView startView;
    @BindView(R.id.start_address_view)
    TextView startAddressView;
    @BindView(R.id.start_phone_view)
    TextView startPhoneView;
    @BindView(R.id.start_address_detail_view)
    TextView startAddressDetailView;
    @BindView(R.id.start_often_address_view)
    RelativeLayout startOftenAddressView;
    @BindView(R.id.end_view)
    TextView endView;
    @BindView(R.id.end_address_view)
    TextView endAddressView;
    @BindView(R.id.end_phone_view)
    TextView endPhoneView;
    @BindView(R.id.end_address_detail_view)
    TextView endAddressDetailView;
    @BindView(R.id.end_often_address_view)
    RelativeLayout endOftenAddressView;
    @BindView(R.id.goods_type_view)
    TextView goodsTypeView;
    @BindView(R.id.buy_time_view)
    TextView buyTimeView;
    @BindView(R.id.a_tip_view)
    EditText aTipView;
    @BindView(R.id.remark_view)
    EditText remarkView;
    @BindView(R.id.service_view)
    TextView serviceView;
    @BindView(R.id.valuntion_view)
    TextView valuntionView;
    @BindView(R.id.base_start_view)
    LinearLayout baseStartView;
    @BindView(R.id.base_end_view)
    LinearLayout baseEndView;
    @BindView(R.id.time_type_view)
    TextView timeTypeView;

    //1 帮我送，2 帮我取，5 帮我寄
    int chooseType;
    /**
     * Stays "0" (不保价) until the valuation dialog picks another amount.
     */
    private String valuation = "0";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bwsq_order);
        ButterKnife.bind(this);
        timeView = buyTimeView;
    }

    @Override
    String kind() {
        // Any chooseType other than 1 or 2 falls to "Mail"; for 5 that gives Cost/helpMail and
        // Pay/atOncePayHelpMail.
        return chooseType == 1 ? "Send" : chooseType == 2 ? "Take" : "Mail";
    }

    private String name() {
        return chooseType == 1 ? "送" : chooseType == 2 ? "取" : "寄";
    }

    @Override
    void initForm() {
        // Defaults to 1 when the extra is missing; costJumpType copies it so CostDetailActivity
        // gets the same code.
        chooseType = getIntent().getIntExtra("chooseType", 1);
        costJumpType = chooseType;
        startMark = name();
        endMark = "收";
        timeText = "立即取件";
        startView.setText(startMark);
        endView.setText(endMark);
        timeTypeView.setText("取件时间");
        // Only the tip reprices on typing here; valuation reprices from its dialog, and the mail
        // subclass adds its fee field after this runs.
        repriceOnInput(aTipView);
    }

    @Override
    void showAddress() {
        AddressBwsqBean bwsqBean = bwsq();
        startAddressView.setText(bwsqBean.getBwsqStartAddress());
        // join trims, so a missing part leaves no stray space: a null detail with "3单元" shows
        // "3单元".
        startAddressDetailView.setText(join(bwsqBean.getStartAddressDetail(), bwsqBean.getStartAddressNo()));
        startPhoneView.setText(join(bwsqBean.getStartName(), bwsqBean.getBwsqStartPhone()));
        endAddressView.setText(bwsqBean.getBwsqEndAddress());
        endAddressDetailView.setText(join(bwsqBean.getEndAddressDetail(), bwsqBean.getEndAddressNo()));
        endPhoneView.setText(join(bwsqBean.getEndName(), bwsqBean.getBwsqEndPhone()));
        startLat = bwsqBean.getStartLat();
        startLon = bwsqBean.getStartLon();
        endLat = bwsqBean.getEndLat();
        endLon = bwsqBean.getEndLon();
    }

    @Override
    void putParams(Map<String, String> map, boolean pay) {
        map.put("tip", aTipView.getText().toString());
        map.put("valuation", valuation);
        if (pay) {
            AddressBwsqBean bwsqBean = bwsq();
            // The order carries full contact data for both ends, the start under start_ keys and
            // the end without a prefix.
            putAddress(map, "start_", bwsqBean.getBwsqStartAddress(), bwsqBean.getStartAddressDetail(), bwsqBean.getStartAddressNo(),
                    bwsqBean.getStartName(), bwsqBean.getBwsqStartPhone(), startLat, startLon);
            putAddress(map, "", bwsqBean.getBwsqEndAddress(), bwsqBean.getEndAddressDetail(), bwsqBean.getEndAddressNo(),
                    bwsqBean.getEndName(), bwsqBean.getBwsqEndPhone(), endLat, endLon);
            map.put("goods_type", goodsTypeView.getText().toString());
            map.put("remark", remarkView.getText().toString());
        } else {
            // Pricing needs only the coordinates of the two points.
            putPoints(map);
        }
    }

    @Override
    boolean checkOrder() {
        // Only the goods type is checked here.
        if (TextUtils.isEmpty(goodsTypeView.getText().toString())) {
            showToast("请选择物品类型");
            return false;
        }
        return true;
    }

    /**
     * SearchAddressActivity 改完地址会重新打开本页，所以旧页关闭
     */
    @Override
    void onAddressBack(SearchAddressBean bean) {
        // The returned bean is not copied and nothing is repriced here, unlike the base version.
        finish();
    }

    /**
     * SearchAddressActivity 只为送、取预填起终点；寄件时把要改的一端放进订单自身地址
     */
    private void editSide(boolean start) {
        AddressBwsqBean bwsqBean = bwsq();
        if (chooseType == 5) {
            if (start) {
                setSide(0, bwsqBean.getBwsqStartAddress(), bwsqBean.getStartAddressDetail(), bwsqBean.getStartAddressNo(),
                        bwsqBean.getStartName(), bwsqBean.getBwsqStartPhone(), bwsqBean.getStartLat(), bwsqBean.getStartLon());
            } else {
                setSide(0, bwsqBean.getBwsqEndAddress(), bwsqBean.getEndAddressDetail(), bwsqBean.getEndAddressNo(),
                        bwsqBean.getEndName(), bwsqBean.getBwsqEndPhone(), bwsqBean.getEndLat(), bwsqBean.getEndLon());
            }
        }
        // Send uses jump types 2 and 3, take 4 and 5, mail 9 and 10, start first; the start title
        // is name() plus "货", e.g. 送货, and the end title is 收货.
        int jumpType = chooseType == 1 ? 2 : chooseType == 2 ? 4 : 9;
        editAddress(start ? jumpType : jumpType + 1, start ? name() + "货" : "收货");
    }

    @OnClick({R.id.start_often_address_view, R.id.end_often_address_view, R.id.goods_type_view, R.id.buy_time_view,
            R.id.coupons_view, R.id.service_view, R.id.valuntion_view, R.id.base_price_detail_view,
            R.id.plan_order_view, R.id.back_view, R.id.base_start_view, R.id.base_end_view})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_start_view:
                editSide(true);
                break;
            case R.id.base_end_view:
                editSide(false);
                break;
            case R.id.goods_type_view:
                new AlertDialog.Builder(this).setItems(GOODS_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goodsTypeView.setText(GOODS_TYPES[which]);
                    }
                }).show();
                break;
            case R.id.valuntion_view:
                // The labels are built from VALUATIONS so the picked index maps back to the same
                // amount, e.g. index 2 gives valuation "500" shown as "保价500元".
                String[] items = new String[VALUATIONS.length];
                for (int i = 0; i < items.length; i++) {
                    items[i] = i == 0 ? "不保价" : "保价" + VALUATIONS[i] + "元";
                }
                new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        valuation = VALUATIONS[which];
                        valuntionView.setText(items[which]);
                        // No text watcher covers the valuation, so the dialog reprices itself.
                        getCostPost();
                    }
                }).show();
                break;
            default:
                super.onViewClicked(view);
                break;
        }
    }
}
