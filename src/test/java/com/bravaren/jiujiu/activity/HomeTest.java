/*
 * Tests cover HomeActivity and the older MainActivity: tab switching, exit on a second back press,
 * what the home screen shows and stores once it knows its location, the notice for a city that is
 * not open, the message red dot, and the category sheets. They rely on TestSupport and on
 * PlaceOrderTest helpers such as home, item, dialog, often, route, pay and orders. The location
 * comes from the "app.location" system property and the red dot from the static
 * MyApplication.hongdian. Both are process-wide, so reset puts them back after each test.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.*;
import static com.bravaren.jiujiu.activity.PlaceOrderTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravaren.jiujiu.MyApplication;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.SearchAddressBean;
import com.bravaren.jiujiu.fragment.HomeFragment;
import com.bravaren.jiujiu.fragment.MineFragment;
import com.bravaren.jiujiu.fragment.OrderFragment;
import com.bravaren.jiujiu.view.NotOpenDialog;
import com.palmble.baseframe.utils.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen: its tabs, what it shows and keeps once located, the closed-city notice, the red dot; the older home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Restores both process-wide values so a closed-city location or a raised red dot does not
     * carry into the next test.
     */
    @After
    public void reset() {
        System.clearProperty("app.location");
        MyApplication.hongdian = "0";
    }

    static String riders(android.app.Activity home) {
        // Waits until the rider text mentions "骑手", then returns the full string for exact
        // comparison.
        await(() -> ((TextView) home.findViewById(R.id.rider_num_view)).getText().toString().contains("骑手"));
        return ((TextView) home.findViewById(R.id.rider_num_view)).getText().toString();
    }

    static void tab(View bar, String title) {
        // Checks the views in pre-order and clicks the first one whose class name contains "Tab"
        // and whose text includes the title. An outer Tab view holding the title wins over its
        // children. If none matches, the test fails.
        for (View v : all(bar)) {
            if (v.getClass().getSimpleName().contains("Tab") && texts(v).contains(title)) {
                click(v);
                return;
            }
        }
        fail("no tab " + title);
    }

    static java.util.List<View> all(View v) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(v);
        // Recursion adds each child's whole subtree in order, so the list is a depth-first
        // pre-order walk that starts with v itself.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Of the three tab pages, only the given one shows. */
    static boolean shown(HomeActivity home, Class<?> tab) {
        // Fragments other than the three tab pages are ignored. Any tab page whose visibility
        // disagrees with the wanted type makes this false, and it is true only if at least one
        // fragment of the wanted type exists and is visible.
        boolean found = false;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment || f instanceof OrderFragment || f instanceof MineFragment) {
                if (f.isVisible() != tab.isInstance(f)) return false;
                found |= tab.isInstance(f);
            }
        }
        return found;
    }

    @Test
    public void bottomBarSwitchesTabsAndBackTwiceExits() {
        loggedIn();
        // Recreating after the first tab shows checks that the tabs are restored without a second
        // HomeFragment being added.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        riders(c.get());
        await(() -> shown(c.get(), HomeFragment.class) && ((ViewPager) c.get().findViewById(R.id.bottom_viewpager)).getAdapter() != null);
        c.recreate();
        HomeActivity home = c.get();
        await(() -> shown(home, HomeFragment.class));
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
        tab(home.findViewById(R.id.bottomBar), "订单");
        await(() -> shown(home, OrderFragment.class));
        tab(home.findViewById(R.id.bottomBar), "我的");
        await(() -> shown(home, MineFragment.class));
        tab(home.findViewById(R.id.bottomBar), "首页");
        await(() -> shown(home, HomeFragment.class));
        // The first back press only shows the exit toast. The second, with no other input in
        // between, finishes the activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        // Drives the controller through to destroy so the test also covers teardown.
        c.pause().stop().destroy();
        assertTrue(home.isDestroyed());
    }

    @Test
    public void homeShowsPlaceRidersBannersCategoriesAddressesAndKeepsShopPhoneAndPayTypes() {
        PlaceOrderTest o = new PlaceOrderTest();
        HomeActivity home = o.home(false, false);
        assertEquals("附近有3位骑手", riders(home));
        assertEquals("郑州市", ((TextView) home.findViewById(R.id.location_city_view)).getText().toString());
        assertTrue(texts(home.findViewById(R.id.bottom_gridview)).startsWith("美食\n超市\n药品\n鲜花"));
        await(() -> ((ViewPager) home.findViewById(R.id.bottom_viewpager)).getAdapter() != null);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.bottom_viewpager)).getAdapter().getCount());
        // The stored area, the "yue" flag and the shop phone all arrive asynchronously after
        // location, so all three are awaited before any of them is checked.
        await(() -> !server().area(o.phone).isEmpty() && SPHelper.getBoolean(home, "yue", false)
                && !SPHelper.getString(home, "shop_phone").isEmpty());
        // The server keeps the area as "latitude,longitude".
        assertEquals("34.7515,113.665", server().area(o.phone));
        assertEquals("郑州", SPHelper.getString(home, "city"));
        assertEquals("037165550001", SPHelper.getString(home, "shop_phone"));
        assertTrue(SPHelper.getBoolean(home, "wechat", false) && SPHelper.getBoolean(home, "alipay", false));
        // First-grid positions 3 and 4 change the bottom grid's categories. Position 1 brings back
        // the form whose often-address button is used next.
        item(home.getWindow().getDecorView(), R.id.first_gridview, 3);
        await(() -> texts(home.findViewById(R.id.bottom_gridview)).startsWith("医院挂号\n餐厅排号"));
        item(home.getWindow().getDecorView(), R.id.first_gridview, 4);
        await(() -> texts(home.findViewById(R.id.bottom_gridview)).startsWith("代驾\n家政"));
        item(home.getWindow().getDecorView(), R.id.first_gridview, 1);
        click(home.findViewById(R.id.bwsq_start_often_address_view));
        String rows = texts(dialog().findViewById(R.id.often_address_list_view));
        assertTrue(rows, rows.startsWith("家\n郑州火车站\n13700000001(张三)\n公司\n二七纪念塔"));
        // The first and last index of "二七纪念塔" must match, so that place appears only once in the
        // often-address dialog.
        assertEquals(rows, rows.indexOf("二七纪念塔"), rows.lastIndexOf("二七纪念塔"));
    }

    @Test
    public void closedCityShowsNotOpenDialog() {
        // Set before login and setup so the first location read sees a city that is not open. The
        // result is a toast, a NotOpenDialog and no riders, while the city is still saved.
        System.setProperty("app.location", "34.6249,112.461");
        loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitToast("当前城市未开通");
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotOpenDialog);
        assertEquals("附近暂无骑手", riders(home));
        assertEquals("洛阳", SPHelper.getString(home, "city"));
    }

    @Test
    public void redDotShowsForPushedMessagesUntilTheMessageCentreOpens() {
        // A freshly registered user logs in through the login screen, so this test runs with a new
        // account.
        String phone = newPhone();
        server().register(phone, "123456");
        HomeActivity home = AccountJobsTest.logIn(AccountJobsTest.login(), phone, "123456");
        View dot = home.findViewById(R.id.iv_hong);
        // The flag must first turn "1". Opening the message centre hides the dot, and a coupon
        // given afterwards by the server makes it show again.
        await(() -> "1".equals(MyApplication.hongdian));
        click(home.findViewById(R.id.message_view));
        next(home, MessageCenterActivity.class);
        assertEquals(View.GONE, dot.getVisibility());
        server().giveCoupon(phone, 1, "5", 10);
        await(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void olderHomeOpensFromItsCallerAndPlacesAnOrder() {
        PlaceOrderTest o = new PlaceOrderTest();
        o.home(true, true);
        WeiXinLoginActivity login = Robolectric.buildActivity(WeiXinLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone_view)).setText(o.phone);
        ((TextView) login.findViewById(R.id.password_view)).setText("123456");
        click(login.findViewById(R.id.sure_view));
        // Waits for the login screen to finish before reading the activity it started.
        await(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        assertEquals("附近有3位骑手", riders(main));
        BWSQOrderActivity form = route(main, 1, BWSQOrderActivity.class);
        click(form.findViewById(R.id.goods_type_view));
        // Picks the first entry of the goods-type list dialog.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // After an Alipay payment that is cancelled, the order list shows the send order as
        // waiting for payment.
        pay(form, ALIPAY);
        assertTrue(orders(form, "支付取消").contains("帮我送\n待支付"));
    }

    /** The category tapped in the older home's buy and queue sheets is the one handed to the form. */
    @Test
    public void olderHomeSendsTheCategoriesPickedInItsSheets() {
        new PlaceOrderTest().home(false, false);
        // The older home is built with a controller so it can be paused and resumed while a sheet
        // is open.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        View screen = main.getWindow().getDecorView();
        riders(main);
        item(screen, R.id.bottom_gridview, 1);
        View d = dialog().getWindow().getDecorView();
        // Chooses grid position 2 in the buy sheet; the started intent must then carry the
        // category name "药品".
        item(d, R.id.gridview, 2);
        c.pause().resume();
        // Waits until at least 500 ms of wall-clock time have passed after the pause and resume
        // before the sheet is touched again.
        long until = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > until);
        click(((ViewGroup) d.findViewById(R.id.second_type_view)).getChildAt(0));
        often(d.findViewById(R.id.bwm_often_address_view), "郑州火车站");
        click(d.findViewById(R.id.sure_view));
        assertEquals("药品", ((SearchAddressBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("SearchAddressBean")).getCateName());

        // First-grid position 3 switches to the queue categories. The second sheet takes a
        // free-text request and must pass "演出购票" as the category.
        item(screen, R.id.first_gridview, 3);
        await(() -> texts(screen).contains("医院挂号"));
        item(screen, R.id.bottom_gridview, 1);
        View q = dialog().getWindow().getDecorView();
        item(q, R.id.gridview, 2);
        ((TextView) q.findViewById(R.id.bwpd_edittext)).setText("挂专家号");
        often(q.findViewById(R.id.bwpd_often_address_view), "郑州火车站");
        click(q.findViewById(R.id.sure_view));
        assertEquals("演出购票", ((SearchAddressBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("SearchAddressBean")).getCateName());
    }
}
