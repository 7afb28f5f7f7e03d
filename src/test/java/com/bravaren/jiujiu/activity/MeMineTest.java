/*
 * Tests the Mine tab of the home screen, the older MyActivity list and the profile screen against
 * the test server, and provides helpers used by the other account test classes. mine() opens home
 * on tab 2 and waits for the name to load. click() taps a view and then drains the main looper, so
 * work the tap posted runs before the caller checks anything. member() fetches the current member
 * straight from the server with the stored token, to check what a screen saved. assertStarts()
 * consumes the next started intent, so consecutive calls check launches in order.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.call;
import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.awaitToast;
import static com.bravaren.jiujiu.TestSupport.next;
import static com.bravaren.jiujiu.TestSupport.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.palmble.baseframe.utils.SPHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The Mine tab, the older MyActivity and the profile (avatar, nickname). */
@RunWith(RobolectricTestRunner.class)
public class MeMineTest {

    /** Home with the Mine tab shown and its member info arrived. */
    static HomeActivity mine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationBar) home.findViewById(R.id.bottomBar)).selectTab(2);
        // An empty name means member info has not arrived yet. Callers create a session first so
        // that it can arrive.
        await(() -> text(home, R.id.tvName).length() > 0);
        return home;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap, then what it posted. */
    static void click(Activity a, int id) {
        TestSupport.click(a.findViewById(id));
        // Without idling, a screen start or dialog the tap posted would not exist yet when the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject member() throws Exception {
        // Bypasses the UI and reads the member record with the token stored in preferences.
        return call("Member/memberInfo", "token", SPHelper.getString(RuntimeEnvironment.getApplication(), "token")).getJSONObject("data");
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the stream to its end. The avatar test uses this to compare the served bytes with
        // the uploaded ones.
        in.transferTo(out);
        return out.toByteArray();
    }

    static void assertStarts(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names gives a readable failure, and a missing intent compares as null
        // instead of throwing.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheServersNumbersAndOpensEachRow() throws Exception {
        String phone = TestSupport.loggedIn();
        // One coupon and one address are created on the server before the tab opens. The wait
        // below expects an address count of "1" and a coupon figure of "3" from this setup.
        server().giveCoupon(phone, 1, "3", 10);
        call("Address/create", "token", SPHelper.getString(RuntimeEnvironment.getApplication(), "token"), "address", "郑州站", "username", "王五", "mobile", phone, "lat", "34.75", "lon", "113.66");
        HomeActivity home = mine();
        // These counts can arrive after the name that mine() waited for, so they are awaited
        // separately.
        await(() -> text(home, R.id.tvAddrsessNum).equals("1") && text(home, R.id.tvCoupon).equals("3"));
        // The default nickname is the prefix plus the phone from index 7 on. For an 11-digit
        // number that is its last four digits.
        assertEquals("用户" + phone.substring(7), text(home, R.id.tvName));
        assertEquals("ID:" + member().getString("id"), text(home, R.id.tvID));
        assertEquals("0.00", text(home, R.id.tvMoney));
        assertEquals(View.GONE, home.findViewById(R.id.tvLable).getVisibility());
        // Drops launches made during startup, so the first assertStarts sees the launch caused by
        // the first row.
        shadowOf(home).clearNextStartedActivities();
        // Rows and screens are paired by index, and each tap must start exactly the screen at the
        // same index.
        int[] rows = {R.id.head_view, R.id.tvRecharge, R.id.llCoupon, R.id.llPoint, R.id.llAddress, R.id.llYaoqing, R.id.llFeedBack, R.id.llSetup};
        Class<?>[] screens = {PersonInfoActivity.class, TopUpActivity.class, CouponsActivity.class, IntegralActivity.class,
                AddressActivity.class, YaoQingActivity.class, FeedBackActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            assertStarts(home, screens[i]);
        }
    }

    @Test
    public void myActivityFromHomeShowsTheAccountAndOpensEachRow() {
        String phone = TestSupport.loggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.person_center_view);
        MyActivity my = next(home, MyActivity.class);
        await(() -> text(my, R.id.nickname_view).length() > 0);
        assertEquals("账号：" + phone, text(my, R.id.phone_view));
        assertEquals("0.00", text(my, R.id.balance_view));
        // No pay password has been set yet, so "cipher" is empty.
        assertEquals("", SPHelper.getString(my, "cipher"));
        ListView list = my.findViewById(R.id.listview);
        Class<?>[] screens = {MyOrderActivity.class, MyBillActivity.class, YaoQingActivity.class, CouponsActivity.class,
                IntegralActivity.class, AddressActivity.class, FeedBackActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // List positions are shifted by one: screens[i] is expected for position i + 1.
            list.performItemClick(list, i + 1, 0);
            assertStarts(my, screens[i]);
        }
        click(my, R.id.nickname_view);
        assertStarts(my, PersonInfoActivity.class);
        click(my, R.id.close_view);
        assertTrue(my.isFinishing());
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndItsUrlKept() throws Exception {
        TestSupport.loggedIn();
        HomeActivity home = mine();
        click(home, R.id.head_view);
        PersonInfoActivity info = next(home, PersonInfoActivity.class);
        click(info, R.id.update_head_view);
        // The first tap only requests permissions, with request code 1001. After the permissions
        // are granted, the second tap shows the picker dialog.
        assertEquals(1001, shadowOf(info).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.update_head_view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update_head_album_view).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A small file that begins with the PNG signature bytes. Its content only has to survive
        // the upload unchanged.
        File picture = File.createTempFile("head", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        // Delivers the pick result carrying the file's URI, as the gallery would.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The stored "head_iamge" URL must point under the server's "/upload/avatar_" path. The
        // member record must hold the same URL, and fetching it must return the same bytes.
        await(() -> SPHelper.getString(info, "head_iamge").startsWith(server().url() + "/upload/avatar_"));
        String url = SPHelper.getString(info, "head_iamge");
        assertEquals(url, member().getString("avatar_url"));
        assertArrayEquals(bytes, read(new URL(url).openStream()));
    }

    @Test
    public void nicknameIsCheckedThenSavedOnTheServer() throws Exception {
        String phone = TestSupport.loggedIn();
        HomeActivity home = mine();
        click(home, R.id.head_view);
        // Built from the started intent with its own controller instead of next(), so the test can
        // pause and resume it later.
        ActivityController<PersonInfoActivity> controller = Robolectric.buildActivity(PersonInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        PersonInfoActivity info = controller.get();
        assertEquals("用户" + phone.substring(7), text(info, R.id.nickname_view));
        click(info, R.id.update_nick_name_view);
        UpdateNickNameActivity edit = next(info, UpdateNickNameActivity.class);
        assertEquals("用户" + phone.substring(7), text(edit, R.id.nickname_view));
        // Clearing the field and saving triggers the empty-nickname toast.
        click(edit, R.id.clear_view);
        click(edit, R.id.sure_view);
        awaitToast("请输入昵称");
        // 17 characters, one more than the 16 the toast allows.
        type(edit, R.id.nickname_view, "一二三四五六七八九十一二三四五六七");
        click(edit, R.id.sure_view);
        awaitToast("请输入16位以内的昵称");
        type(edit, R.id.nickname_view, "跑腿小王");
        click(edit, R.id.sure_view);
        await(edit::isFinishing);
        assertEquals("跑腿小王", member().getString("nickname"));
        // The test expects the profile to show the saved name after a pause and resume.
        controller.pause().resume();
        assertEquals("跑腿小王", text(info, R.id.nickname_view));
    }
}
