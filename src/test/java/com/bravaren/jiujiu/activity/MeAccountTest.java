/*
 * Exercises the account screens reached from Settings against the test server: changing the login
 * password, setting the pay password with a code, and changing the bound phone. settings() opens
 * Settings from the loaded Mine tab. logsIn() fills the login form and waits for either outcome,
 * so tests can assert both success and rejection. Codes are read back with
 * server().lastCode(phone, type), which stays null until the code request has reached the server,
 * so each read is preceded by a wait.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.awaitToast;
import static com.bravaren.jiujiu.TestSupport.next;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.TestSupport.call;
import static com.bravaren.jiujiu.activity.MeMineTest.click;
import static com.bravaren.jiujiu.activity.MeMineTest.member;
import static com.bravaren.jiujiu.activity.MeMineTest.mine;
import static com.bravaren.jiujiu.activity.MeMineTest.text;
import static com.bravaren.jiujiu.activity.MeMineTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.palmble.baseframe.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From Settings: the login password, the pay password and the phone number. */
@RunWith(RobolectricTestRunner.class)
public class MeAccountTest {

    static SettingActivity settings() {
        // MeMineTest.mine() waits until member info has filled the name, so Settings is opened
        // from a fully loaded tab. MeSettingTest imports this helper too.
        HomeActivity home = mine();
        click(home, R.id.llSetup);
        return next(home, SettingActivity.class);
    }

