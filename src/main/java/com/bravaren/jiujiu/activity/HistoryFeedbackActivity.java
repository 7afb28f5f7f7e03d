/*
 * Lists the user's past feedback with any replies. initData sets up a RecyclerView whose adapter
 * fills content, creation time, reply and reply time. It then sends request 48 with the stored
 * token, and pull-to-refresh resets page to 1 and sends it again. httpCallBack stops the dialog
 * and the refresh spinner for every response. On code 900 it parses returnStr into a list and
 * passes it to refresh, which calls refreshDatas with true when page is 1 and false otherwise.
 * Otherwise it shows returnStr.
 */
package com.bravaren.jiujiu.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.utils.TimeUtil;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewAdapter;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewHolder;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.FeedbackBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.SwipRefreshViewCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 历史反馈
 */

public class HistoryFeedbackActivity extends BaseActivity {
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.sw_view)
    SwipRefreshViewCommon swView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    private CommonRecyclerViewAdapter<FeedbackBean> mAdapter;


    private int totalPage = 0;
    /**
     * The shown code only ever sets page to 1, so refresh always takes its first-page branch.
     */
    private int page = 1;
    private int timeSort = 0;

    private List<FeedbackBean> mList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_history_feedback);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setTitle("历史反馈");
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setBgColor(R.color.orange);
        mBaseTitle.setTitleColor(R.color.white);
        rvView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new CommonRecyclerViewAdapter<FeedbackBean>(getApplicationContext(), mList) {
            @Override
            public void convert(CommonRecyclerViewHolder customHolder, FeedbackBean item, int position) {
                if (item != null) {
                    customHolder.setText(R.id.view1, item.getContent());
                    // create_time is a string of seconds, multiplied by 1000 to get milliseconds:
                    // "90" gives 90000 ms. Text that isn't a number throws NumberFormatException
                    // here.
                    customHolder.setText(R.id.view2, TimeUtil.format(Long.parseLong(item.getCreate_time()) * 1000, "yyyy年MM月dd日 HH:mm"));
                    // The reply text and its time are written only when reply is non-empty, and
                    // cleared otherwise, as a recycled row may hold another item's reply.
                    if (!TextUtils.isEmpty(item.getReply())) {
                        customHolder.setText(R.id.view3, item.getReply());
                        // reply_time is parsed only when a reply exists, so rows without a reply
                        // never parse it.
                        customHolder.setText(R.id.view4, TimeUtil.format(Long.parseLong(item.getReply_time()) * 1000, "yyyy年MM月dd日 HH:mm"));
                    } else {
                        customHolder.setText(R.id.view3, "");
                        customHolder.setText(R.id.view4, "");
                    }
                }
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_history_feedback;
            }
        };
        // With load-more off, the shown code sends request 48 only from initData and the refresh
        // gesture.
        mAdapter.setLoadMore(false);
        rvView.setAdapter(mAdapter);

        getListPost();
    }

    private void getListPost() {
        showProgressDialog("");
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(HistoryFeedbackActivity.this, "token"));
        post(48, "https://app.service.example/app//Member/feedBackList", map);
    }

    @Override
    protected void initEvent() {
        swView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getListPost();
            }
        });
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        cancelProgressDialog();
        // The spinner is stopped for any response, so a failed refresh doesn't keep spinning.
        swView.setRefreshing(false);
        switch (requestId) {
            case 48:
                if (responseCode == 900) {
                    // returnStr is read as a JSON array of FeedbackBean, and the anonymous
                    // TypeReference keeps the generic element type for Jackson.
                    List<FeedbackBean> mFeedbackBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<FeedbackBean>>() {
                    });
                    if (mFeedbackBeanList == null) {
                        refresh(null);
                    } else {
                        refresh(mFeedbackBeanList);
                    }
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    private void refresh(List<FeedbackBean> mInfoList) {
        // The flag tells refreshDatas whether this response is the first page (true) or a later
        // one (false).
        if (page == 1) {
            mAdapter.refreshDatas(mInfoList, true);
        } else {
            mAdapter.refreshDatas(mInfoList, false);
        }
    }
}
