package com.zalrator.stubmaps;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the map that Google Play services draws on a phone (a renderer, which this host
 * lacks). It is the GoogleMap that getMapAsync hands to the app (see ShadowMapView and
 * ShadowSupportMapFragment, joined through robolectric.properties): it keeps what the app puts on
 * the map (markers, lines, the camera), answers what the app asks of it (camera position, visible
 * region, marker data) and calls the listeners that the app sets, as a phone's map would. It draws
 * nothing; the start command prints what it holds and taps its markers by their titles.
 *
 * It implements play-services-maps 19.0.0's internal delegate interfaces through proxies; the
 * marker delegate's methods have obfuscated names, noted beside each case as Marker calls them.
 */
public class StandInMap implements InvocationHandler {

    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;
    private static final Map<View, StandInMap> SHOWN = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A camera update as CameraUpdateFactory made it: the camera it leads to from the map's. */
    interface Move {
        CameraPosition from(StandInMap map);
    }

    private final GoogleMap googleMap;
    private WeakReference<View> view = new WeakReference<>(null);
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<PolylineOptions> lines = new CopyOnWriteArrayList<>();
    private final Map<String, Object> listeners = new HashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private Marker infoWindow;
    private int nextId;

    public StandInMap() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, new Factory()));
        // the icon factory's delegate, under its obfuscated name
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi.class, new Factory()));
        googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, this));
    }

    /** The view that shows this map on screen: its size is the map's. */
    void showIn(View host) {
        view = new WeakReference<>(host);
        SHOWN.put(host, this);
    }

    /** Hands the map to the app once it is ready, as Play services does: on the main thread. */
    void whenReady(OnMapReadyCallback callback) {
        MAIN.post(() -> callback.onMapReady(googleMap));
    }

    // ---- what the app asks of the map (IGoogleMapDelegate) ----

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.startsWith("setOn")) {
            listeners.put(name, args[0]);
            if (name.equals("setOnMapLoadedCallback") && args[0] != null) MAIN.post(() -> fire(name));
            return null;
        }
        switch (name) {
            case "addMarker":
                Marker marker = new Marker((MarkerOptions) args[0], "m" + nextId++);
                marker.proxy = proxy(method.getReturnType(), marker);
                markers.add(marker);
                return marker.proxy;
            case "addPolyline":
                lines.add((PolylineOptions) args[0]);
                return proxy(method.getReturnType(), StandInMap::answerNothing);
            case "clear":
                markers.clear();
                lines.clear();
                infoWindow = null;
                return null;
            case "moveCamera":
            case "animateCamera":
                moveTo(((Move) ObjectWrapper.unwrap((IObjectWrapper) args[0])).from(this));
                return null;
            case "getCameraPosition":
                return camera;
            case "getProjection":
                return proxy(method.getReturnType(), (p, m, a) -> m.getName().equals("getVisibleRegion") ? visibleRegion() : answerNothing(p, m, a));
            default:
                return answerNothing(proxy, method, args);
        }
    }

    private void moveTo(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        MAIN.post(() -> fire("setOnCameraChangeListener", camera));
    }

    /** Calls the app's listener that the setter named was given; null when it gave none. */
    private Object fire(String setter, Object... args) {
        Object listener = listeners.get(setter);
        if (listener == null) return null;
        // the listener's interface (obfuscated) has the one method that passes the call on
        Method passOn = method(setter, IGoogleMapDelegate.class).getParameterTypes()[0].getDeclaredMethods()[0];
        try {
            return passOn.invoke(listener, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    private float density() {
        View host = view.get();
        return host == null ? 1 : host.getResources().getDisplayMetrics().density;
    }

    /** The map's size in pixels: its view's, or the screen's before it is laid out. */
    private int[] size() {
        View host = view.get();
        if (host != null && host.getWidth() > 0 && host.getHeight() > 0) return new int[]{host.getWidth(), host.getHeight()};
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    // Web Mercator: the world is a square of 256 dp at zoom 0, twice as wide at each zoom step.
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng at(double x, double y) {
        y = Math.max(0, Math.min(1, y));
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** The camera that frames the bounds in a map of w x h pixels, padding pixels in from each side. */
    private CameraPosition fit(LatLngBounds bounds, int w, int h, int padding) {
        if (w - 2 * padding <= 0 || h - 2 * padding <= 0) {
            throw new IllegalStateException("View size is too small after padding is applied.");
        }
        double west = x(bounds.southwest.longitude), east = x(bounds.northeast.longitude);
        if (east < west) east += 1;
        double north = y(bounds.northeast.latitude), south = y(bounds.southwest.latitude);
        double world = 256 * density();
        double zoom = Math.min(Math.log((w - 2 * padding) / world / (east - west)),
                Math.log((h - 2 * padding) / world / (south - north))) / Math.log(2);
        return new CameraPosition(at((west + east) / 2, (north + south) / 2), (float) Math.min(zoom, MAX_ZOOM), 0, 0);
    }

    /** Pixels of the screen per unit of the world's width (x, y) at the camera's zoom. */
    private double scale() {
        return 256 * density() * Math.pow(2, camera.zoom);
    }

    private VisibleRegion visibleRegion() {
        int[] size = size();
        double scale = scale();
        double cx = x(camera.target.longitude), cy = y(camera.target.latitude);
        double hx = size[0] / scale / 2, hy = size[1] / scale / 2;
        LatLng nearLeft = at(cx - hx, cy + hy), nearRight = at(cx + hx, cy + hy);
        LatLng farLeft = at(cx - hx, cy - hy), farRight = at(cx + hx, cy - hy);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** The camera updates of CameraUpdateFactory and the icons of BitmapDescriptorFactory. */
    private static class Factory implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] a) {
            switch (method.getName()) {
                case "newLatLngZoom":
                    return ObjectWrapper.wrap((Move) map -> new CameraPosition((LatLng) a[0], (Float) a[1], 0, 0));
                case "newLatLngBounds":
                    return ObjectWrapper.wrap((Move) map -> map.fit((LatLngBounds) a[0], map.size()[0], map.size()[1], (Integer) a[1]));
                default:
                    // an icon: the stand-in draws none, so any object stands for it
                    return method.getReturnType() == IObjectWrapper.class ? ObjectWrapper.wrap(method.getName()) : answerNothing(proxy, method, a);
            }
        }
    }

    /** One marker that the app put on the map (the delegate behind its Marker). */
    private class Marker implements InvocationHandler {
        final String id;
        LatLng position;
        String title, snippet;
        boolean visible;
        Object proxy;

        Marker(MarkerOptions options, String id) {
            this.id = id;
            position = options.getPosition();
            title = options.getTitle();
            snippet = options.getSnippet();
            visible = options.isVisible();
        }

        String label() {
            return title != null ? title : String.format(Locale.ROOT, "at %.5f,%.5f", position.latitude, position.longitude);
        }

        @Override
        public Object invoke(Object self, Method method, Object[] a) {
            switch (method.getName()) {
                case "zzj": return position;                       // getPosition
                case "zzw": position = (LatLng) a[0]; return null; // setPosition
                case "zzm": return title;                          // getTitle
                case "zzA": title = (String) a[0]; return null;    // setTitle
                case "zzl": return snippet;                        // getSnippet
                case "zzy": snippet = (String) a[0]; return null;  // setSnippet
                case "zzk": return id;                             // getId
                case "zzB": visible = (Boolean) a[0]; return null; // setVisible
                case "zzD": infoWindow = this; return null;        // showInfoWindow
                case "zzo":                                        // remove
                    markers.remove(this);
                    if (infoWindow == this) infoWindow = null;
                    return null;
                case "zzE": return a[0] == self;                   // equals
                case "zzg": return System.identityHashCode(self);  // hashCode
                default: return answerNothing(self, method, a);
            }
        }
    }

    // ---- what the start command and the tests read and do ----

    /** The maps that the activity's screen shows. */
    public static List<StandInMap> on(Activity activity) {
        return on(activity == null ? null : activity.getWindow().getDecorView());
    }

    /** The maps that the window (its root view) shows. */
    public static List<StandInMap> on(View window) {
        List<StandInMap> found = new ArrayList<>();
        if (window != null) collect(window, found);
        return found;
    }

    private static void collect(View view, List<StandInMap> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        StandInMap map = SHOWN.get(view);
        if (map != null) found.add(map);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * What the maps on the activity's screen hold, a line each: markers, an open info window, lines,
     * the camera. A map that lies off the screen (a pager's other page) is left out.
     */
    public static List<String> describe(Activity activity) {
        List<String> out = new ArrayList<>();
        for (StandInMap map : on(activity)) {
            if (map.view.get() == null || !map.view.get().getGlobalVisibleRect(new android.graphics.Rect())) continue;
            for (String title : map.titles()) out.add("marker " + title);
            if (map.infoWindow != null) out.add("info window: " + map.infoWindow.label() + (map.infoWindow.snippet != null ? " / " + map.infoWindow.snippet : ""));
            for (PolylineOptions line : map.lines) out.add("line through " + line.getPoints().size() + " points");
            out.add(String.format(Locale.ROOT, "camera on %.5f,%.5f at zoom %.1f", map.camera.target.latitude, map.camera.target.longitude, map.camera.zoom));
        }
        return out;
    }

    /**
     * Where the map shows the marker with that label (its title, or "at LAT,LNG" for one
     * without), and its open info window, in its window's coordinates; null when it shows none
     * such within its view.
     */
    public int[] spot(String label) {
        Marker marker = marker(label);
        return marker == null ? null : spot(marker.position);
    }

    /** The shown marker with that label, or null. */
    private Marker marker(String label) {
        for (Marker marker : markers) {
            if (marker.visible && marker.label().equals(label)) return marker;
        }
        return null;
    }

    /** Where the map shows the point on the screen, in its window's coordinates; null when its view doesn't show it. */
    public int[] spot(LatLng point) {
        View host = view.get();
        android.graphics.Rect shown = new android.graphics.Rect();
        if (host == null || !host.getGlobalVisibleRect(shown)) return null;
        int[] at = new int[2];
        host.getLocationInWindow(at);
        double scale = scale();
        int x = (int) (at[0] + host.getWidth() / 2.0 + (x(point.longitude) - x(camera.target.longitude)) * scale);
        int y = (int) (at[1] + host.getHeight() / 2.0 + (y(point.latitude) - y(camera.target.latitude)) * scale);
        return shown.contains(x, y) ? new int[]{x, y} : null;
    }

    /** The view that shows the map. */
    public View view() {
        return view.get();
    }

    /** A finger on the marker with that label (see spot): on its open info window if it has one, else on the marker. */
    public void tap(String label) {
        Marker marker = marker(label);
        if (marker != null) tap(marker);
    }

    private void tap(Marker marker) {
        if (infoWindow == marker && listeners.get("setOnInfoWindowClickListener") != null) {
            fire("setOnInfoWindowClickListener", marker.proxy);
        } else if (!Boolean.TRUE.equals(fire("setOnMarkerClickListener", marker.proxy))) {
            // the map's own answer to a tap that the app leaves to it: the camera on the marker, its info window
            moveTo(new CameraPosition(marker.position, camera.zoom, 0, 0));
            if (marker.title != null) infoWindow = marker;
        }
    }

    /** A finger on the map at that point (see spot): the app's map-click listener gets the point. */
    public void tap(LatLng point) {
        fire("setOnMapClickListener", point);
    }

    /** The titles of the markers that the map shows. */
    public List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers) if (marker.visible) titles.add(marker.label());
        return titles;
    }

    /** The points of each line on the map. */
    public List<List<LatLng>> lines() {
        List<List<LatLng>> points = new ArrayList<>();
        for (PolylineOptions line : lines) points.add(line.getPoints());
        return points;
    }

    public CameraPosition camera() {
        return camera;
    }

    /** What the map shows of the world at its camera. */
    public LatLngBounds visibleBounds() {
        return visibleRegion().latLngBounds;
    }

    // ---- proxies ----

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Method method(String name, Class<?> type) {
        for (Method method : type.getMethods()) if (method.getName().equals(name)) return method;
        throw new IllegalStateException("No " + name + " in " + type);
    }

    /** The answer of a call that the app's code makes but that changes nothing that it reads back. */
    private static Object answerNothing(Object proxy, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        if (method.getName().equals("equals")) return proxy == args[0];
        if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
        if (method.getName().equals("toString")) return "stand-in map " + method.getDeclaringClass().getSimpleName();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        if (type.isInterface()) return proxy(type, StandInMap::answerNothing);
        return null;
    }
}
