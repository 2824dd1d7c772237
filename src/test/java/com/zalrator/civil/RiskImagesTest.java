/*
 * Opens the risks list from the menu and checks that the first row's image view holds a non-empty
 * bitmap. It then opens that risk and checks the detail fragment's image the same way.
 */
package com.zalrator.civil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.AppDriver;
import com.zalrator.municipium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The risks' pictures (assets images/NAME.jpg) in their list and in a risk's page. */
@RunWith(RobolectricTestRunner.class)
public class RiskImagesTest {

    @Test
    public void risksShowTheirPicturesInTheListAndTheirPage() {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            CivilTestSupport.openFromMenu(app, "Are you ready?");
            // reach brings the row into view first, so the view holder at adapter position 0 is
            // bound before its image is read. findViewHolderForAdapterPosition returns null for a
            // position that is not bound.
            app.reach("Rischio idrogeologico e idraulico");
            RecyclerView list = top(app).requireView().findViewById(R.id.list);
            assertPicture(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
            app.tap("Rischio idrogeologico e idraulico");
            assertEquals("RiskDetailFragment", top(app).getClass().getSimpleName());
            assertPicture(top(app).requireView().findViewById(R.id.image));
        } finally {
            app.stop();
        }
    }

    private static void assertPicture(ImageView image) {
        Drawable shown = image.getDrawable();
        // The drawable must be a BitmapDrawable with a positive width, so another drawable type or
        // an empty bitmap fails. String.valueOf keeps the failure message usable when the drawable
        // is null.
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() > 0);
    }

    private static Fragment top(AppDriver app) {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container_view);
    }
}
