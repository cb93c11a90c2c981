package com.selmerio.yanxi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.model.shared.UserPreferences;
import com.selmerio.yanxi.view.dialog.ConfirmDialog;
import com.selmerio.yanxi.view.singsong.activity.CorverCheckActivity;
import com.selmerio.yanxi.view.singsong.activity.CoverSingHallActivity;
import com.selmerio.yanxi.view.singsong.activity.KSongMoreActivity;
import com.selmerio.yanxi.view.singsong.activity.MyDraftsActivity;
import com.selmerio.yanxi.view.singsong.activity.MySongActivity;
import com.selmerio.yanxi.view.singsong.activity.PushCorverActivity;
import com.selmerio.yanxi.view.singsong.activity.RecorderSingActivity;
import com.selmerio.yanxi.view.singsong.fragment.CorverCheckFragment;
import com.selmerio.yanxi.view.singsong.fragment.CoverFragment;
import com.selmerio.yanxi.view.singsong.fragment.MyKSongFragment;
import com.selmerio.yanxi.view.singsong.model.CoverSong;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Karaoke cover jobs (29-32): record, listen and like, manage my covers and drafts, audit covers of my song. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class KaraokeJobsTest {
    @BeforeClass public static void up() throws Exception { Ui.server = BackendServer.startLocal(); }
    @AfterClass public static void down() { Ui.server.stop(); }
    @Before public void device() { Ui.device(); }

    /** Shared steps of the karaoke and message tests. */
    static class Ui {
        static BackendServer server;
        static int nextMobile;
        static Application app() { return RuntimeEnvironment.getApplication(); }

        static void device() {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }

        static void settle() throws InterruptedException {
            for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(30); }
        }

        static String texts(View v) {
            if (v.getVisibility() != View.VISIBLE) return "";
            StringBuilder out = new StringBuilder();
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
            return out.toString();
        }

        /** The row that shows the text. */
        static View row(RecyclerView list, String text) throws InterruptedException {
            for (int p = 0; p <= list.getAdapter().getItemCount(); p++) {
                for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
                if (p < list.getAdapter().getItemCount()) { list.scrollToPosition(p); settle(); }
            }
            throw new AssertionError(text + " not in " + texts(list));
        }

        static View inRow(RecyclerView list, String text, int id) throws InterruptedException { return row(list, text).findViewById(id); }

        static int count(RecyclerView list) { return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); }

        static TextView withText(View v, String text) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return (TextView) v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
            return null;
        }

        /** A finger tap at the view's centre, dispatched to the list holding it (rows may reach past the screen) or else to the window. */
        static void tap(View v) throws InterruptedException {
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
        }

        /** The text of the last toast (the app's toasts carry it in their own view). */
        static String toast() {
            Toast t = ShadowToast.getLatestToast();
            return t == null ? null : t.getView() != null ? ((TextView) t.getView().findViewById(R.id.common_toast_tv)).getText().toString() : ShadowToast.getTextOfLatestToast();
        }

        static void click(View v) throws InterruptedException {
            v.performClick();
            settle();
        }

        static void confirm() throws InterruptedException {
            click(((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmView());
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> call(String path, String form, String token) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return new Gson().fromJson(body.toString("UTF-8"), Map.class);
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> data(Map<String, Object> answer) { return (Map<String, Object>) answer.get("data"); }

        static List<?> list(Map<String, Object> answer, String key) { return (List<?>) data(answer).get(key); }

        static long num(Object o) { return ((Number) o).longValue(); }

        @SuppressWarnings("unchecked")
        static String account(String mobile) throws Exception {
            return (String) ((Map<String, Object>) data(call("user/applogin", "ltype=3&identity=" + mobile + "&pwd=pass1234", null)).get("identityinfo")).get("access_token");
        }

        /** The account logged in (a new one when mobile is null), its token kept in the app's UserPreferences as LoginActivity keeps it. */
        static String login(String mobile) throws Exception {
            if (mobile == null) mobile = "1370000" + String.format("%04d", ++nextMobile);
            String token = account(mobile);
            UserPreferences prefs = CacheAccessorsKt.getUserPreferences(app());
            prefs.setAccessToken(token);
            prefs.setUid(num(data(call("user/userinfo", "", token)).get("uid")));
            prefs.setMobile(mobile);
            prefs.setLogin(true);
            return token;
        }

        static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        }

        static Intent next(Activity from, Class<?> expected) {
            Intent next = shadowOf(from).getNextStartedActivity();
            assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
            return next;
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

        static RecyclerView list(View root) {
            if (root instanceof RecyclerView) return (RecyclerView) root;
            if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
            return null;
        }
    }

    // ---- job 29: record a cover and publish it ----
    @Test
    public void wantToSingRecordsCoverAndPublishesItForTheAuthorsReview() throws Exception {
        Ui.login(null);
        CoverSingHallActivity hall = Ui.start(CoverSingHallActivity.class, CoverSingHallActivity.Companion.createIntent(Ui.app(), 502L));
        Ui.click(hall.findViewById(R.id.tv_want_sing));
        Intent record = Ui.next(hall, RecorderSingActivity.class);
        assertEquals(502, record.getLongExtra(Keys.SongKeys.songPk, 0));

        shadowOf(Ui.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                try { Thread.sleep(20); } catch (InterruptedException e) { return 0; }
                for (int i = offset; i < offset + size; i++) audio[i] = (byte) (i * 7);
                return size;
            }
        });
        RecorderSingActivity recorder = Ui.start(RecorderSingActivity.class, record);
        assertEquals("晚安城市", ((TextView) recorder.findViewById(R.id.tv_title)).getText().toString());
        for (int i = 0; i < 40 && !recorder.findViewById(R.id.btn_complete).isEnabled(); i++) Ui.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Ui.click(recorder.findViewById(R.id.btn_complete));
        Ui.confirm();
        Intent push = null;
        for (int i = 0; i < 20 && (push = shadowOf(recorder).getNextStartedActivity()) == null; i++) Ui.settle();
        assertEquals(PushCorverActivity.class.getName(), push.getComponent().getClassName());
        CoverSong take = push.getParcelableExtra("cover_song");
        assertTrue(take.getHurl(), new File(take.getHurl()).length() > 44);

        PushCorverActivity publish = Ui.start(PushCorverActivity.class, push);
        ((EditText) publish.findViewById(R.id.et_please)).setText("第一次翻唱");
        Ui.click(publish.findViewById(R.id.tv_push_recorder));
        Ui.settle();
        assertEquals("发布成功", Ui.toast());
        String author = Ui.account("10003");
        String pending = String.valueOf(Ui.list(Ui.call("ksong/inspectlist", "sid=502&type=2&page=1&perpage=10", author), "songs"));
        assertTrue(pending, pending.contains("第一次翻唱"));
    }

    // ---- job 30: new karaoke songs, the covers of a song, play and like ----
    @Test
    public void newSongsOpenTheHallWhereCoversPlayAndGetLiked() throws Exception {
        String token = Ui.login(null);
        KSongMoreActivity more = Ui.start(KSongMoreActivity.class, KSongMoreActivity.Companion.createIntent(Ui.app()));
        RecyclerView songs = more.findViewById(R.id.act_ksongmore_rv);
        assertEquals(5, Ui.count(songs));
        Ui.tap(Ui.row(songs, "星河入梦"));
        Intent open = Ui.next(more, CoverSingHallActivity.class);
        assertEquals(500, open.getLongExtra(Keys.SongKeys.songPk, 0));

        CoverSingHallActivity hall = Ui.start(CoverSingHallActivity.class, open);
        String shown = Ui.texts(hall.getWindow().getDecorView());
        assertTrue(shown, shown.contains("星河入梦") && shown.contains("2人唱过"));
        RecyclerView covers = Ui.list(Ui.shown(hall, CoverFragment.class).getView());
        assertEquals(2, covers.getAdapter().getItemCount());
        Ui.click(Ui.inRow(covers, "夏日汽水", R.id.ll_play));
        Ui.click(Ui.inRow(covers, "夏日汽水", R.id.ll_zan));
        assertEquals("2", ((TextView) Ui.inRow(covers, "夏日汽水", R.id.tv_item_zan_num)).getText().toString());
        String stored = String.valueOf(Ui.list(Ui.call("ksong/list", "sid=500&type=1&page=1&perpage=10", token), "songs"));
        assertTrue(stored, stored.contains("love_cnt=2.0, play_cnt=1.0, is_love=1.0"));
    }

    @Test
    public void hallSendsLoggedOutUserAway() throws Exception {
        CacheAccessorsKt.getUserPreferences(Ui.app()).setLogin(false);
        assertTrue(Ui.start(CoverSingHallActivity.class, CoverSingHallActivity.Companion.createIntent(Ui.app(), 500L)).isFinishing());
    }

    // ---- job 31: my covers and drafts ----
    @Test
    public void takingDownMyCoverMovesItToDraftsWhereItCanBeDeleted() throws Exception {
        String token = Ui.login("10001");
        MySongActivity mine = Ui.start(MySongActivity.class, MySongActivity.Companion.createIntent(Ui.app(), 1));
        RecyclerView covers = Ui.list(Ui.shown(mine, MyKSongFragment.class).getView());
        assertEquals(1, Ui.count(covers));
        Ui.tap(Ui.inRow(covers, "海风的信", R.id.fra_mysong_rv_item_tv_soldout));
        assertEquals("作品已移至草稿箱", Ui.toast());
        assertEquals(0, Ui.count(covers));

        MyDraftsActivity drafts = Ui.start(MyDraftsActivity.class, MyDraftsActivity.Companion.createIntent(Ui.app(), 1));
        RecyclerView list = Ui.list(Ui.shown(drafts, MyKSongFragment.class).getView());
        Ui.tap(Ui.inRow(list, "海风的信", R.id.fra_mysong_rv_item_tv_delete_coverversion));
        Ui.confirm();
        assertEquals(0, Ui.count(list));
        assertEquals(0, Ui.list(Ui.call("ksong/mine", "type=2&page=1&perpage=18", token), "songs").size());
    }

    // ---- job 32: audit the covers of my song ----
    @Test
    public void songAuthorPassesPendingCoverAndItJoinsTheSingers() throws Exception {
        String token = Ui.login("10001");
        CorverCheckActivity check = Ui.start(CorverCheckActivity.class, CorverCheckActivity.Companion.createIntent(Ui.app(), 503L, 1));
        View pending = Ui.shown(check, CorverCheckFragment.class).getView();
        RecyclerView rows = Ui.list(pending);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Ui.texts(rows).contains("官方小助手"));
        Ui.click(Ui.inRow(rows, "官方小助手", R.id.ll_play));
        Ui.click(Ui.withText(rows, "通过"));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(2, Ui.num(Ui.data(Ui.call("ksong/info", "sid=503", token)).get("sing_cnt")));
    }
}
