package com.zalrator.pnrr_services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PnrrServiceListTest {

    /** The catalogue of services, its search, and a service's page with its contact points. */
    @Test
    public void catalogueSearchAndDetail() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.reach("Service pnrr");
            app.tap("Service pnrr");
            app.reach("Iscrizione alla mensa scolastica");
            System.out.println("PNRR " + app.texts());
            app.type("edt_search", "me");
            System.out.println("SEARCH2 " + app.texts());
            app.type("edt_search", "carta");
            System.out.println("SEARCH " + app.texts());
            app.tap("Richiedere la carta d'identità elettronica");
            app.reach("011 123456");
            System.out.println("PNRRDETAIL " + app.texts());
        } finally {
            app.stop();
        }
    }
}
