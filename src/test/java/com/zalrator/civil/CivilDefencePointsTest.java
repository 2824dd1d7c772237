package com.zalrator.civil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.reflect.TypeToken;
import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;
import com.zalrator.civil.defence.maps.CivilDefencePoisFragment;
import com.zalrator.data.pois.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of the civil-defence points: Google's map never gets ready here, so a map that answers
 * every call with nothing stands in for it; the screen then loads the points of the town's
 * civil-defence categories for its markers.
 */
@RunWith(RobolectricTestRunner.class)
public class CivilDefencePointsTest {

    @Test
    public void mapLoadsThePointsOfTheCivilDefenceCategories() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            CivilTestSupport.openFromMenu(app, "Emergency areas");
            CivilDefencePoisFragment fragment = (CivilDefencePoisFragment) ((FragmentActivity) app.current())
                    .getSupportFragmentManager().findFragmentByTag("civil_pois_fragment");
            assertNotNull(fragment);
            for (Field field : CameraUpdateFactory.class.getDeclaredFields()) {
                if (field.getType() == ICameraUpdateFactoryDelegate.class) {
                    field.setAccessible(true);
                    field.set(null, nothing(ICameraUpdateFactoryDelegate.class));
                }
            }
            fragment.onMapReady(new GoogleMap(nothing(IGoogleMapDelegate.class)));
            app.settle();

            List<PoiItem> points = Oracle.getObject(CivilDefencePoisFragment.POIS_PREFERENCES, new TypeToken<List<PoiItem>>() {
            }.getType());
            List<String> names = new ArrayList<>();
            for (PoiItem point : points) names.add(point.getName());
            Collections.sort(names);
            assertEquals(List.of("Campo sportivo comunale", "Palestra della scuola primaria"), names);
        } finally {
            app.stop();
        }
    }

    /** An object of the interface whose every call answers nothing (or a like object). */
    @SuppressWarnings("unchecked")
    static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> answer = method.getReturnType();
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("getCameraPosition")) return new CameraPosition(new LatLng(45.24, 7.6), 12, 0, 0);
            if (method.getName().equals("getVisibleRegion")) {
                LatLng sw = new LatLng(44, 6);
                LatLng ne = new LatLng(46, 8);
                return new VisibleRegion(sw, new LatLng(44, 8), new LatLng(46, 6), ne, new LatLngBounds(sw, ne));
            }
            if (answer == boolean.class) return false;
            if (answer == int.class) return 0;
            if (answer == float.class) return 0f;
            if (answer == double.class) return 0d;
            if (answer == long.class) return 0L;
            if (answer.isInterface()) return nothing(answer);
            return null;
        });
    }
}
