/*
 * Shows a list of addresses passed in as JSON through the intent, and lets the user enter an edit
 * mode to check rows and delete them on the server. initData parses the extra into mGetBeanList
 * and hands it to the adapter built over mList. Row taps, the check-all control and the title
 * button share the isEdit and isCheckAll flags and the per-bean check state, and each of them
 * redraws the whole list. deletePost joins the checked ids into the ids field, and httpCallBack
 * reads that field back to remove the same beans locally once the server answers.
 */
package com.bravaren.jiujiu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bravaren.jiujiu.bean.AddressBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListActivity extends BaseActivity {

    @BindView(R.id.address_recyclerview)
    RecyclerView addressRecyclerview;
    @BindView(R.id.check_all_imageview)
    ImageView checkAllImageview;
    @BindView(R.id.check_all_textview)
    TextView checkAllTextview;
    @BindView(R.id.check_all_view)
    LinearLayout checkAllView;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.delete_view)
    TextView deleteView;

    /**
     * mList is the list the adapter was built on and the one read by row taps, check-all and
     * deletePost; mGetBeanList holds the parsed intent data and is what refresh, leaving edit mode
     * and the delete callback work on.
     */
    private List<AddressBean> mList = new ArrayList<>();
    private List<AddressBean>  mGetBeanList =new ArrayList<>();

    private CommonRecyclerViewAdapter<AddressBean> mAdapter;
    /**
     * While isEdit is true, rows show their check box and tapping a row toggles its check; while
     * false, taps do nothing.
     */
    private boolean isEdit = false;
    /**
     * Tracks whether every row is checked, so the check-all control knows which way to flip.
     */
    private boolean isCheckAll = false;
    /**
     * Comma-joined ids of the last delete request; kept in a field because httpCallBack needs them
     * after the server replies.
     */
    private String ids = "";

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, since binding looks the annotated views
        // up in it.
        setContentView(R.layout.activity_list_address);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle("我的地址");
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setBgColor(R.color.baltic_sea);
        mBaseTitle.setRightText("编辑");
        mBaseTitle.setSildeTextColor(R.color.white);
        addressRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // One adapter over mList with a single row layout for every view type.
        mAdapter = new CommonRecyclerViewAdapter<AddressBean>(getApplicationContext(), mList) {
            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_near_nifo;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder,
                                final AddressBean entity, final int position) {
                // A null entity leaves the row's views as they were.
                if (entity != null) {
                    TextView mTypeView = holder.getView(R.id.type_view);
                    if (!TextUtils.isEmpty(entity.getType())) {
                        mTypeView.setVisibility(View.VISIBLE);
                        mTypeView.setText(entity.getType());
                    } else {
                        mTypeView.setVisibility(View.GONE);
                    }
                    // The part before "$" is the address shown, the part after it the detail
                    String address = entity.getAddress();
                    if (!TextUtils.isEmpty(address) && address.contains("$")) {
                        address = address.substring(0, address.indexOf("$"));
                    }
                    holder.setText(R.id.address_view, address);

                    // With the same split, a complete address "X$Y" shows only "Y"; a value
                    // without "$" is shown whole.
                    String detailAddress = entity.getComplete_address();
                    if (!TextUtils.isEmpty(detailAddress) && detailAddress.contains("$")) {
                        detailAddress = detailAddress.substring(detailAddress.indexOf("$") + 1, detailAddress.length());
                    }
                    holder.setText(R.id.detail_address_view, detailAddress);
                    // The username is appended in brackets only when present, so mobile "M" with
                    // username "U" shows "M(U)".
                    String name = "";
                    if (!TextUtils.isEmpty(entity.getUsername())) {
                        name = "(" + entity.getUsername() + ")";
                    }
                    holder.setText(R.id.phone_view, entity.getMobile() + name);
                    ImageView mLeftView = holder.getView(R.id.left_view);
                    // In edit mode the check box shows a filled image for checked beans and a gray
                    // outline otherwise.
                    if (isEdit) {
                        mLeftView.setVisibility(View.VISIBLE);
                        if (entity.isCheck()) {
                            mLeftView.setBackgroundResource(R.mipmap.cancel_order);
                        } else {
                            mLeftView.setBackgroundResource(R.drawable.null_gray_all_bg20);
                        }
                    } else {
                        mLeftView.setVisibility(View.GONE);
                    }
                    RelativeLayout mBaseView = holder.getView(R.id.base_view);
                    // The listener keeps the position from the moment the row was bound and
                    // toggles mList at that index.
                    mBaseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEdit) {
                                if (mList.get(position).isCheck()) {
                                    mList.get(position).setCheck(false);
                                } else {
                                    mList.get(position).setCheck(true);
                                }
                                mAdapter.notifyDataSetChanged();
                                // Recounts every checked row after the toggle: with three rows of
                                // which two are checked, countSize is 2, the control keeps its
                                // select-all text, the delete label shows 2 and isCheckAll becomes
                                // false.
                                int countSize = 0;
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i).isCheck()) {
                                        countSize++;
                                    }
                                }
                                if (countSize < mList.size()) {
                                    checkAllImageview.setBackgroundResource(R.drawable.null_gray_all_bg20);
                                    checkAllTextview.setText("全选");
                                } else {
                                    checkAllImageview.setBackgroundResource(R.mipmap.cancel_order);
                                    checkAllTextview.setText("取消全选");
                                }
                                deleteView.setText("删除（" + countSize + "）");
                                isCheckAll = countSize == mList.size();
                            }
                        }
                    });
                }
            }
        };
        addressRecyclerview.setAdapter(mAdapter);
        // Parses the "data" extra into beans and clears each check, so no row starts checked.
        mGetBeanList = JsonUtil.fromJson(getIntent().getStringExtra("data"), new TypeReference<List<AddressBean>>() {
        });
        for (int i = 0; i < mGetBeanList.size(); i++) {
            mGetBeanList.get(i).setCheck(false);
        }
        refresh(mGetBeanList);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * The title's right button toggles edit mode; entering shows the bottom bar, and leaving hides
     * it, resets the delete count and the check-all control, and clears the checks before
     * redrawing.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                if (!isEdit) {
                    isEdit = true;
                    mBaseTitle.setRightText("完成");
                    bottomView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mBaseTitle.setRightText("管理");
                    isEdit = false;
                    isCheckAll = false;
                    bottomView.setVisibility(View.GONE);
                    deleteView.setText("删除（0）");
                    checkAllImageview.setBackgroundResource(R.drawable.null_gray_all_bg20);
                    checkAllTextview.setText("全选");
                    for (int i = 0; i < mGetBeanList.size(); i++) {
                        mGetBeanList.get(i).setCheck(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.check_all_view, R.id.delete_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_all_view:
                // Check-all flips on its own flag, which row taps, leaving edit mode and deleting
                // keep equal to whether every row is checked.
                if (!isCheckAll) {
                    isCheckAll = true;
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setCheck(true);
                    }
                    checkAllImageview.setBackgroundResource(R.mipmap.cancel_order);
                    checkAllTextview.setText("取消全选");
                    // Every row is now checked, so the count equals the list size.
                    deleteView.setText("删除（" + mList.size() + "）");
                } else {
                    isCheckAll = false;
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setCheck(false);
                    }
                    checkAllImageview.setBackgroundResource(R.drawable.null_gray_all_bg20);
                    checkAllTextview.setText("全选");
                    deleteView.setText("删除（0）");
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.delete_view:
                deletePost();
                break;
        }
    }

    /**
     * Sends the user token and the checked ids to the delete endpoint under request id 23; the
     * reply arrives in httpCallBack.
     */
    private void deletePost() {
        ids = "";
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                // Each id is followed by a comma, so ids 3 and 7 give "3,7,".
                ids += mList.get(i).getId() + ",";
            }
        }
        // With nothing checked, only a toast is shown and no request is sent.
        if (TextUtils.isEmpty(ids)) {
            showToast("请选择要删除的地址");
        } else {
            // Drops the trailing comma: "3,7," is sent as "3,7".
            map.put("ids", ids.substring(0, ids.length() - 1));
            post(23, "https://service.example/app/Address/delete", map);
        }
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            // Only response code 900 removes the deleted beans locally; any other code shows
            // returnStr as a toast and leaves the list as it was.
            case 23:
                if (responseCode == 900) {
                    // Ids are compared as strings, so each bean's id is turned into a String
                    // before equals.
                    String[] idsArray = ids.split(",");
                    for (int i = 0; i < idsArray.length; i++) {
                        for (int j = 0; j < mGetBeanList.size(); j++) {
                            if ((mGetBeanList.get(j).getId() + "").equals(idsArray[i])) {
                                mGetBeanList.remove(j);
                            }
                        }
                    }
                    // After the list is redrawn, the selection UI is reset; isEdit is not changed,
                    // so the bottom bar stays visible.
                    refresh(mGetBeanList);
                    deleteView.setText("删除（0）");
                    isCheckAll = false;
                    checkAllImageview.setBackgroundResource(R.drawable.null_gray_all_bg20);
                    checkAllTextview.setText("全选");
                } else {
                    showToast(returnStr);
                }
                break;

        }
    }

    /**
     * Hands the given list to the adapter's refreshDatas with true as its second argument.
     */
    private void refresh(List<AddressBean> mInfoList) {
        mAdapter.refreshDatas(mInfoList, true);
    }

}
