/*
 * Drives the app's order screens under Robolectric against the test server from
 * TestSupport.server(), and checks each user action both on screen and in the server's records.
 * Each test first places orders with order(n), where n is the state the order starts in: 1 unpaid,
 * 2 waiting for a rider, 3 in progress, 4 done, as the names array and the state() checks show. It
 * then opens the Orders tab, follows the screens from list to detail to the pay, rate or tip
 * screen, and reads the outcome back through state(), show() and the server balance.
 */
package com.bravaren.jiujiu.order;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.awaitToast;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.activity.CommentActivity;
import com.bravaren.jiujiu.activity.CompleteOrderActivity;
import com.bravaren.jiujiu.activity.ExceptionalActivity;
import com.bravaren.jiujiu.activity.HomeActivity;
import com.bravaren.jiujiu.activity.MyOrderActivity;
import com.bravaren.jiujiu.activity.OnGoingOrderActivity;
import com.bravaren.jiujiu.activity.OnLinePayActivity;
import com.bravaren.jiujiu.activity.PayOrderActivity;
import com.bravaren.jiujiu.activity.WaitOrderActivity;
import com.palmble.baseframe.utils.SPHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The order jobs from the Orders tab: tabs, details, pay later, cancel, complete, rate, tip. */
public class OrderJobsTest extends OrderBaseTest {
    @Test
    public void tabsListTheOrdersOfTheirState() throws Exception {
        // One order per state, so every filtered tab should hold exactly one row and the All tab
        // four.
        order(1);
        order(2);
        order(3);
        order(4);
        // Index 0 is left empty so that names[s] lines up with tab s and with the state number
        // given to order(s).
        String[] names = {"", "待支付", "待接单", "进行中", "已完成"};
        // The same checks run on two hosts: the Orders tab inside HomeActivity and a standalone
        // MyOrderActivity set up fresh.
        for (FragmentActivity a : new FragmentActivity[]{ordersTab(), Robolectric.buildActivity(MyOrderActivity.class).setup().get()}) {
            assertTrue(text(a).contains("全部\n待支付\n待接单\n进行中\n已完成"));
            // The third argument of tab() is the row count the tab must reach, going by every call
            // here: 4 for All, 1 for each state tab.
            String all = texts(tab(a, 0, 4));
            for (int s = 1; s <= 4; s++) {
                assertTrue(all.contains(names[s]));
                String one = texts(tab(a, s, 1));
                // Only the unpaid order is of the 万能帮 kind; the orders of states 2 to 4 are 帮我送,
                // so the check also proves each tab shows its own order and not a neighbour's.
                assertTrue(one.contains(names[s]) && one.contains(s == 1 ? "万能帮" : "帮我送"));
            }
            // Returning to All after visiting the four state tabs checks that switching filters
            // does not drop rows from the full list.
            tab(a, 0, 4);
        }
    }

    @Test
    public void eachTabOpensItsDetailScreen() throws Exception {
        String unpaid = order(1), waiting = order(2), going = order(3), done = order(4);
        HomeActivity home = ordersTab();

        // open() takes the order listed on the given tab into the named detail screen, and shown()
        // returns that screen's text once the given text is on it.
        PayOrderActivity pay = open(home, 1, PayOrderActivity.class).get();
        String t = shown(pay, "待支付:  ¥" + show(unpaid).getString("price"));
        assertTrue(t.contains("万能帮\n待支付\n帮\n二七纪念塔\n") && t.contains("订单编号\n" + unpaid));
        // The end-of-order block stays hidden while the order is unpaid.
        assertEquals(View.GONE, pay.findViewById(R.id.llEndLay).getVisibility());

        t = shown(open(home, 2, WaitOrderActivity.class).get(), "服务状态：待接单");
        assertTrue(t.contains("送\n郑州火车站\n收\n二七纪念塔\n") && t.contains("订单编号\n" + waiting));

        OnGoingOrderActivity onGoing = open(home, 3, OnGoingOrderActivity.class).get();
        JSONObject rider = show(going).getJSONObject("rider");
        t = shown(onGoing, rider.getString("username"));
        assertTrue(t.contains(rider.getString("rider_no")) && t.contains("服务状态：骑手已接单，正在赶来") && t.contains("取消订单"));
        assertTrue(t.contains("订单编号\n" + going) && t.contains("郑州火车站"));
        // The call button hands the rider's mobile number from the order record to the dialer as a
        // tel: URI, and does not place the call itself.
        click(onGoing, R.id.call_view);
        Intent dial = shadowOf(onGoing).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + rider.getString("mobile"), dial.getDataString());

