/*
 * Walks Castelrovere's recycling areas in three steps: the list with each name beside its address,
 * one area's detail, and the map. The map is identified by the fragment type in the activity's
 * frame container and by the marker titles that StandInMap reports. A tap on the map card then has
 * to bring the list back.
 */
package com.zalrator.garbage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;
import com.zalrator.stubmaps.StandInMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarbageRecyclingAreasTest {

    /** The town's recycling areas: the list, one area's detail, and the map, which leads back to the list. */
    @Test
    public void recyclingAreasListDetailAndMap() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Waste and recycling");
            app.tap("Recycling centres");
            List<String> texts = app.texts();
            // Each area must be listed with its full address.
            assertTrue(texts.toString(), texts.containsAll(List.of("Ecocentro comunale", "Via delle Industrie, 12, 10070 Castelrovere",
                    "Isola ecologica di frazione", "Strada per il Cimitero, 4, 10070 Castelrovere")));

            app.tap("Isola ecologica di frazione");
            texts = app.texts();
            // The detail is expected to show the phone number, the e-mail, the opening hours and
            // the area type.
            assertTrue(texts.toString(), texts.containsAll(List.of("011 778899", "ecocentro@castelrovere.example",
                    "Sab 9:00-12:00", "Isole ecologiche")));
            // Back returns to the list, where the map card is found.
            app.back();

            // the map, with a marker for each area
            app.tap("cv_map_card");
            // frame_container_view holds the screen that is showing, so its fragment type tells
            // whether the map replaced the list.
            Fragment shown = ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container_view);
            assertTrue(String.valueOf(shown), shown instanceof GarbageRecyclingAreaMaps);
            assertFalse(app.texts().contains("Ecocentro comunale"));
            // get(0) takes the first map of the activity; titles() are its marker titles, and
            // there is one for each area.
            List<String> markers = StandInMap.on(app.current()).get(0).titles();
            assertTrue(markers.toString(), markers.containsAll(List.of("Ecocentro comunale", "Isola ecologica di frazione")));
            // The map card leads back to the list, so both names show as texts again.
            app.tap("map_card");
            assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Ecocentro comunale", "Isola ecologica di frazione")));
        } finally {
            app.stop();
        }
    }
}
