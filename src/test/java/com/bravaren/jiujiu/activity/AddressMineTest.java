/*
 * Walks the address screens under Robolectric against the test server with a logged-in user. It
 * covers adding a home address from the Mine tab, editing home and adding a company address past
 * every form check, selecting and deleting saved addresses in edit mode, and choosing a frequently
 * used address. Places are picked by searching and tapping the first result. Each test then
 * compares what the screens show with what the server stored.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.awaitToast;
import static com.bravaren.jiujiu.TestSupport.click;
import static com.bravaren.jiujiu.TestSupport.loggedIn;
import static com.bravaren.jiujiu.TestSupport.next;
import static com.bravaren.jiujiu.TestSupport.server;
import static com.bravaren.jiujiu.TestSupport.texts;
import static com.bravaren.jiujiu.activity.AddressPickTest.tap;
import static com.bravaren.jiujiu.activity.AddressPickTest.tapRow;
import static com.bravaren.jiujiu.activity.AddressPickTest.text;
import static com.bravaren.jiujiu.activity.AddressPickTest.toast;
import static com.bravaren.jiujiu.activity.AddressPickTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bravaren.jiujiu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** My addresses: home and company added and edited, the saved list deleted, the frequently used one chosen. */
@RunWith(RobolectricTestRunner.class)
public class AddressMineTest {
    /**
     * Name and street joined by '$', the form the server keeps in its address field.
     */
    private static final String EAST = "郑州东站$河南省郑州市管城回族区心怡路";
    private static final String UNIVERSITY = "郑州大学$河南省郑州市中原区科学大道100号";

    /** Picks the first place the search page finds for the keyword. */
    private static void place(SetHomeCompanyAddressActivity form, String title, String keyword) {
        // view1 on the form opens the search page, whose title names which address is being set.
        tap(form, R.id.view1);
        SearchActivity search = next(form, SearchActivity.class);
        assertEquals(title, text(search, R.id.type_title));
        type(search, R.id.edittext, keyword);
        tap(search, R.id.search_view);
        // Tapping the first result row is expected to bring that place back into the form's view1.
        tapRow(search.findViewById(R.id.rv_view), 0);
    }