        t = shown(open(home, 4, CompleteOrderActivity.class).get(), "服务状态：已完成");
        assertTrue(t.contains("去评价") && t.contains("订单编号\n" + done) && t.contains("二七纪念塔"));
    }

    @Test
    public void unpaidOrderIsPaidLaterFromBalance() throws Exception {
        rich();
        String no = order(1);
        double price = show(no).getDouble("price");
        HomeActivity home = ordersTab();
        PayOrderActivity detail = open(home, 1, PayOrderActivity.class).get();
        shown(detail, "待支付:  ¥");
        click(detail, R.id.go_to_pay);
        OnLinePayActivity pay = next(detail, OnLinePayActivity.class).get();
        assertTrue(text(pay).contains("服务状态：待支付"));
        // The pay screen loads the balance in the background into SPHelper; waiting for 66.00
        // makes sure the balance choice is judged against the funded account and not against a
        // value that has not arrived yet.
        await(() -> "66.00".equals(SPHelper.getString(pay, "balance")));
        pay(pay, R.id.yue_base_view);
        password("123456");
        awaitToast("支付成功");
        // A successful payment closes both the pay screen and the unpaid detail behind it.
        assertTrue(pay.isFinishing() && detail.isFinishing());
        // State 2 is the waiting state, the same as names[2] in the tab test.
        assertEquals("2", state(no));
        // The balance drops by exactly the order's price; for example, a price of 12.5 leaves
        // 53.5, within 0.001.
        assertEquals(66 - price, server().balance(phone), 0.001);
        // After payment the order moves from the unpaid tab to the waiting tab.
        tab(home, 1, 0);
        tab(home, 2, 1);
    }

    @Test
    public void cancelAfterTheRiderArrivedCostsThreeYuan() throws Exception {
        rich();
        String no = order(3, "3");
        // Marking the rider as arrived is what switches the cancel dialog to the fee warning.
        server().riderArrive(no);
        OnGoingOrderActivity detail = open(ordersTab(), 3, OnGoingOrderActivity.class).get();
        shown(detail, "服务状态：骑手已到达");
        click(detail, R.id.order_status_view);
        confirm("骑手已经到达，取消订单将会扣除3元服务费，确定要取消订单吗？");
        cancelWithReason(detail);
        assertTrue(detail.isFinishing());
        // State 5 is the cancelled state.
        assertEquals("5", state(no));
        // 66 minus the 3 yuan fee leaves 63.
        assertEquals(66 - 3, server().balance(phone), 0.001);
    }

    @Test
    public void orderInProgressIsCompleted() throws Exception {
        String no = order(3);
        server().riderDeliver(no);
        HomeActivity home = ordersTab();
        OnGoingOrderActivity detail = open(home, 3, OnGoingOrderActivity.class).get();
        // After delivery the same status button that offered cancelling offers completing instead.
        shown(detail, "完成订单");
        click(detail, R.id.order_status_view);
        confirm("确定要完成订单吗？");
        await(detail::isFinishing);
        assertEquals("4", state(no));
        tab(home, 4, 1);
    }

    @Test
    public void finishedOrderIsRated() throws Exception {
        String no = order(4);
        ActivityController<CompleteOrderActivity> detail = open(ordersTab(), 4, CompleteOrderActivity.class);
        shown(detail.get(), "去评价");
        click(detail.get(), R.id.view3);
        CommentActivity comment = next(detail.get(), CommentActivity.class).get();
        ((ViewGroup) comment.findViewById(R.id.rb_star)).getChildAt(3).performClick();
        ((EditText) comment.findViewById(R.id.content_view)).setText("很准时");
        click(comment, R.id.sure_view);
        awaitToast("评价成功");
        assertTrue(comment.isFinishing());
        // Pausing and resuming the detail makes it reload the order, so the rating saved on the
        // server shows up.
        detail.pause().resume();
        assertTrue(shown(detail.get(), "已评价").contains("评价\n4.0星 很准时"));
        assertEquals("1", show(no).getString("is_comment"));
        // Once rated, the rate button no longer opens the comment screen.
        click(detail.get(), R.id.view3);
        assertNull(shadowOf(detail.get()).getNextStartedActivity());
    }

    @Test
    public void riderIsTipped() throws Exception {
        String no = order(4), before = server().lastTrade(phone);
        ExceptionalActivity tip = tip(open(ordersTab(), 4, CompleteOrderActivity.class).get());
        GridView presets = tip.findViewById(R.id.gridview);
        // Picking the preset at position 1 selects the 5 yuan amount.
        presets.performItemClick(presets.getChildAt(1), 1, 1);
        assertTrue(text(tip).contains("5元"));
        click(tip, R.id.sure_view);
        // The payment answers cancelled, as PayTask does while PayTask.paid is false, so the tip
        // is never completed.
        awaitToast("支付取消");
        // A new trade is still recorded for the attempt, so the last trade changes even though
        // nothing is paid.
        assertFalse(before.equals(server().lastTrade(phone)));
        assertFalse(show(no).toString().contains("打赏"));
    }
}
