/*
 * Shows the user's points total and a paged list of point records. initData sets up the title and
 * adapter and requests page 1, and each load-more event requests the next page. For request id 13,
 * httpCallBack parses the reply, writes the total and passes that page's records to refresh. The
 * score description opens TextNomalWebViewActivity with mark "jifen".
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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
import com.bravaren.jiujiu.bean.IntegralBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.score_view)
    TextView scoreView;
    @BindView(R.id.score_desc_view)
    TextView scoreDescView;
    /**
     * totalPage holds page_num from the latest reply. page is the 1-based page to request, and
     * only the load-more listener raises it.
     */
    private int totalPage = 0;
    private int page = 1;
    private CommonRecyclerViewAdapter<IntegralBean.ListBean> mAdapter;
    private List<IntegralBean.ListBean> mList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setTitle("积分");
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setBgColor(R.color.transparent);
        mBaseTitle.setTitleColor(R.color.white);
        // This runs before mAdapter is built, which is why getlistPost checks mAdapter for null.
        getlistPost();
        rvView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new CommonRecyclerViewAdapter<IntegralBean.ListBean>(getApplicationContext(), mList) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, IntegralBean.ListBean entity, int position) {
                if (entity != null) {
                    holder.setText(R.id.score_view, entity.getPoint());
                    holder.setText(R.id.type_view, entity.getReason());
                    // create_time is read as seconds and multiplied by 1000 to get milliseconds,
                    // e.g. "1500000000" becomes 1500000000000 before it is formatted. A
                    // non-numeric value makes Long.parseLong throw.
                    holder.setText(R.id.date_view, "获得时间" + TimeUtil.format(Long.parseLong(entity.getCreate_time()) * 1000, "yyyy年MM月dd日"));
                }
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_integral;
            }
        };
        // initEvent dereferences mAdapter to register the load-more listener, so it depends on
        // initData having run first.
        mAdapter.setLoadMore(true);
        rvView.setAdapter(mAdapter);
    }


    @Override
    protected void initEvent() {
        mAdapter.setOnLoadMoreListener(new CommonRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onloadmore() {
                page++;
                getlistPost();
            }
        });

        scoreDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntegralActivity.this, TextNomalWebViewActivity.class).putExtra("mark","jifen"));
            }
        });
    }

    /**
     * 获取积分列表
     */
    public void getlistPost() {
        // For page 1, loadMoreComplete(false) is called before the request once the adapter
        // exists. On the call from initData, mAdapter is still null, so this step is skipped.
        if (page == 1) {
            if (mAdapter != null) {
                mAdapter.loadMoreComplete(false);
            }
        }
        showProgressDialog("");
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("p", String.valueOf(page));
        // httpCallBack switches on request id 13 to route this reply. The form carries the stored
        // token and the page number as p.
        post(13, "https://api.example/app/Member/points", map);
    }


    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        cancelProgressDialog();
        switch (requestId) {
            case 13:
                // For code 900 the body is parsed as an IntegralBean. Any other code shows
                // returnStr as a toast and leaves the list as it is.
                if (responseCode == 900) {
                    IntegralBean mIntegralBean = JsonUtil.fromJson(returnStr, new TypeReference<IntegralBean>() {
                    });
                    // When the body cannot be parsed, refresh receives null, and the total and
                    // totalPage stay unchanged.
                    if (mIntegralBean == null) {
                        refresh(null);
                        return;
                    }
                    scoreView.setText(mIntegralBean.getSum() + "分");
                    totalPage = mIntegralBean.getPage_num();
                    List<IntegralBean.ListBean> mInfoList = mIntegralBean.getList();
                    // Beyond the last page the records are emptied. E.g. with page_num 3, a third
                    // load-more sends p=4 and refresh gets an empty list.
                    if (page > totalPage) {
                        mInfoList.clear();
                    }

                    refresh(mInfoList);
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    private void refresh(List<IntegralBean.ListBean> mInfoList) {
        if (page == 1) {
            mAdapter.refreshDatas(mInfoList, true);
        } else {
            mAdapter.refreshDatas(mInfoList, false);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View view) {
        // super.onClick runs first, and then the header's left button finishes the activity.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.header_left_btn:
                finish();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back key press-down, this finishes the activity and starts WelcomeActivity when
        // MainActivity.mInstance is null. Returning true keeps super.onKeyDown from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            if (MainActivity.mInstance == null) {
                startActivity(new Intent(this, WelcomeActivity.class));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
