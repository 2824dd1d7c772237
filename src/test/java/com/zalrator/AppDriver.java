package com.zalrator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.onesignal.OneSignal;
import com.zalrator.stubmaps.StandInMap;
import com.zalrator.stubphone.PhoneMediaStore;
import com.zalrator.stubserver.StubServer;

import it.ipzs.cieidsdk.common.CieIDSdk;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Drives the app under Robolectric as a person would: starts the stand-in server and points the
 * app at it, launches SplashActivity, starts each activity that the app asks for, taps, types and
 * goes back, answers what the app asks of the phone, and steps the main looper until the app
 * settles. Used by StartApp and the tests.
 */
public class AppDriver {

    /** How long, in real time, a step waits for the app to show what it looks for. */
    private static final long WAIT = 30000;

    private static StubServer server;

    /** The phone's time zone: the towns' own. */
    private static final String ZONE = "Europe/Rome";

    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();

    private final List<Intent> handedOut = new ArrayList<>();

    /** The app's clock at the last tap: a finger taps again a second later at the soonest. */
    private long lastTap = -1000;

    /** The requests for a result that the app made and that answer() has not answered, oldest first. */
    private final List<ShadowActivity.IntentForResult> asked = new ArrayList<>();

    /**
     * Starts the stand-in server once for the whole run and points the app at it. The app's URL
     * classes keep their hosts once loaded, so every test shares this one server. Test classes in
     * native graphics run in a sandbox of their own, with its own server: each start points the
     * app at its sandbox's server again.
     */
    public static synchronized String server() {
        if (server == null) server = StubServer.start(0);
        System.setProperty("municipium.server", server.url());
        return server.url();
    }

    /** The stand-in server, started if need be (tests read what the app sent from its store). */
    public static StubServer stubServer() {
        server();
        return server;
    }

