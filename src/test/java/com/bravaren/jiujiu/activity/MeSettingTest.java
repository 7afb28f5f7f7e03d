/*
 * Covers Settings (cache size and clearing, version check, logout), the message center, feedback
 * with its history, and text pages chosen by a "mark" extra. confirm() taps the "sure_view" inside
 * the latest alert dialog, which is how these dialogs are accepted. page() returns the HTML last
 * passed to a WebView through loadDataWithBaseURL. Most tests seed data through the server or
 * direct API calls before opening the screen under test.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.awaitToast;
import static com.bravaren.jiujiu.TestSupport.next;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.TestSupport.texts;
import static com.bravaren.jiujiu.activity.MeAccountTest.settings;
import static com.bravaren.jiujiu.activity.MeMineTest.click;
import static com.bravaren.jiujiu.activity.MeMineTest.mine;
import static com.bravaren.jiujiu.activity.MeMineTest.text;
import static com.bravaren.jiujiu.activity.MeMineTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.bravaren.jiujiu.MyApplication;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.palmble.baseframe.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** Settings, messages, feedback and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingTest {

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_view).performClick();
    }

    static String page(WebView view) {
        // Returns null when the WebView never received data, which is what the unknown-mark test
        // expects.
        return shadowOf(view).getLastLoadDataWithBaseURL() == null ? null : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void clearCacheShowsTheSizeThenEmptiesIt() throws Exception {
        TestSupport.loggedIn();
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // 1 << 20 bytes is exactly 1 MiB, which Settings shows as "1.00M".
        Files.write(junk.toPath(), new byte[1 << 20]);
        SettingActivity settings = settings();
        assertEquals("1.00M", text(settings, R.id.cache_view));
        click(settings, R.id.clear_cache_view);
        confirm();
        // After confirming, the size reads "0K" and the file is gone from the cache directory.
        assertEquals("0K", text(settings, R.id.cache_view));
        assertFalse(junk.exists());
    }

    @Test
    public void versionCheckSaysUpToDateOrOffersTheUpdate() {
        TestSupport.loggedIn();
        SettingActivity settings = settings();
        // The first check uses the installed version, which the test expects to be current.
        // Lowering versionName to "0.9" makes the second check open the update dialog, whose
        // message carries "1.0".
        click(settings, R.id.update_verson_view);
        awaitToast("当前已经是最新版");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        click(settings, R.id.update_verson_view);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals("1.0", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void logoutClearsTheSessionAndGoesToLogin() {
        TestSupport.loggedIn();
        SettingActivity settings = settings();
        click(settings, R.id.logout_view);
        assertEquals("确定退出登录？", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title_view)).getText());
        confirm();
        // The token is cleared asynchronously, so the test waits for it. Login is started from the
        // application with FLAG_ACTIVITY_CLEAR_TASK, which discards the existing task.
        await(() -> "".equals(SPHelper.getString(settings, "token")));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void messagesComePagedTheRedDotClearsAndThePinnedViewCloses() {
        String phone = TestSupport.loggedIn();
        // The first page is expected to hold 11 adapter items. After scrolling to the end the list
        // reaches 13, closing with the registration message and the no-more footer.
        for (int i = 0; i < 9; i++) {
            server().giveCoupon(phone, 1, String.valueOf(i + 1), 10);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The red-dot flag is set before opening, and the message center resets it to "0".
        MyApplication.hongdian = "1";
        click(home, R.id.message_view);
        MessageCenterActivity messages = next(home, MessageCenterActivity.class);
        assertEquals("0", MyApplication.hongdian);
        RecyclerView list = messages.findViewById(R.id.rv_view);
        await(() -> list.getAdapter().getItemCount() == 11);
        // Newest first: the top entry is the notice for the last grant, whose third argument was
        // "9". "[^$]*" matches the rest of the text, newlines included.
        assertTrue(texts(list).matches("优惠券发放\n[-0-9: ]+\n优惠券发放\n您获得了1张9元优惠券\n[^$]*"));
        await(() -> {
            // Each pass scrolls to the current last item to trigger the next page, and the loop
            // repeats until the footer text appears.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多了");
        });
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(texts(list).matches("[^$]*系统消息\n[-0-9: ]+\n注册成功\n欢迎加入九久跑腿\n没有更多了\n"));
        click(messages, R.id.ll_left);
        assertTrue(messages.isFinishing());
    }

    @Test
    public void feedbackIsSentAndItsReplyShowsInTheHistory() {
        String phone = TestSupport.loggedIn();
        // Twelve older entries make the history longer than one page, so "建议0" only appears after
        // scrolling.
        for (int i = 0; i < 12; i++) {
            TestSupport.call("Member/feedBack", "content", "建议" + i);
        }
        HomeActivity home = mine();
        click(home, R.id.llFeedBack);
        FeedBackActivity feedback = next(home, FeedBackActivity.class);
        click(feedback, R.id.submit_view);
        awaitToast("请输入您的建议与反馈");
        type(feedback, R.id.content_view, "希望增加夜间服务");
        click(feedback, R.id.submit_view);
        awaitToast("反馈成功");
        // A successful submit empties the input.
        assertEquals("", text(feedback, R.id.content_view));
        // The reply is added on the server after submitting, so the history screen has to fetch it
        // when it opens.
        assertTrue(server().replyFeedback(phone, "已安排夜间骑手"));
        click(feedback, R.id.tv_right);
        HistoryFeedbackActivity history = next(feedback, HistoryFeedbackActivity.class);
        View list = history.findViewById(R.id.rv_view);
        await(() -> texts(list).contains("已安排夜间骑手"));
        assertTrue(texts(list).startsWith("希望增加夜间服务\n"));
        RecyclerView rows = (RecyclerView) list;
        await(() -> {
            // Scrolls 100 pixels per pass so further pages load. On every pass, no row except the
            // new feedback may show the reply, and the loop ends once "建议0" is visible.
            rows.scrollBy(0, 100);
            for (int i = 0; i < rows.getChildCount(); i++) {
                String row = texts(rows.getChildAt(i));
                assertFalse(row, !row.startsWith("希望增加夜间服务") && row.contains("已安排夜间骑手"));
            }
            return texts(rows).contains("建议0");
        });
    }

    @Test
    public void helpPagesShowTheServersTextsByMark() {
        // The guide is marked as seen and the server started without a session, so the login
        // screen can be built directly and used to reach the agreement through registration.
        SPHelper.setString(RuntimeEnvironment.getApplication(), "first", "true");
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_view);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register, R.id.agreement_view);
        TextNomalWebViewActivity agreement = next(register, TextNomalWebViewActivity.class);
        await(() -> text(agreement, R.id.tv_title).equals("用户协议"));
        assertTrue(page(agreement.findViewById(R.id.webview)).contains("注册即表示您同意"));
        // The call button is hidden on the agreement page. The customer-service mark below shows
        // it.
        assertEquals(View.GONE, agreement.findViewById(R.id.call_view).getVisibility());

        // The test then logs in to reach the invitation rules, which use a different mark.
        TestSupport.loggedIn();
        HomeActivity home = mine();
        click(home, R.id.llYaoqing);
        YaoQingActivity invite = next(home, YaoQingActivity.class);
        click(invite, R.id.rules_view);
        TextNomalWebViewActivity rules = next(invite, TextNomalWebViewActivity.class);
        await(() -> text(rules, R.id.tv_title).equals("邀请规则"));
        assertTrue(page(rules.findViewById(R.id.webview)).contains("您可获得优惠券奖励"));
    }

    @Test
    public void customerServiceMarkDialsAndAnUnknownMarkStaysBlank() {
        TestSupport.loggedIn();
        TextNomalWebViewActivity service = Robolectric.buildActivity(TextNomalWebViewActivity.class,
                new Intent().putExtra("mark", "member_customer_service")).setup().get();
        await(() -> text(service, R.id.tv_title).equals("客服中心"));
        click(service, R.id.call_view);
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        TextNomalWebViewActivity none = Robolectric.buildActivity(TextNomalWebViewActivity.class,
                new Intent().putExtra("mark", "no_such_mark")).setup().get();
        // Waits a full second of wall time so that any late response could arrive, then checks
        // that the unknown mark left the title and the page empty.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertEquals("", text(none, R.id.tv_title));
        assertNull(page(none.findViewById(R.id.webview)));
    }

    @Test
    public void plainHelpScreens() {
        // Neither screen needs a session. The second takes its title and URL from the intent and
        // loads that URL directly.
        CustomerServiceCenterActivity center = Robolectric.buildActivity(CustomerServiceCenterActivity.class).setup().get();
        assertEquals("客服中心", text(center, R.id.tv_title));
        NomalWebViewActivity web = Robolectric.buildActivity(NomalWebViewActivity.class, new Intent()
                .putExtra("title", "帮助").putExtra("url", "http://app.example/help.html")).setup().get();
        assertEquals("帮助", text(web, R.id.tv_title));
        assertEquals("http://app.example/help.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
