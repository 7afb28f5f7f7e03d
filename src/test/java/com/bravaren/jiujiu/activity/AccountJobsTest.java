/*
 * Drives the account flows through the real screens under Robolectric against the test server. It
 * covers registering with an SMS code, logging in, binding a WeChat login by registering,
 * resetting a password, being sent back to login after the session expires, and the older WeChat
 * login screen. Static helpers type into fields, click and let the frame finish, wait for toasts
 * and follow the screen each step starts; AccountRulesTest reuses them. A screen reached through
 * next must be the expected class, or the test fails at that point.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.next;
import static com.bravaren.jiujiu.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.palmble.baseframe.utils.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from where a user reaches it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void noWeChatUser() {
        // The WeChat tests pass their openid through a system property, which lasts for the whole
        // JVM; clearing it keeps a later test from finding one.
        System.clearProperty("app.wx.openid");
    }

    /** The login screen as the launcher opens it after the guide. */
    static LoginActivity login() {
        server();
        // With "first" stored as "true", the welcome screen's next screen has to be LoginActivity
        // for next to pass.
        SPHelper.setString(RuntimeEnvironment.getApplication(), "first", "true");
        return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A click, then the frame ends (ButterKnife takes one click per frame). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Draining the looper runs ButterKnife's re-enabling post, so the next click is not
        // dropped. Unlike TestSupport.click, this does not reset AppUtils.lastClickTime.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for an SMS code on a register or find-password screen; returns the code the server sent. */
    static String smsCode(Activity a, String phone, String purpose) {
        type(a, R.id.phone_view, phone);
        click(a, R.id.get_code_view);
        // The countdown text is digits followed by 秒后重新发送, and the button must be disabled while
        // it shows.
        await(() -> text(a, R.id.get_code_view).matches("\\d+秒后重新发送"));
        assertFalse(a.findViewById(R.id.get_code_view).isEnabled());
        // The code is read back from the server by phone and purpose (regCode or findCode), not
        // from anything on screen.
        return server().lastCode(phone, purpose);
    }

    static LoginActivity register(RegisterActivity reg, String phone, String password) {
        type(reg, R.id.code_view, smsCode(reg, phone, "regCode"));
        type(reg, R.id.password_view, password);
        type(reg, R.id.the_label_view, "老顾客");
        // The agreement box must be ticked; otherwise sure_view gives a toast instead of
        // registering, as AccountRulesTest checks.
        click(reg, R.id.is_check_view);
        click(reg, R.id.sure_view);
        toast("注册成功，请登录");
        // Registration is expected to close the register screen and open login, which is returned
        // for the next step.
        assertTrue(reg.isFinishing());
        return next(reg, LoginActivity.class);
    }

    static HomeActivity logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.phone_view, phone);
        type(login, R.id.password_view, password);
        click(login, R.id.sure_view);
        // Finishing signals that the login answer arrived and was accepted; next then insists on
        // HomeActivity.
        await(login::isFinishing);
        return next(login, HomeActivity.class);
    }

    /** Waits for a toast; on a timeout tells the one shown instead. */
    static void toast(String text) {
        try {
            TestSupport.awaitToast(text);
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"");
        }
    }

    static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        // A package named com.tencent.mm in the shadow package manager is what the app's installed
        // check is expected to see. Without it, the WeChat button asks the user to install the
        // client.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void registerWithSmsCode() {
        LoginActivity login = login();
        click(login, R.id.register_view);
        String phone = TestSupport.newPhone();
        register(next(login, RegisterActivity.class), phone, "abc123");
        assertNotNull(server().login(phone));
        // A registration code that has been used is gone from the server afterwards.
        assertNull(server().lastCode(phone, "regCode"));
    }

    @Test
    public void logInGoesHomeWithTheSession() {
        String phone = TestSupport.newPhone();
        String id = server().register(phone, "123456");
        logIn(login(), phone, "123456");
        assertEquals(phone, SPHelper.getString(RuntimeEnvironment.getApplication(), "phone"));
        // The device id is the server's user id prefixed with "a"; an id of 7 is stored as a7.
        assertEquals("a" + id, SPHelper.getString(RuntimeEnvironment.getApplication(), "equipment_id"));
        assertFalse(SPHelper.getString(RuntimeEnvironment.getApplication(), "token").isEmpty());
    }

    @Test
    public void weChatUnboundBindsByRegisteringThenLogsIn() {
        installWeChat();
        String phone = TestSupport.newPhone();
        // A fresh openid per phone starts out unbound, hence the toast and the register screen.
        // After registering, the same openid logs straight in.
        System.setProperty("app.wx.openid", "wx-" + phone);
        LoginActivity login = login();
        click(login, R.id.weixin_view);
        toast("该微信还未绑定手机号，请先绑定");
        RegisterActivity bind = next(login, RegisterActivity.class);
        LoginActivity again = register(bind, phone, "abc123");
        click(again, R.id.weixin_view);
        await(again::isFinishing);
        next(again, HomeActivity.class);
        assertEquals(phone, SPHelper.getString(again, "phone"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        String phone = TestSupport.newPhone();
        server().register(phone, "123456");
        LoginActivity login = login();
        click(login, R.id.findpassword_view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.find_password_sure_view).performClick();
        assertFalse(dialog.isShowing());
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        type(find, R.id.code_view, smsCode(find, phone, "findCode"));
        type(find, R.id.password_view, "654321");
        click(find, R.id.sure_view);
        await(find::isFinishing);
        // Logging in with the new password shows the reset reached the server.
        logIn(next(find, LoginActivity.class), phone, "654321");
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        TestSupport.loggedIn();
        // The server rejects this token. Welcome still goes to HomeActivity first; the rejection
        // then shows the toast, starts login from the application context with
        // FLAG_ACTIVITY_CLEAR_TASK, and clears the stored token.
        SPHelper.setString(RuntimeEnvironment.getApplication(), "token", "expired");
        next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), HomeActivity.class);
        toast("登录已失效，请重新登录");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", SPHelper.getString(RuntimeEnvironment.getApplication(), "token"));
    }

    @Test
    public void olderWeChatLoginScreenButtons() {
        server();
        System.setProperty("app.wx.openid", "wx-old");
        WeiXinLoginActivity old = Robolectric.buildActivity(WeiXinLoginActivity.class).setup().get();
        // The first shown text on this older screen is 登录.
        assertTrue(TestSupport.texts(old.getWindow().getDecorView()).startsWith("登录\n"));
        click(old, R.id.findpassword_view);
        next(old, FindPasswordActivity.class);
        click(old, R.id.register_view);
        next(old, RegisterActivity.class);
        click(old, R.id.weixin_view);
        // Its WeChat button only toasts the returned type, openid and name; the name is null here.
        toast("成功了,type=weixin---id=wx-old--name=null");
        click(old, R.id.sure_view);
        toast("请输入有效手机号");
        assertNull(shadowOf(old).getNextStartedActivity());
        String phone = TestSupport.newPhone();
        server().register(phone, "123456");
        type(old, R.id.phone_view, phone);
        type(old, R.id.password_view, "123456");
        click(old, R.id.sure_view);
        await(old::isFinishing);
        // Unlike LoginActivity, a successful login here goes to MainActivity.
        next(old, MainActivity.class);
        assertFalse(SPHelper.getString(old, "token").isEmpty());
    }
}
