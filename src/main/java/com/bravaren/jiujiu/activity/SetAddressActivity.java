/*
 * Shows the user's saved home and company addresses, which arrive as serializable extras. Tapping
 * either row sends that address's id to the server as request 58. initData reads both extras and
 * fills the two rows, and onViewClicked checks that the tapped row has an address before posting.
 * httpCallBack closes the screen when the reply code is 900 and otherwise shows the returned text.
 */
package com.bravaren.jiujiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.AddressBean;

import java.util.HashMap;
import java.util.Map;

public class SetAddressActivity extends BaseActivity {
    @BindView(R.id.home_left_view1)
    ImageView homeLeftView1;
    @BindView(R.id.home_address_view)
    TextView homeAddressView;
    @BindView(R.id.home_detail_address_view)
    TextView homeDetailAddressView;
    @BindView(R.id.home_phone_view)
    TextView homePhoneView;
    @BindView(R.id.home_view)
    RelativeLayout homeView;
    @BindView(R.id.company_left_view1)
    ImageView companyLeftView1;
    @BindView(R.id.company_address_view)
    TextView companyAddressView;
    @BindView(R.id.company_detail_address_view)
    TextView companyDetailAddressView;
    @BindView(R.id.company_phone_view)
    TextView companyPhoneView;
    @BindView(R.id.company_view)
    RelativeLayout companyView;
    /**
     * Either one may be null when the caller passes no such extra; filling the rows and handling
     * clicks both check for that.
     */
    private AddressBean homeAddressBean;
    private AddressBean companyAddressBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_address);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle("设置常用地址");
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setBgColor(R.color.baltic_sea);
        homeAddressBean = (AddressBean) getIntent().getSerializableExtra("homeAddressBean");
        companyAddressBean = (AddressBean) getIntent().getSerializableExtra("companyAddressBean");
        setHomeInfo();
        setCompanyInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the id as the field "id" under request id 58, which httpCallBack matches in order to
     * handle the reply.
     */
    private void setAddressPost(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        post(58, "https://api.example/app/Address/setChang", map);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        // The base class sees every reply first; only request 58 is handled here, and other ids
        // fall through the switch.
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 58:
                // 900 counts as success and closes the screen; any other code shows returnStr as a
                // toast.
                if (responseCode == 900) {
                    finish();
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    private void setHomeInfo() {
        // With no home address, the three texts are cleared and the detail line is hidden.
        if (homeAddressBean == null) {
            homeAddressView.setText("");
            homeDetailAddressView.setVisibility(View.GONE);
            homeDetailAddressView.setText("");
            homePhoneView.setText("");
        } else {
            homeAddressView.setText(homeAddressBean.getAddress());
            // The detail line is shown only when complete_address is non-empty; otherwise its
            // visibility stays as it was.
            if (!TextUtils.isEmpty(homeAddressBean.getComplete_address())) {
                homeDetailAddressView.setText(homeAddressBean.getComplete_address());
                homeDetailAddressView.setVisibility(View.VISIBLE);
            }
            String userName = "";
            // A username, when present, is added in brackets after the mobile: mobile 5551234 with
            // username ops gives 5551234(ops).
            if (!TextUtils.isEmpty(homeAddressBean.getUsername())) {
                userName = "(" + homeAddressBean.getUsername() + ")";
            }
            homePhoneView.setText(homeAddressBean.getMobile() + userName);
        }
    }

    private void setCompanyInfo() {
        // Unlike the home row, the company detail line keeps its visibility from the layout when
        // there is no address.
        if (companyAddressBean == null) {
            companyAddressView.setText("");
            companyDetailAddressView.setText("");
            companyPhoneView.setText("");
        } else {
            companyAddressView.setText(companyAddressBean.getAddress());
            if (!TextUtils.isEmpty(companyAddressBean.getComplete_address())) {
                companyDetailAddressView.setText(companyAddressBean.getComplete_address());
                companyDetailAddressView.setVisibility(View.VISIBLE);
            }
            String userName = "";
            if (!TextUtils.isEmpty(companyAddressBean.getUsername())) {
                userName = "(" + companyAddressBean.getUsername() + ")";
            }
            companyPhoneView.setText(companyAddressBean.getMobile() + userName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only the two row containers are wired here, and the switch below tells them apart by id.
     */
    @OnClick({R.id.company_view, R.id.home_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_view:
                if (companyAddressBean == null) {
                    showToast("请先设置公司地址");
                } else {
                    setAddressPost(companyAddressBean.getId());
                }
                break;
            case R.id.home_view:
                // A missing address only shows a toast asking the user to set it first; no request
                // is sent.
                if (homeAddressBean == null) {
                    showToast("请先设置家的地址");
                } else {
                    setAddressPost(homeAddressBean.getId());
                }
                break;
        }
    }
}
