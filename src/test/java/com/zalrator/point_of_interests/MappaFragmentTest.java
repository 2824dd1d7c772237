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
import com.google.android.gms.maps.model.VisibleRegion;
import com.zalrator.AppDriver;
import com.zalrator.Pois2.PoisFragment.MappaFragment;
import com.zalrator.services.PoiServices;
import com.zalrator.utils.maps.GeoItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MappaFragmentTest {

    /**
     * The map of a tourism section: Google's map can't draw here, so a recording map stands in for
     * the one that never gets ready; the fragment hands the section's points to the cluster
     * manager, frames them all once the map has loaded, and opens a point's card from its marker.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void clustersAndCameraFromTheServersPoints() throws Exception {
        AppDriver app = new AppDriver().startInTown("Castelrovere").awaitMainScreen();
        try {
            app.reach("Tourism");
            app.tap("Tourism");
            app.reach("Accommodation");
            app.tap("Accommodation");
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

            // what the fragment handed to the cluster manager: one item for each of the section's points
            ClusterManager<?> clusters = (ClusterManager<?>) held(map.cameraListener, ClusterManager.class);
            List<String> titles = new ArrayList<>();
            GeoItem albergo = null;
            for (Object item : ((Algorithm<?>) held(clusters, Algorithm.class)).getItems()) {
                GeoItem point = (GeoItem) item;
                titles.add(point.getTitle() + " " + point.getPosition());
                if (point.getTitle().equals("Albergo Bellavista")) albergo = point;
            }
            Collections.sort(titles);
            assertEquals(List.of("Albergo Bellavista " + new LatLng(45.2407, 7.6034),
                    "B&B Il Glicine " + new LatLng(45.242, 7.6045)), titles);

            // once the map has loaded, the camera frames every point
            for (Method set : IGoogleMapDelegate.class.getMethods()) {
                if (set.getName().equals("setOnMapLoadedCallback")) {
                    set.getParameterTypes()[0].getDeclaredMethods()[0].invoke(map.loadedCallback);
                }
            }
            assertEquals(camera.calls.toString(), new LatLngBounds(new LatLng(45.2407, 7.6034), new LatLng(45.242, 7.6045)), camera.bounds);

            // a tap on a point's marker opens its card, with the way on to its detail
            ClusterManager.OnClusterItemClickListener<GeoItem> onItem = (ClusterManager.OnClusterItemClickListener<GeoItem>)
                    held(clusters, ClusterManager.OnClusterItemClickListener.class);
            assertTrue(onItem.onClusterItemClick(albergo));
            app.settle();
            List<String> shown = app.texts();
            assertTrue(shown.toString(), shown.contains("Albergo Bellavista"));
            assertTrue(shown.toString(), shown.contains("Via Panoramica, 8, 10070 Castelrovere"));
        } finally {
            app.stop();
        }
    }

    /** The value of the first field of the object (or of its classes above) that holds a T. */
    static Object held(Object owner, Class<?> type) throws IllegalAccessException {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                if (type.isInstance(field.get(owner))) return field.get(owner);
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " in " + owner.getClass());
    }

    /** Answers the map's calls as a map zoomed in over the town would, and records them. */
    static class Recorder implements InvocationHandler {
        final List<String> calls = new ArrayList<>();
        Object loadedCallback;
        Object cameraListener;
        LatLngBounds bounds;

        @SuppressWarnings("unchecked")
        <T> T proxy(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            calls.add(method.getName());
            switch (method.getName()) {
                case "setOnMapLoadedCallback":
                    loadedCallback = args[0];
                    break;
                case "setOnCameraChangeListener":
                    cameraListener = args[0];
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
