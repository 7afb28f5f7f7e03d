/*
 * Hosts a three-tab bottom bar and swaps the matching fragment into one container. onCreate builds
 * the fragment list, sets up the bar with this activity as its tab listener, and then shows tab 0.
 * Each later tab selection hides the visible fragment and shows or adds the chosen one in a single
 * transaction, with lastFragment tracking which fragment is on screen. A second back press within
 * two seconds closes the activity.
 */
package com.bravaren.jiujiu.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent

import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.bravaren.jiujiu.R
import com.bravaren.jiujiu.base.BaseActivity
import com.bravaren.jiujiu.fragment.HomeFragment
import com.bravaren.jiujiu.fragment.MineFragment
import com.bravaren.jiujiu.fragment.OrderFragment
import com.bravaren.jiujiu.utils.setBottomNavigationItem
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BaseActivity(), BottomNavigationBar.OnTabSelectedListener {

    // Indexed by tab position. The bar's items are added in the same order (home, orders, mine),
    // so onTabSelected can pass its position straight through.
    private val fragments = ArrayList<Fragment>()
    private var lastFragment: Fragment?= HomeFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
		// The tab fragments are made anew below, so saved ones are not restored beside them.
		super.onCreate(null)
		setContentView(R.layout.activity_home)
        // Must run before changeFragment(0), which reads fragments[0].
        initFragments()
        setBottomBar()
        changeFragment(0)
    }

	override fun initData() {
	}

    /**
     * 初始化底部导航栏
     */
    private fun setBottomBar() {
        bottomBar.setMode(BottomNavigationBar.MODE_FIXED)
        bottomBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
        bottomBar.setBarBackgroundColor(R.color.white)
        bottomBar.setActiveColor(R.color.orange)
        bottomBar.setInActiveColor(R.color.c99)
        //添加导航栏item
        bottomBar.addItem(BottomNavigationItem(R.mipmap.shouye, "首页")
                .setInactiveIconResource(R.mipmap.shouye_d))
                .addItem(BottomNavigationItem(R.mipmap.dingdan, "订单")
                        .setInactiveIconResource(R.mipmap.dingdan_d))
                .addItem(BottomNavigationItem(R.mipmap.wode, "我的")
                        .setInactiveIconResource(R.mipmap.wode_d))
                .setFirstSelectedPosition(0)
                .initialise()

        bottomBar.setTabSelectedListener(this)
        bottomBar.setBottomNavigationItem(6, 21, 22, 10)
    }

    /**
     * 初始化Fragment
     */
    private fun initFragments() {
        fragments.add(HomeFragment())
        fragments.add(OrderFragment())
        fragments.add(MineFragment())
    }

    /**
     * 切换Fragment
     */
    private fun changeFragment(index: Int) {
        // Fragments are hidden and shown rather than replaced, so each keeps its view and state
        // across switches. For example, the first tap on tab 1 adds OrderFragment, and going back
        // to tab 0 only shows the HomeFragment already added.
        val transaction = supportFragmentManager.beginTransaction()
        if (lastFragment != null) transaction.hide(lastFragment!!)
        val fragment = fragments[index]
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fl_container, fragment)
        }
        transaction.commit()
        lastFragment = fragment
    }

    override fun onTabReselected(position: Int) {
    }

    override fun onTabUnselected(position: Int) {
    }

    override fun onTabSelected(position: Int) {
        changeFragment(position)
    }

    private var mExitTime: Long = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With mExitTime at 0, the first press is always past 2000 ms, so it shows the hint
            // and records the time. A second press 1500 ms later finishes the activity, while one
            // 3000 ms later starts over.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                showToast("再按一次退出程序")
                mExitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            // Both branches consume the back key so the default handling does not also close the
            // activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

	override fun initEvent() {
	}

    override fun initView() {
    }
}
