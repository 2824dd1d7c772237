package com.zalrator.point_of_interests;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.zalrator.AppDriver;
import com.zalrator.stubmaps.StandInMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MappaFragmentTest {

    /**
     * The map of a tourism section: the section's points from the server as markers of their own
     * (the cluster manager splits them at the zoom that frames them all once the map has loaded);
     * a tap on a marker opens the point's card, and the card the point's detail.
     */
    @Test
    public void sectionPointsOnTheMapOpenTheirCardAndDetail() {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.reach("Tourism");
            app.tap("Tourism");
            app.reach("Accommodation");
            app.tap("Accommodation");
            app.reach("Mappa");
            app.tap("Mappa");
            app.tap("Avanti");

            StandInMap map = StandInMap.on(app.current()).get(0);
            assertTrue(map.titles().toString(), map.titles().containsAll(List.of("Albergo Bellavista", "B&B Il Glicine")));
            LatLngBounds shown = map.visibleBounds();
            assertTrue(shown.toString(), shown.contains(new LatLng(45.2407, 7.6034)) && shown.contains(new LatLng(45.242, 7.6045)));

            app.marker("Albergo Bellavista");
            List<String> card = app.texts();
            assertTrue(card.toString(), card.containsAll(List.of("Albergo Bellavista", "Via Panoramica, 8, 10070 Castelrovere")));
            app.tap("DETAIL");
            assertTrue(app.texts().toString(), app.texts().contains("Albergo a conduzione familiare con vista sul Monte Soglio."));
        } finally {
            app.stop();
        }
    }
}
