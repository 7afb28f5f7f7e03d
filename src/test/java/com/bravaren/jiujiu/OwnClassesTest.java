package com.bravaren.jiujiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravaren.jiujiu.adapter.CommonRecyclerViewAdapter;
import com.bravaren.jiujiu.adapter.CommonRecyclerViewHolder;
import com.bravaren.jiujiu.bean.ConponsBean;
import com.bravaren.jiujiu.pay.PayResult;
import com.bravaren.jiujiu.utils.AppUtils;
import com.bravaren.jiujiu.utils.jsckson.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the screens rest on in the own classes below them. */
@RunWith(RobolectricTestRunner.class)
public class OwnClassesTest {

    @Test
    public void jsonUtilSkipsUnknownKeysAndGivesNullOnBadInput() {
        List<ConponsBean> list = JsonUtil.fromJson("[{\"type\":2,\"money\":\"8.5\",\"extra\":1}]",
                new TypeReference<List<ConponsBean>>() {
                });
        assertEquals(2, list.get(0).getType());
        assertEquals("8.5", list.get(0).getMoney());
        assertNull(JsonUtil.fromJson("not json", new TypeReference<ConponsBean>() {
        }));
        assertNull(JsonUtil.fromJson("", new TypeReference<ConponsBean>() {
        }));
    }

    @Test
    public void payResultReadsEachPartWhateverItHolds() {
        PayResult paid = new PayResult("resultStatus={9000};memo={处理成功;ok};result={{\"a\":1}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"a\":1}", paid.getResult());
        assertNull(new PayResult(null).getResultStatus());
    }

    @Test
    public void adapterRefreshReplacesAndAppendsIntoTheCallersList() {
        List<String> own = new ArrayList<>(Arrays.asList("old"));
        CommonRecyclerViewAdapter<String> adapter = new CommonRecyclerViewAdapter<String>(RuntimeEnvironment.getApplication(), own) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, String entity, int position) {
            }

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_my_order;
            }
        };
        adapter.refreshDatas(Arrays.asList("a", "b"), true);
        adapter.refreshDatas(Arrays.asList("c"), false);
        adapter.refreshDatas(null, false);
        assertEquals(Arrays.asList("a", "b", "c"), own);
        adapter.refreshDatas(own, true);
        assertEquals(Arrays.asList("a", "b", "c"), own);
    }

    @Test
    public void addressJoinsPlaceDetailAndNumber() {
        assertEquals("郑州站$二马路82号 3栋", AppUtils.getAddress("郑州站", "二马路82号", "3栋"));
        assertEquals("郑州站$二马路82号", AppUtils.getAddress("郑州站", "二马路82号", ""));
    }
}
