/*
 * Shows an order that is still waiting to be accepted and lets the user cancel it. Details come
 * from two sources: the launching Intent supplies order_no, start, end and type, and request 41 to
 * Order/show supplies the rest. The route rows and one-character circle labels are filled straight
 * from the Intent. httpCallBack fills the type name, the status and the item list once the reply
 * arrives. The screen registers with EventBus in initView and unregisters in onDestroy; a posted
 * Bundle with isRefresh true closes it.
 */
package com.bravaren.jiujiu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaitOrderActivity extends BaseActivity {
    @BindView(R.id.type_view)
    TextView typeView;
    @BindView(R.id.status_view)
    TextView statusView;
    @BindView(R.id.sure_view)
    TextView sureView;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.start_circle_view)
    TextView startCircleView;
    @BindView(R.id.start_address_view)
    TextView start_address_view;
    @BindView(R.id.split_view)
    View split_view;
    @BindView(R.id.end_circle_view)
    TextView endCircleView;
    @BindView(R.id.end_address_view)
    TextView end_address_view;
    @BindView(R.id.llEndLay)
    LinearLayout llEndLay;
    /**
     * Created in initData; httpCallBack writes the fetched info into it.
     */
    private OrderDetailAdapter mOrderDetailAdapter;
    /**
     * Read from the Intent. It is sent with the detail request and passed on to the cancel screen.
     */
    private String order_no;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wait_order2);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setTitle("详情");
        mBaseTitle.setTitleColor(R.color.black_normal);
        mBaseTitle.setBgColor(R.color.white);
        order_no = getIntent().getStringExtra("order_no");
        mOrderDetailAdapter = new OrderDetailAdapter(this);
        listview.setAdapter(mOrderDetailAdapter);
        // The request is asynchronous, so the route text below is filled before the reply reaches
        // httpCallBack.
        getOrderDetailPost();
        String start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        // Start must contain '$'; only the text before the first one is shown, so "A$B" displays
        // "A". Without a '$', indexOf gives -1 and substring throws.
        start_address_view.setText(start.substring(0, start.indexOf("$")));
        // An empty end hides both the end row and the separator. Any other end value must also
        // contain '$'.
        if ("".equals(end)) {
            split_view.setVisibility(View.GONE);
            llEndLay.setVisibility(View.GONE);
        } else {
            end_address_view.setText(end.substring(0, end.indexOf("$")));
        }
        // Type defaults to 1 if the extra is absent. Types 4 and 5 set only the start label, and a
        // type outside 1 to 7 leaves both labels as laid out.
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

    /**
     * Sends the token saved at login and the order number. Id 41 is the key httpCallBack uses to
     * route the reply.
     */
    private void getOrderDetailPost() {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("order_no", order_no);
        post(41, "https://api.app.example/app/Order/show", map);
    }

    @Override
    protected void initEvent() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog("确定要取消订单吗？");
            }
        });
    }

    /**
     * Uses layout_logout as the dialog body. Cancel only dismisses it; confirm dismisses it and
     * opens CancelOrderActivity, leaving this screen open.
     */
    private void cancelDialog(String title) {
        View popupView = getLayoutInflater().inflate(R.layout.layout_logout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_style);
        final AlertDialog dialog = builder.setView(popupView).create();
        TextView mTitleTextView = popupView.findViewById(R.id.title_view);
        TextView mCancelTextView = popupView.findViewById(R.id.cancle_view);
        TextView mSureTextView = popupView.findViewById(R.id.sure_view);
        mTitleTextView.setText(title);
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(WaitOrderActivity.this, CancelOrderActivity.class).putExtra("order_no", order_no));
            }
        });
        dialog.show();
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 41:
                // 900 is the success code here; any other code shows returnStr as a toast.
                if (responseCode == 900) {
                    CPCOrderDetailBean mBean = JsonUtil.fromJson(returnStr, new TypeReference<CPCOrderDetailBean>() {
                    });
                    if (mBean != null) {
                        typeView.setText(mBean.getType_name());
                        String is_yuyue = mBean.getIs_yuyue();
                        // Only "1" marks a reservation; any other value, including null, shows the
                        // plain waiting status.
                        if ("1".equals(is_yuyue)) {
                            statusView.setText("服务状态：待接单（预约单）");
                        } else {
                            statusView.setText("服务状态：待接单");
                        }
                        // A null info list leaves the adapter's current contents unchanged.
                        if (mBean.getInfo() != null) {
                            mOrderDetailAdapter.setInfoList(mBean.getInfo());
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
        ButterKnife.bind(this);
    }

    @Subscribe
    public void onEvent(Bundle bundle) {//订阅方法，当接收到事件的时候，会调用该方法
        // getBoolean returns false when the key is missing, so a Bundle without isRefresh is
        // ignored.
        boolean isRefresh = bundle.getBoolean("isRefresh");
        if (isRefresh) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {//注销事件
        super.onDestroy();
        // Pairs with the register in initView; without it EventBus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The empty default is overwritten in initData by the "end" extra.
     */
    String end = "";
}
