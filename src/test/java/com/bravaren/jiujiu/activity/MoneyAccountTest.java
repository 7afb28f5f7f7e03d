/*
 * Tests points, the bill, invitations and the face-to-face QR code, reusing MoneyTopUpTest to open
 * the Mine fragment and to pay a recharge. pick() drives the date dialog that a bill date field
 * opens. find() does a depth-first search of a view tree for the first view of a given class,
 * because the dialog's picker and buttons are located by type, not by id. Paged lists are checked
 * by scrolling to the last item and waiting for the adapter count to grow.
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

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.TestSupport;
import com.bravaren.jiujiu.fragment.MineFragment;
import com.bravaren.jiujiu.utils.FileTools;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.palmble.baseframe.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Points with paging, the bill by period and date range, invitations and the face-to-face QR code. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAccountTest {

    @Test
    public void pointsPageByPage() {
        String phone = TestSupport.loggedIn();
        for (int i = 1; i <= 12; i++) {
            // The points 1 through 12 sum to 78, the total both the tab and the points screen must
            // show.
            server().givePoints(phone, i, "完成订单" + i);
        }
        MineFragment mine = MoneyTopUpTest.mine();
        assertEquals("78", ((TextView) mine.getView().findViewById(R.id.tvPoint)).getText().toString());
        mine.getView().findViewById(R.id.llPoint).performClick();
        IntegralActivity points = next(mine.getActivity(), IntegralActivity.class);
        RecyclerView rv = points.findViewById(R.id.rv_view);
        // The first page holds 10 records plus a footer, 11 items in all, with the newest
        // ("完成订单12") on top.
        await(() -> MoneyTopUpTest.text(points, R.id.score_view).equals("78分") && rv.getAdapter().getItemCount() == 11);
        assertTrue(texts(rv.getChildAt(0)).startsWith("完成订单12\n获得时间"));
        // Scrolling to position 10 loads the remaining two records: 12 records plus the footer
        // make 13.
        rv.scrollToPosition(10);
        await(() -> rv.getAdapter().getItemCount() == 13);
        rv.scrollToPosition(12);
        // The footer at position 12 reads no-more, and position 11 holds the oldest record.
        await(() -> rv.findViewHolderForAdapterPosition(12) != null
                && texts(rv.findViewHolderForAdapterPosition(12).itemView).equals("没有更多了\n"));
        assertTrue(texts(rv.findViewHolderForAdapterPosition(11).itemView).contains("完成订单1\n"));
    }

    private static void pick(MyBillActivity bill, int viewId, int daysAgo) {
        bill.findViewById(viewId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The parent of the first Button found holds the dialog's buttons. Its child at index 1 is
        // the one tapped after the date is set.
        ViewGroup buttons = (ViewGroup) ((Button) find(d.getWindow().getDecorView(), Button.class)).getParent();
        DatePicker picker = find(d.getWindow().getDecorView(), DatePicker.class);
        Calendar c = Calendar.getInstance();
        // daysAgo 0 means today and 1 means yesterday. Calendar.add rolls the month and year back
        // when needed.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // DatePicker.updateDate and Calendar.MONTH are both zero-based, so the month passes
        // through unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        buttons.getChildAt(1).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Checks the view itself before its children. A view that is not a ViewGroup ends the loop
        // at once, and null comes back when nothing matches.
        if (type.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void billByPeriodAndRange() throws Exception {
        String phone = TestSupport.loggedIn();
        // One paid recharge yields two bill rows, a 100.00 recharge and a 15.00 bonus, while
        // spending stays 0.00.
        MoneyTopUpTest.rechargePaid(MoneyTopUpTest.topUp(), phone, 1);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        ListView list = my.findViewById(R.id.listview);
        // Position 2 of MyActivity's list opens the bill.
        list.performItemClick(null, 2, 2);
        MyBillActivity bill = next(my, MyBillActivity.class);
        RecyclerView rows = bill.findViewById(R.id.recList);
        await(() -> rows.getChildCount() == 2);
        assertEquals("消费金额:0.00", MoneyTopUpTest.text(bill, R.id.tvMoney));
        String t = texts(rows);
        assertTrue(t, t.startsWith("充值赠送\n") && t.contains("¥+15.00\n充值\n") && t.endsWith("¥+100.00\n"));
        bill.findViewById(R.id.tvSerach).performClick();
        // Searching without a range only shows a toast.
        awaitToast("请选择时间范围");
        // A range from three days ago to yesterday excludes today's recharge, so no rows appear.
        // Extending the end to today brings both rows back, and moving it back to yesterday
        // empties the list again.
        pick(bill, R.id.tvStartTime, 3);
        pick(bill, R.id.tvEndTime, 1);
        bill.findViewById(R.id.tvSerach).performClick();
        await(() -> rows.getChildCount() == 0);
        pick(bill, R.id.tvEndTime, 0);
        bill.findViewById(R.id.tvSerach).performClick();
        await(() -> rows.getChildCount() == 2);
        pick(bill, R.id.tvEndTime, 1);
        bill.findViewById(R.id.tvSerach).performClick();
        await(() -> rows.getChildCount() == 0);
        // The week shortcut shows today's rows again and clears both date fields.
        bill.findViewById(R.id.tvWeek).performClick();
        await(() -> rows.getChildCount() == 2);
        assertEquals("", MoneyTopUpTest.text(bill, R.id.tvStartTime) + MoneyTopUpTest.text(bill, R.id.tvEndTime));
    }

    @Test
    public void inviteFriends() throws Exception {
        TestSupport.loggedIn();
        MineFragment mine = MoneyTopUpTest.mine();
        // a friend signs up through the shared link's web page (not part of the app) with recommend_id
        String friend = TestSupport.newPhone();
        OkHttpClient http = new OkHttpClient();
        // Registration needs a code, so one is requested and read back from the server first. The
        // friend then registers with this member's stored "id" as recommend_id.
        http.newCall(new Request.Builder().url(server().url() + "/app/SendCode/regCode")
                .post(new FormBody.Builder().add("mobile", friend).build()).build()).execute().close();
        http.newCall(new Request.Builder().url(server().url() + "/app/Register/register").post(new FormBody.Builder()
                .add("mobile", friend).add("password", "123456").add("code", server().lastCode(friend, "regCode"))
                .add("recommend_id", SPHelper.getString(mine.getContext(), "id")).build()).build()).execute().close();
        mine.getView().findViewById(R.id.llYaoqing).performClick();
        YaoQingActivity invite = next(mine.getActivity(), YaoQingActivity.class);
        // The invite screen counts the new friend. The reward text is expected exactly as shown.
        await(() -> MoneyTopUpTest.text(invite, R.id.get_view).equals("-优惠券共10.00元,邀请1位获得奖励-"));
        click(invite.findViewById(R.id.weixin_view));
        awaitToast("分享成功");
        // Resets toasts so the second wait cannot pass on the first share's toast.
        ShadowToast.reset();
        click(invite.findViewById(R.id.pyq_view));
        awaitToast("分享成功");
        click(invite.findViewById(R.id.rules_view));
        TextNomalWebViewActivity rules = next(invite, TextNomalWebViewActivity.class);
        // The rules button opens the text page with mark "yaoqing".
        assertEquals("yaoqing", rules.getIntent().getStringExtra("mark"));
    }

    @Test
    public void faceToFaceQrCode() throws Exception {
        TestSupport.loggedIn();
        MineFragment mine = MoneyTopUpTest.mine();
        mine.getView().findViewById(R.id.llYaoqing).performClick();
        YaoQingActivity invite = next(mine.getActivity(), YaoQingActivity.class);
        click(invite.findViewById(R.id.face_to_face_view));
        FaceToFaceActivity face = next(invite, FaceToFaceActivity.class);
        ImageView qr = face.findViewById(R.id.qr_code_view);
        // The QR image may be set after the screen is created, so the test waits for it.
        await(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing decodes the bitmap's pixels back into the link, which must carry this member's
        // "id" and the member roles.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals("http://app.service.example/app/Sharerider/index.html?recommend_id="
                + SPHelper.getString(face, "id") + "&recommend_role=member&recommended_role=member", link);
        // Saving must write a non-empty "share.jpg" into the app's image directory.
        face.findViewById(R.id.keep_view).performClick();
        awaitToast("保存成功");
        assertTrue(new File(FileTools.getImageDir(face), "share.jpg").length() > 0);
    }
}
