package com.zalrator.point_of_interests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.zalrator.AppDriver;
import com.zalrator.Pois2.PoisFragment.MappaFragment;
import com.zalrator.services.PoiServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MappaFragmentTest {

    /**
     * The map of a tourism section: Google's map can't draw here, so a recording map stands in for
     * the one that never gets ready; the fragment puts one marker on each of the section's points
     * and frames them all once the map has loaded.
     */
    @Test
    public void markersAndCameraFromTheServersPoints() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere");
        try {
            app.reach("Dms service title");
            app.tap("Dms service title");
            app.reach("Host");
            app.tap("Host");
            app.reach("Mappa");
            app.tap("Mappa");
            app.tap("Avanti");
            Fragment fragment = ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("mapsfragment");
            assertNotNull(app.texts().toString(), fragment);

            Recorder map = new Recorder();
            Recorder camera = new Recorder();
            for (Field field : CameraUpdateFactory.class.getDeclaredFields()) {
                if (field.getType() == ICameraUpdateFactoryDelegate.class) {
                    field.setAccessible(true);
                    field.set(null, camera.proxy(ICameraUpdateFactoryDelegate.class));
                }
            }
            GoogleMap googleMap = new GoogleMap(map.proxy(IGoogleMapDelegate.class));
            ((MappaFragment) fragment).MapReady(googleMap);
            Method setUpClusters = MappaFragment.class.getDeclaredMethod("setUpClusters", List.class);
            setUpClusters.setAccessible(true);
            setUpClusters.invoke(fragment, new PoiServices().getAll());
            // the markers are worked out off the main thread and put on the map from it
            for (int i = 0; i < 20 && map.markers.size() < 2; i++) app.settle();

            assertEquals(map.calls.toString(), 2, map.markers.size());
            assertTrue(map.markers.toString(), map.markers.contains(new LatLng(45.2407, 7.6034)));
            assertTrue(map.markers.toString(), map.markers.contains(new LatLng(45.242, 7.6045)));

            Method loaded = map.loadedCallback.getClass().getInterfaces()[0].getMethods()[0];
            loaded.invoke(map.loadedCallback);
            assertEquals(camera.calls.toString(), new LatLngBounds(new LatLng(45.2407, 7.6034), new LatLng(45.242, 7.6045)), camera.bounds);
        } finally {
            app.stop();
        }
    }

    /** Answers the map's calls as a map zoomed in over the town would, and records them. */
    static class Recorder implements InvocationHandler {
        final List<String> calls = new ArrayList<>();
        final List<LatLng> markers = new ArrayList<>();
        Object loadedCallback;
        LatLngBounds bounds;

        @SuppressWarnings("unchecked")
        <T> T proxy(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            calls.add(method.getName());
            switch (method.getName()) {
                case "addMarker":
                    markers.add(((MarkerOptions) args[0]).getPosition());
                    break;
                case "setOnMapLoadedCallback":
                    loadedCallback = args[0];
                    break;
                case "newLatLngBounds":
                    bounds = (LatLngBounds) args[0];
                    break;
                case "getCameraPosition":
                    return new CameraPosition(new LatLng(45.2381, 7.6012), 21, 0, 0);
                case "getVisibleRegion":
                    LatLng sw = new LatLng(44, 6);
                    LatLng ne = new LatLng(46, 8);
                    return new VisibleRegion(sw, new LatLng(44, 8), new LatLng(46, 6), ne, new LatLngBounds(sw, ne));
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "recorder";
                default:
                    break;
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            if (type == long.class) return 0L;
            if (type.isInterface()) return proxy(type);
            return null;
        }
    }
}
