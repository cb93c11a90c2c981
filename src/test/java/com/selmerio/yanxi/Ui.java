package com.selmerio.yanxi;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.model.shared.UserPreferences;
import com.selmerio.yanxi.service.MediaPlayerService;
import com.selmerio.yanxi.util.CryptoUtils;
import com.selmerio.yanxi.view.dialog.ConfirmDialog;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the job tests share: the app's screens driven as a user does, and calls to the server stand-in. */
final class Ui {
    static BackendServer server;
    static int nextMobile;
    /** Screens a test opened: settle steps their scroll animations (a pager turning) as drawing frames does. */
    static final List<ActivityController<?>> screens = new ArrayList<>();

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static UserPreferences prefs() { return CacheAccessorsKt.getUserPreferences(app()); }

    static void device() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        screens.clear();
    }

    /** The device, whose player finds every source `millis` long. */
    static void device(int millis) {
        device();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    static void scrollFrame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollFrame(((ViewGroup) v).getChildAt(i));
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (ActivityController<?> c : screens) if (!c.get().isFinishing()) scrollFrame(c.get().getWindow().getDecorView());
            Thread.sleep(50);
        }
    }

    /** The player service, created as Android creates it when a screen binds it, and handed to each later bind. */
    static MediaPlayerService playerService() {
        Application app = RuntimeEnvironment.getApplication();
        MediaPlayerService service = Robolectric.setupService(MediaPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.onBind(new Intent(app, MediaPlayerService.class)));
        return service;
    }

    /** A finger pulls the list down from the top and lets go. Robolectric draws no frames: the spinner's settle animation, drawn twice once its time has run, ends, and that starts the refresh. */
    static void pull(SwipeRefreshLayout pulled) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        for (int y = 0; y <= 600; y += 60) pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 100 + y, 0));
        pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 700, 0));
        for (int i = 0; i < pulled.getChildCount(); i++) if (pulled.getChildAt(i).getAnimation() != null) pulled.getChildAt(i).getAnimation().setStartTime(-1000);
        Canvas frame = new Canvas(Bitmap.createBitmap(pulled.getWidth(), pulled.getHeight(), Bitmap.Config.ARGB_8888));
        pulled.draw(frame);
        pulled.draw(frame);
        settle();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        c.windowFocusChanged(true);
        settle();
        snap();
        return c;
    }

    static int snaps;

    /** With -Dsnaps=dir (and -Drobolectric.graphicsMode=NATIVE), the screen on top and a dialog it shows are saved there as PNGs after each step. */
    static void snap() {
        String dir = System.getProperty("snaps");
        if (dir == null) return;
        Map<View, String> views = new java.util.LinkedHashMap<>();
        for (int i = screens.size() - 1; i >= 0 && views.isEmpty(); i--) if (!screens.get(i).get().isFinishing()) views.put(screens.get(i).get().getWindow().getDecorView(), screens.get(i).get().getClass().getSimpleName());
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) views.put(d.getWindow().getDecorView(), d.getClass().getSimpleName());
        for (Map.Entry<View, String> e : views.entrySet()) {
            View v = e.getKey();
            if (v.getWidth() == 0 || v.getHeight() == 0) continue;
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            v.draw(new android.graphics.Canvas(b));
            new java.io.File(dir).mkdirs();
            String name = String.format("%s/%03d-%s.png", dir, ++snaps, e.getValue());
            try (java.io.FileOutputStream png = new java.io.FileOutputStream(name)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png); } catch (java.io.IOException x) { throw new AssertionError(x); }
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException { return open(type, intent).get(); }

    /** The next screen started (skipping intents without a component), which must be of the expected type. */
    static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    static String shown(Activity a) { return texts(a.getWindow().getDecorView()); }

    static <V extends View> V find(View root, int id) {
        V v = root.findViewById(id);
        assertTrue("no view " + id, v != null);
        return v;
    }

    /** The word laid over a control: the other child of the frame that holds both. */
    static TextView wordOn(View control) { return (TextView) ((ViewGroup) control.getParent()).getChildAt(1); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** A control a finger can reach: shown, with a width and a height. */
    static void reachable(View v) {
        assertTrue(v + " not shown", v.isShown());
        assertTrue(v + " has no size: " + v.getWidth() + " x " + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
    }

    static void click(View v) throws InterruptedException {
        reachable(v);
        v.performClick();
        settle();
        snap();
    }

    static void click(View root, int id) throws InterruptedException { click(find(root, id)); }

    static void click(Activity a, int id) throws InterruptedException { click(a.getWindow().getDecorView(), id); }

    static void confirm() throws InterruptedException { click(((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmView()); }

    /** A finger tap at the view's centre, once scrolled into view, dispatched to the list holding it (rows may reach past the screen) or else to the window. */
    static void tap(View v) throws InterruptedException {
        reachable(v);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle();
        View target = v.getRootView();
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) if (p.getParent() instanceof RecyclerView) { target = (View) p.getParent(); break; }
        int[] at = new int[2], base = new int[2];
        v.getLocationOnScreen(at);
        target.getLocationOnScreen(base);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + (action == MotionEvent.ACTION_UP ? 40 : 0), action, x, y, 0);
            e.offsetLocation(-base[0], -base[1]);
            target.dispatchTouchEvent(e);
        }
        settle();
        snap();
    }

    /** The text of the last toast (the app's toasts carry it in their own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView own = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.common_toast_tv);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The row that shows the text, scrolled to if not yet on screen. */
    static View row(RecyclerView list, String text) throws InterruptedException { return row(list, text, 0); }

    /** The first row that shows the text and, for an id other than 0, holds that view; scrolled to if not yet on screen. */
    static View row(RecyclerView list, String text, int id) throws InterruptedException {
        for (int p = 0; p <= list.getAdapter().getItemCount(); p++) {
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text) && (id == 0 || list.getChildAt(i).findViewById(id) != null)) return list.getChildAt(i);
            if (p < list.getAdapter().getItemCount()) { list.scrollToPosition(p); settle(); }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    static View inRow(RecyclerView list, String text, int id) throws InterruptedException { return row(list, text, id).findViewById(id); }

    static int count(RecyclerView list) { return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); }

    static Fragment fragment(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The page of this type the screen's pager shows. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = shown(activity.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError(type.getSimpleName());
        return found;
    }

    static <T extends Fragment> T shown(FragmentManager fragments, Class<T> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint()) return type.cast(f);
            T inner = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    // ---- the server stand-in ----

    static byte[] read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** The server's answer to a GET (body null) or a form POST. */
    static String send(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        return new String(read(c), StandardCharsets.UTF_8);
    }

    static JSONObject json(String path, String body, String token) throws Exception { return new JSONObject(send(path, body, token)); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> call(String path, String form, String token) throws Exception { return new Gson().fromJson(send(path, form, token), Map.class); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(Map<String, Object> answer) { return (Map<String, Object>) answer.get("data"); }

    static List<?> list(Map<String, Object> answer, String key) { return (List<?>) data(answer).get(key); }

    static long num(Object o) { return ((Number) o).longValue(); }

    /** What the server answers a phone + password login with; a new number is first registered with the code texted to it. */
    static Map<String, Object> signIn(String mobile, String password) throws Exception {
        String pwd = CryptoUtils.md5(password);
        if (num(call("user/phonecode", "ptype=0&phone_num=" + mobile, null).get("code")) == 200)
            call("user/register", "ltype=3&openid=" + mobile + "&csrfcode=" + server.smsTo(mobile) + "&pwd=" + pwd + "&nickname=" + URLEncoder.encode("用户" + mobile.substring(mobile.length() - 4), "UTF-8"), null);
        return call("user/applogin", "ltype=3&identity=" + mobile + "&pwd=" + pwd, null);
    }

    /** The token of the account with password pass1234. */
    static String account(String mobile) throws Exception { return (String) ((Map<?, ?>) data(signIn(mobile, "pass1234")).get("identityinfo")).get("access_token"); }

    /** Keeps a login answer in UserPreferences as LoginActivity keeps it; returns the token. */
    static String keep(Map<String, Object> d) {
        String token = (String) ((Map<?, ?>) d.get("identityinfo")).get("access_token");
        UserPreferences prefs = prefs();
        prefs.setAccessToken(token);
        prefs.setUid(Long.parseLong((String) d.get("user")));
        prefs.setUser((String) d.get("user"));
        prefs.setRealName((String) d.get("realname"));
        prefs.setMobile((String) d.get("mobile_phone"));
        prefs.setLogin(true);
        return token;
    }

    /** The account logged in (a new one when mobile is null) with password pass1234; returns its token. */
    static String login(String mobile) throws Exception {
        return keep(data(signIn(mobile != null ? mobile : "1370000" + String.format("%04d", ++nextMobile), "pass1234")));
    }
}
