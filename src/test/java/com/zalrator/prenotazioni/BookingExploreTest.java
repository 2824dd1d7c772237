package com.zalrator.prenotazioni;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookingExploreTest {
    @Test
    public void explore() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Services");
            app.tap("Prenotation");
            System.out.println("A " + app.texts());
            app.choose("Servizi demografici");
            System.out.println("B " + app.texts());
        } finally {
            app.stop();
        }
    }
}
