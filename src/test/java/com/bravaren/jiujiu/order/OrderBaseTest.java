package com.bravaren.jiujiu.order;

import static com.bravaren.jiujiu.TestSupport.call;
import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.awaitToast;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.bravaren.jiujiu.activity.CancelOrderActivity;
import com.bravaren.jiujiu.activity.CompleteOrderActivity;
import com.bravaren.jiujiu.activity.ExceptionalActivity;
import com.bravaren.jiujiu.activity.HomeActivity;
import com.bravaren.jiujiu.activity.MyOrderActivity;
import com.bravaren.jiujiu.activity.OnLinePayActivity;
import com.bravaren.jiujiu.activity.PayOrderActivity;
import com.bravaren.jiujiu.fragment.OrderFragment;
import com.palmble.baseframe.utils.SPHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shared by the order tests: a user, orders placed on the server, the Orders tab and its screens (tall, to show every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public abstract class OrderBaseTest {
    static String phone;

    @Before
    public void user() throws Exception {
        TestSupport.resetTapGuards();
        phone = TestSupport.loggedIn();
    }

    /** Cancels the user's orders still in progress, so that the riders are free for the next tests. */
    @After
    public void freeRiders() throws Exception {
        JSONArray list = call("Order/index", "type", "3").getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            call("Order/cancel", "order_no", list.getJSONObject(i).getString("order_no"), "reason", "test");
        }
    }

    static JSONObject show(String no) throws Exception {
        return call("Order/show", "order_no", no).getJSONObject("data");
    }

    /** Places an order as the order forms do (万能帮 at one address, or 帮我送 with two); pay type 2 leaves it unpaid. */
    static String place(String payType, boolean two) throws Exception {
        List<String> p = new ArrayList<>(Arrays.asList("coupon_id", "0", "cate_name", "取钥匙", "content", "帮我取一下钥匙",
                "address", "二七纪念塔$二七广场 3号", "mobile", "13812345678", "username", "王先生", "lat", "34.7595",
                "lon", "113.6811", "pay_type", payType, "need_time", "0", "pay_password", "123456"));
        if (two) {
            p.addAll(Arrays.asList("start_address", "郑州火车站$二马路82号", "start_username", "李女士",
                    "start_mobile", "13812345679", "start_lat", "34.7515", "start_lon", "113.665"));
        }
        JSONObject r = call(two ? "Pay/atOncePayHelpSend" : "Pay/atOncePayHelpUU", p.toArray(new String[0]));
        assertEquals(r.toString(), 900, r.getInt("code"));
        return server().lastOrder(phone);
    }

    /** An order in a state: 1 unpaid (one address), 2 paid, 3 taken by a rider, 4 done. */
    static String order(int state, String payType) throws Exception {
        String no = place(payType, state != 1);
        if (state > 1 && payType.equals("2")) {
            server().markPaid(server().lastTrade(phone));
        }
        if (state > 2) {
            server().riderAccept(no);
        }
        if (state > 3) {
            server().riderDeliver(no);
            call("Order/complete", "order_no", no);
        }
        return no;
    }

    static String order(int state) throws Exception {
        return order(state, "2");
    }

    /** A pay password 123456 and 66 yuan of balance. */
    static void rich() throws Exception {
        server().setPayPassword(phone, "123456");
        recharge();
    }

    static void recharge() throws Exception {
        call("Member/MemberAppRecharge", "money", "66", "pay_type", "2");
        server().markPaid(server().lastTrade(phone));
    }

    static String state(String no) throws Exception {
        return show(no).getString("state");
    }

    /** HomeActivity on its Orders tab, once the home screen has the area's pay types. */
    static HomeActivity ordersTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> SPHelper.getBoolean(home, "alipay", false));
        ((BottomNavigationBar) home.findViewById(R.id.bottomBar)).selectTab(1);
        await(() -> home.findViewById(R.id.tabs) != null);
        return home;
    }

    /** Taps tab i and waits until its list shows n orders; the list. */
    static RecyclerView tab(FragmentActivity a, int i, int n) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(a instanceof MyOrderActivity ? R.id.tab_layout : R.id.tabs)).getChildAt(0);
        strip.getChildAt(i).performClick();
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            Fragment f = pages(a).findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv_view);
            return list[0] != null && list[0].getAdapter().getItemCount() == n && list[0].getChildCount() == n;
        });
        return list[0];
    }

    /** Where the order pages live: the activity's own fragments, or the home screen's Orders tab's. */
    static FragmentManager pages(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                return f.getChildFragmentManager();
            }
        }
        return a.getSupportFragmentManager();
    }

    /** Opens the only order of tab i; the detail screen's controller. */
    static <T extends Activity> ActivityController<T> open(FragmentActivity a, int i, Class<T> screen) {
        tab(a, i, 1).getChildAt(0).performClick();
        return next(a, screen);
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** A tap, then the frame after it (ButterKnife takes one tap per frame). */
    static void click(Activity a, int id) {
        TestSupport.click(a.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the sure button of the open layout_logout dialog after checking its title. */
    static void confirm(String title) {
        Dialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.title_view)).getText().toString());
        d.findViewById(R.id.sure_view).performClick();
    }

    /** Waits for the detail to arrive, then the screen's texts. */
    static String shown(Activity a, String part) {
        await(() -> text(a).contains(part));
        return text(a);
    }

    static void cancelWithReason(Activity from) {
        CancelOrderActivity cancel = next(from, CancelOrderActivity.class).get();
        ShadowToast.reset();
        click(cancel, R.id.reason1_view);
        click(cancel, R.id.sure_view);
        awaitToast("订单已取消");
        assertTrue(cancel.isFinishing());
    }

    static ExceptionalActivity tip(CompleteOrderActivity detail) {
        click(detail, R.id.view4);
        return next(detail, ExceptionalActivity.class).get();
    }

    /** PayOrderActivity of the only unpaid order, then its pay button; OnLinePayActivity once it knows the user's balance. */
    static OnLinePayActivity payScreen(HomeActivity home) {
        PayOrderActivity detail = open(home, 1, PayOrderActivity.class).get();
        shown(detail, "待支付:  ¥");
        SPHelper.setString(detail, "balance", "");
        click(detail, R.id.go_to_pay);
        OnLinePayActivity pay = next(detail, OnLinePayActivity.class).get();
        await(() -> !SPHelper.getString(pay, "balance").isEmpty());
        return pay;
    }

    /** Picks a pay method and confirms. */
    static void pay(Activity a, int method) throws InterruptedException {
        click(a, method);
        click(a, R.id.sure_view);
    }

    /** Types the pay password into the open dialog and confirms it. */
    static void password(String code) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.pay_password_edit_view)).setText(code);
        d.findViewById(R.id.pay_password_sure_view).performClick();
    }
}
