package com.zalrator.utils;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.utils.list.EndlessRecyclerViewScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The paging rule of the endless news and events lists. */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollTest {

    private int last;
    private int total;

    @Test
    public void asksForEachPageOnceNearTheEndAndStartsAgainOnAShorterList() {
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int findLastVisibleItemPosition() {
                return last;
            }

            @Override
            public int getItemCount() {
                return total;
            }
        };
        List<Integer> pages = new ArrayList<>();
        EndlessRecyclerViewScrollListener listener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
            }
        };

        total = 10;
        last = 2;
        listener.onScrolled(null, 0, 1);      // first page arrived, far from the end
        last = 6;
        listener.onScrolled(null, 0, 1);      // within 5 rows of the end: page 1
        listener.onScrolled(null, 0, 1);      // still loading: nothing more
        total = 20;
        last = 16;
        listener.onScrolled(null, 0, 1);      // page 1 arrived, near the end again: page 2
        total = 4;
        last = 3;
        listener.onScrolled(null, 0, 1);      // a new, shorter list: paging starts again
        total = 8;
        last = 7;
        listener.onScrolled(null, 0, 1);      // its rows arrived, near the end: page 1 again
        assertEquals(List.of(1, 2, 1), pages);
    }
}
