package com.zalrator.issues;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import com.google.gson.JsonObject;
import com.zalrator.AppDriver;
import com.zalrator.auth.OwnReportsTest;
import com.zalrator.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A citizen of Pontevecchio sul Mincio signed in with a digital identity (Davide Pasini, whose two
 * open reports no other test reads: stubs/server/data.json) cancels one report and deletes the
 * other; the server keeps both changes.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnReportCancelDeleteTest {

    @Test
    public void signedInCitizenCancelsOneOwnReportAndDeletesAnother() {
        AppDriver app = new AppDriver().startInTown("Pontevecchio sul Mincio");
        try {
            OwnReportsTest.signInToReports(app, "PSNDVD82P30E897E");
            JsonObject town = AppDriver.stubServer().store().towns().get(1);

            app.tap("img_trash in Issue #23206");
            assertTrue(app.texts().toString(), app.texts().contains("Cancel this issue?"));
            app.tap("OK");
            assertTrue(Store.bool(Store.byId(Store.array(town, "issues"), 23206), "archived"));
            app.tap("img_trash in Issue #23207");
            assertTrue(app.texts().toString(), app.texts().contains("Delete this issue?"));
            app.tap("OK");
            List<String> texts = app.texts();
            assertFalse(texts.toString(), texts.contains("Issue #23207"));
            assertTrue(texts.toString(), texts.contains("Issue #23206"));
            assertNull(Store.byId(Store.array(town, "issues"), 23207));
        } finally {
            app.stop();
        }
    }
}
