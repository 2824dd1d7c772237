package com.zalrator.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalrator.AppDriver;
import com.zalrator.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A report placed on the map through an address suggestion and sent with a photo from the camera;
 * its detail shows the address picked, and the server keeps the one photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IssueMapTest.PhoneGeocoder.class)
public class IssueMapTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The phone's geocoder: the places in PLACES for any name searched (the texts searched are kept
     * in QUERIES). Robolectric's own shadow answers only the listener forms of the name search, and
     * the map page uses the plain one.
     */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        static final List<Address> PLACES = new ArrayList<>();
        static final List<String> QUERIES = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            synchronized (QUERIES) {
                QUERIES.add(locationName);
            }
            return new ArrayList<>(PLACES.subList(0, Math.min(maxResults, PLACES.size())));
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>();
        }
    }

    private static Address place(String line, double latitude, double longitude) {
        Address address = new Address(Locale.ITALY);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Test
    public void placeFromASuggestionAndAPhotoFromTheCamera() throws Exception {
        PhoneGeocoder.PLACES.clear();
        PhoneGeocoder.QUERIES.clear();
        PhoneGeocoder.PLACES.add(place("Via Roma 12, Castelrovere", 45.07, 7.68));
        PhoneGeocoder.PLACES.add(place("Piazza Roma 3, Castelrovere", 45.08, 7.69));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Issue service title");
            NewIssueTest.startReport(app, "Ambiente e decoro", "Rifiuti abbandonati");
            app.type("message", "Sacchi lasciati sotto i portici");
            NewIssueTest.typeContact(app);
            NewIssueTest.next(app);

            // The map page: the street typed is searched in the town, and both places are offered.
            app.type("search_bar_text", "Roma");
            app.waitForShown("Piazza Roma 3, Castelrovere");
            assertTrue(app.texts().toString(), app.texts().contains("Via Roma 12, Castelrovere"));
            assertTrue(PhoneGeocoder.QUERIES.toString(), PhoneGeocoder.QUERIES.contains("Roma, Castelrovere"));
            app.tap("Piazza Roma 3, Castelrovere");
            NewIssueTest.next(app);

            // The photo page: the camera writes its picture into the file the app gave it.
            app.tapId("ic_camera");
            Activity activity = app.current();
            File shot = newest(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The media store takes the app's copy of the photo.
            shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(0);
            shadowOf(activity.getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                    new FileOutputStream(folder.newFile("copy.jpg")));
            shadowOf(activity).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
            app.settle();
            NewIssueTest.next(app);
            app.tap("I agree to the processing of my personal data");
            NewIssueTest.next(app);
            assertTrue(app.texts().toString(), app.texts().contains("Issue sent"));
            app.tap("Dialog ok");

            app.tap("Sacchi lasciati sotto i portici");
            assertEquals("Piazza Roma 3, Castelrovere", ((TextView) app.view("issue_address")).getText().toString());
            // One photo reached the server (the detail counts photos only from two on).
            JsonObject images = null;
            for (JsonObject town : AppDriver.stubServer().store().towns()) {
                for (JsonObject issue : Store.objects(Store.array(town, "issues"))) {
                    if (issue.toString().contains("Sacchi lasciati sotto i portici")) images = issue.getAsJsonObject("images");
                }
            }
            assertEquals(String.valueOf(images), "[image]", String.valueOf(images.keySet()));
        } finally {
            app.stop();
        }
    }

    private static File newest(File dir) {
        File newest = null;
        for (File file : dir.listFiles()) {
            if (newest == null || file.lastModified() >= newest.lastModified()) newest = file;
        }
        return newest;
    }
}
