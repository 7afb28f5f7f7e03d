/*
 * Shows one category of coupons, chosen by the "type" argument, in a RecyclerView with
 * pull-to-refresh. initView reads the argument, initData builds the adapter and sends the first
 * request, and initEvent resets to page 1 and reloads on each pull. The list is requested through
 * BaseFragment.post as request 12. httpCallBack parses the reply on code 900 and hands it to the
 * adapter's refreshDatas with a flag that is true on page 1; any other code shows the reply text.
 * ButterKnife binds the two views in onCreateView and releases them in onDestroyView.
 */
package com.bravaren.jiujiu.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.okhttp3.OkHttpUtils;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.activity.MyActivity;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewAdapter;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewHolder;
import com.bravaren.jiujiu.base.BaseFragment;
import com.bravaren.jiujiu.bean.ConponsBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.SwipRefreshViewCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券列表
 */
public class CouponsSonFragment extends BaseFragment {
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.sw_view)
    SwipRefreshViewCommon swView;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private CommonRecyclerViewAdapter<ConponsBean> mAdapter;
    /**
     * Passed to the adapter's constructor; this class never adds to it directly.
     */
    private List<ConponsBean> mList = new ArrayList<>();
    /**
     * The default "1" is replaced in initView from the arguments; the value is sent as the
     * request's type and also chooses the row style in convert.
     */
    private String type = "1";
    /**
     * Reset to 1 on each pull-to-refresh; refresh reads it to choose the flag it gives the
     * adapter.
     */
    private int page = 1;
    private int totalPage = 0;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout's root layout params are not applied; this view
        // becomes the fragment's root.
        View mView = inflater.inflate(R.layout.fragment_recylerview, null);
        // The arguments must be non-null and hold "type" as a numeric string, because convert runs
        // Integer.parseInt on it for every row; a missing key leaves type null.
        type = getArguments().getString("type");
        return mView;
    }


    @Override
    protected void initData() {
        rvView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommonRecyclerViewAdapter<ConponsBean>(mContext, mList) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, ConponsBean entity, int position) {
                if (entity != null) {
                    // Coupon type 1 shows the amount in yuan and any other type shows it as a
                    // discount; for example, money 5 with type 1 shows as "5 元 ".
                    if (entity.getType() == 1) {
                        holder.setText(R.id.price_view, entity.getMoney() + " 元 ");
                    } else {
                        holder.setText(R.id.price_view, entity.getMoney() + " 折 ");
                    }
                    holder.setText(R.id.date_view, "有效期至" + entity.getDue_time());
                    ImageView leftView = holder.getView(R.id.left_view);
                    TextView tvCount = holder.getView(R.id.tvCount);
                    TextView rightView = holder.getView(R.id.right_view);
                    TextView typeView = holder.getView(R.id.type_view);
                    // 1: 可使用, 2: 已使用, 3: 已失效
                    switch (Integer.parseInt(type)) {
                        // Usable coupons show count and an action label; tapping it finishes this
                        // fragment's activity and, when one exists, the static MyActivity instance
                        // too.
                        case 1:
                            leftView.setBackgroundColor(getResources().getColor(R.color.main_color));
                            rightView.setText("去使用");
                            tvCount.setText("数量:" + entity.getCount());
                            rightView.setBackgroundResource(R.drawable.red_all_bg);
                            typeView.setTextColor(getResources().getColor(R.color.black_normal));
                            rightView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getActivity().finish();
                                    if (MyActivity.mInstance != null) {
                                        MyActivity.mInstance.finish();
                                    }
                                }
                            });
                            break;
                        // Used coupons show use_count instead of count and get a gray label with
                        // no click handler set here.
                        case 2:
                            leftView.setBackgroundResource(R.color.color_999);
                            tvCount.setText("数量:" + entity.getUse_count());
                            rightView.setText("已使用");
                            rightView.setBackgroundResource(R.drawable.gray_all_bg);
                            typeView.setTextColor(getResources().getColor(R.color.black_normal));
                            break;
                        // Expired coupons also gray the type text; for a type outside 1 to 3, the
                        // row keeps what the layout or a recycled row already set.
                        case 3:
                            leftView.setBackgroundResource(R.color.color_999);
                            tvCount.setText("数量:" + entity.getCount());
                            rightView.setText("已失效");
                            rightView.setBackgroundResource(R.drawable.gray_all_bg);
                            typeView.setTextColor(getResources().getColor(R.color.color_999));
                            break;
                    }
                }
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_coupons;
            }
        };
        rvView.setAdapter(mAdapter);
        // The first load starts only after the adapter is attached, so the reply always has an
        // adapter to fill.
        getlistPost();
    }

    @Override
    protected void initEvent() {
        swView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull restarts from page 1, so refresh passes true to the adapter.
                page = 1;
                getlistPost();
            }
        });
    }

    public void getlistPost() {
        showProgressDialog("");
        // On page 1, the adapter's load-more state is reset with false before the new request goes
        // out.
        if (page == 1 && mAdapter != null) {
            mAdapter.loadMoreComplete(false);
        }
        Map<String, String> params = new HashMap<>();
        // The token is sent both as a form field here and as the token argument that post reads
        // from the same store.
        params.put("token", SPHelper.getString(getContext(), "token"));
        params.put("type", type);
        // Request id 12 matches the case in httpCallBack, and onDestroy passes the same number to
        // cancelTag.
        post(12, "https://api.example/app/Coupon/getCouponAll", params);
    }

    @Override
    public void httpCallBack(int requestId, int returnCode, String returnStr, String msg) {
        // The super call closes the dialog and handles the session-expiry code before the list is
        // handled here.
        super.httpCallBack(requestId, returnCode, returnStr, msg);
        cancelProgressDialog();
        // swView becomes null once onDestroyView unbinds, so a reply that arrives later is dropped
        // without touching any views.
        if (swView != null) {
            swView.setRefreshing(false);
            switch (requestId) {
                case 12:
                    // Code 900 counts as success here, and returnStr is then parsed as a JSON
                    // array of coupons.
                    if (returnCode == 900) {
                        List<ConponsBean> mConponsBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<ConponsBean>>() {
                        });
                        // JsonUtil may return null; that null is passed on to the adapter
                        // unchanged.
                        if (mConponsBeanList == null) {
                            refresh(null);
                        } else {
                            refresh(mConponsBeanList);

                        }
                    } else {
                        // For any other code, returnStr is shown as the message.
                        showToast(returnStr);
                    }
                    break;
            }
        }
    }

    private void refresh(List<ConponsBean> mInfoList) {
        // Page 1 calls refreshDatas with true, and every other page calls it with false.
        if (page == 1) {
            mAdapter.refreshDatas(mInfoList, true);
        } else {
            mAdapter.refreshDatas(mInfoList, false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view built by BaseFragment here, so rvView and swView are set before
        // onActivityCreated calls initData.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvView and swView after the super call; calling unbind again on the same binder
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending work tagged 12 after the base class has closed the dialog and
        // unregistered from EventBus.
        OkHttpUtils.getInstance().cancelTag(12);
    }
}