    /**
     * Starts the app, as a first start on a new phone in Italy (its time zone Europe/Rome, for
     * Java's, ICU's and Joda's clocks alike; one with a camera app, and two photos in its gallery:
     * the media store's stand-in), against the stand-in server. The app is installed
     * signed, as a phone has every app: with the certificate that the stand-in server knows
     * (data.json's signed_services.apps[0]).
     */
    public AppDriver start() {
        server();
        former.addAll(workers());
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(ZONE));
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone(ZONE));
        org.joda.time.DateTimeZone.setDefault(org.joda.time.DateTimeZone.forID(ZONE));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(
                server.store().root().getAsJsonObject("signed_services").getAsJsonArray("apps").get(0).getAsJsonObject().get("certificate_hex").getAsString())};
        ShadowContentResolver.registerProviderInternal(PhoneMediaStore.DOCUMENTS,
                Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY));
        // The public folders (DCIM, Download...) lie in the phone's storage, as on a phone; the
        // file provider forgets the folders of the last test's phone, which it keeps in a static.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        photo("IMG_0001.png", 0x555555);
        photo("IMG_0002.png", 0x885522);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalrator.splash.SplashActivity"));
        settle();
        return this;
    }

    /** Gives the phone a screen lock (a PIN or the like), which the citizen's file asks for, and NFC, as phones that read the card do. */
    public AppDriver lockScreen() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        return this;
    }

    /** A photo of one colour in the phone's camera folder (DCIM/Camera), as its gallery lists it. */
    private static void photo(String name, int rgb) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(image, "png", file);
        } catch (java.io.IOException e) {
            throw new AssertionError("No photo " + file, e);
        }
    }

    /** Starts the app as a new user who chooses the town, and closes the onboarding: the dashboard. */
    public AppDriver startInTown(String town) {
        start();
        tap(town);
        return awaitMainScreen();
    }

    public void stop() {
        for (ActivityController<? extends Activity> controller : activities) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity that already finished
            }
        }
        activities.clear();
    }

    public Activity current() {
        return activities.isEmpty() ? null : activities.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            List<ActivityController<? extends Activity>> cleared = new ArrayList<>();
            // a new task that clears the old one: its screens finish, as on a phone (a change of town)
            while ((intent.getFlags() & clear) == clear && !activities.isEmpty()) cleared.add(activities.pop());
            for (ActivityController<? extends Activity> old : cleared) old.get().finish();
            activities.push(Robolectric.buildActivity(type, intent).setup());
            for (ActivityController<? extends Activity> old : cleared) old.pause().stop().destroy();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity " + intent.getComponent(), e);
        }
    }

    /** How long after a step settling runs what the app posts to the main thread for later: a quiz's next question, a second after the answer. */
    private static final long SOON = 2000;

    /** The app's clock up to which settling runs what the app posted: SOON after the last step. */
    private long soon;

    /** Settles after a step (a tap, a key, typed text, an answer, a push, a page sent), with what the app posts to show within SOON of it. */
    private void stepped() {
        soon = SystemClock.uptimeMillis() + SOON;
        settle();
    }

    /**
     * Runs the main looper, starts the activities asked for and drops the finished ones, until the
     * app is quiet, no town loads and nothing that the app posted is due before the last step's SOON.
     */
    public void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 6) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            // Robolectric hands back the requests newest first (a plain start has no request code).
            Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();
            ShadowActivity.IntentForResult request;
            while (current() != null && (request = shadowOf(current()).getNextStartedActivityForResult()) != null) {
                if (request.requestCode >= 0) requests.push(request);
            }
            while (!requests.isEmpty()) asked.add(requests.pop());
            // Robolectric hands back the activity started last first: start them in their order.
            Deque<Intent> started = new ArrayDeque<>();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) started.push(next);
                else handedOut.add(next);
            }
            while (!started.isEmpty()) {
                launch(started.pop());
                changed = true;
            }
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty()) activities.peek().restart().resume();
                changed = true;
            }
            boolean working = working(); // before the looper: work that ends now has handed its answer to it
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis(); // 0: nothing posted
            boolean posted = due > 0 && due <= soon;
            boolean loading = current() != null && current().getClass().getSimpleName().equals("SettingMunicipalityActivity"); // the town's loading screen
            quiet = changed || working || !idle || posted || loading ? 0 : quiet + 1;
            // nothing else under way: the clock goes on to what was posted (a field's cursor blinks every half second)
            if (posted && idle && !working && !changed) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, due - SystemClock.uptimeMillis())));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The code that runs the app's work off the main thread: its own, and that of its network and map libraries. */
    private static final java.util.regex.Pattern APP_WORK = java.util.regex.Pattern.compile(
            "com\\.zalrator\\.(?!stubserver\\.|AppDriver)|com\\.android\\.volley\\.|com\\.google\\.maps\\.android\\.");

    /** The threads that were at work before this start: a former run's (a test's before this one), not this app's. */
    private final java.util.Set<Thread> former = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Whether the app's work off the main thread is under way (a request to the server and what
     * it hands back, clusters of a map being made): a thread of this run that runs that code and
     * doesn't wait for more work.
     */
    private boolean working() {
        return !workers().isEmpty();
    }

    private List<Thread> workers() {
        List<Thread> out = new ArrayList<>();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            if (thread.getKey() == Thread.currentThread() || former.contains(thread.getKey())
                    || state == Thread.State.WAITING || state == Thread.State.TERMINATED) continue;
            for (StackTraceElement frame : thread.getValue()) {
                if (APP_WORK.matcher(frame.getClassName()).lookingAt()) {
                    out.add(thread.getKey());
                    break;
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- what the screen shows

    /**
     * The windows of the current activity, the one on top first: its dialogs and pop-ups, the
     * last shown first, then its own.
     */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity activity = current();
        if (activity == null) return out;
        View own = activity.getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = all.size() - 1; i >= 0; i--) {
            View root = all.get(i);
            if (root != own && root.getVisibility() == View.VISIBLE && activityOf(root.getContext()) == activity) out.add(root);
        }
        out.add(own);
        return out;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Whether the window is a pop-up over another (a drop-down list, a field's error), not a screen of its own. */
    private static boolean popup(View window) {
        return params(window).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW;
    }

    private static WindowManager.LayoutParams params(View window) {
        return window.getLayoutParams() instanceof WindowManager.LayoutParams
                ? (WindowManager.LayoutParams) window.getLayoutParams() : new WindowManager.LayoutParams();
    }

    /** The top window: the dialog shown last over the current activity, else its own. */
    public View screen() {
        for (View window : windows()) {
            if (!popup(window)) return window;
        }
        return null;
    }

    /** The texts that the screen shows, top to bottom, then those of the pop-ups over it and the last toast. */
    public List<String> texts() {
        return texts(false);
    }

    /**
     * texts() as the person sees them: without the screens that an opaque screen over them covers,
     * and without the views that lie outside their parent (a hidden bottom sheet, a pager's other pages).
     */
    public List<String> seenTexts() {
        return texts(true);
    }

    private List<String> texts(boolean seen) {
        List<View> windows = windows();
        List<String> out = new ArrayList<>();
        for (View window : windows) {
            if (!popup(window)) {
                out.addAll(0, texts(window, seen));
                break;
            }
            out.addAll(texts(window, seen));
        }
        String toast = toast();
        android.widget.Toast last = ShadowToast.getLatestToast();
        // A toast shows for its duration from when it is first looked at, as on a phone.
        long since = last == null ? 0 : toastSince.computeIfAbsent(last, shown -> SystemClock.uptimeMillis());
        if (toast != null && SystemClock.uptimeMillis() - since < (last.getDuration() == android.widget.Toast.LENGTH_LONG ? 3500 : 2000)) {
            out.add("[toast] " + toast);
        }
        return out;
    }

    private final java.util.Map<android.widget.Toast, Long> toastSince = new java.util.WeakHashMap<>();

    /** The texts that the view shows, top to bottom (of a web view given its page as HTML, that page's text). */
    public List<String> texts(View view) {
        return texts(view, false);
    }

    private static List<String> texts(View view, boolean seen) {
        List<String> out = new ArrayList<>();
        for (View shown : collect(view, v -> v instanceof TextView || v instanceof WebView, seen)) {
            String text = shown instanceof WebView ? text(data((WebView) shown)) : String.valueOf(((TextView) shown).getText()).trim();
            // a password field shows its dots
            if (seen && shown instanceof TextView && ((TextView) shown).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod)
                text = text.replaceAll(".", "\u2022");
            if (text.length() > 0) out.add(text);
        }
        return out;
    }

    /** The views under the root that the predicate takes, in drawing order; hidden ones left out. */
    private static List<View> collect(View root, Predicate<View> test) {
        return collect(root, test, false);
    }

    /** collect(), or with seen, only the views that the person sees (see seenTexts()). */
    private static List<View> collect(View root, Predicate<View> test, boolean seen) {
        List<View> out = new ArrayList<>();
        collect(root, test, out, seen);
        return out;
    }

    private static void collect(View view, Predicate<View> test, List<View> out, boolean seen) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (test.test(view)) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int first = 0;
            for (int i = group.getChildCount() - 1; seen && i > 0 && first == 0; i--) {
                if (covers(group, group.getChildAt(i))) first = i;
            }
            for (int i = first; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // a web view gets no frame on this host (its engine lays it out): it shows where its parent does
                if (!seen || inside(group, child) || child instanceof WebView) collect(child, test, out, seen);
            }
        }
    }

    /** Whether the child is an opaque view over the whole of the group. */
    private static boolean covers(ViewGroup group, View child) {
        return child.getVisibility() == View.VISIBLE && child.getBackground() != null
                && child.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE
                && inside(group, child) && child.getLeft() + child.getTranslationX() <= group.getScrollX()
                && child.getTop() + child.getTranslationY() <= group.getScrollY()
                && child.getRight() + child.getTranslationX() >= group.getScrollX() + group.getWidth()
                && child.getBottom() + child.getTranslationY() >= group.getScrollY() + group.getHeight();
    }

    /** Whether any of the child lies within the group's bounds, as scrolled. */
    private static boolean inside(ViewGroup group, View child) {
        float left = child.getLeft() + child.getTranslationX() - group.getScrollX();
        float top = child.getTop() + child.getTranslationY() - group.getScrollY();
        return left < group.getWidth() && top < group.getHeight()
                && left + child.getWidth() > 0 && top + child.getHeight() > 0;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() <= 0) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return ""; // an id made in code
        }
    }

    /** The views on the screen with the id (entry name), top to bottom. */
    public List<View> views(String id) {
        return screen() == null ? new ArrayList<>() : collect(screen(), v -> id.equals(idName(v)));
    }

    /** The shown view whose id has the entry name given, the last drawn (on top) if several; or null. */
    public View view(String id) {
        List<View> found = views(id);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The text of the last toast, whether made from text or from a layout of the app's own. */
    public String toast() {
        List<String> shown = toastTexts();
        return shown.isEmpty() ? null : String.join(" ", shown);
    }

    /** The texts of the last toast, whether made from a text or from a custom view. */
    public List<String> toastTexts() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return new ArrayList<>();
        if (toast.getView() != null) return texts(toast.getView());
        List<String> out = new ArrayList<>();
        if (ShadowToast.getTextOfLatestToast() != null) out.add(ShadowToast.getTextOfLatestToast());
        return out;
    }

    /** The intents the app handed to other apps (a chooser, the camera, the mail app), in order. */
    public List<Intent> handedOut() {
        return handedOut;
    }

    // ---------------------------------------------------------------- finding, scrolling, waiting

    /**
     * Brings the text on screen, as a finger would: waits until the app has settled and drawn,
     * looks in the window on top first, and scrolls the lists on the screen (down, then back up)
     * until one shows it. The view that shows the whole text (or has it as its id's name, for an
     * icon) comes first, else the one whose text holds it; of several, the first that a finger
     * reaches: on the top screen (or a pop-up over it), inside it, no view drawn over it. Unless
     * the screen shows it whole, "TEXT in ROW" is the view that shows TEXT (or has it as its id's
     * name) in the row or card that shows ROW: a card's "Apri", a row's bin or check box. Fails
     * after 30 s.
     */
    public View reach(String text) {
        int in = text.lastIndexOf(" in ");
        String part = in < 0 ? text : text.substring(0, in), row = in < 0 ? "" : text.substring(in + 4);
        return await("Nothing shows \"" + text + "\"", v -> shows(v, text), v -> in > 0 && shows(v, part) && inRow(v, p -> shows(p, part), row),
                v -> holds(v, text), v -> in > 0 && holds(v, part) && inRow(v, p -> holds(p, part), row));
    }

    /** Whether the view shows the whole text, or has it as its id's name. */
    private static boolean shows(View view, String text) {
        return view instanceof TextView && String.valueOf(((TextView) view).getText()).trim().equalsIgnoreCase(text) || text.equals(idName(view));
    }

    private static boolean holds(View view, String text) {
        return view instanceof TextView && String.valueOf(((TextView) view).getText()).toLowerCase().contains(text.toLowerCase());
    }

    /**
     * Whether the view lies in the row or card that shows the text row: the smallest group around
     * the view that shows row is also the smallest around that label that holds such a view.
     */
    private static boolean inRow(View view, Predicate<View> test, String row) {
        for (ViewParent up = view.getParent(); up instanceof ViewGroup; up = up.getParent()) {
            List<View> labels = collect((View) up, v -> v != view && (shows(v, row) || holds(v, row)));
            if (labels.isEmpty()) continue;
            ViewParent around = labels.get(0).getParent();
            while (around instanceof ViewGroup && collect((View) around, test).isEmpty()) around = around.getParent();
            return around == up;
        }
        return false;
    }

    /** The field named by its id (entry name) or its hint, or a bar of stars or a slider by its id, brought on screen as reach() does. */
    private View field(String field) {
        return await("No field \"" + field + "\"", v -> v instanceof EditText
                && (field.equals(idName(v)) || field.equalsIgnoreCase(String.valueOf(((EditText) v).getHint())))
                || v instanceof AbsSeekBar && field.equals(idName(v)));
    }

    @SafeVarargs
    private final View await(String missing, Predicate<View>... tests) {
        long end = System.currentTimeMillis() + WAIT;
        while (true) {
            settle();
            draw();
            for (Predicate<View> test : tests) {
                View found = find(test);
                if (found != null) return found;
            }
            for (Predicate<View> test : tests) {
                View found = scrollFor(test);
                if (found != null) return found;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError(missing + ": " + texts());
        }
    }

    /**
     * The first view that the test takes and that a finger reaches, in the pop-ups over the top
     * screen, then on that screen; the screens under it are out of reach.
     */
    private View find(Predicate<View> test) {
        for (View window : windows()) {
            for (View view : collect(window, test, true)) {
                if (onTop(window, view)) return view;
            }
            if (!popup(window)) break;
        }
        return null;
    }

    /** Whether a finger on the middle of the view reaches it: on the screen, and no view over it there takes the touch first. */
    private static boolean onTop(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return onTop(window, view, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** Whether a finger at (x, y) of the window reaches the view there (see onTop(View, View)). */
    private static boolean onTop(View window, View view, int x, int y) {
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) return false;
        View hit = hit(window, x, y);
        if (hit == null) return true;
        for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up == hit) return true;
        }
        for (View up = hit; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up == view) return true;
        }
        return false;
    }

    /** The view that takes a touch at (x, y) of the window, as the phone hands it on: the innermost, drawn last, that takes taps; or null. */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
            children.sort(Comparator.comparing(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View found = hit(children.get(i), x, y);
                if (found != null) return found;
            }
        }
        return view.isClickable() || view.isLongClickable() || view.hasOnClickListeners() ? view : null;
    }

    /**
     * Scrolls the lists on the screen as a finger would, one at a time (the one drawn on top
     * first), half a list at a time down to its end and back up, until the test takes a view; or
     * null.
     */
    private View scrollFor(Predicate<View> test) {
        List<View> lists = collect(screen(), AppDriver::scrolls);
        for (int l = lists.size() - 1; l >= 0; l--) {
            for (int direction : new int[]{1, -1}) {
                for (int i = 0; i < 100 && scroll(lists.get(l), direction); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    View found = find(test);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    private static boolean scrolls(View view) {
        return view instanceof RecyclerView && !(view.getParent() instanceof androidx.viewpager2.widget.ViewPager2)
                || view instanceof AbsListView || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof HorizontalScrollView;
    }

    private static boolean scroll(View list, int direction) {
        boolean vertical = list.canScrollVertically(direction);
        if (!vertical && !list.canScrollHorizontally(direction)) return false;
        int step = Math.max((vertical ? list.getHeight() : list.getWidth()) / 2, 10) * direction;
        if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(step);
        else if (vertical) list.scrollBy(0, step);
        else list.scrollBy(step, 0);
        return true;
    }

    /**
     * Settles until the screen (or the last toast, as "[toast] TEXT") shows the text, whole or as a
     * part, as a server's answer can come later than one settle on a busy machine. Fails after 30 s.
     */
    public AppDriver waitForText(String text) {
        long end = System.currentTimeMillis() + WAIT;
        while (!String.join("\n", texts()).contains(text)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Nothing shows \"" + text + "\": " + texts());
            settle();
        }
        return this;
    }

    /**
     * Waits, on a loaded machine, until the town's loading has led to the main screen (closing the
     * onboarding if it shows), for the cases where startInTown came back before the load ended.
     */
    public AppDriver awaitMainScreen() {
        for (int i = 0; i < 8; i++) {
            String shown = current() == null ? "" : current().getClass().getSimpleName();
            if (shown.equals("PagerActivity")) back();
            else if (shown.equals("NavigationActivity")) return this;
            else settle();
        }
        throw new AssertionError("The main screen did not open: " + current());
    }

    // ---------------------------------------------------------------- a finger

    /**
     * A finger on the marker with that label (its title, or "at LAT,LNG") of the map on the top
     * screen, or on its open info window: one that the map shows within its view, with no view
     * over it that takes the touch (a card, a dialog). Waits for it as reach() does.
     */
    public void marker(String label) {
        onMap("No marker \"" + label + "\" that a finger reaches", map -> map.spot(label), map -> map.tap(label));
    }

    /** A finger on the map of the top screen at that point, where the map shows it, as marker() reaches it. */
    public void map(LatLng point) {
        onMap("No map on the screen shows " + point, map -> map.spot(point), map -> map.tap(point));
    }

    private void onMap(String missing, java.util.function.Function<StandInMap, int[]> spot, java.util.function.Consumer<StandInMap> tap) {
        pauseBetweenTaps();
        long end = System.currentTimeMillis() + WAIT;
        while (true) {
            settle();
            draw();
            View window = screen();
            for (StandInMap map : StandInMap.on(window)) {
                int[] at = spot.apply(map);
                if (at != null && onTop(window, map.view(), at[0], at[1])) {
                    tap.accept(map);
                    afterTap();
                    return;
                }
            }
            if (System.currentTimeMillis() > end) throw new AssertionError(missing + ": " + StandInMap.describe(current()));
        }
    }

    /** Taps the view that shows the text, brought on screen as reach() finds it. */
    public void tap(String text) {
        pauseBetweenTaps();
        click(reach(text));
        afterTap();
    }

    /** Taps the view (one of views(id), a row of a list) as a finger would: brought on screen and reached as reach() does. */
    public void tap(View view) {
        pauseBetweenTaps();
        click(await("A finger doesn't reach " + view, v -> v == view));
        afterTap();
    }

    private void pauseBetweenTaps() {
        long gap = lastTap + 1000 - SystemClock.uptimeMillis();
        if (gap > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(gap));
    }

    private void afterTap() {
        lastTap = SystemClock.uptimeMillis();
        stepped();
        draw();
    }

    /**
     * A finger's tap lands on the view or the nearest one around it that takes taps; a disabled
     * one takes it and does nothing. A drop-down list (Spinner) opens, and an item of an open one
     * is chosen.
     */
    private static void click(View view) {
        if (view instanceof AbsSeekBar) { // a bar (stars, a slider) is set where the finger lands: its middle
            touch(view, view.getWidth() / 2f);
            return;
        }
        View child = view;
        ViewParent parent = view.getParent();
        while (true) {
            if (child.hasOnClickListeners() || child.isClickable() || child instanceof Spinner) {
                if (child.isEnabled()) child.performClick();
                return;
            }
            if (parent instanceof AdapterView && !(parent instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(parent instanceof View)) break;
            child = (View) parent;
            parent = child.getParent();
        }
        if (view.isEnabled()) view.performClick();
    }

    /** A finger's tap on the view at x (from its left), halfway down it. */
    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    /**
     * Types into the field named by its id (entry name) or its hint, as a keyboard does: the text
     * goes in over what the field held, and a field's error goes once typed into; of several, the
     * one on top. A bar of stars or a slider (by its id) is set to the value (stars, or the
     * slider's progress) by a finger where the bar shows it.
     */
    public void type(String field, String text) {
        View found = field(field);
        if (found instanceof AbsSeekBar) {
            AbsSeekBar bar = (AbsSeekBar) found;
            float value = Float.parseFloat(text);
            // a bar of stars counts the star under the finger: the finger is on the middle of the value's last star (or step)
            if (bar instanceof android.widget.RatingBar) value = value * bar.getMax() / ((android.widget.RatingBar) bar).getNumStars() - 0.5f;
            float room = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
            touch(bar, bar.getPaddingLeft() + room * (value - bar.getMin()) / (bar.getMax() - bar.getMin()));
        } else {
            EditText edit = (EditText) found;
            edit.requestFocus();
            android.view.inputmethod.InputConnection keyboard = edit.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
            edit.selectAll();
            keyboard.commitText(text, 1);
        }
        stepped();
    }

    /** Types into the field and presses the keyboard's Done key. */
    public void typeDone(String field, String text) {
        type(field, text);
        ((EditText) field(field)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        stepped();
    }

    /** The error that the field named by its id or hint shows, or null. */
    public String fieldError(String field) {
        EditText edit = (EditText) field(field);
        return edit.getError() == null ? null : edit.getError().toString();
    }

    /** The back key: closes the dialog or pop-up on top that takes keys, else goes back in the current activity. */
    public void back() {
        View top = null;
        for (View window : windows()) {
            if ((params(window).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = window;
                break;
            }
        }
        if (top != null && top != current().getWindow().getDecorView()) {
            Dialog shown = null;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().getDecorView() == top) shown = dialog;
            }
            if (shown != null) {
                shown.onBackPressed();
            } else {
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (current() != null) {
            current().onBackPressed();
        }
        stepped();
    }

    /** Lets time pass on the app's clock, as a person who waits before the next tap. */
    public void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    // ---------------------------------------------------------------- the phone's answers

    /**
     * Answers what the app waits for from the phone, as the person and the other app would: to
     * the last request that the app handed to another app (startActivityForResult, an
     * ActivityResultLauncher), served from the request's intent: the phone's permission dialog
     * grants the permissions asked for ("allow") or refuses them ("deny"); a camera writes the
     * picture file VALUE where the app asked (EXTRA_OUTPUT) or hands back its thumbnail; a gallery
     * hands back its picture named VALUE (IMG_0001.png), as the documents provider names it; a scanner the text VALUE; any other (the lock screen) answers
     * OK. A reading of the ID card (CieIDSdk.start) reads the card of the holder VALUE (a fiscal
     * code), and the web view goes on where that sends it. With no such request, the scanner on the screen reads the text VALUE; and
     * "LATITUDE,LONGITUDE" is the phone's position, when the app waits for one.
     */
    public void answer(String value) {
        settle();
        boolean permission = value.equals("allow") || value.equals("deny");
        ShadowActivity.IntentForResult request = null;
        for (ShadowActivity.IntentForResult next : asked) {
            if (permission == PERMISSIONS.equals(next.intent.getAction())) request = next;
        }
        LocationManager locations = (LocationManager) current().getSystemService(Context.LOCATION_SERVICE);
        BarcodeView scanner = scanner();
        if (value.matches("-?[0-9.]+, *-?[0-9.]+") && !shadowOf(locations).getLocationUpdateListeners().isEmpty()) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(Double.parseDouble(value.split(",")[0]));
            here.setLongitude(Double.parseDouble(value.split(",")[1].trim()));
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(here);
        } else if (!permission && CieIDSdk.readCard(value)) {
            settle();
            go(webView(), fetch(webUrl(), null).next());
        } else if (request != null) {
            asked.remove(request);
            ComponentName screen = request.intent.getComponent();
            if (screen != null && screen.getClassName().equals(current().getClass().getName())) {
                current().finish(); // the app's own screen opened for the request: the answer closes it
                settle();
            }
            shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, result(request.intent, value));
        } else if (scanner != null && !permission) {
            BarcodeCallback callback = (BarcodeCallback) field(scanner, "callback");
            if ("SINGLE".equals(String.valueOf(field(scanner, "decodeMode")))) scanner.stopDecoding();
            callback.barcodeResult(new BarcodeResult(new Result(value, null, null, BarcodeFormat.QR_CODE), null));
        } else {
            throw new AssertionError("The app waits for no such answer: " + texts());
        }
        stepped();
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** What the other app hands back for the request: see answer(). */
    private static Intent result(Intent request, String value) {
        Intent inner = request.getParcelableExtra(Intent.EXTRA_INTENT);
        if (Intent.ACTION_CHOOSER.equals(request.getAction()) && inner != null) request = inner;
        String action = String.valueOf(request.getAction());
        File file = new File(value).getAbsoluteFile();
        if (action.equals(PERMISSIONS)) {
            String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            if (value.equals("allow")) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            else java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            return new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        }
        if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output == null) return new Intent().putExtra("data", BitmapFactory.decodeFile(file.getPath()));
            try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            } catch (java.io.IOException e) {
                throw new AssertionError("The camera could not write " + file + " to " + output, e);
            }
            return null;
        }
        if (action.endsWith(".SCAN")) return new Intent(action).putExtra("SCAN_RESULT", value).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_OPEN_DOCUMENT)) {
            try (Cursor picture = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DISPLAY_NAME + " = ?", new String[]{file.getName()}, null)) {
                if (!picture.moveToFirst()) throw new AssertionError("The gallery has no picture " + file.getName());
                return new Intent().setData(DocumentsContract.buildDocumentUri(PhoneMediaStore.DOCUMENTS, "image:" + picture.getLong(0)));
            }
        }
        return null;
    }

    /** The barcode scanner on the screen that is reading codes, or null. */
    private BarcodeView scanner() {
        for (View view : screen() == null ? new ArrayList<View>() : collect(screen(), v -> v instanceof BarcodeView)) {
            if (field(view, "callback") != null && !"NONE".equals(String.valueOf(field(view, "decodeMode")))) return (BarcodeView) view;
        }
        return null;
    }

    private static Object field(View scanner, String name) {
        try {
            Field field = BarcodeView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(scanner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---------------------------------------------------------------- drawing

    /** Draws the top window once, as the phone does on each frame (a pager turns its page as it is drawn). */
    private void draw() {
        View root = screen();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        try {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        } catch (LinkageError e) {
            // a host where the graphics can't draw
        }
    }

    /**
     * Draws the screen a few times, as the phone does on each frame, so that what moves only while
     * drawn (a pager turning its page) comes to its end.
     */
    public void drawFrames() {
        for (int i = 0; i < 3; i++) {
            draw();
            settle();
        }
    }

    /** Saves what the screen shows as a PNG, where the host's graphics can draw. */
    public boolean screenshot(File file) {
        try {
            View root = screen();
            if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return false;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception | LinkageError e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- web views

    /** What the topmost web view that the screen shows was given to show: its HTML, else its URL. */
    public String webPage() {
        List<View> views = collect(screen(), v -> v instanceof WebView, true);
        if (views.isEmpty()) return null;
        org.robolectric.shadows.ShadowWebView web = shadowOf((WebView) views.get(views.size() - 1));
        return web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
    }

    /** Settles until the topmost web view was given something to show, and returns it. */
    public String waitForWebPage() {
        long end = System.currentTimeMillis() + 20000;
        while (webPage() == null && System.currentTimeMillis() < end) settle();
        return webPage();
    }

    /**
     * A push sent to this phone (the payload that OneSignal.receiveNotification takes: "title",
     * "body", "additionalData"), shown by the push service; the person taps it.
     */
    public void push(String payload) {
        try {
            OneSignal.receiveNotification(RuntimeEnvironment.getApplication(), new JSONObject(payload));
            List<Notification> shown = notifications();
            shown.get(shown.size() - 1).contentIntent.send();
        } catch (JSONException | PendingIntent.CanceledException e) {
            throw new AssertionError("No push from " + payload, e);
        }
        stepped();
    }

    /** The notifications that the phone shows, oldest first. */
    public List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The web view shown last on the screen that has loaded a page, or null: one that the screen shows, as seenTexts() tells. */
    public WebView webView() {
        return webView(false);
    }

    /** webView(), or with data, also one that was given its page as HTML. */
    private WebView webView(boolean data) {
        List<View> found = collect(screen(), v -> v instanceof WebView, true);
        for (int i = found.size() - 1; i >= 0; i--) {
            WebView web = (WebView) found.get(i);
            if (shadowOf(web).getLastLoadedUrl() != null || data && data(web) != null) return web;
        }
        return null;
    }

    /** The HTML that the web view was given to show (loadData, loadDataWithBaseURL) after the last address it loaded, or null. */
    private static String data(WebView web) {
        org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
        if (shadow.getLastLoadedUrl() != null && shadow.getLastLoadedUrl().equals(web.getUrl())) return null;
        return shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data
                : shadow.getLastLoadData() != null ? shadow.getLastLoadData().data : null;
    }

    /** The address that the web view on the screen loaded last. */
    public String webUrl() {
        android.webkit.WebView web = webView();
        if (web == null) throw new AssertionError("No web view: " + texts());
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * What the web view's page shows, as a browser would fetch it (Robolectric's web view draws
     * nothing): the text of the page at webUrl(), without its tags.
     */
    public String webText() {
        return text(webHtml());
    }

    /** The text of the HTML as a reader sees it: without its tags, scripts and styles, its entities decoded; "" for none. */
    private static String text(String html) {
        if (html == null) return "";
        String tags = html.replaceAll("(?is)<(script|style)\\b.*?</\\1\\s*>", " ").replaceAll("(?s)<[^>]*>", " ");
        return android.text.Html.fromHtml(tags.replace("<", "&lt;"), android.text.Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+", " ").trim();
    }

    /** The address of the page that the last form sent (webSubmit) brought back, and that page. */
    private String sentTo, sentBack;

    private String webHtml() {
        return webUrl().equals(sentTo) ? sentBack : fetch(webUrl(), null).html();
    }

    /** Follows the link of the web view's page that reads this text, as a finger on it would. */
    public void webLink(String text) {
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("<a [^>]*href=\"([^\"]+)\"[^>]*>\\s*"
                + java.util.regex.Pattern.quote(text) + "\\s*</a>").matcher(webHtml());
        if (!link.find()) throw new AssertionError("No link " + text + " on " + webText());
        go(webView(), java.net.URI.create(webUrl()).resolve(link.group(1).replace("&amp;", "&")).toString());
    }

    /**
     * Sends the form of the web view's page (loaded from an address, or given as HTML) as a person
     * would fill it: its fields, with these (name=value&...) filled in, to its action by its
     * method. Where the answer sends the browser on (a redirect), that is handed to the web view
     * as the page's next address; else the web view shows the page that came back, whatever its
     * status.
     */
    public void webSubmit(String fields) {
        WebView web = webView(true);
        if (web == null) throw new AssertionError("No web view: " + texts());
        String given = data(web);
        String html = given != null ? given : webHtml();
        java.util.regex.Matcher form = java.util.regex.Pattern.compile("(?is)<form([^>]*)>(.*?)</form>").matcher(html);
        if (!form.find()) throw new AssertionError("No form on " + text(html));
        java.util.Map<String, String> values = new java.util.LinkedHashMap<>();
        java.util.regex.Matcher input = java.util.regex.Pattern.compile("(?i)<input([^>]*)>").matcher(form.group(2));
        while (input.find()) {
            String name = attribute(input.group(1), "name"), value = attribute(input.group(1), "value");
            if (name != null) values.put(name, value == null ? "" : value);
        }
        for (String field : fields.split("&")) {
            if (field.contains("=")) values.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
        }
        StringBuilder query = new StringBuilder();
        for (java.util.Map.Entry<String, String> value : values.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(value.getKey(), java.nio.charset.StandardCharsets.UTF_8))
                    .append('=').append(java.net.URLEncoder.encode(value.getValue(), java.nio.charset.StandardCharsets.UTF_8));
        }
        String action = attribute(form.group(1), "action");
        String url = java.net.URI.create(given != null ? "about:blank" : webUrl()).resolve(action == null ? "" : action).toString();
        boolean post = "post".equalsIgnoreCase(attribute(form.group(1), "method"));
        if (!post) url = url.replaceAll("[?#].*", "") + "?" + query;
        Answer answer = fetch(url, post ? query.toString() : null);
        if (answer.next() != null) {
            go(web, answer.next());
        } else {
            sentTo = url;
            sentBack = answer.html();
            web.loadUrl(url);
            stepped();
        }
    }

    /** The value of the attribute among an HTML tag's attributes, unescaped, or null. */
    private static String attribute(String attributes, String name) {
        java.util.regex.Matcher value = java.util.regex.Pattern.compile("(?i)(^|\\s)" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(attributes);
        return value.find() ? value.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
    }

    /**
     * Hands the address to the web view's client, which may take it over, as a browser does; else
     * the web view loads it. Once loaded, a page of the stand-in server may send it on (a redirect).
     */
    @SuppressWarnings("deprecation")
    private void go(WebView web, String next) {
        sentTo = null;
        while (next != null) {
            if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next)) web.loadUrl(next);
            next = next.equals(shadowOf(web).getLastLoadedUrl()) && next.startsWith(server()) ? fetch(next, null).next() : null;
        }
        stepped();
    }

    /** What a page answered: where it sends the browser on (a redirect), or null, and its HTML. */
    private record Answer(String next, String html) {
    }

    /** Asks for the page at the address as a browser does: with the form's fields as a POST's body when post is given. */
    private static Answer fetch(String url, String post) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            if (post != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(post.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            String next = connection.getHeaderField("Location");
            try (java.io.InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new Answer(status / 100 == 3 && next != null ? java.net.URI.create(url).resolve(next).toString() : null,
                        in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError("The page " + url + " did not answer", e);
        }
    }
}
