/*
 * Checks the account screens' refusals. Each empty or invalid field gives its own toast before any
 * request is made, and server errors show the server's message. An unreachable server shows a
 * network message and leaves the login screen in place. A code 99 answer clears the session and
 * reopens login. The tests reuse AccountJobsTest's helpers and the shared test server.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.activity.AccountJobsTest.click;
import static com.bravaren.jiujiu.activity.AccountJobsTest.login;
import static com.bravaren.jiujiu.activity.AccountJobsTest.smsCode;
import static com.bravaren.jiujiu.activity.AccountJobsTest.text;
import static com.bravaren.jiujiu.activity.AccountJobsTest.toast;
import static com.bravaren.jiujiu.activity.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.palmble.baseframe.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account screens' own checks, failed requests (server message, no network) and code 99. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void loginChecksAndFailedRequestsShowTheirMessage() {
        String phone = TestSupport.newPhone();
        server().register(phone, "123456");
        LoginActivity login = login();
        click(login, R.id.sure_view);
        toast("请输入有效手机号");
        type(login, R.id.phone_view, phone);
        // The checks run in order, phone and then password, so each click stops at the first one
        // that fails.
        click(login, R.id.sure_view);
        toast("请输入密码");
        type(login, R.id.password_view, "654321");
        click(login, R.id.sure_view);
        toast("密码错误");
        // After the server's refusal, no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Port 1 on localhost is expected to refuse connections. The finally block points the app
        // back at the server so that later tests still reach it.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            click(login, R.id.sure_view);
            await(() -> ShadowToast.getTextOfLatestToast().startsWith("网络异常"));
        } finally {
            System.setProperty("app.server", server().url());
        }
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerChecksAndCodeFailures() {
        String taken = TestSupport.newPhone();
        server().register(taken, "123456");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Seven digits is not a valid phone number.
        type(reg, R.id.phone_view, "1380000");
        click(reg, R.id.get_code_view);
        toast("请输入有效手机号");
        type(reg, R.id.phone_view, taken);
        click(reg, R.id.get_code_view);
        toast("该手机号已注册");
        // A refused code request leaves the button enabled, with no countdown started.
        assertTrue(reg.findViewById(R.id.get_code_view).isEnabled());
        String phone = TestSupport.newPhone();
        String code = smsCode(reg, phone, "regCode");
        click(reg, R.id.sure_view);
        toast("请输入有效验证码");
        // Picks a six-digit code that differs from the one sent: 111111 if the real code is
        // 000000, otherwise 000000.
        type(reg, R.id.code_view, code.equals("000000") ? "111111" : "000000");
        // Five characters is below the 6-12 range the message names.
        type(reg, R.id.password_view, "12345");
        click(reg, R.id.sure_view);
        toast("请设置长度为6-12的密码");
        type(reg, R.id.password_view, "123456");
        click(reg, R.id.sure_view);
        toast("请同意用户协议");
        click(reg, R.id.is_check_view);
        click(reg, R.id.sure_view);
        toast("验证码错误或已过期");
        assertFalse(reg.isFinishing());
        // Advancing the looper clock by 61 seconds runs out the countdown, after which the button
        // reads 重新发送 and accepts clicks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(reg, R.id.get_code_view));
        assertTrue(reg.findViewById(R.id.get_code_view).isEnabled());
    }

    @Test
    public void weChatNeedsTheAppAndTheUsersConsent() {
        LoginActivity login = login();
        click(login, R.id.weixin_view);
        // Without a package named com.tencent.mm, the app asks the user to install the client.
        // Once it is installed, with no openid property set, the login reports 取消了 and opens
        // nothing.
        toast("请安装微信客户端");
        AccountJobsTest.installWeChat();
        click(login, R.id.weixin_view);
        toast("取消了");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void code99OnAScreenEndsTheSession() {
        TestSupport.loggedIn();
        // The server rejects this token, which reaches the nickname screen as code 99.
        SPHelper.setString(RuntimeEnvironment.getApplication(), "token", "expired");
        UpdateNickNameActivity edit = Robolectric.buildActivity(UpdateNickNameActivity.class).setup().get();
        type(edit, R.id.nickname_view, "小李");
        click(edit, R.id.sure_view);
        toast("登录已失效，请重新登录");
        assertEquals("", SPHelper.getString(edit, "token"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The login screen opened after the expiry ends up clearing the stored phone as well.
        await(() -> SPHelper.getString(login, "phone").isEmpty());
    }
}
