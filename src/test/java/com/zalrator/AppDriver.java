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
import android.widget.AbsListView;
import androidx.recyclerview.widget.RecyclerView;
import android.webkit.WebView;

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

    /** The stand-in server, started if need be (tests read what the app sent from its store). */
    public static StubServer stubServer() {
        server();
        return server;
    }

    /** The shown view whose id has the entry name given, the last drawn (on top) if several; or null. */
    public View view(String idName) {
        List<View> found = new ArrayList<>();
        findById(screen(), idName, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void findById(View view, String idName, List<View> found) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (idName.equals(view.getResources().getResourceEntryName(view.getId()))) found.add(view);
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findById(group.getChildAt(i), idName, found);
        }
    }

    /** Taps the view with the id entry name given. */
    public void tapId(String idName) {
        View target = view(idName);
        if (target == null) throw new AssertionError("No view with id " + idName + ": " + texts());
        click(target);
        settle();
    }

    /** Scrolls the list (a RecyclerView, by its id entry name) to the row at the position. */
    public void scrollTo(String listIdName, int position) {
        View list = view(listIdName);
        if (!(list instanceof androidx.recyclerview.widget.RecyclerView)) throw new AssertionError("No list " + listIdName);
        ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(position);
        settle();
    }

    /** Taps the row at the position of the list (a RecyclerView, by its id entry name); its texts. */
    public List<String> tapRow(String listIdName, int position) {
        scrollTo(listIdName, position);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view(listIdName);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) throw new AssertionError("No row " + position + " in " + listIdName);
        List<String> shown = new ArrayList<>();
        collectTexts(row.itemView, shown);
        click(row.itemView);
        settle();
        return shown;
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

    /**
     * Settles until the current activity has this simple name (a town's load waits on the server
     * in a thread of its own, which a busy machine can make slower than one settle), at most 30 s.
     */
    public AppDriver waitFor(String activity) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end
                && (current() == null || !current().getClass().getSimpleName().equals(activity))) {
            settle();
        }
        return this;
    }

    /**
     * Settles until the screen shows the text (a server's answer can come later than one settle on
     * a busy machine), at most 30 s; the caller asserts on what is then shown.
     */
    public AppDriver waitForText(String text) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !texts().contains(text)) {
            settle();
        }
        return this;
    }

    /** Ticks the check box (or switch) in the row that shows the text. */
    public void check(String text) {
        View label = find(screen(), text, true);
        if (label == null) label = find(screen(), text, false);
        if (label == null) throw new AssertionError("Nothing shows \"" + text + "\": " + texts());
        for (ViewParent row = label.getParent(); row instanceof ViewGroup; row = row.getParent()) {
            android.widget.CompoundButton box = findBox((ViewGroup) row);
            if (box != null) {
                box.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("No check box beside \"" + text + "\"");
    }

    private static android.widget.CompoundButton findBox(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.CompoundButton) return (android.widget.CompoundButton) child;
            if (child instanceof ViewGroup) {
                android.widget.CompoundButton box = findBox((ViewGroup) child);
                if (box != null) return box;
            }
        }
        return null;
    }

    /**
     * Brings the text on screen: waits for the app to show it and scrolls the lists on screen
     * (RecyclerViews) through their rows until one shows it. Fails after 15 s.
     */
    public void reach(String text) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            if (find(screen(), text, false) != null) return;
            List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
            collectRecyclerViews(screen(), lists);
            for (androidx.recyclerview.widget.RecyclerView list : lists) {
                int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
                for (int i = 0; i < count; i++) {
                    list.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    if (find(screen(), text, false) != null) return;
                }
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("Nothing shows \"" + text + "\": " + texts());
            settle();
        }
    }

    private static void collectRecyclerViews(View view, List<androidx.recyclerview.widget.RecyclerView> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) out.add((androidx.recyclerview.widget.RecyclerView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectRecyclerViews(group.getChildAt(i), out);
        }
    }

    /** Types into the field and presses the keyboard's Done key. */
    public void typeDone(String field, String text) {
        type(field, text);
        findField(screen(), field).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        settle();
    }

    /** The texts of the last toast, whether made from a text or from a custom view. */
    public List<String> toastTexts() {
        List<String> out = new ArrayList<>();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return out;
        if (toast.getView() != null) collectTexts(toast.getView(), out);
        else if (ShadowToast.getTextOfLatestToast() != null) out.add(ShadowToast.getTextOfLatestToast());
        return out;
    }

    /** Lets time pass on the app's clock, as a person who waits before the next tap. */
    public void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The error that the field named by its id or hint shows, or null. */
    public String fieldError(String field) {
        EditText edit = findField(screen(), field);
        if (edit == null) throw new AssertionError("No field \"" + field + "\"");
        return edit.getError() == null ? null : edit.getError().toString();
    }

    /**
     * Draws the screen a few times, as the phone does on each frame, so that what moves only while
     * drawn (a pager turning its page) comes to its end.
     */
    public void drawFrames() {
        View root = screen();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            root.draw(new Canvas(bitmap));
            settle();
        }
    }

    /**
     * Scrolls the lists on the screen (RecyclerView, ListView) half a list at a time, down and then back up,
     * until one shows the text.
     */
    public void scrollTo(String text) {
        for (int i = 0; i < 30 && find(screen(), text, true) == null; i++) {
            List<View> lists = new ArrayList<>();
            collectLists(screen(), lists);
            for (View list : lists) {
                int step = Math.max(list.getHeight() / 2, 100) * (i < 10 ? 1 : -1);
                if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(step);
                else list.scrollBy(0, step);
            }
            settle();
        }
    }

    private static void collectLists(View view, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView || view instanceof AbsListView) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectLists(group.getChildAt(i), out);
        }
    }

    /** The views on the screen with the id (entry name), top to bottom. */
    public List<View> views(String id) {
        List<View> out = new ArrayList<>();
        collectViews(screen(), id, out);
        return out;
    }

    private static void collectViews(View view, String id, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (id.equals(view.getResources().getResourceEntryName(view.getId()))) out.add(view);
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectViews(group.getChildAt(i), id, out);
        }
    }

    /** Taps the view with the id (entry name) in the list item or group that shows the text. */
    public void tapIn(String text, String id) {
        View shown = find(screen(), text, true);
        if (shown == null) throw new AssertionError("Nothing shows \"" + text + "\": " + texts());
        for (View row = shown; row.getParent() instanceof View; row = (View) row.getParent()) {
            List<View> found = new ArrayList<>();
            collectViews(row, id, found);
            if (!found.isEmpty()) {
                click(found.get(0));
                settle();
                return;
            }
            if (row.getParent() instanceof AdapterView || row.getParent() instanceof RecyclerView) break;
        }
        throw new AssertionError("No \"" + id + "\" by \"" + text + "\"");
    }

    /** The text of the last toast, whether made from text or from a layout of the app's own. */
    public String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null || toast.getView() == null) return text;
        List<String> shown = new ArrayList<>();
        collectTexts(toast.getView(), shown);
        return shown.isEmpty() ? null : String.join(" ", shown);
    }

    /** Taps the item at the position in the list or grid (an AdapterView) with the id (entry name). */
    public void tapItem(String id, int position) {
        for (View view : views(id)) {
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                View item = list.getChildAt(position - list.getFirstVisiblePosition());
                if (item == null) throw new AssertionError("\"" + id + "\" shows no item " + position);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        throw new AssertionError("No list \"" + id + "\"");
    }

    private final List<Intent> handedOut = new ArrayList<>();

    /** The intents the app handed to other apps (a chooser, the camera, the mail app), in order. */
    public List<Intent> handedOut() {
        return handedOut;
    }

    /** What the topmost web view on the screen was given to show: its HTML, else its URL. */
    public String webPage() {
        List<WebView> views = new ArrayList<>();
        collectWebViews(screen(), views);
        if (views.isEmpty()) return null;
        org.robolectric.shadows.ShadowWebView web = shadowOf(views.get(views.size() - 1));
        return web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
    }

    private static void collectWebViews(View view, List<WebView> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) out.add((WebView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectWebViews(group.getChildAt(i), out);
        }
    }

    /** Settles until the topmost web view was given something to show, and returns it. */
    public String waitForWebPage() {
        long end = System.currentTimeMillis() + 20000;
        while (webPage() == null && System.currentTimeMillis() < end) settle();
        return webPage();
    }

    /** Taps the last view that shows the whole text: of views stacked in one place, the one on top. */
    public void tapLast(String text) {
        List<View> found = new ArrayList<>();
        collectShowing(screen(), text, found);
        if (found.isEmpty()) throw new AssertionError("Nothing shows \"" + text + "\": " + texts());
        click(found.get(found.size() - 1));
        settle();
    }

    private static void collectShowing(View view, String text, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).trim().equalsIgnoreCase(text)) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectShowing(group.getChildAt(i), text, out);
        }
    }

    /** Types into the last field with the id (entry name) or hint: of fields stacked in one place, the one on top. */
    public void typeLast(String field, String text) {
        List<View> fields = new ArrayList<>();
        collectFields(screen(), field, fields);
        if (fields.isEmpty()) throw new AssertionError("No field \"" + field + "\"");
        EditText edit = (EditText) fields.get(fields.size() - 1);
        edit.requestFocus();
        edit.setText(text);
        settle();
    }

    private static void collectFields(View view, String field, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            if (field.equals(name) || field.equalsIgnoreCase(String.valueOf(((EditText) view).getHint()))) out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectFields(group.getChildAt(i), field, out);
        }
    }

    /** Settles until the screen or the last toast shows the text (an answer from the server may come late). */
    public void waitForShown(String text) {
        long end = System.currentTimeMillis() + 20000;
        while (!String.join("\n", texts()).contains(text)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Nothing shows \"" + text + "\": " + texts());
            settle();
        }
    }

    // ---------------------------------------------------------------- lists and web views

    /** Taps the n-th (from 0) of the views on the screen with this id (entry name): a row of a list. */
    public void tapNth(String idName, int n) {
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

}
