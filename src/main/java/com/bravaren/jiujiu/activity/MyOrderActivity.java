/*
 * Shows order management as five tabs in a SlidingTabLayout over a ViewPager. Each page is a new
 * MyOrderSonFragment given a "type" argument that is derived from the tab index. Pressing back or
 * the submit view finishes the screen. The submit view also opens WelcomeActivity when
 * MainActivity.mInstance is null.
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
import com.bravaren.jiujiu.fragment.MyOrderSonFragment;

public class MyOrderActivity extends BaseActivity {

	@BindView(R.id.tab_layout)
	SlidingTabLayout tabLayout;
	@BindView(R.id.viewpager)
	ViewPager viewpager;
	/**
	 * The length of this array sets the page count, and its order sets each page's type code.
	 */
	private String[] mTitles = {"全部", "待支付", "待接单", "进行中", "已完成"};

	@Override
	protected void initView() {
		setContentView(R.layout.activity_list);
		ButterKnife.bind(this);
	}

	@Override
	protected void initData() {
		mBaseTitle.setTitle("订单管理");
		mBaseTitle.setLeftIcon(R.mipmap.black_back);
		mBaseTitle.setBgColor(R.color.white);
		mBaseTitle.setTitleColor(R.color.black_normal);
		setViewPager();
	}

	private void setViewPager() {
		FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls this only for a page whose fragment does not exist
				// yet.
				MyOrderSonFragment fragment = new MyOrderSonFragment();
				Bundle bundle = new Bundle();
				// the first tab lists all orders
				if (position == 0) {
					bundle.putString("type", "100");
				} else {
					// Other tabs pass their own index, e.g. position 2 (待接单) sends "2".
					bundle.putString("type", String.valueOf(position));
				}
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
				// Keeps the highlighted tab in step with swipes.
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
		switch (view.getId()) {
			case R.id.submit_view:
				finish();
				// If no MainActivity instance is alive, WelcomeActivity is started after this
				// screen finishes.
				if (MainActivity.mInstance == null) {
					startActivity(new Intent(MyOrderActivity.this, WelcomeActivity.class));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back press by finishing directly, so the superclass never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
