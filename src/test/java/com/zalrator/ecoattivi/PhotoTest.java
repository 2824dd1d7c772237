/*
 * Sends a photo for one action. The test grants the camera permission, picks an action from the
 * Foto list and supplies a real JPEG through the driver's answer as the camera's result. It then
 * checks the upload toast and the points shown.
 */
package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;

import com.zalrator.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Photo actions: the list, a photo taken with the camera and sent, the points it earns. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * TemporaryFolder gives each test a fresh directory that is deleted afterwards, so the picture
     * file does not outlive the run.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playerSendsAPhotoForAnAction() throws Exception {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            // Granted before Take a photo is tapped, so the action does not stop at a permission
            // request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

            app.tap("Foto");
            app.waitForText("Borraccia al posto della bottiglia");
            String list = EcoGame.joined(app);
            assertTrue(list, list.contains("15 ecopoints|Isola ecologica in ordine|10 ecopoints|Borraccia al posto della bottiglia"));

            app.tap("Borraccia al posto della bottiglia");
            app.tap("Take a photo");
            // The camera writes its picture into the file the app gave it, and answers OK.
            File picture = folder.newFile("borraccia.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A tiny 8 by 8 bitmap compressed to JPEG at quality 90 gives a real image file.
                // The try-with-resources closes the stream so the file is fully written before
                // answer hands over its path.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            app.answer(picture.getPath());
            app.tap("Send");
            app.waitForText("[toast] Immagine caricata correttamente");
            // The points shown match the 10 ecopoints the list gave this action.
            assertTrue(app.texts().toString(), app.texts().contains("10 ecopoints"));
        } finally {
            app.stop();
        }
    }
}
