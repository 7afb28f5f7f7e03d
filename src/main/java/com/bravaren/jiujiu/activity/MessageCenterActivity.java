/*
 * Shows the signed-in user's messages in a RecyclerView, fetched page by page under request id 56
 * with the stored token. page and totalPage hold the paging state: pull-to-refresh resets page to
 * 1, load-more increments it, and getlistPost sends whatever page holds as "p". httpCallBack
 * parses each answer into MessageBean and gives its list to refresh, which passes it to the
 * adapter with a first-page flag and, on page 1 only, toggles the empty view.
 */
package com.bravaren.jiujiu.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.utils.TimeUtil;
import com.bravaren.jiujiu.MyApplication;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewAdapter;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewHolder;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.MessageBean;
import com.bravaren.jiujiu.utils.GlideUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.SwipRefreshViewCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {


    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.sw_view)
    SwipRefreshViewCommon swView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    private CommonRecyclerViewAdapter<MessageBean.ListBean> mAdapter;
    /**
     * Copied from page_num of each successful response; it stays 0 until the first answer arrives.
     */
    private int totalPage = 0;
    /**
     * Page number sent as "p", starting at 1; each request uses whatever value it holds at call
     * time.
     */
    private int page = 1;
    private List<MessageBean.ListBean> mList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        // Each time this screen is built, the shared static MyApplication.hongdian is set to "0".
        MyApplication.hongdian="0";
    }

    @Override
    protected void initData() {
        mBaseTitle.setTitle("消息列表");
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setBgColor(R.color.white);
        mBaseTitle.setTitleColor(R.color.black_normal);
        getlistPost();
        rvView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new CommonRecyclerViewAdapter<MessageBean.ListBean>(getApplicationContext(), mList) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, MessageBean.ListBean entity, int position) {

                TextView typeView = holder.getView(R.id.type_view);
                ImageView typeImageview = holder.getView(R.id.type_imageview);
                if (null == entity) {
                    return;
                }
                // Only types 1, 2 and 3 set the label and icon; an empty type or any other number
                // leaves both views untouched by this method.
                if (!TextUtils.isEmpty(entity.getType())) {
                    switch (Integer.parseInt(entity.getType())) {
                        case 1:
                            typeView.setText("系统消息");
                            GlideUtils.loadLocalImage(MessageCenterActivity.this, R.mipmap.xitong, typeImageview);
                            break;
                        case 2:
                            typeView.setText("收益奖励");
                            GlideUtils.loadLocalImage(MessageCenterActivity.this, R.mipmap.shouyi, typeImageview);
                            break;
                        case 3:
                            typeView.setText("优惠券发放");
                            GlideUtils.loadLocalImage(MessageCenterActivity.this, R.mipmap.shouyuijuan, typeImageview);
                            break;
                    }
                }

                holder.setText(R.id.title_view, entity.getTitle());
                holder.setText(R.id.content_view, entity.getContent());
                // create_time is read as seconds and multiplied by 1000 for milliseconds, so
                // "1600000000" becomes 1600000000000 before it is formatted as month-day
                // hour:minute.
                holder.setText(R.id.date_view, TimeUtil.format(Long.parseLong(entity.getCreate_time()) * 1000, "MM-dd HH:mm"));
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_message_center;
            }
        };
        // Enables load-more; the listener set in initEvent increments page and fetches the next
        // one.
        mAdapter.setLoadMore(true);
        rvView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {

        swView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getlistPost();
            }
        });
        mAdapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                page++;
                getlistPost();
            }
        });
    }


    public void getlistPost() {
        // The first call comes from initData before mAdapter is created, so the null check is
        // required; after that, every first-page request calls loadMoreComplete(false).
        if (page == 1 && mAdapter != null) {
            mAdapter.loadMoreComplete(false);
        }
        showProgressDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(MessageCenterActivity.this, "token"));
        map.put("p", String.valueOf(page));
        post(56, "https://app.example/app/Member/message", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        cancelProgressDialog();
        // Both the dialog and the refresh spinner stop on every response, whatever its id or code.
        swView.setRefreshing(false);

        switch (requestId) {

            case 56:
                if (responseCode == 900) {
                    MessageBean mMessageBean = JsonUtil.fromJson(returnStr, new TypeReference<MessageBean>() {
                    });
                    // A response that does not parse is handled like an empty list.
                    if (mMessageBean == null) {
                        refresh(null);
                        return;
                    }
                    totalPage = mMessageBean.getPage_num();
                    List<MessageBean.ListBean> mInfoList = mMessageBean.getList();
                    // Asking past the last page adds no rows: with totalPage 3 and page 4 the
                    // returned list is cleared before refresh.
                    if (page > totalPage) {
                        mInfoList.clear();
                    }
                    refresh(mInfoList);
                } else {
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) {
                        page--;
                    }
                    showToast(returnStr);
                }
                break;
        }

    }

    private void refresh(List<MessageBean.ListBean> mInfoList) {
        // Only page 1 decides the empty view: it shows when the list is null or empty, so an empty
        // later page never brings it back.
        if (page == 1) {
            if (mInfoList != null && mInfoList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            mAdapter.refreshDatas(mInfoList, true);
        } else {
            mAdapter.refreshDatas(mInfoList, false);
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; ll_left then finishes the screen and other ids
        // get nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen on its ACTION_DOWN and consumes the event; any other key, and
        // Back's other actions, go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:     // 按下的如果是BACK
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                    return true; // 消费事件
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
