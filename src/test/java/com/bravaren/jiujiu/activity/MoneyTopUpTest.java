/*
 * Robolectric tests for the top-up screen reached from the profile tab: the balance shown, the
 * grid of packages plus a typed amount, and payment by Alipay or WeChat. mine() and topUp() bring
 * the screens up and wait for their server answers, pay() confirms and picks a way in the pay
 * dialog, and rechargePaid() lets one Alipay recharge succeed. A payment succeeds only while the
 * static PayTask.paid flag is true and the server has marked the new trade paid. rechargePaid()
 * sets that flag and clears it again, and the @After hook clears it too.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.awaitToast;
import static com.bravaren.jiujiu.TestSupport.click;
import static com.bravaren.jiujiu.TestSupport.next;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.bravaren.jiujiu.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Top-up: balance, packages or a typed amount, Alipay/WeChat; a paid recharge raises the balance. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTopUpTest {

    @After
    public void unpaid() {
        // Clears the flag even when a test fails between setting and clearing it, so later tests
        // start with unpaid payments.
        PayTask.paid = false;
    }

    /** The "我的" tab of the home screen, its first answers in. */
    static MineFragment mine() {
        // Selecting tab 2 of the bottom bar builds the MineFragment; it is looked up from the
        // fragment manager below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) home.findViewById(R.id.bottomBar)).selectTab(2);
        MineFragment[] mine = new MineFragment[1];
        // The assignment runs only for a MineFragment because of the short-circuit, so mine[0] is
        // never set to another fragment type.
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment
                && (mine[0] = (MineFragment) f).getView() != null)
                && ((TextView) mine[0].getView().findViewById(R.id.tvID)).getText().length() > 3);
        return mine[0];
    }

    static TopUpActivity topUp() {
        MineFragment mine = mine();
        mine.getView().findViewById(R.id.tvRecharge).performClick();
        TopUpActivity top = next(mine.getActivity(), TopUpActivity.class);
        // Five grid cells (four packages and a last cell for a typed amount) and a balance with a
        // decimal point mean both server answers are in.
        await(() -> ((GridView) top.findViewById(R.id.recommend_view)).getCount() == 5
                && ((TextView) top.findViewById(R.id.the_balance_of_view)).getText().toString().contains("."));
        return top;
    }

    static void pay(TopUpActivity top, int payView) {
        click(top.findViewById(R.id.sure_view));
        // The sure button opens the pay-way dialog; the way is clicked on the newest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(payView).performClick();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpUnpaidLeavesTheBalance() {
        String phone = TestSupport.loggedIn();
        TopUpActivity top = topUp();
        assertEquals("0.00", text(top, R.id.the_balance_of_view));
        // Without a tap the first package is selected, and its description is shown.
        assertEquals("充50元，送5元余额", text(top, R.id.top_type_view));
        String t = texts(top.findViewById(R.id.recommend_view));
        assertTrue(t, t.contains("100元\n送15元\n") && t.contains("其他金额"));
        pay(top, R.id.ali_pay_base_view);
        awaitToast("支付取消");
        // A trade is created on the server even though the payment is cancelled, while the balance
        // stays zero.
        assertTrue(server().lastTrade(phone) != null);
        assertEquals(0, server().balance(phone), 0);
    }

    /** Pays a recharge of the package at position (or the typed amount) by Alipay, the server told it is paid. */
    static void rechargePaid(TopUpActivity top, String phone, int position) throws Exception {
        // A negative position keeps whatever is selected or typed already.
        if (position >= 0) {
            GridView grid = top.findViewById(R.id.recommend_view);
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        String before = server().lastTrade(phone);
        PayTask.paid = true;
        pay(top, R.id.ali_pay_base_view);
        // Polls the server every 5 ms for up to 10 s until its newest trade differs from the one
        // before; Objects.equals also covers a user who had no trade yet, where before is null.
        for (long end = System.currentTimeMillis() + 10000; java.util.Objects.equals(server().lastTrade(phone), before); ) {
            assertTrue("no recharge reached the server", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // The server must hear the trade is paid before the client's success toast appears.
        server().markPaid(server().lastTrade(phone));
        awaitToast("支付成功");
        PayTask.paid = false;
    }

    @Test
    public void paidRechargeRaisesTheBalance() throws Exception {
        String phone = TestSupport.loggedIn();
        TopUpActivity top = topUp();
        // Package 1 is 100 元 with 15 元 given, hence 115.00 below.
        rechargePaid(top, phone, 1);
        await(() -> text(top, R.id.the_balance_of_view).equals("115.00"));
        assertEquals(115, server().balance(phone), 0);
    }

    @Test
    public void amountTypedBeforeThePackagesCome() {
        TestSupport.loggedIn();
        String server = System.getProperty("app.server");
        // An address on port 1 of the loopback makes every request fail, so the package grid never
        // fills; the old value is restored in finally.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            TopUpActivity top = Robolectric.buildActivity(TopUpActivity.class).setup().get();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            ((EditText) top.findViewById(R.id.top_up_price_view)).setText("88");
            long until = System.currentTimeMillis() + 1000;
            // Waits a full second so any late answer would have arrived before the tap.
            await(() -> System.currentTimeMillis() > until);
            click(top.findViewById(R.id.sure_view));
            // Even with no packages loaded, a typed amount is enough to reach the pay dialog.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("app.server", server);
        }
    }

    @Test
    public void amountChoice() throws Exception {
        String phone = TestSupport.loggedIn();
        TopUpActivity top = topUp();
        GridView grid = top.findViewById(R.id.recommend_view);
        EditText amount = top.findViewById(R.id.top_up_price_view);
        // Cell 4 is the typed-amount cell; with the field empty, confirming only gives the
        // "请输入充值金额" toast.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals("多充多送，充值下单更方便", text(top, R.id.top_type_view));
        click(top.findViewById(R.id.sure_view));
        awaitToast("请输入充值金额");
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("充200元，送40元余额", text(top, R.id.top_type_view));
        amount.setText("88");
        // Typing an amount moves the selection to the typed-amount cell and resets the
        // description.
        await(() -> text(top, R.id.top_type_view).equals("多充多送，充值下单更方便"));
        assertTrue(grid.getChildAt(4).findViewById(R.id.top_up_base_view).isSelected());
        rechargePaid(top, phone, -1);
        await(() -> text(top, R.id.the_balance_of_view).equals("88.00"));
        // Choosing a package clears the typed amount.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("", amount.getText().toString());
        pay(top, R.id.weixin_pay_base_view);
        // Without the WeChat package installed the payment stops at this toast.
        awaitToast("请安装微信客户端");
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installs a package under the WeChat name, so the next attempt gets far enough to create
        // a trade.
        shadowOf(top.getPackageManager()).installPackage(wx);
        String before = server().lastTrade(phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_pay_base_view).performClick();
        // A new trade reaching the server shows that the second attempt went past the install
        // check.
        await(() -> !server().lastTrade(phone).equals(before));
        long until = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > until);
        // After 300 ms no newer toast has replaced the install message, and the unpaid trade
        // leaves balance and display at 88.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(88, server().balance(phone), 0);
        assertEquals("88.00", text(top, R.id.the_balance_of_view));
    }
}
