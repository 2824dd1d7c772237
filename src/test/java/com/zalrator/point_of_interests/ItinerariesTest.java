/*
 * Opens an itinerary from the Tourism card and checks its detail screen: the title colour on the
 * bar, the description loaded into a WebView and the route drawn on the map. The map is read
 * through StandInMap, which gives the drawn lines and the camera's visible bounds.
 */
package com.zalrator.point_of_interests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalrator.AppDriver;
import com.zalrator.stubmaps.StandInMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItinerariesTest {

    /**
     * The tourism card's itineraries (the town has itinerary_enabled): the list from the server,
     * and one itinerary with its title, its description and its route on the map, the camera on it.
     */
    @Test
    public void itineraryWithItsRouteOnTheMap() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.reach("Tourism");
            app.tap("Tourism");
            app.reach("Itinerari");
            app.tap("Itinerari");
            app.reach("Sentiero del Monte Soglio");
            assertTrue(app.texts().toString(), app.texts().contains("Anello del torrente Malone"));

            app.tap("Anello del torrente Malone");
            // the title reads on the navy bar
            assertEquals(Color.WHITE, ((TextView) app.reach("Dettaglio")).getCurrentTextColor());
            assertTrue(app.texts().toString(), app.texts().contains("Anello del torrente Malone"));
            // The description is loaded as data into the WebView; shadowOf gives the last string
            // loaded, which must be the server's text unchanged.
            WebView description = (WebView) app.view("wbvdescrizione");
            assertEquals("Passeggiata di 6 km lungo il torrente Malone, adatta a tutti.", shadowOf(description).getLastLoadData().data);

            // The first map found on the current screen.
            StandInMap map = StandInMap.on(app.current()).get(0);
            // The route is a loop: four points whose first and last are equal.
            List<LatLng> route = List.of(new LatLng(45.2381, 7.6012), new LatLng(45.2421, 7.6112),
                    new LatLng(45.2361, 7.6192), new LatLng(45.2381, 7.6012));
            // Exactly one line is drawn, and it is this route with its points in order.
            assertEquals(List.of(route), map.lines());
            // The camera frames the route when each of its points lies inside the visible bounds.
            for (LatLng point : route) assertTrue(point.toString(), map.visibleBounds().contains(point));
        } finally {
            app.stop();
        }
    }
}
