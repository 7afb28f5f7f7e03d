/*
 * Shows one tab of the user's orders and opens the matching detail screen for a tapped row. The
 * "type" argument picks the tab. getlistPost sends it with the stored token as request 40, and
 * httpCallBack loads the returned rows into the adapter, which draws each row from a map of
 * strings. The list reloads on swipe-to-refresh and whenever an EventBus Bundle carries isRefresh
 * true. ButterKnife binds the views in onCreateView and unbinds them in onDestroyView.
 */
package com.bravaren.jiujiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.activity.CompleteOrderActivity;
import com.bravaren.jiujiu.activity.OnGoingOrderActivity;
import com.bravaren.jiujiu.activity.PayOrderActivity;
import com.bravaren.jiujiu.activity.WaitOrderActivity;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewAdapter;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewHolder;
import com.bravaren.jiujiu.base.BaseFragment;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.SwipRefreshViewCommon;
import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表: one tab, "type" 100 all, 1 待支付, 2 待接单, 3 进行中, 4 已完成.
 */
public class MyOrderSonFragment extends BaseFragment {
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.sw_view)
    SwipRefreshViewCommon swView;
    Unbinder unbinder;
    private CommonRecyclerViewAdapter<Map<String, String>> mAdapter;
    private List<Map<String, String>> mList = new ArrayList<>();
    private String type = "100";

    @Override
    protected View initView(LayoutInflater inflater) {
        View mView = inflater.inflate(R.layout.fragment_recylerview, null);
        // Overwrites the "100" default; getArguments() must not be null here, and a missing "type"
        // key leaves type null.
        type = getArguments().getString("type");
        return mView;
    }

    @Override
    protected void initData() {
        // the pager builds the view again when the tab comes back; the fragment stays registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rvView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommonRecyclerViewAdapter<Map<String, String>>(mContext, mList) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, final Map<String, String> entity, int position) {
                holder.setText(R.id.type_view, entity.get("type_name"));
                holder.setText(R.id.state_view, entity.get("state_name"));
                // split takes a regex, so "$" is escaped; only the part before the first "$" is
                // shown, e.g. "Station Road$Block 2 301" shows "Station Road", and text with no
                // "$" is shown whole.
                holder.setText(R.id.start_view, entity.get("start").split("\\$")[0]);
                holder.setText(R.id.end_view, entity.get("end").split("\\$")[0]);
                // The price string is shown as given after the yuan sign, e.g. "12.5" becomes
                // "￥12.5".
                holder.setText(R.id.price_view, "￥" + entity.get("price"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOrder(entity);
                    }
                });
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_my_order;
            }
        };
        rvView.setAdapter(mAdapter);
        getlistPost();
    }

    @Override
    protected void initEvent() {
        swView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getlistPost();
            }
        });
    }

    /**
     * The detail screen follows the order's state.
     */
    private void openOrder(Map<String, String> entity) {
        Class<?> screen;
        // State "1" opens payment, "2" waiting and "3" in progress; "4" and any other value fall
        // through to the completed screen.
        switch (entity.get("state")) {
            case "1":
                screen = PayOrderActivity.class;
                break;
            case "2":
                screen = WaitOrderActivity.class;
                break;
            case "3":
                screen = OnGoingOrderActivity.class;
                break;
            default:
                screen = CompleteOrderActivity.class;
                break;
        }
        // start and end are passed unsplit, with the part after "$" kept; type must be a number
        // string or Integer.parseInt throws NumberFormatException.
        startActivity(new Intent(mContext, screen).putExtra("order_no", entity.get("order_no"))
                .putExtra("start", entity.get("start")).putExtra("end", entity.get("end"))
                .putExtra("type", Integer.parseInt(entity.get("type"))));
    }

    public void getlistPost() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPHelper.getString(getContext(), "token"));
        params.put("type", type);
        // Request id 40 is what httpCallBack matches to know a response belongs to the order list.
        post(40, "https://api.example/app/Order/index", params);
    }

    @Override
    public void httpCallBack(int requestId, int returnCode, String returnStr, String msg) {
        super.httpCallBack(requestId, returnCode, returnStr, msg);
        // After onDestroyView the unbinder sets swView to null, so a reply arriving later is
        // ignored instead of touching a view that no longer exists.
        if (swView != null && requestId == 40) {
            swView.setRefreshing(false);
            // 900 is the success code: the body parses into a list of string maps, one per order
            // row. On any other code the toast shows returnStr.
            if (returnCode == 900) {
                mAdapter.refreshDatas(JsonUtil.fromJson(returnStr, new TypeReference<List<Map<String, String>>>() {
                }), true);
            } else {
                showToast(returnStr);
            }
        }
    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        // getBoolean returns false when the key is absent, so other Bundles posted on the bus are
        // ignored.
        if (bundle.getBoolean("isRefresh")) {
            getlistPost();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views on the root that BaseFragment builds; unbinder keeps the handle that is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
