/*
 * Checks RenRenCallback's swipe handling on a plain RecyclerView with a minimal adapter over a
 * three-item list: onSwiped moves the first item to the end, raises a full data-change notice and
 * reports position 0 to the click listener.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenRenCallbackTest {
    @Test
    public void aSwipedCardMovesToTheEndAndIsReported() {
        final List<String> cards = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // A one-element array lets the anonymous observer raise a count the test can read.
        final int[] changes = {0};
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return cards.size();
            }
        };
        // Only onChanged is counted, so the count of 1 below shows a full data-change notice
        // rather than only an item move.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        final List<Object> reported = new ArrayList<>();
        RenRenCallback callback = new RenRenCallback(rv, adapter);
        // The callback gets the same list object, so the order asserted below is read from cards
        // itself.
        callback.setData(cards);
        callback.setOnItemClickListener(reported::add);
        // Called directly with a null holder and direction 0; afterwards a, b, c becomes b, c, a.
        callback.onSwiped(null, 0);
        assertEquals(Arrays.asList("b", "c", "a"), cards);
        assertEquals(1, changes[0]);
        assertEquals(Arrays.asList(0), reported);
    }
}
