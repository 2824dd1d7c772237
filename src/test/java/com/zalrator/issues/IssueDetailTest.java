package com.zalrator.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrator.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A report sent by the phone with two photos from its gallery, opened from the list: its category,
 * custom fields, message and photos as the server keeps them; then a note added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDetailTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The phone's photo gallery: the pictures in PHOTOS, as the media store lists them. */
    public static class Gallery extends ContentProvider {
        static final List<String> PHOTOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "bucket_display_name"});
            for (String photo : PHOTOS) cursor.addRow(new Object[]{photo, "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String photo(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        File file = folder.newFile(name);
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    @Test
    public void detailShowsTheReportWithItsPhotosAndTakesANote() throws Exception {
        Gallery.PHOTOS.clear();
        Gallery.PHOTOS.add(photo("buca1.png", 0x555555));
        Gallery.PHOTOS.add(photo("buca2.png", 0x885522));
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.tap("Report an issue");
            NewIssueTest.startReport(app, "Strade e viabilità", "Buche e dissesti stradali");
            app.type("message", "Buca larga davanti alla scuola");
            NewIssueTest.typeContact(app);
            app.type("Numero civico più vicino *", "8");
            app.type("Dimensione della buca (cm)", "30");
            NewIssueTest.next(app);
            NewIssueTest.next(app);
            app.tap(((AdapterView<?>) app.view("gridView")).getChildAt(0));
            app.tap(((AdapterView<?>) app.view("gridView")).getChildAt(1));
            NewIssueTest.next(app);
            app.tap("I agree to the processing of my personal data");
            NewIssueTest.next(app);
            app.tap("OK");

            app.tap("Buca larga davanti alla scuola");
            List<String> texts = app.texts();
            assertTrue(texts.toString(), texts.contains("Buche e dissesti stradali"));
            assertTrue(texts.toString(), texts.contains("Dimensione della buca (cm): 30\nNumero civico più vicino: 8"));
            assertEquals("2", ((TextView) app.views("photo_numbers").get(0)).getText().toString());

            app.tap("Add a note");
            app.type("message", "Si è allargata dopo la pioggia");
            app.tap("Send");
            assertTrue(app.texts().toString(), app.texts().contains("Commento inviato!"));
            app.back();
            texts = app.texts();
            assertTrue(texts.toString(), texts.contains("<p>Si è allargata dopo la pioggia</p>"));
        } finally {
            app.stop();
        }
    }
}
