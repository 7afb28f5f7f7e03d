/*
 * Tests open LocationCityActivity from SearchAddressActivity or SearchActivity and work its
 * letter-grouped list, its SideBar index and its typed filter. They check that the chosen city
 * appears in the caller, is stored under "city" through SPHelper, and is then used for nearby
 * results and quick-fill lookups. The view helpers come from AddressPickTest.
 */
package com.bravaren.jiujiu.activity;

import static com.bravaren.jiujiu.TestSupport.await;
import static com.bravaren.jiujiu.TestSupport.loggedIn;
import static com.bravaren.jiujiu.TestSupport.next;
import static com.bravaren.jiujiu.TestSupport.texts;
import static com.bravaren.jiujiu.TestSupport.click;
import static com.bravaren.jiujiu.activity.AddressPickTest.tap;
import static com.bravaren.jiujiu.activity.AddressPickTest.text;
import static com.bravaren.jiujiu.activity.AddressPickTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bravaren.jiujiu.R;
import com.bravaren.jiujiu.view.SideBar;
import com.palmble.baseframe.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the city: the list by letter, the side index, typed filtering, the choice back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CityPickTest {

    /**
     * Waits for exactly 19 adapter rows, letter headers included, and at least one laid-out child,
     * so any change in the city data fails here first.
     */
    private static ListView cities(LocationCityActivity c) {
        ListView list = c.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 19 && list.getChildCount() > 0);
        return list;
    }

    private static View letter(ListView list, SideBar bar, String letter, int first) {
        // Treats the bar as 26 equal bands from A to Z and aims at the middle of the band. For "L"
        // (index 11), y = height × 11.5 / 26.
        float y = bar.getHeight() * ((letter.charAt(0) - 'A') + 0.5f) / 26;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, at x = 5 inside the bar, so the bar sees a tap
        // with no drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        // Succeeds once the list has scrolled so that the given adapter position is the first
        // visible row and more than one child is laid out; it returns that top row.
        await(() -> list.getFirstVisiblePosition() == first && list.getChildCount() > 1);
        return list.getChildAt(0);
    }

    @Test
    public void cityChosenByItsLetterComesBackToTheAddressPicker() {
        loggedIn();
        SearchAddressActivity s = AddressPickTest.open("送货", 2, null);
        assertEquals("郑州", text(s, R.id.location_city_view));
        tap(s, R.id.top_choose_city_view);
        LocationCityActivity c = next(s, LocationCityActivity.class);
        ListView list = cities(c);
        SideBar bar = c.findViewById(R.id.side_bar);
        // The "L" header sits at adapter position 9, and its first row reads "L" followed by 洛阳.
        View row = letter(list, bar, "L", 9);
        assertEquals("L\n洛阳\n", texts(row));
        // The click goes to the city name view inside the row, not to the row itself.
        click(row.findViewById(R.id.city_name_view));
        assertTrue(c.isFinishing());
        assertEquals("洛阳", text(s, R.id.location_city_view));
        assertEquals("洛阳", SPHelper.getString(s, "city"));
        RecyclerView near = s.findViewById(R.id.left_recyclerview);
        await(() -> texts(near).startsWith("洛阳市政府\n"));
        // Quick fill now resolves the place within the newly chosen city.
        type(s, R.id.et_zhineng, "王城,王五,13800003333");
        tap(s, R.id.tv_zhineng);
        await(() -> "王城公园".equals(text(s, R.id.search_view)));
    }

    @Test
    public void listIsGroupedByLetterAndTypedNamesMatchExactly() {
        loggedIn();
        AddressPickTest.granted();
        // The "tag" extra "2" lets SearchActivity open directly, without going through the address
        // picker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tag", "2");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView found = search.findViewById(R.id.rv_view);
        type(search, R.id.edittext, "郑州");
        tap(search, R.id.search_view);
        await(() -> found.getAdapter().getItemCount() == 11);
        // Loads a second page before leaving, so the check after returning shows the old results
        // were replaced.
        found.scrollToPosition(10);
        await(() -> found.getAdapter().getItemCount() == 13);
        tap(search, R.id.top_choose_city_view);
        LocationCityActivity c = next(search, LocationCityActivity.class);
        ListView list = cities(c);
        // Headers sit between groups of cities, and one letter can hold several cities (C holds 成都
        // and 重庆).
        assertTrue(texts(list).startsWith("A\n安庆\nB\n北京\nC\n成都\n重庆\nG\n广州\n"));
        letter(list, c.findViewById(R.id.side_bar), "H", 5);
        assertTrue(texts(list).startsWith("H\n杭州\n合肥\nJ\n济南\n"));

        View result = c.findViewById(R.id.search_linearlayout);
        // A partial name shows the result panel but leaves its content empty, because a city is
        // listed only on an exact match. Clicking the panel hides it.
        type(c, R.id.address_edittext, "开");
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("", text(c, R.id.search_content_textview));
        click(result);
        assertEquals(View.GONE, result.getVisibility());
        type(c, R.id.address_edittext, "开封");
        // An exact match shows the city's letter beside its name, and tapping the name returns the
        // city to the caller.
        assertEquals("K", text(c, R.id.first_name_textview));
        assertEquals("开封", text(c, R.id.search_content_textview));
        tap(c, R.id.search_content_textview);
        assertTrue(c.isFinishing());
        assertEquals("开封", text(search, R.id.location_city_view));
        // On return, the search results are replaced by the new city's list.
        await(() -> texts(found).startsWith("开封市政府\n"));
    }
}
