package com.selmerio.yanxi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.model.shared.UserPreferences;
import com.selmerio.yanxi.service.MediaPlayerManager;
import com.selmerio.yanxi.service.MediaPlayerService;
import com.selmerio.yanxi.view.activity.CommentListActivity;
import com.selmerio.yanxi.view.activity.CreateSongActivity;
import com.selmerio.yanxi.view.activity.LoginActivity;
import com.selmerio.yanxi.view.activity.ShareActivity;
import com.selmerio.yanxi.view.activity.SongInfoActivity;
import com.selmerio.yanxi.view.activity.SongPlayerActivity;
import com.selmerio.yanxi.view.activity.SongPlayerCommentActivity;
import com.selmerio.yanxi.view.download.activity.DownloadMusicActivity;
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsFullscreenActivity;
import com.selmerio.yanxi.widget.lrcview.LrcEntry;
import com.selmerio.yanxi.widget.lrcview.LrcView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Player jobs (16-20, 23, 24, 35): each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class PlayerJobsTest {
    static BackendServer server;
    static int nextMobile = 0;
    final Application app = RuntimeEnvironment.getApplication();
    MediaPlayerService service;

    @BeforeClass public static void up() throws Exception { server = BackendServer.startLocal(); }
    @AfterClass public static void down() { server.stop(); }

    @Before public void device() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        // The device plays whatever the server's song URLs hold: three minutes each.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // Android creates the player service when the player screen binds it.
        service = Robolectric.setupService(MediaPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.onBind(new Intent(app, MediaPlayerService.class)));
    }

    // ---- helpers ----
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(40); }
    }

    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    /** A finger tap at the view's centre, dispatched from the window as the touch screen does. */
    static void tap(View v) throws InterruptedException {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    static void click(View v) throws InterruptedException {
        v.performClick();
        settle();
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text + " not in " + rows(list));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> call(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + "?" + form).openConnection();
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return new Gson().fromJson(body.toString("UTF-8"), Map.class);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(Map<String, Object> answer) { return (Map<String, Object>) answer.get("data"); }

    static long num(Object o) { return ((Number) o).longValue(); }

    /** A new account logged in, its token kept in the app's UserPreferences as LoginActivity keeps it. */
    @SuppressWarnings("unchecked")
    String login() throws Exception {
        String mobile = "1370000" + String.format("%04d", ++nextMobile);
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "user/applogin").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(("ltype=3&identity=" + mobile + "&pwd=pass1234").getBytes(StandardCharsets.UTF_8)); }
        Map<String, Object> user = new Gson().fromJson(new java.io.InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
        String token = (String) ((Map<String, Object>) data(user).get("identityinfo")).get("access_token");
        UserPreferences prefs = CacheAccessorsKt.getUserPreferences(app);
        prefs.setAccessToken(token);
        prefs.setUid(num(data(call("user/userinfo", "", token)).get("uid")));
        prefs.setRealName((String) data(user).get("realname"));
        prefs.setMobile(mobile);
        prefs.setLogin(true);
        return token;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    SongPlayerActivity play(long songId) throws InterruptedException {
        return start(SongPlayerActivity.class, SongPlayerActivity.Companion.createIntent(app, songId, false, true, false, false));
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static List<String> lyrics(LrcView view) {
        List<String> lines = new ArrayList<>();
        for (LrcEntry e : view.getLrcEntries()) lines.add(e.getText());
        return lines;
    }

    // ---- job 16: play a song with lyrics ----
    @Test
    public void songOpensWithItsLyricsAndPlays() throws Exception {
        SongPlayerActivity player = play(500);
        assertEquals("星河入梦", player.binding.tvTitle.getText().toString());
        assertEquals("晚风", player.binding.tvNickname.getText().toString());
        assertTrue(lyrics(player.binding.lrcView).toString(), lyrics(player.binding.lrcView).contains("风把心事吹成歌"));
        assertTrue(MediaPlayerManager.getInstance().isPlaying());
        assertTrue(player.binding.ivPlay.isSelected());
        assertEquals(500, MediaPlayerManager.getInstance().getCurrentSong().getPk());
    }

    @Test
    public void deletedSongClosesThePlayerWithANotice() throws Exception {
        SongPlayerActivity player = play(999);
        assertTrue(toast(), toast().contains("作品已被删除"));
        assertTrue(player.isFinishing());
    }

    // ---- job 17: play queue, play mode, notification ----
    @Test
    public void queuePopupPlaysThePickedSongAndNextMovesOnInTheNotification() throws Exception {
        play(500);
        SongPlayerActivity player = play(501);
        click(player.binding.ivPlayList);
        RecyclerView queue = shadowOf(app).getLatestPopupWindow().getContentView().getRootView().findViewById(R.id.recycler);
        click(row(queue, "落日飞行").findViewById(R.id.re_item));
        assertEquals("落日飞行", player.binding.tvTitle.getText().toString());
        click(player.binding.ivPlayerMode);
        assertTrue(toast(), toast().contains(app.getString(R.string.mode_one)));
        click(player.binding.ivNext);
        assertEquals("雨后初晴", player.binding.tvTitle.getText().toString());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        String inNotification = texts(shown.contentView.apply(app, new FrameLayout(app)));
        assertTrue(inNotification, inNotification.contains(player.binding.tvTitle.getText().toString()));
    }

    // ---- job 18: like and follow from the player ----
    @Test
    public void likeFromTheCoinDialogAndFollowTheAuthorAreStored() throws Exception {
        String token = login();
        SongPlayerActivity player = play(501);
        click(player.binding.llFavour);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_gold_praise_ll_praise));
        click(dialog.findViewById(R.id.dialog_gold_praise_tv_confirm));
        assertEquals(1, num(data(call("song/splayarg", "sid=501", token)).get("is_love")));
        assertEquals("1", player.binding.tvFavourCount.getText().toString());
        click(player.binding.ivAttention);
        Map<?, ?> author = (Map<?, ?>) data(call("song/splay205", "sid=501", token)).get("author");
        assertEquals(1, num(data(call("user/userinfo", "uid=" + num(author.get("pk")), token)).get("is_foucs")));
        assertEquals(View.GONE, player.binding.ivAttention.getVisibility());
    }

    @Test
    public void tipWithoutCoinsShowsTheServersRefusal() throws Exception {
        login();
        SongPlayerActivity player = play(502);
        click(player.binding.llFavour);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_gold_praise_ll_gold1));
        click(dialog.findViewById(R.id.dialog_gold_praise_tv_confirm));
        assertTrue(toast(), toast().contains("金币不足"));
    }

    // ---- job 19: comment and reply ----
    @Test
    public void commentOnSongThenReplyInItsThread() throws Exception {
        String token = login();
        SongPlayerActivity player = play(503);
        player.binding.edtText.setText("副歌太好听了");
        click(player.binding.btnSend);
        assertTrue(rows(player.binding.rvComment).toString(), rows(player.binding.rvComment).toString().contains("副歌太好听了"));

        SongPlayerCommentActivity comments = start(SongPlayerCommentActivity.class, SongPlayerCommentActivity.Companion.newIntent(app, 503, new Gson().toJson(player.getHelper().getData())));
        click(row(comments.binding.lvList, "副歌太好听了"));
        CommentListActivity thread = start(CommentListActivity.class, next(comments, CommentListActivity.class));
        thread.binding.edtText.setText("谢谢喜欢");
        click(thread.binding.btnSend);
        assertEquals("谢谢喜欢", ((Map<?, ?>) ((List<?>) data(call("comment/getcomment", "page=1&sid=" + thread.getComment().getPk() + "&ctype=1&otype=0", token)).get("data")).get(0)).get("comment_content"));
        List<?> top = (List<?>) data(call("comment/getcomment", "page=1&sid=503&ctype=0&otype=0", token)).get("data");
        assertEquals(1, top.size());
        assertEquals(1, num(((Map<?, ?>) top.get(0)).get("comment_count")));
    }

    @Test
    public void loggedOutCommentIsSentToLogin() throws Exception {
        CacheAccessorsKt.getUserPreferences(app).setLogin(false);
        SongPlayerActivity player = play(503);
        player.binding.edtText.setText("路过");
        click(player.binding.btnSend);
        next(player, LoginActivity.class);
    }

    // ---- job 20: collect into a new song list, then open the list ----
    @Test
    public void collectIntoANewSongListWhichThenListsTheSong() throws Exception {
        login();
        SongPlayerActivity player = play(504);
        click(player.binding.llStar);
        Dialog albums = ShadowDialog.getLatestDialog();
        click(albums.findViewById(R.id.act_songplay_dialog_ll_create));
        Intent create = shadowOf(player).getNextStartedActivityForResult().intent;
        CreateSongActivity maker = start(CreateSongActivity.class, create);
        maker.binding.actCreatesongEtName.setText("通勤路上");
        click(maker.binding.actCreatesongTb.getBinding().laAction);
        assertTrue(maker.isFinishing());
        shadowOf(player).receiveResult(create, shadowOf(maker).getResultCode(), shadowOf(maker).getResultIntent());
        settle();
        assertTrue(toast(), toast().contains("收藏成功"));
        assertEquals("已收藏", player.binding.tvCollect.getText().toString());

        int listId = shadowOf(maker).getResultIntent().getIntExtra(CreateSongActivity.CreateSongLauncher.getSongListIdKey(), 0);
        SongInfoActivity list = start(SongInfoActivity.class, SongInfoActivity.Companion.createIntent(app, listId));
        assertEquals("通勤路上", list.binding.actSonginfoTvTitle.getText().toString());
        assertTrue(texts(list.binding.actSonginfoRv), texts(list.binding.actSonginfoRv).contains("(共1首)"));
        assertEquals(504, num(((Map<?, ?>) ((List<?>) data(call("songlist/detail/songs", "slid=" + listId, null)).get("songs")).get(0)).get("song_id")));
    }

    // ---- job 23: save the song for offline use ----
    @Test
    public void saveAudioDownloadsTheSongIntoTheDownloadList() throws Exception {
        // OkDownload's manifest provider, which Android starts with the app, hands it the context.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // The device has room for downloads.
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        login();
        SongPlayerActivity player = play(500);
        click(player.binding.btnForward);
        ShareActivity share = start(ShareActivity.class, next(player, ShareActivity.class));
        tap(row(share.binding.actShareRv, "保存音频"));
        DownloadMusicActivity downloads = start(DownloadMusicActivity.class, next(share, DownloadMusicActivity.class));
        String where = "";
        for (int i = 0; i < 10 && !where.contains("保存位置"); i++) {
            settle();
            Dialog saved = ShadowDialog.getLatestDialog();
            where = saved == null ? "" : texts(saved.getWindow().getDecorView());
        }
        assertTrue(where, where.contains("保存位置") && where.contains("星河入梦"));
        assertTrue(rows(downloads.binding.actDownloadmusicRv).toString().contains("星河入梦"));
    }

    // ---- job 24: full-screen lyrics ----
    @Test
    public void tappingTheLyricsOpensThemFullScreen() throws Exception {
        SongPlayerActivity player = play(501);
        tap(player.binding.lrcView);
        LyricsFullscreenActivity full = start(LyricsFullscreenActivity.class, next(player, LyricsFullscreenActivity.class));
        assertEquals("海风的信", full.binding.actLyricsFullscreenMtvTitle.getText().toString());
        assertTrue(lyrics(full.binding.lrcView).toString(), lyrics(full.binding.lrcView).contains("在夜里轻轻地唱"));
    }

    // ---- job 35: share a song ----
    @Test
    public void shareSongToWechatFromThePlayer() throws Exception {
        login();
        SongPlayerActivity player = play(502);
        click(player.binding.btnForward);
        ShareActivity share = start(ShareActivity.class, next(player, ShareActivity.class));
        tap(row(share.binding.actShareRv, "微信"));
        assertTrue(toast(), toast().contains("分享成功"));
        assertTrue(share.isFinishing());
    }
}
