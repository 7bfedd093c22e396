/*
 * Tests the rules the style-12 mix list relies on under Robolectric, with no server involved. It
 * covers how ModMixListStyle12JsonUtil parses a page against the ids already shown, how it groups
 * lead news, how the adapter places ads by their position in the whole list as pages arrive, and
 * what the holders show when they are rebound after recycling. Each test builds beans from inline
 * JSON or from page, then compares id lists produced by ids. The paging test reads getLoadedId and
 * getLoadOffset right after a getMix12List call, so it relies on the util keeping the results of
 * its last parse.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.ModMixListStyle12BaseUI;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI12;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI14;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI25;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI30;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI31;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI5;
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
    /**
     * Maps beans to their ids in list order, keeping a null id as null, as a group row has. The
     * wildcard parameter lets the same helper take adapter items, child lists and arrays wrapped
     * by Arrays.asList; any element that is not a Mix12Bean fails the cast.
     */
    private static List<String> ids(List<?> list) {
        List<String> ids = new ArrayList<>();
        for (Object o : list) {
            ids.add(((Mix12Bean) o).getId());
        }
        return ids;
    }

    @Test
    public void aNextPageDropsItemsAlreadyShownAndCountsThemOffItsOffset() {
        // The first page is parsed with an empty history, so nothing is dropped; it is loaded only
        // so that getLoadedId returns the ids 5 and 12 as shown.
        ModMixListStyle12JsonUtil.getMix12List("{\"offset\": \"2\", \"list\": [{\"id\": \"5\"}, {\"id\": \"12\"}]}", "");
        String shown = ModMixListStyle12JsonUtil.getLoadedId();
        // The second page answers offset 6 with five entries. Two of them, 12 and 5, repeat ids
        // already shown, and one is a cssid-29 group with no id of its own.
        List<Mix12Bean> next = ModMixListStyle12JsonUtil.getMix12List("{\"offset\": \"6\", \"list\": [{\"id\": \"12\"}, {\"id\": \"1\"},"
                + " {\"id\": \"5\"}, {\"cssid\": \"29\", \"childs_data\": [{\"id\": \"a\"}, {\"id\": \"b\"}]}, {\"id\": \"7\"}]}", shown);
        // "1" is not taken for the shown "12"; the group of cssid 29 is one row holding its children
        assertEquals(Arrays.asList("1", null, "7"), ids(next));
        // The group row carries its children as its child list, in answer order.
        assertEquals(Arrays.asList("a", "b"), ids(next.get(1).getChild_list_datas()));
        // The offset is lowered by the repeats that were dropped: 6 minus the two dropped items
        // (12 and 5) gives 4.
        assertEquals(4, ModMixListStyle12JsonUtil.getLoadOffset());
        // a refresh (no history) takes them all again
        assertEquals(Arrays.asList("12", "1"), ids(ModMixListStyle12JsonUtil.getMix12List("[{\"id\": \"12\"}, {\"id\": \"1\"}]", "")));
    }

    @Test
    public void leadNewsTurnInPairsInOneRow() {
        // Three lead items come under the toutiao key.
        List<Mix12Bean> rows = ModMixListStyle12JsonUtil.getTouTList("{\"toutiao\": [{\"id\": \"a\"}, {\"id\": \"b\"}, {\"id\": \"c\"}]}");
        // All three lead items fold into a single row rather than one row each.
        assertEquals(1, rows.size());
        assertEquals("toutiao", rows.get(0).getCssid());
        // The marquee list holds two-slot arrays: three items make [a, b] and [c, null].
        ArrayList<Mix12Bean[]> pairs = rows.get(0).getMarqueeList();
        assertEquals(Arrays.asList("a", "b"), ids(Arrays.asList(pairs.get(0))));
        assertEquals("c", pairs.get(1)[0].getId());
        // With an odd count, the last pair's second slot stays null rather than repeating an item.
        assertNull(pairs.get(1)[1]);
    }

    @Test
    public void anAdGoesInAtItsPositionOfTheWholeListWhenItsPageComes() {
        // The adapter is built on the application context and attached to a list before any data
        // or ads are given to it.
        ModMixListStyle12Adapter adapter = new ModMixListStyle12Adapter(RuntimeEnvironment.getApplication());
        new RecyclerView(RuntimeEnvironment.getApplication()).setAdapter(adapter);
        // the answer's positions 2 and 5 (from 1) are indexes 1 and 4
        ArrayList<Mix12Bean> ads = ModMixListStyle12JsonUtil.getAdBeans("[{\"id\": \"ad5\", \"param\": {\"pos\": {\"position\": \"5\"}}},"
                + " {\"id\": \"ad2\", \"param\": {\"pos\": {\"position\": \"2\"}}}]");
        // The ads are set before any page arrives, and their order in the answer does not matter:
        // ad2 comes out ahead of ad5.
        adapter.setAdBeans(ads);
        // The first page n1 and n2 plus ad2 at index 1 gives n1, ad2, n2.
        adapter.appendData(page("n1", "n2"));
        // index 4 lies beyond this page: it waits for the next
        assertEquals(Arrays.asList("n1", "ad2", "n2"), ids(adapter.getItems()));
        // The second page brings the list to five entries, so index 4 now exists. After n1, ad2,
        // n2 and n3, ad5 takes index 4 and n4 follows it.
        adapter.appendData(page("n3", "n4"));
        assertEquals(Arrays.asList("n1", "ad2", "n2", "n3", "ad5", "n4"), ids(adapter.getItems()));
    }

    @Test
    public void aStripBoundAgainToAnItemWithoutItsListShowsNoneOfTheItemBefore() {
        Context context = RuntimeEnvironment.getApplication();
        // Five holder classes, each with a horizontal strip fed by one of the bean's lists.
        ModMixListStyle12BaseUI[] holders = {new ModMixListStyle12UI5(context, new FrameLayout(context)),
                new ModMixListStyle12UI12(context, new FrameLayout(context)),
                new ModMixListStyle12UI14(context, new FrameLayout(context)),
                new ModMixListStyle12UI25(context, new FrameLayout(context)),
                new ModMixListStyle12UI31(context, new FrameLayout(context))};
        // One bean carries three-item portrait, recommend and comment lists, so whichever list a
        // holder reads gives its strip three items.
        Mix12Bean full = page("x").get(0);
        full.setPortraitList(page("p1", "p2", "p3"));
        full.setRecommendList(page("r1", "r2", "r3"));
        full.setCommentList(page("c1", "c2", "c3"));
        for (ModMixListStyle12BaseUI holder : holders) {
            // assignView finds the holder's views and must run before setData.
            holder.assignView();
            holder.setData(full, 0);
            // The same strip instance is read again after the rebind, so its count reflects what
            // the second bind left in it.
            RecyclerView strip = TestServer.find(holder.itemView, RecyclerView.class);
            assertEquals(3, strip.getAdapter().getItemCount());
            // the holder is recycled for an item whose list is empty
            holder.setData(page("y").get(0), 1);
            // The holder's simple class name is the failure message, which tells which of the five
            // kept the old items.
            assertEquals(holder.getClass().getSimpleName(), 0, strip.getAdapter().getItemCount());
        }
    }

    @Test
    public void aCoverBoundAgainToAVideoWithoutAUrlDoesNotPlayTheVideoBefore() {
        Context context = RuntimeEnvironment.getApplication();
        ModMixListStyle12UI30 holder = new ModMixListStyle12UI30(context, new FrameLayout(context));
        holder.assignView();
        final List<String> played = new ArrayList<>();
        // Records the URL of the ListVideoBean that the clicked view carries as its tag, for each
        // click that gets through to the player.
        MixList12OnVideoClicker player = new MixList12OnVideoClicker() {
            @Override
            public void onClickEffective(View parent, View v) {
                played.add(((ListVideoBean) v.getTag()).getUrl());
            }
        };
        Mix12Bean first = page("v1").get(0);
        first.setVideo("http://video/v1.mp4");
        first.setImgUrl("http://video/v1.jpg");
        // The second bean has a cover image but no video URL.
        Mix12Bean second = page("v2").get(0);
        second.setImgUrl("http://video/v2.jpg");
        // The holder is first bound to the video and given the listener, then rebound to the
        // second bean the way a recycled holder would be.
        holder.setData(first, 0);
        holder.setVideoListener(player, 0);
        holder.setData(second, 1);
        holder.setVideoListener(player, 1);
        // The cover tap must not reach the player at all, so neither v1's URL nor an empty one is
        // recorded.
        holder.itemView.findViewById(R.id.iv_ui30_cover).performClick();
        assertEquals(new ArrayList<String>(), played);
    }

    /**
     * Builds beans with only their id set, in argument order. The tests use it both for whole
     * pages and for single beans taken with get(0).
     */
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