    /** Logs in on the login screen; true when it went home. */
    static boolean logsIn(LoginActivity login, String phone, String password) {
        type(login, R.id.phone_view, phone);
        type(login, R.id.password_view, password);
        // Clears any earlier toast so the wait below cannot end on a message left over from a
        // previous step.
        ShadowToast.reset();
        click(login, R.id.sure_view);
        // Both outcomes end the wait: success finishes the login screen, and a rejection shows a
        // toast. The return value tells them apart.
        await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    @Test
    public void newLoginPasswordLogsInAndTheOldOneNoLonger() {
        String phone = TestSupport.loggedIn();
        SettingActivity settings = settings();
        click(settings, R.id.update_login_password_view);
        UpdatePasswordActivity edit = next(settings, UpdatePasswordActivity.class);
        // The test relies on "123456" being the password of the account loggedIn() created. Later,
        // logging in with it fails, which proves the change took effect.
        type(edit, R.id.old_password_view, "123456");
        type(edit, R.id.new_password_view, "abc12345");
        // The confirmation differs from the new password only in its last digit, which triggers
        // the mismatch toast.
        type(edit, R.id.confirm_password_view, "abc12346");
        click(edit, R.id.sure_view);
        awaitToast("确认密码和新密码不一致");
        type(edit, R.id.confirm_password_view, "abc12345");
        click(edit, R.id.sure_view);
        // A successful change ends the session: the screen finishes and opens login.
        awaitToast("密码修改成功，请重新登录");
        assertTrue(edit.isFinishing());
        LoginActivity login = next(edit, LoginActivity.class);
        // The old password is now rejected with the wrong-password toast, while the new one logs
        // in and reaches home.
        assertEquals(false, logsIn(login, phone, "123456"));
        awaitToast("密码错误");
        assertTrue(logsIn(login, phone, "abc12345"));
        next(login, HomeActivity.class);
    }

    @Test
    public void loginPasswordRules() {
        TestSupport.loggedIn();
        SettingActivity settings = settings();
        click(settings, R.id.update_login_password_view);
        UpdatePasswordActivity edit = next(settings, UpdatePasswordActivity.class);
        // The empty form fails the first check. Next, a 5-character new password falls below the
        // 6–12 range the toast names. Finally, "abcdef" passes the length and match checks, but
        // "654321" is not the current password, so it is rejected and the screen stays open.
        click(edit, R.id.sure_view);
        awaitToast("请输入原密码");
        type(edit, R.id.old_password_view, "654321");
        type(edit, R.id.new_password_view, "12345");
        click(edit, R.id.sure_view);
        awaitToast("请设置长度为6-12的新密码");
        type(edit, R.id.new_password_view, "abcdef");
        type(edit, R.id.confirm_password_view, "abcdef");
        click(edit, R.id.sure_view);
        awaitToast("原密码错误");
        assertEquals(false, edit.isFinishing());
    }

    @Test
    public void payPasswordIsSetWithTheCodeSentToTheAccountPhone() throws Exception {
        String phone = TestSupport.loggedIn();
        SettingActivity settings = settings();
        click(settings, R.id.update_pay_password_view);
        UpdatePayPasswordActivity pay = next(settings, UpdatePayPasswordActivity.class);
        // The pay screen shows the session's phone, and the code is requested for that number
        // under the "payCode" type.
        assertEquals(phone, text(pay, R.id.phone_view));
        click(pay, R.id.get_code_view);
        await(() -> server().lastCode(phone, "payCode") != null);
        // Types a code that always differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        type(pay, R.id.code_view, "000000".equals(server().lastCode(phone, "payCode")) ? "111111" : "000000");
        // Five digits break the six-digit rule, so this submit fails before the code matters.
        type(pay, R.id.password_view, "24680");
        click(pay, R.id.sure_view);
        awaitToast("请设置6位数字的支付密码");
        type(pay, R.id.password_view, "246801");
        click(pay, R.id.sure_view);
        // With six digits and the wrong code, the code check is what fails.
        awaitToast("验证码错误或已过期");
        type(pay, R.id.code_view, server().lastCode(phone, "payCode"));
        click(pay, R.id.sure_view);
        await(pay::isFinishing);
        // On success the screen stores "已设置" under "cipher". The server side is confirmed two
        // ways: checkPassWord returns the code 900 the test expects for "246801", and the member
        // record's pay_password shows the same marker.
        assertEquals("已设置", SPHelper.getString(pay, "cipher"));
        assertEquals(900, call("Member/checkPassWord", "token", SPHelper.getString(pay, "token"), "pay_password", "246801").getInt("code"));
        assertEquals("已设置", member().getString("pay_password"));
    }

    @Test
    public void phoneChangesWithCodesToBothNumbersThenTheNewOneLogsIn() {
        String phone = TestSupport.loggedIn();
        String newPhone = TestSupport.newPhone();
        SettingActivity settings = settings();
        click(settings, R.id.update_phone_view);
        UpdatePhoneActivity edit = next(settings, UpdatePhoneActivity.class);
        type(edit, R.id.old_phone_view, phone);
        // The codes are throwaway values. Equal old and new numbers are rejected before any code
        // is checked.
        type(edit, R.id.old_code_view, "1");
        type(edit, R.id.new_phone_view, phone);
        type(edit, R.id.new_code_view, "1");
        click(edit, R.id.sure_view);
        awaitToast("原始手机号和新手机号不能相同，请更换");
        // Each code button sends a code to its own number under "editMobileCode". The new number
        // has to be typed before its button is tapped.
        click(edit, R.id.get_old_code_view);
        await(() -> server().lastCode(phone, "editMobileCode") != null);
        type(edit, R.id.new_phone_view, newPhone);
        click(edit, R.id.get_new_code_view);
        await(() -> server().lastCode(newPhone, "editMobileCode") != null);
        type(edit, R.id.old_code_view, server().lastCode(phone, "editMobileCode"));
        type(edit, R.id.new_code_view, server().lastCode(newPhone, "editMobileCode"));
        click(edit, R.id.sure_view);
        // The change ends the session and opens login. The old phone is then unregistered, and the
        // new phone logs in with the unchanged password and is stored under "phone".
        await(edit::isFinishing);
        LoginActivity login = next(edit, LoginActivity.class);
        assertEquals(false, logsIn(login, phone, "123456"));
        awaitToast("该手机号未注册");
        assertTrue(logsIn(login, newPhone, "123456"));
        assertEquals(newPhone, SPHelper.getString(login, "phone"));
    }

    @Test
    public void phoneCodeButtonsCheckTheirNumbers() {
        TestSupport.loggedIn();
        SettingActivity settings = settings();
        click(settings, R.id.update_phone_view);
        UpdatePhoneActivity edit = next(settings, UpdatePhoneActivity.class);
        // With every field empty, each code button rejects its missing number, and submitting asks
        // for the original phone first. The old-code button is still enabled after its rejected
        // tap.
        click(edit, R.id.get_old_code_view);
        awaitToast("请输入有效旧手机号");
        click(edit, R.id.get_new_code_view);
        awaitToast("请输入有效新手机号");
        click(edit, R.id.sure_view);
        awaitToast("请输入原始手机号");
        assertTrue(edit.findViewById(R.id.get_old_code_view).isEnabled());
    }
}