    @Test
    public void homeAddressIsAddedFromMine() {
        String phone = loggedIn();
        AddressPickTest.granted();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationBar) home.findViewById(R.id.bottomBar)).selectTab(2);
        await(() -> home.findViewById(R.id.llAddress) != null);
        click(home.findViewById(R.id.llAddress));
        AddressActivity mine = next(home, AddressActivity.class);
        // With nothing saved, the count reads 0 and the home row offers to add one.
        await(() -> "其他地址（0）".equals(text(mine, R.id.list_view)));
        assertEquals("添加家的地址", text(mine, R.id.home_view));
        tap(mine, R.id.home_view);
        SetHomeCompanyAddressActivity form = next(mine, SetHomeCompanyAddressActivity.class);
        assertEquals("家的地址", text(form, R.id.tv_title));
        place(form, "设置家的地址", "博物院");
        // The form shows name and street on two lines; the server receives them joined by '$', as
        // checked below.
        assertEquals("河南博物院\n河南省郑州市金水区农业路8号", text(form, R.id.view1));
        type(form, R.id.view3, "3号楼201");
        type(form, R.id.view4, "张三");
        type(form, R.id.view5, "13800002222");
        tap(form, R.id.tv_right);
        awaitToast("添加家的地址成功");
        assertTrue(form.isFinishing());
        Map<String, Object> saved = server().savedAddresses(phone).get(0);
        assertEquals("家", saved.get("type"));
        assertEquals("河南博物院$河南省郑州市金水区农业路8号", saved.get("address"));
        // Three fields are joined with '|' so that one assertion compares them all.
        assertEquals("3号楼201|张三|13800002222", saved.get("complete_address") + "|" + saved.get("username") + "|" + saved.get("mobile"));
        click(home.findViewById(R.id.llAddress));
        AddressActivity again = next(home, AddressActivity.class);
        await(() -> "家：河南博物院".equals(text(again, R.id.home_view)));
    }

    @Test
    public void homeIsEditedAndCompanyAddedPastTheFormChecks() {
        String phone = loggedIn();
        AddressPickTest.granted();
        // Type 1 is stored as a 家 entry and type 2 as a 公司 entry, as the texts checked in these
        // tests show.
        server().saveAddress(phone, 1, EAST, "34.7641", "113.7846", "张三");
        AddressActivity mine = Robolectric.buildActivity(AddressActivity.class).setup().get();
        await(() -> text(mine, R.id.home_view).startsWith("家："));
        tap(mine, R.id.home_view);
        SetHomeCompanyAddressActivity edit = next(mine, SetHomeCompanyAddressActivity.class);
        // Editing loads the saved address back into the form, split at '$' into its two lines.
        assertEquals("郑州东站\n河南省郑州市管城回族区心怡路", text(edit, R.id.view1));
        assertEquals("张三", text(edit, R.id.view4));
        type(edit, R.id.view4, "张三丰");
        tap(edit, R.id.tv_right);
        awaitToast("修改家的地址成功");
        assertEquals("张三丰", server().savedAddresses(phone).get(0).get("username"));

        tap(mine, R.id.company_view);
        SetHomeCompanyAddressActivity add = next(mine, SetHomeCompanyAddressActivity.class);
        assertEquals("公司地址", text(add, R.id.tv_title));
        // Each check below taps save with one more field filled in and expects the next missing
        // field's message, in this order.
        toast(add, R.id.tv_right, "请选择地址");
        type(add, R.id.view1, "会展中心");
        toast(add, R.id.tv_right, "请填写楼号，楼层和门牌号");
        type(add, R.id.view3, "5楼");
        toast(add, R.id.tv_right, "请输入姓名");
        type(add, R.id.view4, "李四");
        toast(add, R.id.tv_right, "请输入联系人手机号");
        type(add, R.id.view5, "13800003333");
        // Text typed into view1 carries no coordinates; only a place picked through search gets
        // past this check.
        toast(add, R.id.tv_right, "地址获取经纬度失败，请重新选择地址");
        place(add, "设置公司地址", "会展");
        tap(add, R.id.tv_right);
        awaitToast("添加公司地址成功");
        List<Map<String, Object>> saved = server().savedAddresses(phone);
        // Index 1 because the home address was saved first.
        assertEquals("公司", saved.get(1).get("type"));
        assertEquals("郑州国际会展中心$河南省郑州市金水区商务外环路", saved.get(1).get("address"));
    }

    @Test
    public void savedAddressesAreCheckedAllAndDeleted() {
        String phone = loggedIn();
        server().saveAddress(phone, 0, EAST, "34.7641", "113.7846", "张三");
        server().saveAddress(phone, 2, UNIVERSITY, "34.819", "113.534", "李四");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        ((ListView) my.findViewById(R.id.listview)).performItemClick(null, 6, 6);
        AddressActivity mine = next(my, AddressActivity.class);
        // Types 0 and 2 both count among the other addresses, two in all.
        await(() -> "其他地址（2）".equals(text(mine, R.id.list_view)));
        tap(mine, R.id.list_view);
        AddressListActivity list = next(mine, AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.address_recyclerview);
        await(() -> rows.getChildCount() == 2);
        // Row 0 is the 公司 entry; its building and phone come from the server's stored record.
        assertEquals("公司\n郑州大学\n1号楼\n13912345678(李四)\n", texts(rows.getChildAt(0)));
        // tv_right switches the list into edit mode: it reads 完成, and the bottom bar with
        // select-all and delete appears.
        tap(list, R.id.tv_right);
        assertEquals("完成", text(list, R.id.tv_right));
        assertEquals(View.VISIBLE, list.findViewById(R.id.bottom_view).getVisibility());
        // Deleting with nothing selected is refused with a toast.
        toast(list, R.id.delete_view, "请选择要删除的地址");
        tapRow(rows, 1);
        assertEquals("全选|删除（1）", text(list, R.id.check_all_textview) + "|" + text(list, R.id.delete_view));
        tap(list, R.id.check_all_view);
        // Select-all selects both rows, so the label flips to 取消全选 and the count becomes 2.
        assertEquals("取消全选|删除（2）", text(list, R.id.check_all_textview) + "|" + text(list, R.id.delete_view));
        tap(list, R.id.delete_view);
        await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("删除（0）", text(list, R.id.delete_view));
        // The deletion reaches the server, not only the list.
        assertTrue(server().savedAddresses(phone).isEmpty());
    }

    @Test
    public void frequentlyUsedAddressIsChosenFromHomeOrCompany() {
        String phone = loggedIn();
        // The controller is kept so that pausing and resuming can make the screen reload after
        // addresses are added on the server.
        ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
        AddressActivity mine = controller.get();
        await(() -> "其他地址（0）".equals(text(mine, R.id.list_view)));
        tap(mine, R.id.often_view);
        // Choosing home before any home address exists is refused.
        toast(next(mine, SetAddressActivity.class), R.id.home_view, "请先设置家的地址");
        server().saveAddress(phone, 1, EAST, "34.7641", "113.7846", "张三");
        server().saveAddress(phone, 2, UNIVERSITY, "34.819", "113.534", "李四");
        controller.pause().resume();
        await(() -> text(mine, R.id.company_view).startsWith("公司："));
        tap(mine, R.id.often_view);
        SetAddressActivity often = next(mine, SetAddressActivity.class);
        assertEquals("13912345678(李四)", text(often, R.id.company_phone_view));
        // Before the choice, the first stored address is 家; choosing company makes the 公司 entry
        // first.
        assertEquals("家", server().savedAddresses(phone).get(0).get("type"));
        tap(often, R.id.company_view);
        await(often::isFinishing);
        assertEquals("公司", server().savedAddresses(phone).get(0).get("type"));
    }
}
