package com.zalrator.utils.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging for lists that grow at the bottom. When the last visible row comes within
 * visibleThreshold rows of the end of the list, onLoadMore is asked for the next page, once: no
 * further page is asked for until the list has grown (the page arrived). The first page is the
 * caller's own load, page 0; the first onLoadMore gets page 1.
 *
 * Example, 30 rows a page and a threshold of 5: with 30 rows loaded, scrolling until row 25 is
 * visible asks for page 1; when the list reaches 60 rows, reaching row 55 asks for page 2.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows may remain below the last visible one before the next page is asked for.
     */
    private int visibleThreshold = 5;

    /**
     * The page index of the first page, which the caller loads itself.
     */
    private int startingPageIndex = 0;

    /**
     * The last page asked for (or the first page, before any).
     */
    private int currentPage = 0;

    /**
     * The row count seen after the last load finished.
     */
    private int previousTotalItemCount = 0;

    /**
     * True from a request until the rows it brings arrive. It starts true because the first page
     * is on its way when the listener is attached.
     */
    private boolean loading = true;

    private final LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // Fewer rows than before means the list was replaced with a shorter one: paging starts
        // again from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        // The list grew: the page asked for has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        if (!loading && lastVisibleItemPosition + visibleThreshold >= totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    /**
     * Asks for one more page.
     *
     * @param page the page index to load: 1 for the page after the first one, then 2, ...
     * @param totalItemsCount the rows in the list when the page is asked for
     * @param view the list being scrolled
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
