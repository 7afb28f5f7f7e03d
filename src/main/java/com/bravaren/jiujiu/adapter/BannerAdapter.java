package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bravaren.jiujiu.bean.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a banner or guide ViewPager: one page per prepared view, in the order given.
 */
public class BannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mViewList = new ArrayList<>();

    public BannerAdapter(Context context) {
        mContext = context;
    }

    /**
     * banners holds one Banner per view; what a page shows is already in its view.
     */
    public void setInfoList(List<Banner> banners, List<View> views) {
        mViewList = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view is in at most one place; a page built again must leave its old one first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
