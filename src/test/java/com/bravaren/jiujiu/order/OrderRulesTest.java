/*
 * Tests the rules behind the order flow: which moves the server allows in each state, what the
 * detail screen shows at each rider step, the cancel fee, and the branches of the balance, Alipay,
 * WeChat and tip payments. Some checks call the server API directly through call() and read the
 * msg of its answer, while others drive the screens and then read state(), the balance and the
 * last trade back. The server's steps must run in their order: paying the last trade through
 * markPaid, then riderAccept, riderArrive, riderDeliver and finally Order/complete.
 */
package com.bravaren.jiujiu.order;

import static com.bravaren.jiujiu.TestSupport.call;
import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.awaitToast;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.activity.CancelOrderActivity;
import com.bravaren.jiujiu.activity.CompleteOrderActivity;
import com.bravaren.jiujiu.activity.ExceptionalActivity;
import com.bravaren.jiujiu.activity.HomeActivity;
import com.bravaren.jiujiu.activity.OnGoingOrderActivity;
import com.bravaren.jiujiu.activity.OnLinePayActivity;
import com.bravaren.jiujiu.activity.PayOrderActivity;
import com.bravaren.jiujiu.activity.UpdatePayPasswordActivity;
import com.bravaren.jiujiu.activity.WaitOrderActivity;
import com.bravaren.jiujiu.bean.TypeBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the order jobs rest on: order states, the cancel fee, and the pay and tip branches. */
public class OrderRulesTest extends OrderBaseTest {

    @Test
    public void statesGoInTurnAndTheDetailFollowsTheRider() throws Exception {
        String no = order(1);
        try {
            server().riderAccept(no);
            // AssertionError is an Error, not a RuntimeException, so the catch below lets it
            // through and the test fails if riderAccept accepts an unpaid order.
            throw new AssertionError("an unpaid order was taken");
        } catch (RuntimeException e) {
            assertEquals("订单不在待接单状态", e.getMessage());
        }
        // Paying the trade that placing the order created moves the order to the waiting state,
        // which riderAccept needs.
        server().markPaid(server().lastTrade(phone));
        assertEquals("订单不在进行中", call("Order/complete", "order_no", no).getString("msg"));
        server().riderAccept(no);
        // Rating is refused while the order is in progress and only allowed after it is complete.
        assertEquals("订单完成后才能评价", call("Member/comment", "order_no", no, "starts", "5.0").getString("msg"));
        HomeActivity home = ordersTab();
        // Each row gives the status text and the button label the detail screen should show at one
        // rider step.
        String[][] steps = {{"骑手已接单，正在赶来", "取消订单"}, {"骑手已到达", "取消订单"}, {"骑手已送达，请确认完成", "完成订单"}};
        for (int i = 0; i < 3; i++) {
            // Step 0 is the accepted state reached above; the server only moves on before steps 1
            // and 2, and each round opens a fresh detail screen so it reads the current state.
            if (i == 1) {
                server().riderArrive(no);
            } else if (i == 2) {
                server().riderDeliver(no);
            }
            assertTrue(shown(open(home, 3, OnGoingOrderActivity.class).get(), "服务状态：" + steps[i][0]).contains(steps[i][1]));
        }
        call("Order/complete", "order_no", no);
        // A completed order can no longer be cancelled.
        assertEquals("订单已完成，不能取消", call("Order/cancel", "order_no", no, "reason", "x").getString("msg"));
    }

    @Test
    public void cancelBeforeTheRiderArrivedIsFreeFromEachScreen() throws Exception {
        rich();
        String unpaid = order(1), waiting = order(2, "3"), going = order(3, "3");
        HomeActivity home = ordersTab();
        PayOrderActivity pay = open(home, 1, PayOrderActivity.class).get();
        click(pay, R.id.cancel_view);
        confirm("确定要取消订单吗？");
        CancelOrderActivity cancel = next(pay, CancelOrderActivity.class).get();
        click(cancel, R.id.sure_view);
        // Submitting without a reason is refused; typing a free-text reason in the other field is
        // enough to go on.
        awaitToast("请选择取消原因");
        ((EditText) cancel.findViewById(R.id.other_view)).setText("不需要了");
        click(cancel, R.id.sure_view);
        awaitToast("订单已取消");
        assertTrue(pay.isFinishing());
        WaitOrderActivity wait = open(home, 2, WaitOrderActivity.class).get();
        click(wait, R.id.sure_view);
        confirm("确定要取消订单吗？");
        cancelWithReason(wait);
        assertTrue(wait.isFinishing());
        OnGoingOrderActivity onGoing = open(home, 3, OnGoingOrderActivity.class).get();
        shown(onGoing, "取消订单");
        click(onGoing, R.id.order_status_view);
        confirm("确定要取消订单吗？");
        cancelWithReason(onGoing);
        assertTrue(onGoing.isFinishing());
        // The balance ends at the 66 seen after rich() in the other tests, so none of these
        // cancels charged the 3 yuan fee taken after the rider has arrived.
        assertEquals(66, server().balance(phone), 0.001);
        for (String no : new String[]{unpaid, waiting, going}) {
            assertEquals("5", state(no));
        }
        RecyclerView all = tab(home, 0, 3);
        // Splitting with limit -1 keeps trailing empty parts, so three 已取消 labels give four parts
        // even when the last label ends the text; for example, a已取消b已取消c已取消 splits into a, b, c
        // and an empty part. The check waits because the list loads in the background.
        await(() -> texts(all).split("已取消", -1).length == 4);
        // The in-progress tab is empty again after its order was cancelled.
        tab(home, 3, 0);
    }

