/*
 * Robolectric tests that place each kind of order from the home screen, check its price, pay it
 * and then read the order list. home() seeds the logged-in user on the server with two saved
 * addresses and, if asked, a paid 100 元 recharge and the pay password 123456. The helpers then
 * drive the home grids, the address and goods dialogs, the order form, the coupon list and the pay
 * sheet in the order a user would. Prices are compared through now(), which adds the night fee in
 * the server's zone, so the expected text matches at any hour. Server state (balance, newest
 * order, its category) is read back through the test server and the Order/show call.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.wxapi.WXPayEntryActivity;
import com.palmble.baseframe.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Each kind of order placed from the home screen, priced, and paid. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    /**
     * View ids of the three pay-way options in the pay sheet, passed to pay().
     */
    static final int BALANCE = R.id.pay_result_balance_view, ALIPAY = R.id.pay_result_alipay_view, WECHAT = R.id.pay_result_weixin_view;
    /**
     * Set by home() and read afterwards by the balance, order and category checks.
     */
    String phone;

    /** A user with home and company addresses, optionally 100 元 (+15) balance and pay password 123456, on the home screen. */
    HomeActivity home(boolean money, boolean payPassword) {
        phone = loggedIn();
        String token = SPHelper.getString(RuntimeEnvironment.getApplication(), "token");
        // Tag 1 and tag 2 give the user two saved addresses; tests pick them by place name through
        // often().
        call("Address/create", "token", token, "tag", "1", "address", "郑州火车站", "complete_address", "二马路82号",
                "username", "张三", "mobile", "13700000001", "lat", "34.7515", "lon", "113.665");
        call("Address/create", "token", token, "tag", "2", "address", "二七纪念塔", "complete_address", "二七广场",
                "username", "李四", "mobile", "13700000002", "lat", "34.7595", "lon", "113.6811");
        if (money) {
            // A recharge of 100 with pay type 2 stays unpaid until markPaid; the server then
            // credits 115, which the balance assertions expect.
            call("Member/MemberAppRecharge", "token", token, "money", "100", "pay_type", "2");
            server().markPaid(server().lastTrade(phone));
        }
        if (payPassword) server().setPayPassword(phone, "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The bottom grid fills from a server answer, and the tests click it next.
        await(() -> ((AdapterView<?>) home.findViewById(R.id.bottom_gridview)).getCount() > 0);
        return home;
    }

    static void item(View in, int grid, int position) {
        AdapterView<?> g = in.findViewById(grid);
        // Waits until the adapter has the position, then clicks it with a null view, which is
        // enough for the grids' item listeners here.
        await(() -> g.getCount() > position);
        g.performItemClick(null, position, 0);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Picks the saved address named so, once the form has it. */
    static void often(View opener, String place) {
        // Each try opens the address dialog anew; if the place is not listed yet, the dialog is
        // dismissed and the await tries again.
        await(() -> {
            click(opener);
            LinearLayout rows = dialog().findViewById(R.id.often_address_list_view);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(place)) {
                    click(rows.getChildAt(i));
                    return true;
                }
            }
            dialog().dismiss();
            return false;
        });
    }

    static String price(Activity form) {
        // Waits until the price starts with a digit from 1 to 9, so "¥0.00" or an empty price does
        // not count, while "¥3.00" does.
        await(() -> text(form.getWindow().getDecorView(), R.id.price_detail_view).matches("¥[1-9].*"));
        return text(form.getWindow().getDecorView(), R.id.price_detail_view);
    }

    /** A price for now: with the night fee when it is night in the server's zone. */
    static String now(double yuan) {
        int hour = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).get(Calendar.HOUR_OF_DAY);
        // The night fee of 3 applies from 22:00 to 05:59 Shanghai time: now(3) gives "¥6.00" at
        // 23:00 and "¥3.00" at noon.
        return String.format(Locale.US, "¥%.2f", yuan + (hour >= 22 || hour < 6 ? 3 : 0));
    }

    static void awaitPrice(Activity form, String price) {
        await(() -> price.equals(text(form.getWindow().getDecorView(), R.id.price_detail_view)));
    }

    /** 暂不使用优惠券 in the coupon list; the form prices again. */
    static void noCoupon(Activity form) {
        click(form.findViewById(R.id.coupons_view));
        // The coupon list replaces the form's coupon, and the form then asks for a new price.
        click(next(form, CouponsListActivity.class).findViewById(R.id.no_use_view));
    }

    /** 立即下单, then the way to pay in the pay sheet. */
    static Dialog pay(Activity form, int way) {
        price(form);
        // The form needs the cached balance before the pay sheet can show the balance option.
        await(() -> !SPHelper.getString(form, "balance").isEmpty());
        click(form.findViewById(R.id.plan_order_view));
        Dialog sheet = dialog();
        click(sheet.findViewById(way));
        click(sheet.findViewById(R.id.pay_result_sure_view));
        // Returned so a test can check which pay options the sheet showed.
        return sheet;
    }

    static void password(String password) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.pay_password_edit_view)).setText(password);
        click(d.findViewById(R.id.pay_password_sure_view));
    }

    /** Paid: the order list shows it. */
    static String orders(Activity form, String toast) {
        // The toast comes first; the form then opens the order list, whose rows contain a price in
        // full-width "￥".
        awaitToast(toast);
        MyOrderActivity list = next(form, MyOrderActivity.class);
        await(() -> texts(list.getWindow().getDecorView()).contains("￥"));
        return texts(list.getWindow().getDecorView());
    }

    /** Both ends from the saved addresses; the home screen opens the form. */
    static <T extends Activity> T route(Activity home, int kind, Class<T> form) {
        // kind is the position on the first grid and selects which order form the home screen
        // opens.
        item(home.getWindow().getDecorView(), R.id.first_gridview, kind);
        often(home.findViewById(R.id.bwsq_start_often_address_view), "郑州火车站");
        often(home.findViewById(R.id.bwsq_end_often_address_view), "二七纪念塔");
        return next(home, form);
    }

    /** The 服务类型 of the user's newest order on the server. */
    static String cate(String phone) throws Exception {
        // Reads the server's newest order for the user; an order made under another category would
        // fail the callers' checks.
        return call("Order/show", "order_no", server().lastOrder(phone)).getJSONObject("data").getString("cate_name");
    }

    static void goods(Activity form, int type) {
        click(form.findViewById(R.id.goods_type_view));
        // The goods type is picked from the list of the newest alert dialog by position.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, type, 0);
    }

    @Test
    public void buyForMeWithTimeCostDetailAndNoCouponPaidByBalance() throws Exception {
        HomeActivity home = home(true, true);
        // Bottom grid position 0 opens the category dialog; position 2 and its first sub-type lead
        // to the "感冒药" form and the "药品" server category.
        item(home.getWindow().getDecorView(), R.id.bottom_gridview, 0);
        View d = dialog().getWindow().getDecorView();
        item(d, R.id.gridview, 2);
        click(((ViewGroup) d.findViewById(R.id.second_type_view)).getChildAt(0));
        often(d.findViewById(R.id.bwm_often_address_view), "郑州火车站");
        assertEquals("郑州火车站", text(d, R.id.bwm_address_view));
        click(d.findViewById(R.id.sure_view));
        BWMOrderActivity form = next(home, BWMOrderActivity.class);
        assertEquals("感冒药", text(form.getWindow().getDecorView(), R.id.help_me_buy_type_view).trim());
        click(form.findViewById(R.id.buy_time_view));
        View t = dialog().getWindow().getDecorView();
        // Day 2 and time slot 20 of the time picker give "明天 10:00".
        item(t, R.id.buy_day_list_view, 2);
        item(t, R.id.buy_time_list_view, 20);
        assertEquals("明天 10:00", text(form.getWindow().getDecorView(), R.id.buy_time_view));
        often(form.findViewById(R.id.end_often_address_view), "二七纪念塔");
        // The form starts with the 5 元 coupon: the start price 8 less 5 gives ¥3.00, as the cost
        // detail shows.
        awaitPrice(form, "¥3.00");
        click(form.findViewById(R.id.base_price_detail_view));
        String detail = texts(next(form, CostDetailActivity.class).getWindow().getDecorView());
        assertTrue(detail, detail.contains("起步价\n¥8.00\n优惠券\n¥-5.00"));
        noCoupon(form);
        awaitPrice(form, "¥8.00");
        pay(form, BALANCE);
        password("123456");
        String list = orders(form, "支付成功");
        assertTrue(list, list.contains("帮我买\n待接单\n郑州火车站\n二七纪念塔\n￥8.00"));
        // Paying 8 from the balance of 115 leaves 107.
        assertEquals(107, server().balance(phone), 0.001);
        assertEquals("药品", cate(phone));
    }

    @Test
    public void sendForMeByAlipayStaysUnpaid() {
        BWSQOrderActivity form = route(home(true, true), 1, BWSQOrderActivity.class);
        assertEquals("送", text(form.getWindow().getDecorView(), R.id.start_view));
        assertEquals("郑州火车站", text(form.getWindow().getDecorView(), R.id.start_address_view));
        goods(form, 0);
        // Waits for the coupon to be applied before the price is read, so now(3) is the start
        // price 8 less the 5 元 coupon.
        await(() -> text(form.getWindow().getDecorView(), R.id.coupons_view).startsWith("已优惠"));
        awaitPrice(form, now(3));
        click(form.findViewById(R.id.valuntion_view));
        // Valuation option 2 adds 5 to the price, from now(3) to now(8).
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 0);
        awaitPrice(form, now(8));
        pay(form, ALIPAY);
        String list = orders(form, "支付取消");
        assertTrue(list, list.contains("帮我送\n待支付"));
        // A cancelled Alipay payment leaves the order unpaid and the balance untouched at 115.
        assertEquals(115, server().balance(phone), 0.001);
    }

    @Test
    public void takeForMeByWechatIsCancelledAndStaysUnpaid() {
        BWSQOrderActivity form = route(home(false, false), 2, BWSQOrderActivity.class);
        assertEquals("取", text(form.getWindow().getDecorView(), R.id.start_view));
        price(form);
        click(form.findViewById(R.id.plan_order_view));
        // Placing an order before a goods type is chosen only gives a toast.
        assertEquals("请选择物品类型", ShadowToast.getTextOfLatestToast());
        goods(form, 1);
        pay(form, WECHAT);
        // WeChat pay starts a screen; WXPayEntryActivity is built from that intent and then
        // reports the cancellation.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        String list = orders(next(form, WXPayEntryActivity.class), "支付取消");
        assertTrue(list, list.contains("帮我取\n待支付"));
        // The form ends itself once the WeChat payment screen has been started.
        assertTrue(form.isFinishing());
    }

    @Test
    public void queueForMePaidByBalance() throws Exception {
        HomeActivity home = home(true, true);
        item(home.getWindow().getDecorView(), R.id.first_gridview, 3);
        // First grid position 3 swaps the bottom grid's entries; the test waits for "医院挂号" to
        // appear before clicking it.
        await(() -> texts(home.getWindow().getDecorView()).contains("医院挂号"));
        item(home.getWindow().getDecorView(), R.id.bottom_gridview, 0);
        View d = dialog().getWindow().getDecorView();
        item(d, R.id.gridview, 2);
        ((EditText) d.findViewById(R.id.bwpd_edittext)).setText("挂专家号");
        often(d.findViewById(R.id.bwpd_often_address_view), "郑州火车站");
        click(d.findViewById(R.id.sure_view));
        BWPDOrderActivity form = next(home, BWPDOrderActivity.class);
        assertEquals("挂专家号", text(form.getWindow().getDecorView(), R.id.help_me_view));
        noCoupon(form);
        // Without coupon the queue order starts at now(10).
        awaitPrice(form, now(10));
        click(form.findViewById(R.id.plan_order_view));
        // The queue form rejects an order without a queue time.
        assertEquals("请填写排队时长", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.need_time_view)).setText("60");
        // A queue time of 60 raises the price to now(30).
        awaitPrice(form, now(30));
        pay(form, BALANCE);
        password("123456");
        assertTrue(orders(form, "支付成功").contains("帮我排队\n待接单"));
        // The server stores the order under "演出购票".
        assertEquals("演出购票", cate(phone));
    }

    @Test
    public void universalHelpPaidByBalance() {
        HomeActivity home = home(true, true);
        item(home.getWindow().getDecorView(), R.id.first_gridview, 4);
        await(() -> texts(home.getWindow().getDecorView()).contains("家政"));
        // Bottom grid position 1 ("家政") in this group leads to a dialog with the end address
        // hidden.
        item(home.getWindow().getDecorView(), R.id.bottom_gridview, 1);
        View d = dialog().getWindow().getDecorView();
        assertEquals(View.GONE, d.findViewById(R.id.hide_end_view).getVisibility());
        ((EditText) d.findViewById(R.id.wnb_edit_view)).setText("打扫卫生");
        often(d.findViewById(R.id.wnb_start_often_address_view), "郑州火车站");
        click(d.findViewById(R.id.sure_view));
        WNBOrderActivity form = next(home, WNBOrderActivity.class);
        EditText fee = form.findViewById(R.id.service_price_view);
        // A lone "." as fee reaches the server and comes back as a parameter-format error on
        // server_money.
        fee.setText(".");
        awaitToast("参数格式错误: server_money");
        fee.setText("");
        noCoupon(form);
        // With the fee field empty again and no coupon the price is the start price now(8).
        awaitPrice(form, now(8));
        pay(form, BALANCE);
        password("123456");
        String list = orders(form, "支付成功");
        assertTrue(list, list.contains("万能帮\n待接单"));
    }

    @Test
    public void designatedDriverPaidByBalance() {
        HomeActivity home = home(true, true);
        item(home.getWindow().getDecorView(), R.id.first_gridview, 4);
        // In the same group, position 0 ("代驾") shows the end address field.
        await(() -> texts(home.getWindow().getDecorView()).contains("代驾"));
        item(home.getWindow().getDecorView(), R.id.bottom_gridview, 0);
        View d = dialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, d.findViewById(R.id.hide_end_view).getVisibility());
        ((EditText) d.findViewById(R.id.wnb_edit_view)).setText("酒后代驾");
        often(d.findViewById(R.id.wnb_start_often_address_view), "郑州火车站");
        often(d.findViewById(R.id.wnb_end_often_address_view), "二七纪念塔");
        click(d.findViewById(R.id.sure_view));
        WnbDriverOrderActivity form = next(home, WnbDriverOrderActivity.class);
        noCoupon(form);
        // Without coupon the designated-driver order starts at now(30).
        awaitPrice(form, now(30));
        pay(form, BALANCE);
        password("123456");
        assertTrue(orders(form, "支付成功").contains("代驾\n待接单"));
    }

    @Test
    public void mailForMeWithServiceFeeLimitByAlipay() {
        BWJOrderActivity form = route(home(true, true), 5, BWJOrderActivity.class);
        assertEquals("寄", text(form.getWindow().getDecorView(), R.id.start_view));
        goods(form, 0);
        price(form);
        ((EditText) form.findViewById(R.id.service_price_view)).setText("1001");
        awaitToast("服务费用不能超过1000元");
        ((EditText) form.findViewById(R.id.service_price_view)).setText("10");
        // A service fee of 10 adds to the form's price of 3, giving now(13).
        awaitPrice(form, now(13));
        // This kind of order offers no balance payment: the balance option is hidden in the sheet.
        assertEquals(View.GONE, pay(form, ALIPAY).findViewById(BALANCE).getVisibility());
        assertTrue(orders(form, "支付取消").contains("帮我寄\n待支付"));
    }

    @Test
    public void balanceNeedsEnoughMoneyAPayPasswordAndTheRightOne() throws InterruptedException {
        HomeActivity home = home(false, false);
        BWSQOrderActivity form = route(home, 1, BWSQOrderActivity.class);
        goods(form, 0);
        noCoupon(form);
        pay(form, BALANCE);
        // With no balance, paying by balance stops at the insufficient-balance toast.
        assertEquals("您的余额不足，请充值或者使用其他支付方式", ShadowToast.getTextOfLatestToast());
        call("Member/MemberAppRecharge", "token", SPHelper.getString(home, "token"), "money", "100", "pay_type", "2");
        server().markPaid(server().lastTrade(phone));
        form = route(home, 1, BWSQOrderActivity.class);
        goods(form, 0);
        noCoupon(form);
        // The new form is paid only once the cached balance shows the 115 credited.
        await(() -> "115.00".equals(SPHelper.getString(home, "balance")));
        Thread.sleep(1000);
        pay(form, BALANCE);
        // With enough balance but no pay password, paying by balance opens the screen for setting
        // one.
        next(form, UpdatePayPasswordActivity.class);
        server().setPayPassword(phone, "123456");
        form = route(home, 1, BWSQOrderActivity.class);
        goods(form, 0);
        noCoupon(form);
        // Waits until the client has cached the pay password state under "cipher" before paying
        // again.
        await(() -> !SPHelper.getString(home, "cipher").isEmpty());
        Thread.sleep(1000);
        pay(form, BALANCE);
        // A wrong password gives the error toast: no order is created and the balance stays at
        // 115.
        password("654321");
        awaitToast("支付密码错误");
        assertNull(server().lastOrder(phone));
        assertEquals(115, server().balance(phone), 0.001);
    }
}
