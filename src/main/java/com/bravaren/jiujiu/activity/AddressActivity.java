/*
 * Shows the user's home, company and other saved addresses and opens the screens that edit them.
 * Each onResume sends three Address/index requests that differ only by tag ("1" home, "2" company,
 * "0" the rest), under request ids 14, 16 and 20. httpCallBack parses each reply, stores the bean
 * or the raw list JSON and updates that row's text. The stored values are what the click handlers
 * pass on, so a row clicked before its reply arrives hands over null or the "[]" default.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.AddressBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的地址: home, company and the other saved addresses.
 */
public class AddressActivity extends BaseActivity {
    @BindView(R.id.home_view)
    TextView homeView;
    @BindView(R.id.company_view)
    TextView companyView;
    @BindView(R.id.list_view)
    TextView listView;
    /**
     * Null until request 14 succeeds with a body that parses; a null bean makes the home screen
     * open with isAdd true.
     */
    private AddressBean homeAddressBean;
    private AddressBean companyAddressBean;
    /**
     * Raw JSON of the other addresses, passed whole to AddressListActivity; it stays "[]" until a
     * parsable list arrives, so the list screen gets an empty array rather than nothing.
     */
    private String listJson = "[]";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle("我的地址");
        mBaseTitle.setTitleColor(R.color.white);
        mBaseTitle.setBgColor(R.color.baltic_sea);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Reloading here rather than in initData lets the rows pick up edits made in the screens
     * opened from this page once the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        addressPost(14, "1");
        addressPost(16, "2");
        addressPost(20, "0");
    }

    /**
     * The request id picks the branch in httpCallBack and the tag picks which addresses the server
     * returns, so the pairs 14/"1", 16/"2" and 20/"0" must match the cases below.
     */
    private void addressPost(int requestId, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPHelper.getString(this, "token"));
        map.put("tag", tag);
        post(requestId, "https://api.example/app/Address/index", map);
    }

    @OnClick({R.id.home_view, R.id.company_view, R.id.often_view, R.id.list_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_view:
                // isAdd is true exactly when no home address has loaded, and tag "1" is the same
                // tag used to load it.
                startActivity(new Intent(this, SetHomeCompanyAddressActivity.class).putExtra("AddressBean", homeAddressBean)
                        .putExtra("isAdd", homeAddressBean == null).putExtra("title", "家的地址").putExtra("tag", "1"));
                break;
            case R.id.company_view:
                startActivity(new Intent(this, SetHomeCompanyAddressActivity.class).putExtra("AddressBean", companyAddressBean)
                        .putExtra("isAdd", companyAddressBean == null).putExtra("title", "公司地址").putExtra("tag", "2"));
                break;
            case R.id.often_view:
                startActivity(new Intent(this, SetAddressActivity.class).putExtra("homeAddressBean", homeAddressBean)
                        .putExtra("companyAddressBean", companyAddressBean));
                break;
            case R.id.list_view:
                startActivity(new Intent(this, AddressListActivity.class).putExtra("data", listJson));
                break;
        }
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {
            case 14:
                if (responseCode == 900) {
                    homeAddressBean = JsonUtil.fromJson(returnStr, new TypeReference<AddressBean>() {
                    });
                    // A null result shows the add prompt instead of a label; otherwise the label
                    // is the part of the address before "$".
                    homeView.setText(homeAddressBean == null ? "添加家的地址" : "家：" + name(homeAddressBean));
                } else {
                    showToast(returnStr);
                }
                break;
            case 16:
                if (responseCode == 900) {
                    companyAddressBean = JsonUtil.fromJson(returnStr, new TypeReference<AddressBean>() {
                    });
                    companyView.setText(companyAddressBean == null ? "添加公司地址" : "公司：" + name(companyAddressBean));
                } else {
                    showToast(returnStr);
                }
                break;
            case 20:
                if (responseCode == 900) {
                    List<AddressBean> list = JsonUtil.fromJson(returnStr, new TypeReference<List<AddressBean>>() {
                    });
                    // A reply that doesn't parse counts as empty: listJson resets to "[]" and the
                    // count shows 0, while a three-item reply keeps its text and shows "其他地址（3）".
                    listJson = list == null ? "[]" : returnStr;
                    listView.setText("其他地址（" + (list == null ? 0 : list.size()) + "）");
                } else {
                    showToast(returnStr);
                }
                break;
        }
    }

    /**
     * 地址中 "$" 之前的名称
     */
    private static String name(AddressBean bean) {
        // For example "A$B" gives "A", an address without "$" comes back whole, and a null or
        // empty address gives "".
        return TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress().split("\\$")[0];
    }
}
