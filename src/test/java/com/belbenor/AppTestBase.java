/*
 * Base class for the Robolectric tests, which run the app against a shared local poem server.
 * Before each test, startServer starts the server only once per test JVM and resets its version.
 * It then points the HTTP proxy system properties at the server and uses reflection to reset
 * static state that would otherwise carry over from an earlier test. After each test, settle idles
 * the main looper until the server has been quiet for a while, so late answers land before the
 * screens are torn down. The remaining helpers open activities, poll a condition while idling the
 * looper, bind list rows, collect on-screen text, simulate pull gestures, find fragments and send
 * form posts straight to the server.
 */
package com.belbenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbenor.app.PoemApplication;
import com.belbenor.util.UserPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import poemserver.PoemServer;

/**
 * Runs the app under Robolectric against the poem server from stubs/, reached through the proxy
 * setting as the app's own requests are.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * One server for every test in the JVM: it is created on first use and never stopped. Tests
     * therefore share its stored users, loves, praises and comments, and each test only resets
     * version.
     */
    protected static PoemServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // The port is read back through getPort rather than fixed, so the proxy setting and
            // call() must both ask the server for it.
            server = new PoemServer(0, 1).start();
        }
        // Resets a value that a test may raise (the update-dialog test sets 2), so one test's
        // change does not leak into the next.
        server.version = 1;
        // The app's plain HttpURLConnection requests go to this proxy whatever host they name, so
        // the local server answers them without any change to the app.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // PoemApplication keeps its first instance; each test has a new application
        Field instance = PoemApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // getDeclaredField throws NoSuchFieldException if the field is renamed, and then every
        // test fails during setup.
        instance.set(null, RuntimeEnvironment.getApplication());
        // so are the root and avatar directories, under each test's own external storage
        AppConfig.rootDirectory = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Poem/";
        Field avatars = com.belbenor.fragment.main.SelfFragment.class.getDeclaredField("avatarDirectory");
        avatars.setAccessible(true);
        // This must come after rootDirectory is set, because the avatar path is built from it; for
        // example ".../Poem/" becomes ".../Poem/avatar/".
        avatars.set(null, AppConfig.rootDirectory + "avatar/");
        // and FileProvider's roots, which it keeps from the first test that asked
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // The cache is cleared rather than replaced, so FileProvider rebuilds its roots from the
        // current test's storage paths the next time they are asked for.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Lets answers still on their way arrive before the test's screens go. */
    @After
    public void settle() {
        // The 5 s deadline bounds the wait even if the server never reports itself quiet.
        long end = System.currentTimeMillis() + 5000;
        int rounds = 0;
        // The do-while always makes at least three rounds (about 60 ms), so callbacks posted just
        // after a request get a chance to run even when the server already looks quiet. After that
        // it exits once quietFor(300) holds or the deadline passes.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        } while ((++rounds < 3 || !server.quietFor(300)) && System.currentTimeMillis() < end);
        // One last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns an interrupt into an AssertionError, so the helpers need not declare
     * InterruptedException.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 15 s. The condition is checked right after each idle, so a condition that
        // already holds returns after one idle without sleeping.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The timeout is checked after the condition, so the last idle still gets its chance
            // before the test fails.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            sleep(20);
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // main-thread work posted during those steps.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        // The default intent names only the activity class and carries no extras.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen that the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent out of the shadow's record, so a second call
        // sees a different intent or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no screen was started");
        // Only the class name is compared; a mismatch fails with the name of the screen that was
        // actually started.
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        return open(expected, next);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static RecyclerView list(View root, int id) {
        RecyclerView view = root.findViewById(id);
        // The width is exactly 720 and the height at most 20000, so the RecyclerView can lay out
        // many rows; layout() then uses the height it measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return view;
    }

    /** The row view at a position, bound by its adapter. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created and bound on every call, detached from the list on screen, so
        // each call reads the adapter's current data. The tests therefore call row() again inside
        // waitFor to see updated text.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static int count(RecyclerView list) {
        // A list without an adapter counts as 0, so waitFor(count > 0) can start polling before
        // the fragment has set one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Every visible text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE is skipped together with all its children; TextViews
        // with empty text add nothing.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first and each parent comes before its children, so the texts
            // follow the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** A finger pulling the list down (refresh) or up (load more). */
    protected static void pull(View layout, boolean up) {
        // All four events share down time t and are 10 ms apart. With a height of 1000 and up =
        // true, from = 500 and to = 200, so the y values are 500, 350, 200, 200.
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float from = layout.getHeight() / 2f;
        // up = true moves the finger toward the top, which the tests use for loading more; false
        // moves it down, which they use for refresh.
        float to = up ? from - 300 : from + 300;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, (from + to) / 2, to, to};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The fragment of that class in the activity or one of its fragments, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        // Only top-level fragments and their direct children are searched, in manager order, and
        // the first instance of the class wins; fragments nested deeper are not found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return (T) child;
            }
        }
        return null;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T fragment = findFragment(activity, type);
        // Unlike findFragment, this turns absence into a failure that names the missing class.
        if (fragment == null) throw new AssertionError("no " + type.getSimpleName());
        return fragment;
    }

    /** Calls the poem server directly (test set-up only). */
    protected static JSONObject call(String endpoint, String... keyValues) throws Exception {
        // NO_PROXY sends this request straight to the server's port instead of through the proxy
        // properties the app uses.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/Poem/http/" + endpoint).openConnection(java.net.Proxy.NO_PROXY);
        // Enabling output and writing a body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        // keyValues must come in pairs; with an odd count, keyValues[i + 1] throws
        // ArrayIndexOutOfBoundsException. Keys are sent as given and values are URL-encoded, so
        // ("user_name", "a b") becomes "user_name=a+b".
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws IOException for an error status, which fails the test's set-up.
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(bytes);
        }
        // The body must be a single JSON object, or the JSONObject constructor throws.
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** Registers the user on the server and stores it as the app does after login. */
    protected static void signIn(String name) throws Exception {
        // Each caller passes its own user name, and every account gets the same fixed password.
        JSONObject answer = call("register", "user_name", name, "user_pwd", "secret1");
        // The stored value is the retData object from the register answer; a missing retData
        // throws JSONException.
        UserPrefs.getInstance().putString("user_info", answer.getJSONObject("retData").toString());
    }
}
