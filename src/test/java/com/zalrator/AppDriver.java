package com.zalrator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrator.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Drives the app under Robolectric as a person would: starts the stand-in server and points the
 * app at it, launches SplashActivity, starts each activity that the app asks for, taps, types and
 * goes back, and steps the main looper until the app settles. Used by StartApp and the tests.
 */
public class AppDriver {

    private static StubServer server;

    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();

    /**
     * Starts the stand-in server once for the whole run and points the app at it. The app's URL
     * classes keep their hosts once loaded, so every test shares this one server.
     */
    public static synchronized String server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("municipium.server", server.url());
        }
        return server.url();
    }

    /** Starts the app, as a first start on a new phone, against the stand-in server. */
    public AppDriver start() {
        server();
        launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zalrator.splash.SplashActivity"));
        settle();
        return this;
    }

    /** Starts the app as a new user who chooses the town, and closes the onboarding: the dashboard. */
    public AppDriver startInTown(String town) {
        start();
        tap(town);
        if (current().getClass().getSimpleName().equals("PagerActivity")) back();
        return this;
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
            activities.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity " + intent.getComponent(), e);
        }
    }

    /** Runs the main looper, starts the activities asked for and drops the finished ones. */
    public void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 6) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            // Robolectric hands back the activity started last first: start them in their order.
            Deque<Intent> started = new ArrayDeque<>();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) started.push(next);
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
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            quiet = changed || !idle ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The top window: the dialog shown last, else the current activity's. */
    public View screen() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        }
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** The texts that the screen shows, top to bottom, and the last toast. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        View root = screen();
        if (root != null) collectTexts(root, out);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.add("[toast] " + toast);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    /** Taps the view that shows the text (the first whole match, else the first that holds it). */
    public void tap(String text) {
        View target = find(screen(), text, true);
        if (target == null) target = find(screen(), text, false);
        if (target == null) throw new AssertionError("Nothing shows \"" + text + "\": " + texts());
        click(target);
        settle();
    }

    private static View find(View view, String text, boolean whole) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String shown = String.valueOf(((TextView) view).getText()).trim();
            if (whole ? shown.equalsIgnoreCase(text) : shown.toLowerCase().contains(text.toLowerCase())) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, whole);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger's tap lands on the view or the nearest one around it that takes taps. */
    private static void click(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (true) {
            if (child.hasOnClickListeners() || child.isClickable()) {
                child.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(parent instanceof View)) break;
            child = (View) parent;
            parent = child.getParent();
        }
        view.performClick();
    }

    /** Types into the field named by its id (entry name) or its hint. */
    public void type(String field, String text) {
        EditText edit = findField(screen(), field);
        if (edit == null) throw new AssertionError("No field \"" + field + "\"");
        edit.requestFocus();
        edit.setText(text);
        settle();
    }

    private static EditText findField(View view, String field) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            String name = edit.getId() == View.NO_ID ? "" : edit.getResources().getResourceEntryName(edit.getId());
            if (field.equals(name) || field.equalsIgnoreCase(String.valueOf(edit.getHint()))) return edit;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findField(group.getChildAt(i), field);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The back key: closes the dialog on top, else goes back in the current activity. */
    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).onBackPressed();
                settle();
                return;
            }
        }
        if (current() != null) current().onBackPressed();
        settle();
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

    // ---------------------------------------------------------------- lists and web views

    /**
     * Scrolls the lists (RecyclerViews) on the screen, one row at a time, until a view shows the
     * text; false when no row does.
     */
    public boolean scrollTo(String text) {
        if (find(screen(), text, false) != null) return true;
        for (androidx.recyclerview.widget.RecyclerView list : lists(screen(), new ArrayList<>())) {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                shadowOf(Looper.getMainLooper()).idle();
                if (find(screen(), text, false) != null) return true;
            }
        }
        List<View> rows = new ArrayList<>();
        withClass(screen(), android.widget.AbsListView.class, rows);
        for (View view : rows) {
            android.widget.AbsListView list = (android.widget.AbsListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                list.setSelection(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                shadowOf(Looper.getMainLooper()).idle();
                if (find(screen(), text, false) != null) return true;
            }
        }
        return false;
    }

    private static void withClass(View view, Class<?> type, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) withClass(group.getChildAt(i), type, out);
        }
    }

    private static List<androidx.recyclerview.widget.RecyclerView> lists(View view, List<androidx.recyclerview.widget.RecyclerView> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) out.add((androidx.recyclerview.widget.RecyclerView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) lists(group.getChildAt(i), out);
        }
        return out;
    }

    /** Taps the view with this id (entry name), the n-th of them on the screen (from 0). */
    public void tapId(String idName, int n) {
        List<View> found = new ArrayList<>();
        withId(screen(), idName, found);
        if (found.size() <= n) throw new AssertionError("No view " + idName + " #" + n + ": " + texts());
        click(found.get(n));
        settle();
    }

    private static void withId(View view, String idName, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (idName.equals(view.getResources().getResourceEntryName(view.getId()))) out.add(view);
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) withId(group.getChildAt(i), idName, out);
        }
    }

    /** The web view shown last on the screen that has loaded a page, or null. */
    public android.webkit.WebView webView() {
        List<View> found = new ArrayList<>();
        webViews(screen(), found);
        for (int i = found.size() - 1; i >= 0; i--) {
            if (shadowOf((android.webkit.WebView) found.get(i)).getLastLoadedUrl() != null) return (android.webkit.WebView) found.get(i);
        }
        return null;
    }

    private static void webViews(View view, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.webkit.WebView) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) webViews(group.getChildAt(i), out);
        }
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
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(webUrl()).openConnection();
            try (java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                return html.replaceAll("(?s)<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError("The page " + webUrl() + " did not load", e);
        }
    }

    /**
     * Sends the form of the web view's page with these fields (name=value&...), as a person
     * would fill it: the page at webUrl() is asked with them added, and where it sends the
     * browser on (a redirect) is handed to the web view's client as the page's next address.
     */
    @SuppressWarnings("deprecation")
    public void webSubmit(String fields) {
        android.webkit.WebView web = webView();
        String url = webUrl() + (webUrl().contains("?") ? "&" : "?") + fields;
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            int status = connection.getResponseCode();
            String next = connection.getHeaderField("Location");
            connection.disconnect();
            if (status / 100 != 3 || next == null) throw new AssertionError("The page answered " + status + " to " + url);
            if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next)) web.loadUrl(next);
        } catch (java.io.IOException e) {
            throw new AssertionError("The page " + url + " did not answer", e);
        }
        settle();
    }

    /** Picks the entry that shows the text in a drop-down list (Spinner) on the screen. */
    public void choose(String text) {
        List<View> found = new ArrayList<>();
        spinners(screen(), found);
        for (View view : found) {
            android.widget.Spinner spinner = (android.widget.Spinner) view;
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (text.equalsIgnoreCase(String.valueOf(spinner.getAdapter().getItem(i)).trim())) {
                    spinner.setSelection(i);
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("No drop-down list offers \"" + text + "\": " + texts());
    }

    private static void spinners(View view, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.Spinner) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) spinners(group.getChildAt(i), out);
        }
    }

    /**
     * The person confirms the phone's lock screen that the app asked for (with
     * startActivityForResult): the app gets RESULT_OK for it.
     */
    public void confirmLockScreen() {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(current()).getNextStartedActivityForResult();
        if (asked == null) throw new AssertionError("The app asked for no lock screen: " + texts());
        shadowOf(current()).receiveResult(asked.intent, Activity.RESULT_OK, null);
        settle();
    }

    /**
     * Taps the view with this id (entry name) in the row that shows the text: the nearest group
     * around the text that holds such a view (a card's button, a row's icon).
     */
    public void tapIn(String text, String idName) {
        scrollTo(text);
        View shown = find(screen(), text, true);
        if (shown == null) shown = find(screen(), text, false);
        if (shown == null) throw new AssertionError("Nothing shows \"" + text + "\": " + texts());
        for (ViewParent parent = shown.getParent(); parent instanceof View; parent = parent.getParent()) {
            List<View> found = new ArrayList<>();
            withId((View) parent, idName, found);
            if (!found.isEmpty()) {
                click(found.get(0));
                settle();
                return;
            }
        }
        throw new AssertionError("No view " + idName + " around \"" + text + "\"");
    }

    /**
     * Settles until a view shows the text, for answers that come on a thread of the app's own
     * (WebServiceTask) rather than through the main looper; false after 15 s without it.
     */
    public boolean waitFor(String text) {
        long end = System.currentTimeMillis() + 15000;
        while (find(screen(), text, false) == null) {
            if (System.currentTimeMillis() > end) return false;
            settle();
        }
        return true;
    }
}
