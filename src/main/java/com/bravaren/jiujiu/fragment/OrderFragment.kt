/*
 * Hosts a tab strip over a ViewPager of five MyOrderSonFragment pages, one per order status title,
 * and styles the shared title bar. initView must run before initData, because it stores the host
 * HomeActivity and inflates the layout whose views setViewPager uses.
 */
package com.bravaren.jiujiu.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import com.bravaren.jiujiu.R
import com.bravaren.jiujiu.activity.HomeActivity
import com.bravaren.jiujiu.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_order.*

//我的订单fragment
class OrderFragment : BaseFragment() {
    // Assigned in initView by casting activity, so hosting this fragment in any other activity
    // throws there.
    lateinit var context: HomeActivity
    private val mTitles = arrayOf("全部", "待支付", "待接单", "进行中", "已完成")
    override fun initEvent() {
    }

    override fun initData() {
        mBaseTitle.setTitle("我的订单")
        mBaseTitle.setLeftIcon(R.mipmap.white_back)
        mBaseTitle.setBgColor(R.color.white)
        mBaseTitle.setTitleColor(R.color.black_normal)
        setViewPager()

    }
    override fun initView(inflater: LayoutInflater?): View {
        context = activity as HomeActivity
        return inflater!!.inflate(R.layout.fragment_order, null)
    }

    private fun setViewPager() {
        viewpager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return mTitles[position]
            }

            // FragmentPagerAdapter calls this only when childFragmentManager holds no fragment for
            // that position yet, so each page gets its type argument when first created.
            override fun getItem(position: Int): Fragment {
                var fragment: MyOrderSonFragment = MyOrderSonFragment()
                var bundle: Bundle = Bundle()
                // Page 0 (全部) is sent type 100 and pages 1 to 4 their own index; for example,
                // position 2 gives type "2".
                if (position == 0) {
                    bundle.putString("type", "100")
                } else {
                    bundle.putString("type", position.toString())
                }
                fragment.arguments = bundle

                return fragment
            }
        }
        tabs.setViewPager(viewpager)
        viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the highlighted tab in step when the user swipes between pages.
            override fun onPageSelected(position: Int) {
                tabs.currentTab = position
            }
        })
        viewpager.currentItem = 0
    }
}
