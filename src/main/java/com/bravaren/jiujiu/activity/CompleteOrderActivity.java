/*
 * Shows the details of a finished order and offers either to rate it or to open a further screen
 * for it. The start and end addresses and the order type come from the launching intent and are
 * drawn once in initData. The type name, status, detail rows and rated flag are fetched as request
 * 41 on each onResume. The rated flag is_comment is shared: the response handler uses it to set
 * the view3 label, and the click handler opens CommentActivity only while the order is not yet
 * rated.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.OrderDetailAdapter;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.CPCOrderDetailBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.MyListView;

import java.util.HashMap;
import java.util.Map;

public class CompleteOrderActivity extends BaseActivity {
    @BindView(R.id.type_view)
    TextView typeView;
    @BindView(R.id.status_view)
    TextView statusView;
    @BindView(R.id.view3)
    TextView view3;
    @BindView(R.id.view4)
    TextView view4;
    @BindView(R.id.listview)
    MyListView listview;
    private OrderDetailAdapter mOrderDetailAdapter;
    private String order_no;
    /**
     * The server's rated flag. It is null until the first response arrives, and only the string
     * "1" counts as rated.
     */
    private String is_comment;
    @BindView(R.id.start_address_view)
    TextView start_address_view;
    @BindView(R.id.end_address_view)
    TextView end_address_view;
    @BindView(R.id.start_circle_view)
    TextView startCircleView;
    @BindView(R.id.end_circle_view)
    TextView endCircleView;
    @BindView(R.id.llEndLay)
    LinearLayout llEndLay;
    @BindView(R.id.split_view)
    View split_view;
    /**
     * The second address from the intent. An empty string means the order has no end point.
     */
    String end = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_complete_order2);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("详情");
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);
        mOrderDetailAdapter = new OrderDetailAdapter(this);
        listview.setAdapter(mOrderDetailAdapter);

        order_no = getIntent().getStringExtra("order_no");
        // start must be non-null and contain a '$'; otherwise indexOf returns -1 and substring
        // throws. For "A$B" the view shows "A".
        String start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        // The address text is the part before the '$' separator
        start_address_view.setText(start.substring(0, start.indexOf("$")));
        // Only an exact empty string hides the end row and its separator. A non-empty end must
        // also contain '$', and a null end is not equal to "" and so fails at indexOf.
        if ("".equals(end)) {
            split_view.setVisibility(View.GONE);
            llEndLay.setVisibility(View.GONE);
        } else {
            end_address_view.setText(end.substring(0, end.indexOf("$")));
        }
        // A missing extra counts as type 1. Types 4 and 5 set only the start label and leave the
        // end label as the layout gives it. Any value outside 1 to 7 changes neither label.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                startCircleView.setText("买");
                endCircleView.setText("收");
                break;
            case 2:
                startCircleView.setText("送");
                endCircleView.setText("收");
                break;
            case 3:
                startCircleView.setText("取");
                endCircleView.setText("收");
                break;
            case 4:
                startCircleView.setText("排");
                break;
            case 5:
                startCircleView.setText("帮");
                break;
            case 6:
                startCircleView.setText("起");
                endCircleView.setText("止");
                break;
            case 7:
                startCircleView.setText("寄");
                endCircleView.setText("收");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume reloads the order after the user returns from CommentActivity,
        // so view3 shows the rated label once the server reports the order as rated.
        getOrderDetailPost();
    }

    @Override
    protected void initEvent() {
    }

    private void getOrderDetailPost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("order_no", order_no);
        post(41, "https://api.delivery.example/app/Order/show", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String errorStr) {
        super.httpCallBack(requestId, responseCode, returnStr, errorStr);
        switch (requestId) {
            case 41:
                if (responseCode == 900) {
                    // If parsing yields null, no view is changed.
                    CPCOrderDetailBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<CPCOrderDetailBean>() {
                    });
                    if (mBean != null) {
                        typeView.setText(mBean.getType_name());
                        statusView.setText("服务状态：" + mBean.getState_name());
                        mOrderDetailAdapter.setInfoList(mBean.getInfo());
                        is_comment = mBean.getIs_comment();
                        if ("1".equals(is_comment)) {
                            view3.setText("已评价");
                        } else {
                            view3.setText("去评价");
                        }
                    }
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after the base onCreate and drops the returned Unbinder, as initView also
        // does.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.view3, R.id.view4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view3:
                // Before the first response is_comment is null, so a tap at that point still opens
                // the rating screen.
                if (!"1".equals(is_comment)) {
                    startActivity(new Intent(CompleteOrderActivity.this, CommentActivity.class)
                            .putExtra("order_no", order_no));
                }
                break;
            case R.id.view4:
                // view4 opens ExceptionalActivity whatever the rated state is, passing the same
                // order number.
                startActivity(new Intent(CompleteOrderActivity.this, ExceptionalActivity.class)
                        .putExtra("order_no", order_no));
                break;
        }
    }
}
