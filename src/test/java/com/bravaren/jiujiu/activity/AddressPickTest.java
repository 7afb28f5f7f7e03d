/*
 * Robolectric tests drive SearchAddressActivity and the screens around it (HomeActivity,
 * SearchActivity and the two order forms) through view lookups and clicks, using TestSupport to
 * log in, wait and follow each newly started activity. The static helpers here (open, tap, text,
 * type, tapRow, granted) are shared with the other test classes. open grants location permission
 * before building the picker and waits for its nearby list to fill. A confirmed address reaches
 * the caller in one of three ways, each checked here: the home screen's own views, a started
 * intent, or an EventBus Bundle recorded by Caught.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.click;
import static com.bravaren.jiujiu.TestSupport.awaitToast;
import static com.bravaren.jiujiu.TestSupport.loggedIn;
import static com.bravaren.jiujiu.TestSupport.next;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.bean.AddressBwsqBean;
import com.bravaren.jiujiu.bean.SearchAddressBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Picking an address for an order: nearby places, saved addresses, keyword search, quick fill, confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class AddressPickTest {
    /**
     * EventBus subscriber that keeps the latest posted Bundle holding a "SearchAddressBean" key.
     * It must be registered before the confirm tap, and last stays null until a matching bundle
     * arrives.
     */
    public static class Caught {
        public Bundle last;

        @Subscribe
        public void on(Bundle b) {
            // A bundle without the key leaves the earlier match in place rather than clearing it.
            last = b.containsKey("SearchAddressBean") ? b : last;
        }
    }

    /**
     * Casts to TextView, so the id must name a TextView or one of its subclasses such as EditText,
     * or this throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Waits until the adapter holds position i, then scrolls so a view holder is bound for it,
     * then waits for that holder before clicking. Without the scroll, a row below the visible area
     * never gets a holder and the second wait is not met.
     */
    static void tapRow(RecyclerView rv, int i) {
        await(() -> rv.getAdapter().getItemCount() > i);
        rv.scrollToPosition(i);
        await(() -> rv.findViewHolderForAdapterPosition(i) != null);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Grants both location permissions on the application shadow, so code that checks them at
     * start-up sees them as granted.
     */
    static void granted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Compares only the most recent toast. If the tap shows none, this gets whatever toast came
     * earlier, or null.
     */
    static void toast(Activity a, int id, String text) {
        tap(a, id);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The picker as the home screen's order forms open it. */
    static SearchAddressActivity open(String title, int jumpType, AddressBwsqBean route) {
        // Permission must be in place before setup(), because setup runs the create and resume
        // steps that start the location lookup.
        granted();
        SearchAddressBean bean = new SearchAddressBean();
        bean.setJumpType(jumpType);
        bean.setAddressBwsqBean(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAddressActivity.class)
                .putExtra("title", title).putExtra("SearchAddressBean", bean);
        SearchAddressActivity s = Robolectric.buildActivity(SearchAddressActivity.class, intent).setup().get();
        // Waiting for at least one nearby row lets callers tap row 0 straight away.
        await(() -> ((RecyclerView) s.findViewById(R.id.left_recyclerview)).getAdapter().getItemCount() > 0);
        return s;
    }

    @Test
    public void sendOrderPicksStartAndEndFromHomeThenOpensTheForm() {
        loggedIn();
        granted();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.first_gridview)).performItemClick(null, 1, 1);
        tap(home, R.id.bwsq_base_start_view);
        SearchAddressActivity start = next(home, SearchAddressActivity.class);
        assertEquals("送货地址", text(start, R.id.type_title));
        RecyclerView near = start.findViewById(R.id.left_recyclerview);
        await(() -> near.getChildCount() > 0);
        // The map centre latitude must equal 34.7515 within 1e-9, the same latitude the home tests
        // use for the default location.
        assertEquals(34.7515, ((TextureMapView) start.findViewById(R.id.m_map_view)).getMap().getMapStatus().target.latitude, 1e-9);
        assertTrue(texts(near).startsWith("郑州火车站\n"));
        tapRow(near, 1);
        assertEquals("二七纪念塔", text(start, R.id.search_view));
        assertEquals("河南省郑州市二七区二七广场", text(start, R.id.detail_address_view));
        type(start, R.id.name_edit_view, "王五");
        type(start, R.id.phone_edit_view, "13800001111");
        // Confirming finishes the picker and copies the place and phone into the home form's start
        // fields.
        tap(start, R.id.sure_view);
        assertTrue(start.isFinishing());
        assertEquals("二七纪念塔", text(home, R.id.bwsq_start_address_view));
        assertEquals("13800001111", text(home, R.id.bwsq_start_phone_view));

        tap(home, R.id.bwsq_base_end_view);
        SearchAddressActivity end = next(home, SearchAddressActivity.class);
        assertEquals("收货地址", text(end, R.id.type_title));
        tapRow(end.findViewById(R.id.left_recyclerview), 2);
        type(end, R.id.name_edit_view, "赵六");
        type(end, R.id.phone_edit_view, "13800002222");
        tap(end, R.id.sure_view);
        // After the end point is confirmed, the picker itself starts BWSQOrderActivity, and that
        // intent carries chooseType 1.
        BWSQOrderActivity form = next(end, BWSQOrderActivity.class);
        assertEquals(1, form.getIntent().getIntExtra("chooseType", 0));
        assertEquals("碧沙岗公园", text(home, R.id.bwsq_end_address_view));
        // texts over the whole decor view gathers every shown string; it is passed as the failure
        // message so a mismatch prints it.
        String shown = texts(form.getWindow().getDecorView());
        assertTrue(shown, shown.contains("二七纪念塔") && shown.contains("碧沙岗公园"));
    }

    @Test
    public void savedAddressFillsTheFormAndConfirmReachesTheCaller() {
        // The saved address joins the place name and the street with '$'; only the place name is
        // expected back in the list row and the search field.
        String phone = loggedIn();
        server().saveAddress(phone, 1, "碧沙岗公园$河南省郑州市中原区建设东路", "34.766", "113.647", "李四");
        Caught caught = new Caught();
        // Registered before the picker opens so the post made by the confirm tap is caught. It is
        // unregistered before the asserts so later tests do not feed it.
        EventBus.getDefault().register(caught);
        SearchAddressActivity s = open("购买", 0, null);
        // The right-hand header switches to saved addresses: the saved list becomes visible and
        // the nearby list is set to GONE.
        tap(s, R.id.base_right_view);
        RecyclerView saved = s.findViewById(R.id.right_recyclerview);
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.left_recyclerview).getVisibility());
        tapRow(saved, 0);
        assertEquals("碧沙岗公园\n1号楼\n13912345678(李四)\n", texts(saved.getChildAt(0)));
        assertEquals("碧沙岗公园", text(s, R.id.search_view));
        tap(s, R.id.sure_view);
        EventBus.getDefault().unregister(caught);
        SearchAddressBean got = (SearchAddressBean) caught.last.getSerializable("SearchAddressBean");
        assertEquals("碧沙岗公园", got.getAddress());
        // The jump type passed to open comes back unchanged, and the latitude string "34.766"
        // comes back as the double 34.766.
        assertEquals(0, got.getJumpType());
        assertEquals(34.766, got.getLat(), 1e-9);
        assertTrue(s.isFinishing());
    }

    @Test
    public void confirmNeedsPlaceAndPhoneThenOpensTheParcelFormWithBothEnds() {
        loggedIn();
        AddressBwsqBean route = new AddressBwsqBean();
        route.setBwsqStartAddress("郑州东站");
        route.setBwsqStartPhone("13800001111");
        // With jump type 10 and a route that already has its start, confirming starts
        // BWJOrderActivity with chooseType 5 and hands back the route with both ends filled.
        SearchAddressActivity s = open("收货", 10, route);
        // The checks come in a fixed order: a place must be chosen before the phone is checked.
        // The contact name is never filled in this test, and confirming still succeeds.
        toast(s, R.id.sure_view, "请选择地址");
        tapRow(s.findViewById(R.id.left_recyclerview), 0);
        toast(s, R.id.sure_view, "请输入有效手机号");
        type(s, R.id.phone_edit_view, "13800002222");
        tap(s, R.id.sure_view);
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent form = shadowOf(s).getNextStartedActivity();
        assertEquals(BWJOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(5, form.getIntExtra("chooseType", 0));
        AddressBwsqBean both = ((SearchAddressBean) form.getSerializableExtra("SearchAddressBean")).getAddressBwsqBean();
        assertEquals("郑州东站", both.getBwsqStartAddress());
        // The end point is nearby row 0, the same place that heads the nearby list in the
        // home-screen test.
        assertEquals("郑州火车站", both.getBwsqEndAddress());
    }

    @Test
    public void quickFillSplitsPlaceNameAndPhone() {
        loggedIn();
        SearchAddressActivity s = open("送货", 2, null);
        // Quick fill is checked in steps: empty input gives "请输入内容", and only two comma-separated
        // parts give "无法识别". An unknown place gives "无法找到位置" only after an asynchronous lookup,
        // which is why that case uses awaitToast.
        toast(s, R.id.tv_zhineng, "请输入内容");
        type(s, R.id.et_zhineng, "博物院,李四");
        toast(s, R.id.tv_zhineng, "无法识别");
        type(s, R.id.et_zhineng, "月球,李四,13800001111");
        tap(s, R.id.tv_zhineng);
        awaitToast("无法找到位置");
        // Full-width commas split the input just as ASCII commas do, and the resolved place fills
        // the place, detail, name and phone fields.
        type(s, R.id.et_zhineng, "博物院，王五，13800003333");
        tap(s, R.id.tv_zhineng);
        await(() -> "河南博物院".equals(text(s, R.id.search_view)));
        assertEquals("河南省郑州市金水区农业路8号", text(s, R.id.detail_address_view));
        assertEquals("王五", text(s, R.id.name_edit_view));
        assertEquals("13800003333", text(s, R.id.phone_edit_view));
    }

    @Test
    public void keywordSearchPagesThroughTheCityAndHandsThePlaceBack() {
        loggedIn();
        SearchAddressActivity s = open("送货", 2, null);
        // Tapping the search field opens SearchActivity instead of editing in place.
        tap(s, R.id.search_view);
        SearchActivity search = next(s, SearchActivity.class);
        RecyclerView rv = search.findViewById(R.id.rv_view);
        assertEquals("送货地址", text(search, R.id.type_title));
        // Both before and after the keyword search the list holds 11 items. Scrolling to index 10
        // raises the count to 13, then reaching index 12 settles it at 12. Row 11 is the first row
        // beyond the first 11.
        assertEquals(11, rv.getAdapter().getItemCount());
        toast(search, R.id.search_view, "请输入搜索内容");
        type(search, R.id.edittext, "郑州");
        tap(search, R.id.search_view);
        await(() -> texts(rv).startsWith("郑州火车站\n河南省郑州市二七区二马路82号\n二七纪念塔\n河南省郑州市二七区二七广场\n郑州市政府\n"));
        assertEquals(11, rv.getAdapter().getItemCount());
        rv.scrollToPosition(10);
        await(() -> rv.getAdapter().getItemCount() == 13);
        rv.scrollToPosition(12);
        await(() -> rv.getAdapter().getItemCount() == 12);
        tapRow(rv, 11);
        // Picking a result finishes SearchActivity, fills the picker's fields, and re-centres its
        // nearby list so the chosen place leads it.
        assertTrue(search.isFinishing());
        assertEquals("郑州奥林匹克体育中心", text(s, R.id.search_view));
        assertEquals("河南省郑州市中原区中原西路", text(s, R.id.detail_address_view));
        await(() -> texts(s.findViewById(R.id.left_recyclerview)).startsWith("郑州奥林匹克体育中心"));
    }
}