    @Test
    public void balancePayNeedsAMethodMoneyAndThePassword() throws Exception {
        String no = order(1);
        HomeActivity home = ordersTab();
        OnLinePayActivity pay = payScreen(home);
        click(pay, R.id.sure_view);
        awaitToast("请选择支付方式");
        pay(pay, R.id.yue_base_view);
        // Without funds the balance choice stops at this toast and never asks for the password.
        awaitToast("您的余额不足，请充值或者使用其他支付方式");
        recharge();
        // A fresh pay screen is opened after the recharge so the new balance is loaded.
        pay = payScreen(home);
        pay(pay, R.id.yue_base_view);
        // With money but no pay password set, choosing the balance leads to the screen for setting
        // one.
        next(pay, UpdatePayPasswordActivity.class);
        server().setPayPassword(phone, "123456");
        pay = payScreen(home);
        pay(pay, R.id.yue_base_view);
        password("654321");
        awaitToast("支付密码错误");
        // A wrong password leaves the pay screen open, the order unpaid in state 1 and the 66 yuan
        // balance untouched.
        assertFalse(pay.isFinishing());
        assertEquals("1", state(no));
        assertEquals(66, server().balance(phone), 0.001);
    }

    @Test
    public void alipayAndWeChatLeaveTheOrderUnpaid() throws Exception {
        String no = order(1);
        String placed = server().lastTrade(phone);
        OnLinePayActivity pay = payScreen(ordersTab());
        pay(pay, R.id.ali_pay_base_view);
        awaitToast("支付取消");
        String alipay = server().lastTrade(phone);
        // Choosing Alipay records a new trade before the payment answers cancelled.
        assertFalse(alipay.equals(placed));
        pay(pay, R.id.weixin_pay_base_view);
        awaitToast("请安装微信客户端");
        // Registering a package named com.tencent.mm with the shadow package manager makes the app
        // find WeChat installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(pay.getPackageManager()).installPackage(weChat);
        // Clearing the toasts means the null check below only sees toasts raised by the second
        // WeChat attempt.
        ShadowToast.reset();
        pay(pay, R.id.weixin_pay_base_view);
        await(() -> !alipay.equals(server().lastTrade(phone)));
        // With WeChat present the app records a trade and shows no toast; the order stays unpaid
        // because nothing pays the trade.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("1", state(no));
    }

    @Test
    public void tipByWeChatStaysUnpaidAndNeedsAnAmount() throws Exception {
        String no = order(4);
        ExceptionalActivity tip = tip(open(ordersTab(), 4, CompleteOrderActivity.class).get());
        GridView presets = tip.findViewById(R.id.gridview);
        EditText amount = tip.findViewById(R.id.content_view);
        String before = server().lastTrade(phone);
        click(tip, R.id.weixin_pay_base_view);
        amount.setText("8");
        // Typing an amount clears the first preset's checked flag, so the typed 8 is what gets
        // paid.
        await(() -> !((TypeBean) presets.getAdapter().getItem(0)).isChecked());
        click(tip, R.id.sure_view);
        await(() -> !before.equals(server().lastTrade(phone)));
        assertFalse(show(no).toString().contains("打赏"));
        // Paying the tip's trade on the server adds an 打赏 entry of ¥8.00 to the order's details.
        server().markPaid(server().lastTrade(phone));
        assertTrue(show(no).toString().contains("{\"key\":\"打赏\",\"value\":\"¥8.00\"}"));
        amount.setText("");
        click(tip, R.id.sure_view);
        // An empty amount with no preset checked is refused before any trade is made.
        awaitToast("请输入打赏金额");
    }
}
