/*
 * Checks the rules the points of interest rest on. Tourism menu labels map to the type sent to the
 * server and back to a header. A detail is asked for an id the server lacks and must show a toast.
 * The paged list must grow page by page. The paging test calls WebServiceTask directly and reads
 * what PoiServices has stored, settling the app until the expected count is reached; load and
 * names carry that loop.
 */
package com.zalrator.point_of_interests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zalrator.AppDriver;
import com.zalrator.data.municipality.ObjMenu;
import com.zalrator.municipium.R;

import com.zalrator.data.pois.Poi;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.services.PoiServices;
import com.zalrator.ws.OperazioneMappePaginate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;


@RunWith(RobolectricTestRunner.class)
public class PointOfInterestRulesTest {

    /**
     * The tourism sections: a menu label becomes the type the server is asked for, a type its
     * header; an unknown type is asked for as it is, headed as points of interest, and shown raw.
     */
    @Test
    public void tourismSectionNames() {
        Context context = RuntimeEnvironment.getApplication();
        // Labels come from string resources, so the check holds in whatever language they are
        // loaded in.
        assertEquals("host", ObjMenu.Companion.convertNameForParameterDms(context.getString(R.string.tab_dms_host), context));
        assertEquals("eatery", ObjMenu.Companion.convertNameForParameterDms(context.getString(R.string.tab_dms_eatery), context));
        // A type without a label passes through unchanged.
        assertEquals("castles", ObjMenu.Companion.convertNameForParameterDms("castles", context));
        assertEquals(context.getString(R.string.eatery), ObjMenu.Companion.convertNameForHeaderDms("eatery", context));
        // The header of an unknown type falls back to the generic points-of-interest string.
        assertEquals(context.getString(R.string.pois), ObjMenu.Companion.convertNameForHeaderDms("castles", context));
        ObjMenu unknown = ObjMenu.Companion.convertMenuToObjectDms("castles", context);
        // The menu entry of an unknown type keeps its raw name as both its title and its tag.
        assertEquals("castles", unknown.getTitle());
        assertEquals("castles", unknown.getTag());
    }

    /** A point the server doesn't know: its answer (404) shows as the server's error, no detail. */
    @Test
    public void unknownPoint() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            // The detail fragment is built by hand with an id the server doesn't know and an empty
            // type, then added to the current activity's container.
            PointOfInterestDetail detail = new PointOfInterestDetail();
            Bundle args = new Bundle();
            args.putLong("id", 99999);
            args.putString("type", "");
            detail.setArguments(args);
            ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container_view, detail, "poi_detail_fragment").commit();
            // The error toast follows the server's answer, so this settles up to 10 times,
            // stopping once any toast exists.
            for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) app.settle();
            Toast toast = ShadowToast.getLatestToast();
            assertNotNull(app.texts().toString(), toast);
            String error = RuntimeEnvironment.getApplication().getString(R.string.server_network_error);
            // The toast's text is read from its view through the text id that butterknife's R
            // class exposes.
            assertEquals(error, ((TextView) toast.getView().findViewById(butterknife.R.id.text)).getText().toString());
            // The office hours of a real point must not appear, so no detail was drawn.
            assertFalse(app.texts().toString(), app.texts().contains("Lun-Ven 9:00-12:30"));
        } finally {
            app.stop();
        }
    }

    /**
     * The list's pages: the first page replaces the points held, each later page adds its own, so
     * scrolling on grows the list and a new first load starts it again.
     */
    @Test
    public void pagesAddUpFromTheFirst() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            // Sizes of 3 after page 0 and 6 after page 1 follow from three points per page.
            load(app, 0, 3);
            assertEquals(new TreeSet<>(List.of("Albergo Bellavista", "B&B Il Glicine", "Biblioteca civica")), names());
            load(app, 1, 6);
            assertEquals(new TreeSet<>(List.of("Albergo Bellavista", "B&B Il Glicine", "Biblioteca civica",
                    "Campo sportivo comunale", "Municipio", "Osteria La Corte")), names());
            // Loading page 0 again replaces the six points held with the first three.
            load(app, 0, 3);
            assertEquals(3, names().size());
        } finally {
            app.stop();
        }
    }

    private static void load(AppDriver app, int page, int expected) {
        // The task runs against the current screen, and its result lands in the points that
        // PoiServices reads.
        new WebServiceTask(new OperazioneMappePaginate(3, page, ""), app.current()).execute();
        // The loop only waits; it fails nothing itself, so the caller's assertion reports a wrong
        // count.
        for (int i = 0; i < 10 && names().size() != expected; i++) app.settle();
    }

    private static Set<String> names() {
        Set<String> names = new TreeSet<>();
        // A sorted set makes the comparison ignore the order in which points are stored.
        for (Poi poi : new PoiServices().getAll()) names.add(poi.getName());
        return names;
    }
}
