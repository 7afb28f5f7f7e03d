/*
 * Lets the user check at most one coupon from the list the server returns, then sends the choice
 * back as a Bundle posted on the default EventBus. initData reads the intent's type and an
 * optional coupon_id, builds the list adapter and fires request 12. httpCallBack parses the reply,
 * marks the coupon whose id equals coupon_id as checked, and hands the list to the adapter.
 * Tapping a row toggles it and unchecks every other row. The confirm button posts the checked
 * coupon's money, type and id, or "noUse" when nothing is checked; the no-use button posts
 * "noUse".
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewAdapter;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewHolder;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.ConponsBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//优惠券列表，选中结果通过 EventBus 回传
public class CouponsListActivity extends BaseActivity {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.sure_view)
    TextView sureView;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    /**
     * Built over mList, and mList is also the list the row click handler and onViewClicked read
     * and flag.
     */
    private CommonRecyclerViewAdapter<ConponsBean> mAdapter;
    private List<ConponsBean> mList = new ArrayList<>();
    /**
     * page is 1 here, so refresh passes true to refreshDatas and loadMoreComplete(false) runs
     * before each request.
     */
    private int page = 1;
    private String type;
    /**
     * Id of a coupon to show as already checked; null, empty or "0" preselects nothing.
     */
    private String coupon_id;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupons_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        coupon_id = getIntent().getStringExtra("coupon_id");
        mBaseTitle.setTitle("优惠券");
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setBgColor(R.color.baltic_sea);
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setRightText("使用规则");
        mBaseTitle.setSildeTextColor(R.color.white);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRecyclerViewAdapter<ConponsBean>(this, mList) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, ConponsBean entity, int position) {
                if (entity != null){
                    // Type 1 shows the amount in yuan and any other type shows it as a discount:
                    // money "20" with type 1 shows "20 元 ", and money "8.5" with type 2 shows "8.5
                    // 折 ".
                    if(entity.getType() == 1){
                        holder.setText(R.id.price_view, entity.getMoney() + " 元 ");
                    }else {
                        holder.setText(R.id.price_view, entity.getMoney() + " 折 ");
                    }
                    holder.setText(R.id.date_view, "有效期至" + entity.getDue_time());
                    ImageView rightView = holder.getView(R.id.right_view);
                    // The icon follows the bean's check flag, so a rebind after the flags change
                    // shows the new selection.
                    if(entity.isCheck()){
                        rightView.setBackgroundResource(R.mipmap.focus);
                    }else {
                        rightView.setBackgroundResource(R.mipmap.yhj_nomal);
                    }
                    ImageView leftView = holder.getView(R.id.left_view);
                    TextView typeView = holder.getView(R.id.type_view);
                    TextView tvCount = holder.getView(R.id.tvCount);
                    tvCount.setText("数量:"+entity.getCount());
                    leftView.setBackgroundColor(getResources().getColor(R.color.main_color));
                    rightView.setVisibility(View.VISIBLE);
                    typeView.setTextColor(getResources().getColor(R.color.black_normal));
                    RelativeLayout baseView = holder.getView(R.id.base_view);
                    baseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single choice: with row 0 checked, tapping row 2 unchecks row 0 and
                            // checks row 2. Tapping row 2 again unchecks it and leaves no row
                            // checked. position is the index captured when this row was bound.
                            for (int i = 0; i < mList.size(); i++) {
                                if(i == position){
                                    if(mList.get(position).isCheck()){
                                        mList.get(position).setCheck(false);
                                    }else {
                                        mList.get(position).setCheck(true);
                                    }
                                }else {
                                    mList.get(i).setCheck(false);
                                }
                            }
                            // Rebinds every row so each icon matches its new flag.
                            notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_coupons_list;
            }
        };
        rvView.setAdapter(mAdapter);
        getlistPost();
    }

    public void getlistPost(){
        if (page == 1 && mAdapter != null)
            mAdapter.loadMoreComplete(false);
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("type", "1");
        // Request id 12 routes the reply to case 12 in httpCallBack.
        post(12, "https://api.shopapp.example/app/Coupon/getCouponAll", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 12:
                // 900 is the success code; for any other code, returnStr is shown as the error
                // text.
                if (responseCode == 900) {
                    List<ConponsBean> mConponsBeanList = JsonUtil.fromJson(returnStr, new TypeReference<List<ConponsBean>>() {
                    });
                    if (mConponsBeanList != null) {
                        // The bottom bar is shown only once a non-empty list arrives; nothing here
                        // hides it again.
                        if(mConponsBeanList.size() > 0){
                            bottomView.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < mConponsBeanList.size(); i++) {
                            // Example: with coupon_id "37", only the entries whose id equals "37"
                            // are checked.
                            if(!TextUtils.isEmpty(coupon_id) && !"0".equals(coupon_id) && coupon_id.equals(mConponsBeanList.get(i).getId())){
                                mConponsBeanList.get(i).setCheck(true);
                            }
                        }
                    }
                    // refresh runs even when parsing gave null, so what the adapter does with null
                    // decides the result.
                    refresh(mConponsBeanList);
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    private void refresh(List<ConponsBean> mInfoList) {
        // true is passed on the first page and false on later ones.
        if (page == 1) {
            mAdapter.refreshDatas(mInfoList, true);
        } else {
            mAdapter.refreshDatas(mInfoList, false);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_right) {
            startActivity(new Intent(this, TextNomalWebViewActivity.class)
                    .putExtra("mark", "coupon_info"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Both buttons end with the same EventBus post; only the Bundle's contents differ.
     */
    @OnClick({R.id.no_use_view, R.id.sure_view})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.no_use_view:
                // finish only asks for the screen to close, so the Bundle below is still filled
                // and posted.
                finish();
                bundle.putString("noUse","noUse");
                break;
            case R.id.sure_view:
                // 888 marks "nothing checked". The loop keeps the last checked index, so flags
                // [false, true, false] give index 1, and that row's money, type and coupon_id are
                // sent.
                int checkPosition = 888;
                for (int i = 0; i < mList.size(); i++) {
                    if(mList.get(i).isCheck()){
                        checkPosition = i;
                    }
                }
                if(checkPosition != 888){
                    bundle.putString("money", mList.get(checkPosition).getMoney());
                    bundle.putInt("type", mList.get(checkPosition).getType());
                    bundle.putString("coupon_id",mList.get(checkPosition).getId());
                }else {
                    bundle.putString("noUse","noUse");
                }
                finish();
                break;
        }
        // The receiver finds either the "noUse" key or the three keys money, type and coupon_id.
        EventBus.getDefault().post(bundle);
    }
}
