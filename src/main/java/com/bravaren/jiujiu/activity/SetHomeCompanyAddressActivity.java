/*
 * Lets the user add or edit a saved home or company address. The form is filled from an
 * AddressBean passed in the intent, and a picked location arrives as an EventBus Bundle. initView
 * registers on EventBus and onDestroy unregisters, while initData reads the intent extras before
 * setInfo fills the fields. A tap on tv_right runs addOrUpdatePost, which validates the inputs and
 * posts either a create or an edit request. httpCallBack matches the reply by request id, shows a
 * result message and closes the screen on success.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.palmble.baseframe.utils.SPHelper;
import com.palmble.baseframe.utils.StringUtil;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.AddressBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetHomeCompanyAddressActivity extends BaseActivity {

    @BindView(R.id.view1)
    EditText view1;
    @BindView(R.id.view2)
    TextView view2;
    @BindView(R.id.search_address_view)
    RelativeLayout searchAddressView;
    @BindView(R.id.view3)
    EditText view3;
    @BindView(R.id.view4)
    EditText view4;
    @BindView(R.id.view5)
    EditText view5;
    private AddressBean mAddressBean;
    /**
     * True when creating a new entry; it selects the create request with token and tag over the
     * edit request with id.
     */
    private boolean isAdd;
    /**
     * Sent as "tag" and passed on to SearchActivity; the value "1" picks the home wording in
     * result messages, and anything else picks the company wording.
     */
    private String tag;
    private String id;
    /**
     * Zero means no coordinates are known; addOrUpdatePost refuses to submit while either one is
     * 0.0.
     */
    private double lat, lon;
    private String title;
    /**
     * Holds a name and an address joined by "$"; view1 shows each "$" as a line break, but the
     * request sends the string unchanged, e.g. "Park$5 Main St" displays on two lines.
     */
    private String address = "";
    private String area_code;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_home_company_address);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mAddressBean = (AddressBean) getIntent().getSerializableExtra("AddressBean");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        title = getIntent().getStringExtra("title");
        tag = getIntent().getStringExtra("tag");
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle(title);
        view1.setHint(title);
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setBgColor(R.color.baltic_sea);
        mBaseTitle.setRightText("保存");
        mBaseTitle.setSildeTextColor(R.color.white);
        mBaseTitle.hidenBottomView();
        view1.setLongClickable(false);
        view1.setTextIsSelectable(false);
        setInfo();
    }

    private void setInfo() {
        // With no bean the form starts empty, id stays null and both coordinates stay 0.
        if (mAddressBean != null) {
            id = String.valueOf(mAddressBean.getId());
            address = mAddressBean.getAddress();
            // An empty coordinate string leaves lat or lon at 0, which blocks saving until a new
            // location is picked.
            if (!TextUtils.isEmpty(mAddressBean.getLat())) {
                lat = Double.parseDouble(mAddressBean.getLat());
            }
            if (!TextUtils.isEmpty(mAddressBean.getLon())) {
                lon = Double.parseDouble(mAddressBean.getLon());
            }
            if (!TextUtils.isEmpty(address)) {
                view1.setText(address.replace("$", "\n"));
            }
            view3.setText(mAddressBean.getComplete_address());
            view4.setText(mAddressBean.getUsername());
            view5.setText(mAddressBean.getMobile());
        }
    }

    @Override
    protected void initEvent() {
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the tag is handed to the search screen; the form changes only when a Bundle
                // reaches onEvent.
                startActivity(new Intent(SetHomeCompanyAddressActivity.this, SearchActivity.class)
                        .putExtra("tag", tag));
            }
        });
    }

    /**
     * 地址保存提交
     */
    private void addOrUpdatePost() {
        // The checks run in order and stop at the first failure, showing one message each:
        // address, building details, name, a number that StringUtil.isPhoneNo accepts, and finally
        // the coordinates.
        if (TextUtils.isEmpty(view1.getText().toString().trim())) {
            showToast("请选择地址");
        } else if (TextUtils.isEmpty(view3.getText().toString().trim())) {
            showToast("请填写楼号，楼层和门牌号");
        } else if (TextUtils.isEmpty(view4.getText().toString().trim())) {
            showToast("请输入姓名");
        } else if (!StringUtil.isPhoneNo(view5.getText().toString().trim())) {
            showToast("请输入联系人手机号");
        } else if (lat != 0.0 && lon != 0.0) {
            showProgressDialog("");
            Map<String, String> map = new HashMap<>();
            map.put("address", address);
            map.put("lon", String.valueOf(lon));
            map.put("lat", String.valueOf(lat));
            map.put("mobile", view5.getText().toString().trim());
            map.put("username", view4.getText().toString().trim());
            map.put("complete_address", view3.getText().toString());
            if (isAdd) {
                map.put("token", SPHelper.getString(SetHomeCompanyAddressActivity.this, "token"));
                map.put("tag", tag);
                // Request id 21 ties this create call to its case in httpCallBack, and the edit
                // call uses 22.
                post(21, "https://api.example/app/Address/create", map);
            } else {
                map.put("id", id);
                post(22, "https://api.example/app/Address/edit", map);
            }
        } else {
            showToast("地址获取经纬度失败，请重新选择地址");
        }
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 21:
                // Only response code 900 counts as success; any other code shows returnStr and
                // keeps the screen open so the user can save again.
                if (responseCode == 900) {
                    if ("1".equals(tag)) {
                        showToast("添加家的地址成功");
                    } else {
                        showToast("添加公司地址成功");
                    }
                    finish();
                } else {
                    showToast(returnStr);
                }
                break;
            case 22:
                if (responseCode == 900) {
                    if ("1".equals(tag)) {
                        showToast("修改家的地址成功");
                    } else {
                        showToast("修改公司地址成功");
                    }
                    finish();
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

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Only tv_right is handled here; every click has already gone to the base class
            // through super.
            case R.id.tv_right:
                addOrUpdatePost();
                break;
        }
    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        // A Bundle without setAddress leaves the form unchanged; otherwise the address,
        // coordinates and area_code are replaced together, and a missing lat or lon reads as 0.0,
        // which saving then rejects.
        String setAddress = bundle.getString("setAddress");
        String setName = bundle.getString("setName");
        if (!TextUtils.isEmpty(setAddress)) {
            address = setName + "$" + setAddress;
            view1.setText(address.replace("$", "\n"));
            lat = bundle.getDouble("lat");
            lon = bundle.getDouble("lon");
            area_code = bundle.getString("area_code");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events no longer reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
