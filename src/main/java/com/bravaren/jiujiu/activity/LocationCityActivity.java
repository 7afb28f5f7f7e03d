/*
 * Lets the user pick a city from a letter-indexed list or by typing its exact short name, then
 * posts the choice on EventBus and closes. initData wires the side bar, adapter and text watcher
 * in init, then requests the cities with id 63. httpCallBack hands the body to initCityData, which
 * stores the full list in mAllCityList and builds display entries in listBeanList. Typing shows a
 * panel with the match, and tapping the match sends it.
 */
package com.bravaren.jiujiu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.PersonnelMyCustomerListAdapter;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.CityBean;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.bravaren.jiujiu.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocationCityActivity extends BaseActivity {

    /**
     * This static field points at the instance once initView has run, and onDestroy resets it to
     * null.
     */
    public static LocationCityActivity mInstance=null;
    @BindView(R.id.address_edittext)
    EditText addressEdittext; //搜索框
    @BindView(R.id.search_textview)
    TextView searchTextview;
    @BindView(R.id.top_linearlayout)
    LinearLayout topLinearlayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.first_name_textview)
    TextView firstNameTextview;  //首字母
    @BindView(R.id.search_content_textview)
    TextView searchContentTextview;  //输入框输入内容
    @BindView(R.id.search_linearlayout)
    LinearLayout searchLinearlayout;  //点击后隐藏

    private PersonnelMyCustomerListAdapter personnelMyCustomerListAdapter;
    /**
     * The ListView shows this display copy, and the side bar scans it. updateData builds its
     * entries and replaces blank names.
     */
    private List<CityBean> listBeanList;



    /**
 * 列表中显示的城市名
 */
    String cityName;
    /**
     * This full parsed list feeds the search box and getCityId. Each reply replaces it entirely.
     */
    private List<CityBean> mAllCityList=new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_city_location);
        mInstance=this;
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setLeftIcon(R.mipmap.white_back);
        mBaseTitle.setTitle("城市选择");
        mBaseTitle.setBgColor(R.color.main_color);
        mBaseTitle.setTitleColor(R.color.white);
        // init has to run before getCityPost, because it creates listBeanList and the adapter that
        // updateData fills.
        init();
        // 获取城市
        getCityPost();

    }

    private void getCityPost() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPHelper.getString(this, "token"));
        post(63, "https://api.example/app//city/getcitypinyin", map);
    }

    @Override
    public void httpCallBack(int requestId, int responseCode, String returnStr, String msg) {
        super.httpCallBack(requestId, responseCode, returnStr, msg);
        switch (requestId) {

            case 63:
                if (responseCode == 900) {
                    initCityData(returnStr);
                } else {
                    initCityData(returnStr);
                    showToast(returnStr);
                }
                break;

        }
    }


    @Override
    protected void initEvent() {

    }

    private void init() {
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Scrolls to the first entry whose first letter matches the tapped letter,
                // ignoring case. E.g. tapping "b" selects the first entry with first "B". With no
                // match the list does not move.
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (selectStr.equalsIgnoreCase(listBeanList.get(i).getFirst())) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        });

        listBeanList = new ArrayList<>();
        personnelMyCustomerListAdapter = new PersonnelMyCustomerListAdapter(LocationCityActivity.this, listBeanList);
        listView.setAdapter(personnelMyCustomerListAdapter);
        addressEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit clears the previous match, so an old city is not left showing while
                // the new text is checked.
                firstNameTextview.setText("");
                searchContentTextview.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves the panel's visibility unchanged. Non-empty text shows the
                // panel even when nothing matches, with both labels blank.
                if (s.toString().length() > 0) {
                    searchLinearlayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mAllCityList.size(); i++) {
                        // Only an exact, case-sensitive match on shortname fills the labels. The
                        // loop does not stop at a match, so with duplicate names the last one
                        // wins.
                        if (s.toString().equals(mAllCityList.get(i).getShortname())) {
                            firstNameTextview.setText(mAllCityList.get(i).getFirst());
                            searchContentTextview.setText(mAllCityList.get(i).getShortname());
                        }

                    }


                }
            }
        });

    }

    private void initCityData(String returnStr) {
        if (!TextUtils.isEmpty(returnStr)) {

            // Every 市 in the raw body is removed before parsing, so short names are stored and
            // compared without that character.
            List<CityBean> mCityBeanList = JsonUtil.fromJson(returnStr.replace("市",""), new TypeReference<List<CityBean>>() {
            });
            if (mAllCityList!=null&&mAllCityList.size()>0){
                mAllCityList.clear();
            }
            mAllCityList = mCityBeanList;
            updateData(mCityBeanList);
        }
    }

    /**
     * 更新数据
     */
    private void updateData(List<CityBean> mCityBeanList) {
        for (int i = 0; i < mCityBeanList.size(); i++) {
            // A name that is empty or a single space is shown as 匿名.
            if (mCityBeanList.get(i).getShortname().equals("") || mCityBeanList.get(i).getShortname().equals(" ")) {
                cityName = "匿名";
            } else {
                cityName = mCityBeanList.get(i).getShortname();
            }
            listBeanList.add(new CityBean(cityName, mCityBeanList.get(i).getId(), mCityBeanList.get(i).getFirst()));
        }
        // editData gets the whole listBeanList after the new entries have been appended.
        personnelMyCustomerListAdapter.editData(listBeanList);
    }

    @OnClick({R.id.search_textview, R.id.search_content_textview, R.id.search_linearlayout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.search_textview:
                // Shows again the match for the typed name, after a tap on the panel hid it.
                if (addressEdittext.length() > 0) {
                    searchLinearlayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_content_textview:
                // The chosen name and the id from getCityId go into a Bundle under SearchCityName
                // and chooseCityId. The Bundle is posted to the default EventBus, and then the
                // screen closes.
                Bundle bundle=new Bundle();
                bundle.putString("SearchCityName",searchContentTextview.getText().toString());
                bundle.putString("chooseCityId",getCityId(searchContentTextview.getText().toString()));
                EventBus.getDefault().post(bundle);
                finish();
                break;
            case R.id.search_linearlayout:
                // A tap on the panel only hides it. search_textview shows it again while text
                // remains.
                searchLinearlayout.setVisibility(View.GONE);
                break;
        }
    }




    /**
     * 获取城市id
     */
    private String getCityId(String cityName) {
        // Returns the id of the last entry whose shortname exactly equals cityName, or an empty
        // string when none does, e.g. when the match label is blank.
        String cityId="";
        for (int i=0; i<mAllCityList.size();i++){
            if (cityName.equals(mAllCityList.get(i).getShortname())){
                cityId=mAllCityList.get(i).getId();
            }
        }
        return cityId;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard on the way out and clears mInstance so the static field no longer
        // refers to this instance.
        hideKeyboard();
        mInstance = null;
    }
}
