/*
 * Shows a swipeable guide of three local images. From the last page, it stores the "first" flag as
 * "true" and moves to LoginActivity. initAdData builds one empty Banner and one inflated view per
 * image, loads each image into its view, and hands both lists to BannerAdapter for the ViewPager.
 * A page listener shows the confirm button only on page index 2.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.palmble.baseframe.utils.SPHelper;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.adapter.BannerAdapter;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.bean.Banner;
import com.bravaren.jiujiu.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideActivity extends BaseActivity {


    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.sure_view)
    TextView sureView;


    private List<View> mBannerViews = new ArrayList<>();
    private List<Banner> mBannerList = new ArrayList<>();
    /**
     * The array order sets the page order, and its length sets how many banners and views are
     * built.
     */
    private int[] guideImageStr = {R.mipmap.welcome1, R.mipmap.welcome2, R.mipmap.welcome3};

    @Override
    protected void initView() {
        setContentView(R.layout.activity_first_guide);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initAdData();
    }


    private void initAdData() {
        // These Banners carry no data; they only make the list size match the number of images.
        for (int i = 0; i < guideImageStr.length; i++) {
            Banner mBanner = new Banner();
            mBannerList.add(mBanner);
        }

        // Old views are cleared before inflating, and each view is indexed by i into
        // guideImageStr. This stays in range while mBannerList has one entry per image.
        mBannerViews.clear();
        for (int i = 0; i < mBannerList.size(); i++) {
            // The view is inflated with no parent, leaving it to the adapter to attach.
            View mView = LayoutInflater.from(this).inflate(R.layout.banner_son_view, null);
            ImageView mNiceImageView = mView.findViewById(R.id.iv_image);
            GlideUtils.loadLocalImage(FirstGuideActivity.this, guideImageStr[i], mNiceImageView);
            mBannerViews.add(mView);
        }
        BannerAdapter mBannerAdapter = new BannerAdapter(this);
        mBannerAdapter.setInfoList(mBannerList, mBannerViews);
        mViewPager.setAdapter(mBannerAdapter);
        //绑定回调
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before leaving, and finish drops the guide from the back
                // stack.
                SPHelper.setString(FirstGuideActivity.this, "first", "true");
                startActivity(new Intent(FirstGuideActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {


        private int oldPosition = 0;


        public void onPageScrollStateChanged(int arg0) {

        }


        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }


        public void onPageSelected(int position) {
            oldPosition = position;
            // Index 2 is the last of the three pages, so the button appears only there, and
            // swiping back hides it again.
            if (position == 2) {
                sureView.setVisibility(View.VISIBLE);
            } else {
                sureView.setVisibility(View.GONE);
            }
        }

    }
}
