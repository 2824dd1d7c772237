package com.zalrator.civil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;
import com.zalrator.stubmaps.StandInMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of the civil-defence points: the points of the town's civil-defence categories, one
 * cluster at the town's zoom; a tap on the cluster zooms in on its points, and a point's marker
 * opens its card.
 */
@RunWith(RobolectricTestRunner.class)
public class CivilDefencePointsTest {

    @Test
    public void mapShowsThePointsOfTheCivilDefenceCategories() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            CivilTestSupport.openFromMenu(app, "Emergency areas");
            StandInMap map = StandInMap.on(app.current()).get(0);
            assertEquals(1, map.titles().size());

            app.marker(map.titles().get(0));
            List<String> points = new ArrayList<>(map.titles());
            Collections.sort(points);
            assertEquals(List.of("Campo sportivo comunale", "Palestra della scuola primaria"), points);

            // the camera is on the cluster's place: the point there, not the one off the screen, takes the finger
            app.marker("Palestra della scuola primaria");
            assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Palestra della scuola primaria", "Via delle Scuole, 2, 10070 Castelrovere")));
        } finally {
            app.stop();
        }
    }
}
