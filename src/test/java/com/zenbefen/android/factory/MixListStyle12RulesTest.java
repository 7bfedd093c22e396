package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the mix list rests on: paging without repeats, lead-news pairs, ads across pages. */
@RunWith(RobolectricTestRunner.class)
public class MixListStyle12RulesTest {
    private static List<String> ids(List<?> list) {
        List<String> ids = new ArrayList<>();
        for (Object o : list) {
            ids.add(((Mix12Bean) o).getId());
        }
        return ids;
    }

    @Test
    public void aNextPageDropsItemsAlreadyShownAndCountsThemOffItsOffset() {
        ModMixListStyle12JsonUtil.getMix12List("{\"offset\": \"2\", \"list\": [{\"id\": \"5\"}, {\"id\": \"12\"}]}", "");
        String shown = ModMixListStyle12JsonUtil.getLoadedId();
        List<Mix12Bean> next = ModMixListStyle12JsonUtil.getMix12List("{\"offset\": \"6\", \"list\": [{\"id\": \"12\"}, {\"id\": \"1\"},"
                + " {\"id\": \"5\"}, {\"cssid\": \"29\", \"childs_data\": [{\"id\": \"a\"}, {\"id\": \"b\"}]}, {\"id\": \"7\"}]}", shown);
        // "1" is not taken for the shown "12"; the group of cssid 29 is one row holding its children
        assertEquals(Arrays.asList("1", null, "7"), ids(next));
        assertEquals(Arrays.asList("a", "b"), ids(next.get(1).getChild_list_datas()));
        assertEquals(4, ModMixListStyle12JsonUtil.getLoadOffset());
        // a refresh (no history) takes them all again
        assertEquals(Arrays.asList("12", "1"), ids(ModMixListStyle12JsonUtil.getMix12List("[{\"id\": \"12\"}, {\"id\": \"1\"}]", "")));
    }

    @Test
    public void leadNewsTurnInPairsInOneRow() {
        List<Mix12Bean> rows = ModMixListStyle12JsonUtil.getTouTList("{\"toutiao\": [{\"id\": \"a\"}, {\"id\": \"b\"}, {\"id\": \"c\"}]}");
        assertEquals(1, rows.size());
        assertEquals("toutiao", rows.get(0).getCssid());
        ArrayList<Mix12Bean[]> pairs = rows.get(0).getMarqueeList();
        assertEquals(Arrays.asList("a", "b"), ids(Arrays.asList(pairs.get(0))));
        assertEquals("c", pairs.get(1)[0].getId());
        assertNull(pairs.get(1)[1]);
    }

    @Test
    public void anAdGoesInAtItsPositionOfTheWholeListWhenItsPageComes() {
        ModMixListStyle12Adapter adapter = new ModMixListStyle12Adapter(RuntimeEnvironment.getApplication());
        new RecyclerView(RuntimeEnvironment.getApplication()).setAdapter(adapter);
        // the answer's positions 2 and 5 (from 1) are indexes 1 and 4
        ArrayList<Mix12Bean> ads = ModMixListStyle12JsonUtil.getAdBeans("[{\"id\": \"ad5\", \"param\": {\"pos\": {\"position\": \"5\"}}},"
                + " {\"id\": \"ad2\", \"param\": {\"pos\": {\"position\": \"2\"}}}]");
        adapter.setAdBeans(ads);
        adapter.appendData(page("n1", "n2"));
        // index 4 lies beyond this page: it waits for the next
        assertEquals(Arrays.asList("n1", "ad2", "n2"), ids(adapter.getItems()));
        adapter.appendData(page("n3", "n4"));
        assertEquals(Arrays.asList("n1", "ad2", "n2", "n3", "ad5", "n4"), ids(adapter.getItems()));
    }

    private static ArrayList<Mix12Bean> page(String... ids) {
        ArrayList<Mix12Bean> page = new ArrayList<>();
        for (String id : ids) {
            Mix12Bean bean = new Mix12Bean();
            bean.setId(id);
            page.add(bean);
        }
        return page;
    }
}
