/*
 * Shows the user's coupons in three swipeable tabs, each backed by a CouponsSonFragment that
 * learns which tab it serves from a "type" argument. initData styles the title bar and then builds
 * the pager. The tab strip and the pager are linked through tabLayout.setViewPager, and
 * onPageSelected also moves the tab. Pressing Back finishes the screen and, when
 * MainActivity.mInstance is null, starts WelcomeActivity.
 */
package com.bravaren.jiujiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.base.BaseActivity;
import com.bravaren.jiujiu.fragment.CouponsSonFragment;

//优惠券
public class CouponsActivity extends BaseActivity{
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * The order and length of this array fix the tab order and the page count, and each index also
     * picks the fragment type sent in getItem.
     */
    private String[] mTitles = {"未使用","已使用","已失效"};

    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mBaseTitle.setTitle("优惠券");
        mBaseTitle.setLeftIcon(R.mipmap.black_back);
        mBaseTitle.setBgColor(R.color.white);
        mBaseTitle.setTitleColor(R.color.c22);
        mBaseTitle.setRightText("使用规则");
        mBaseTitle.setSildeTextColor(R.color.c22);
        setViewPager();
    }
    private void setViewPager() {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position yet, so
        // the Bundle is set once per created fragment.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                CouponsSonFragment fragment = new CouponsSonFragment();
                Bundle bundle = new Bundle();
                // The type is one-based: tab 0 sends "1", tab 1 sends "2" and tab 2 sends "3".
                bundle.putString("type" , String.valueOf(position +1));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        viewpager.setAdapter(mFragmentPagerAdapter);
        tabLayout.setViewPager(viewpager);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in line with the page the user swiped to.
                tabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);


    }
    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // iv_left closes the screen, and tv_right opens TextNomalWebViewActivity with mark
        // "coupon_info".
        if (view.getId() == R.id.iv_left){
            finish();
        } else if (view.getId() == R.id.tv_right) {
            startActivity(new Intent(this, TextNomalWebViewActivity.class)
                    .putExtra("mark", "coupon_info"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Only the Back key's ACTION_DOWN is handled here. Returning true stops the default Back
        // handling; every other key goes to the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_DOWN){

            finish();
            // With no live MainActivity instance, WelcomeActivity is started as this screen
            // finishes.
            if(MainActivity.mInstance==null){
                startActivity(new Intent(this, WelcomeActivity.class));
            }
            flag=true;
        }else{
            flag=super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
