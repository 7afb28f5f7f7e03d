/*
 * Robolectric tests for the user's coupons, both on the three-tab coupon screen and in the coupon
 * choice of an order form. The first test reaches the coupon screen from the profile tab through
 * MoneyTopUpTest.mine(). It then reads each tab's rows as text through the tab() lookup. The other
 * tests build a WNBOrderActivity directly, open CouponsListActivity from it, and check the coupon
 * label and price the form shows after each choice. The form's controller is kept in a field so
 * the @After hook can tear it down after each test.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.click;
import static com.bravaren.jiujiu.TestSupport.next;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.bravaren.jiujiu.bean.SearchAddressBean;
import com.bravaren.jiujiu.fragment.CouponsSonFragment;
import com.bravaren.jiujiu.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** My coupons in three tabs; picking a coupon (元 or 折) or none for an order form. */
@RunWith(RobolectricTestRunner.class)
public class MoneyCouponsTest {

    /**
     * Finds the page whose CouponsSonFragment has this "type" argument and waits until that
     * fragment has a view, since pages the ViewPager has not built yet have none. The one-element
     * array lets the lambda hand its result out.
     */
    private static View tab(CouponsActivity coupons, String type) {
        View[] out = new View[1];
        await(() -> {
            for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
                if (f instanceof CouponsSonFragment && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                    out[0] = f.getView();
                }
            }
            return out[0] != null;
        });
        return out[0];
    }

    @Test
    public void myCouponsInThreeTabs() {
        String phone = TestSupport.loggedIn();
        // Adds a coupon for the user; the assertions below expect it as "3 元" on the type "3" tab
        // and not among the type "1" rows.
        server().giveCoupon(phone, 1, "3", -1);
        MineFragment mine = MoneyTopUpTest.mine();
        // The profile's coupon counter must read "2" before the screen is opened, so the list
        // below is complete.
        await(() -> "2".equals(((TextView) mine.getView().findViewById(R.id.tvCoupon)).getText().toString()));
        mine.getView().findViewById(R.id.llCoupon).performClick();
        CouponsActivity coupons = next(mine.getActivity(), CouponsActivity.class);
        await(() -> texts(tab(coupons, "1")).contains("去使用"));
        String unused = texts(tab(coupons, "1"));
        // The unused tab holds a "5 元" coupon with 数量:2 and an "8.5 折" coupon; the coupon added
        // above is not among them.
        assertTrue(unused, unused.contains("5 元 \n") && unused.contains("数量:2") && unused.contains("8.5 折 \n"));
        assertFalse(unused, unused.contains("3 元 "));
        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(2);
        await(() -> texts(tab(coupons, "3")).contains("已失效"));
        assertTrue(texts(tab(coupons, "3")).contains("3 元 \n"));
        // The type "2" tab lists no amount in 元 at all.
        assertFalse(texts(tab(coupons, "2")).contains("元"));
        coupons.findViewById(R.id.tv_right).performClick();
        assertEquals("coupon_info", next(coupons, TextNomalWebViewActivity.class).getIntent().getStringExtra("mark"));
        tab(coupons, "1").findViewById(R.id.right_view).performClick();
        // The right_view of a row ends the coupon screen rather than opening a form.
        assertTrue(coupons.isFinishing());
    }

    /**
     * Null in a test that builds no form, which closeForm relies on to skip teardown.
     */
    private ActivityController<WNBOrderActivity> form;

    @After
    public void closeForm() {
        if (form != null) {
            form.pause().stop().destroy();
        }
    }

    /** The order form as HomeFragment opens it for 万能帮; it picks a coupon of its own. */
    private WNBOrderActivity orderForm() {
        SearchAddressBean bean = new SearchAddressBean();
        bean.setAddress("郑州市二七广场");
        bean.setDetailAddress("1号");
        bean.setLat(34.7530);
        bean.setLon(113.6670);
        bean.setName("张三");
        bean.setPhone("13800000000");
        bean.setCateName("家政");
        bean.setContent("打扫");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WNBOrderActivity.class).putExtra("SearchAddressBean", bean);
        // setup() takes the form through create, start and resume, after which it picks a coupon
        // without the user.
        form = Robolectric.buildActivity(WNBOrderActivity.class, intent).setup();
        return form.get();
    }

    /** Opens the coupon list from the form, its rows in. */
    private static CouponsListActivity list(WNBOrderActivity form) {
        click(form.findViewById(R.id.coupons_view));
        CouponsListActivity list = next(form, CouponsListActivity.class);
        // Exactly two rows are expected, one per unused coupon of the seeded user.
        await(() -> ((RecyclerView) list.findViewById(R.id.rv_view)).getChildCount() == 2);
        return list;
    }

    /**
     * Clicks every visible row whose text starts with the given label, so a shared prefix would
     * click more than one row.
     */
    private static void tap(CouponsListActivity list, String price) {
        RecyclerView rv = list.findViewById(R.id.rv_view);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).startsWith(price)) {
                rv.getChildAt(i).findViewById(R.id.base_view).performClick();
            }
        }
    }

    /**
     * Both views must match in the same poll: for example a coupon "已优惠5 元 " and a price of 3 give
     * the price text "¥3.00".
     */
    private static void awaitPrice(WNBOrderActivity form, String coupon, double price) {
        String want = String.format(Locale.US, "¥%.2f", price);
        await(() -> coupon.equals(((TextView) form.findViewById(R.id.coupons_view)).getText().toString())
                && want.equals(((TextView) form.findViewById(R.id.price_detail_view)).getText().toString()));
    }

    /** 万能帮 without a coupon: the seed's start price, plus its night fee from 22 to 6 o'clock. */
    private static double fullPrice() {
        // The night fee depends on the hour in that zone, not the device's: at 23:00 this gives 8
        // + 3 = 11, at 12:00 just 8.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).get(Calendar.HOUR_OF_DAY);
        return 8 + (hour >= 22 || hour < 6 ? 3 : 0);
    }

    @Test
    public void pickCouponForOrder() {
        TestSupport.loggedIn();
        double full = fullPrice();
        WNBOrderActivity form = orderForm();
        // The form starts with the 5 元 coupon applied, so by day the price is 8 - 5 = 3.
        awaitPrice(form, "已优惠5 元 ", full - 5);
        CouponsListActivity list = list(form);
        tap(list, "8.5 折 ");
        click(list.findViewById(R.id.sure_view));
        assertTrue(list.isFinishing());
        // 8.5 折 multiplies the full price by 0.85: 8 × 0.85 = 6.80 by day, 11 × 0.85 = 9.35 at
        // night.
        awaitPrice(form, "已优惠8.5 折 ", full * 0.85);
        click(list(form).findViewById(R.id.no_use_view));
        // With no coupon the price falls back to the full one.
        awaitPrice(form, "暂不使用优惠券", full);
    }

    @Test
    public void choiceComesBackAsChosen() {
        TestSupport.loggedIn();
        double full = fullPrice();
        WNBOrderActivity form = orderForm();
        awaitPrice(form, "已优惠5 元 ", full - 5);
        // Confirming without a tap keeps the coupon the form already had, so the list must open
        // with it marked.
        click(list(form).findViewById(R.id.sure_view));
        awaitPrice(form, "已优惠5 元 ", full - 5);
        CouponsListActivity list = list(form);
        // Tapping the already marked coupon again unmarks it; confirming then leaves the form with
        // no coupon.
        tap(list, "5 元 ");
        click(list.findViewById(R.id.sure_view));
        awaitPrice(form, "暂不使用优惠券", full);
    }
}
