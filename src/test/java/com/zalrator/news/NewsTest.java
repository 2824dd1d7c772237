/*
 * Drives the app under Robolectric through AppDriver, started in one town, and checks the news
 * screens against the server's data. The first test reaches the news list through the drawer,
 * reads rows with rowAt, opens a detail and follows its gallery and attachments, checking the
 * fragment on top with top. The second skips the screens: load runs a paged request as a
 * WebServiceTask, waits for its listener, then reads what NewsService has stored, and titles turns
 * that into a sorted list of titles.
 */
package com.zalrator.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.AppDriver;
import com.zalrator.data.news.News;
import com.zalrator.municipium.R;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.services.NewsService;
import com.zalrator.ws.OperationPagedNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The town's news (stubs/server/data.json): the list with each item's category and date from the
 * menu, a news item's detail with its gallery and attachments, and the paged request filtered by
 * category.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** The row at the position of the list (a RecyclerView with this id), scrolled on screen. */
    public static View rowAt(AppDriver app, String list, int position) {
        RecyclerView rows = (RecyclerView) app.view(list);
        rows.scrollToPosition(position);
        // scrollToPosition only requests the scroll; settle lets the layout bind the row, since
        // findViewHolderForAdapterPosition returns null for a row not laid out and the next line
        // would then throw a NullPointerException.
        app.settle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void newsListShowsCategoriesAndDatesAndOpensADetailWithGalleryAndAttachments() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            // The menu's fourth entry (after Home, the town's pages and civil defence).
            app.tap(app.current().getString(R.string.services));
            // Position 3 counts from zero, so this is the fourth row; its text is checked before
            // it is tapped.
            View menu = rowAt(app, "drawerList", 3);
            assertTrue(app.texts(menu).contains(app.current().getString(R.string.notizie)));
            app.tap(menu);
            assertEquals("NewsFragment", top(app).getClass().getSimpleName());
            app.waitForText("Raccolta differenziata: nuovi orari dell'ecocentro");
            // Position 4 is the fifth and last row, the oldest item, scrolled on screen so its
            // title, date and category are among the screen's texts.
            rowAt(app, "recycler_news", 4);
            assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(
                    "Bando per i contributi alle associazioni 2027", "20 novembre 2026", "Comunicati")));
            // Newest first: 1105, 1103, 1101, 1102, 1104.
            View news = rowAt(app, "recycler_news", 2);
            // The row's texts are read before the tap, which replaces the list with the detail;
            // they are asserted afterwards.
            List<String> row = app.texts(news);
            app.tap(news);
            assertTrue(row.toString(), row.containsAll(Arrays.asList("Raccolta differenziata: nuovi orari dell'ecocentro", "Comunicati", "12 dicembre 2026")));
            assertEquals("NewsDetailFragment", top(app).getClass().getSimpleName());
            app.waitForText("Piazza del Castello, Castelrovere");
            View detail = top(app).getView();
            // Two photos in the gallery; the viewer opened next starts on the first of them, shown
            // as "1 / 2".
            assertEquals("2", ((TextView) detail.findViewById(R.id.photo_numbers)).getText().toString());
            app.tap("gallery_action");
            assertTrue(app.texts().toString(), app.texts().contains("1 / 2"));
            // Back leaves the gallery for the detail, where the attachment icon is.
            app.back();
            // Granted on Robolectric's shadow application, so a check for this permission made at
            // the attachment tap passes.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            app.tap("img_attachment");
            assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(app.current().getString(R.string.attachments), "Avviso completo")));
        } finally {
            app.stop();
        }
    }

    /** The paged request with categories keeps their news only; its first page replaces the stored news, a later one adds to them. */
    @Test
    public void pagedNewsFilteredByCategory() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            // Category 1603 keeps two of the town's news; titles are sorted, so the order here is
            // alphabetical, not the server's.
            assertEquals(Arrays.asList("Allerta gialla per neve e ghiaccio", "Vento forte: chiusura dei parchi pubblici"),
                    titles(load(app, new OperationPagedNews(30, 0, "1603"))));
            // With 0 as the second argument the stored news hold one item, so the two stored by
            // the request before were replaced.
            assertEquals(Arrays.asList("Allerta gialla per neve e ghiaccio"), titles(load(app, new OperationPagedNews(1, 0, "1601"))));
            // With 1 as the second argument the answer is added to the item already stored, giving
            // two titles.
            assertEquals(Arrays.asList("Allerta gialla per neve e ghiaccio", "Raccolta differenziata: nuovi orari dell'ecocentro"),
                    titles(load(app, new OperationPagedNews(1, 1, "1601"))));
        } finally {
            app.stop();
        }
    }

    private static List<News> load(AppDriver app, OperationPagedNews operation) {
        // A one-element array, since the lambda can only capture an effectively final variable yet
        // must flag completion.
        boolean[] done = {false};
        WebServiceTask task = new WebServiceTask(operation, app.current());
        task.setWebServiceTaskListener(result -> done[0] = true);
        task.execute();
        // At most 20 settles, stopping once the listener has run; the assertion below fails if it
        // never did.
        for (int i = 0; i < 20 && !done[0]; i++) app.settle();
        assertTrue(done[0]);
        // Returns all that NewsService holds rather than the task's own result, so the checks see
        // the stored state after this request.
        return new NewsService().getAll();
    }

    private static List<String> titles(List<News> news) {
        List<String> titles = new ArrayList<>();
        for (News item : news) titles.add(item.getTitle());
        // A null comparator sorts by natural String order.
        titles.sort(null);
        return titles;
    }

    private static Fragment top(AppDriver app) {
        // The current activity must be a FragmentActivity or the cast throws.
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container_view);
    }
}
