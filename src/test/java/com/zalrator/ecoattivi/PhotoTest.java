package com.zalrator.ecoattivi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalrator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Photo actions: the list, a photo taken with the camera and sent, the points it earns. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void playerSendsAPhotoForAnAction() throws Exception {
        AppDriver app = new AppDriver();
        try {
            EcoGame.signIn(app);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.example.camera";
            camera.activityInfo.name = "com.example.camera.Capture";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

            app.tap("Foto");
            app.waitForShown("Borraccia al posto della bottiglia");
            String list = EcoGame.joined(app);
            assertTrue(list, list.contains("15 ecopoints|Isola ecologica in ordine|10 ecopoints|Borraccia al posto della bottiglia"));

            app.tap("Borraccia al posto della bottiglia");
            app.tap("Take a photo");
            // The camera writes its picture into the file the app gave it, and answers OK.
            Activity activity = app.current();
            File shot = newest(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(activity).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
            app.settle();
            app.tap("Send");
            app.waitForShown("[toast] Immagine caricata correttamente");
            assertTrue(app.texts().toString(), app.texts().contains("10 ecopoints"));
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
