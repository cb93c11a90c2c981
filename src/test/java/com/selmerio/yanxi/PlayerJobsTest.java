/*
 * Drives the song player and the screens it opens inside Robolectric, against a backend server
 * started once for the whole class. Each test opens screens through the statically imported Ui
 * helpers, taps or clicks them, and then checks two things: what the views show, and what the
 * server reports through direct API calls. Three pieces of state are shared between tests: the
 * static server, whose data stays from one test to the next; the MediaPlayerManager singleton; and
 * the Ui list of opened screens. The order is fixed: up() starts the server before any test,
 * device() runs before each test, and leave() closes that test's screens after it.
 */
package com.selmerio.yanxi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.selmerio.base.view.statusbar.StatusBarHelper;
import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.litepal.SongList;
import com.selmerio.yanxi.service.MediaPlayerManager;
import com.selmerio.yanxi.service.MediaPlayerService;
import com.selmerio.yanxi.view.activity.ChallengeActivity;
import com.selmerio.yanxi.view.activity.CommentListActivity;
import com.selmerio.yanxi.view.activity.CreateSongActivity;
import com.selmerio.yanxi.view.activity.LoginActivity;
import com.selmerio.yanxi.view.activity.PlayListManagerActivity;
import com.selmerio.yanxi.view.activity.ShareActivity;
import com.selmerio.yanxi.view.activity.SongInfoActivity;
import com.selmerio.yanxi.view.activity.SongPlayerActivity;
import com.selmerio.yanxi.view.activity.SongPlayerCommentActivity;
import com.selmerio.yanxi.view.download.activity.DownloadMusicActivity;
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsFullscreenActivity;
import com.selmerio.yanxi.view.singsong.activity.CoverSingHallActivity;
import com.selmerio.yanxi.widget.lrcview.LrcEntry;
import com.selmerio.yanxi.widget.lrcview.LrcView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import server.BackendServer;

import static com.selmerio.yanxi.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Player jobs: each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    /**
     * The Robolectric application, used as the context for every intent, the cache directory and
     * string lookups.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set anew in device() before each test; only the queue test reads it, to get the last
     * foreground notification the service posted.
     */
    MediaPlayerService service;

    /**
     * The server field is not declared here; it arrives through the static Ui import. It is
     * started once per class, so comments, songs and sheets written by one test are still on the
     * server for later tests.
     */
    @BeforeClass public static void up() throws Exception { server = BackendServer.startLocal(); }
    /**
     * Stops the server shared by every test in the class, once they have all run.
     */
    @AfterClass public static void down() { server.stop(); }

    /**
     * Runs before every test, so each one starts with the same song length and a fresh handle on
     * the player service.
     */
    @Before public void device() {
        // The device plays whatever the server's song URLs hold: three minutes each.
        Ui.device(180_000);
        // Android creates the player service when the player screen binds it.
        service = playerService();
    }

    /** The screens a test opened are left (destroyed) when it ends: a player left open would go on answering the next test's player as a listener of the shared player. */
    @After public void leave() { for (ActivityController<?> c : screens) if (!c.get().isDestroyed()) c.close(); }

    // ---- helpers ----
    static List<String> rows(RecyclerView list) {
        // Collects one string per child the RecyclerView has currently attached, so only laid-out
        // rows are included, not every adapter item.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /**
     * Opens the player for one song id and returns the started activity; tests call it again to
     * reload a song's screen from the server.
     */
    SongPlayerActivity play(long songId) throws InterruptedException {
        return start(SongPlayerActivity.class, SongPlayerActivity.Companion.createIntent(app, songId, false, true, false, false));
    }

    /** The colour at the middle of what the view draws. */
    static int centre(View v) {
        // The bitmap matches the view's own size, so the centre pixel is taken in view
        // coordinates; callers run with native graphics so the canvas holds real pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Masking with 0xffffff drops alpha so the result compares directly with colour(): opaque
        // red 0xFFFF0000 becomes 0xFF0000.
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2) & 0xffffff;
    }

    /** How far apart in brightness (0-255) the singer name's text colour and what the screen draws just inside the top of the name lie. */
    static int nameContrast(SongPlayerActivity player) {
        View screen = player.getWindow().getDecorView();
        TextView name = player.binding.tvSinger;
        // The whole window is drawn, not only the name view, so the sample includes whatever lies
        // behind the name.
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(b));
        int[] at = new int[2];
        name.getLocationInWindow(at);
        // One pixel just inside the top edge, at the name's horizontal middle, stands for the
        // backing; the text colour comes from the view itself rather than from the drawing.
        int ground = b.getPixel(at[0] + name.getWidth() / 2, at[1] + 1), text = name.getCurrentTextColor();
        // Each colour's brightness is the plain mean of its channels; white text over black gives
        // 255 - 0 = 255, and the tests require more than 128.
        return Math.abs((Color.red(ground) + Color.green(ground) + Color.blue(ground)) / 3 - (Color.red(text) + Color.green(text) + Color.blue(text)) / 3);
    }

    /** The colour of a picture the server holds. */
    static int colour(String path) throws Exception { return ImageIO.read(new URL(server.url() + path)).getRGB(0, 0) & 0xffffff; }

    /**
     * Returns the lyric text in the order the view holds its entries, for contains checks.
     */
    static List<String> lyrics(LrcView view) {
        List<String> lines = new ArrayList<>();
        for (LrcEntry e : view.getLrcEntries()) lines.add(e.getText());
        return lines;
    }

    // ---- play a song with lyrics ----
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void songOpensWithItsLyricsAndPlays() throws Exception {
        // Song 500 is one of the server's existing songs; title, uploader nickname and lyric line
        // come from its data.
        SongPlayerActivity player = play(500);
        assertEquals("星河入梦", player.binding.tvTitle.getText().toString());
        assertTrue("singer name reads on its backing", !player.binding.tvSinger.getText().toString().isEmpty() && nameContrast(player) > 128);
        assertEquals("晚风", player.binding.tvNickname.getText().toString());
        // The play count must start to the right of the nickname's right edge, so the two views
        // never overlap.
        assertTrue("name and play count touch", player.binding.tvPlayCount.getLeft() > player.binding.tvNickname.getRight());
        assertTrue(lyrics(player.binding.lrcView).toString(), lyrics(player.binding.lrcView).contains("风把心事吹成歌"));
        // Opening the player alone starts playback; no tap comes before these checks.
        assertTrue(MediaPlayerManager.getInstance().isPlaying());
        assertTrue(player.binding.ivPlay.isSelected());
        assertEquals(500, MediaPlayerManager.getInstance().getCurrentSong().getPk());
        tap(player.binding.ivPlay);
        // One tap on the play button both pauses the shared player and clears the button's
        // selected state.
        assertTrue(MediaPlayerManager.getInstance().isPaused() && !player.binding.ivPlay.isSelected());
        tap(wordOn(player.binding.ivPk));
        // The challenge screen must be started carrying this song's id under the songTz key.
        assertEquals(500, next(player, ChallengeActivity.class).getLongExtra(Keys.SongKeys.songTz, 0));
    }

    // ---- the singer sheet lists the singers only; a song made with a picked singer has that singer marked ----
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void singerSheetListsTheSingersAndMarksTheOneTheSongWasMadeWith() throws Exception {
        // login returns the token the later API calls send.
        String token = login(null);
        long picked = 0;
        // Scans the admin singer list for the singer by name and keeps its id; if no entry
        // matches, picked stays 0.
        for (Object singer : (List<?>) call("mutadmin/singerlist", null, null).get("data")) if ("夏日汽水".equals(((Map<?, ?>) singer).get("name"))) picked = num(((Map<?, ?>) singer).get("id"));
        // The form body is URL-encoded by hand. lyric_temp is a JSON array of lyric strings,
        // songpv an empty JSON array, and singer_id the picked singer.
        long made = json("makesong/createsong", "cover_name=" + URLEncoder.encode("汽水之歌", "UTF-8") + "&lyric_temp=" + URLEncoder.encode("[\"海风的信, 我写的新歌词\"]", "UTF-8")
                + "&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=501&singer_id=" + picked + "&forum_id=1", token).getJSONObject("data").getLong("pk");
        SongPlayerActivity player = play(made);
        // The song was made with the picked singer, so the player must show that singer, not the
        // source song's.
        assertEquals("夏日汽水", player.binding.tvSinger.getText().toString());
        assertTrue("singer name reads on its backing", nameContrast(player) > 128);
        tap(player.binding.llSinger);
        RecyclerView singers = ShadowDialog.getLatestDialog().findViewById(R.id.window_popup_singer_rv);
        // texts joins each row with " | ", so this checks the exact singers and their order, with
        // nothing else in the sheet.
        assertEquals("晚风 | 小鹿乱撞 | 夏日汽水 | ", texts(singers));
        // Only the singer the song was made with shows the chosen mark; the next line checks
        // another singer has none.
        assertTrue(inRow(singers, "夏日汽水", R.id.act_songplayer_singer_item_iv_choose).isShown());
        assertTrue(!inRow(singers, "晚风", R.id.act_songplayer_singer_item_iv_choose).isShown());
    }

    // ---- another AI singer sings the song; a singer heard before sings again at once ----
    @Test
    public void anotherSingerSingsTheSongAndAKeptSingerReplaysAtOnce() throws Exception {
        String token = login(null);
        // A song made with singer 1 is tried alongside the existing song 500, so the switching
        // works for both a plain song and a made one.
        long made = json("makesong/createsong", "cover_name=" + URLEncoder.encode("海风新编", "UTF-8") + "&lyric_temp=" + URLEncoder.encode("[\"海风的信, 我写的新歌词\"]", "UTF-8")
                + "&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=501&singer_id=1&bpm_id=12&forum_id=1", token).getJSONObject("data").getLong("pk");
        for (long song : new long[]{500, made}) {
            SongPlayerActivity player = play(song);
            List<String> parts = new ArrayList<>();
            // The first singer is picked again last, to check that a part already heard is reused.
            String[] picks = {"小鹿乱撞", "夏日汽水", "小鹿乱撞"};
            for (int i = 0; i < picks.length; i++) {
                tap(player.binding.llSinger);
                Dialog sheet = ShadowDialog.getLatestDialog();
                RecyclerView singers = sheet.findViewById(R.id.window_popup_singer_rv);
                // From the second pick on, the sheet must mark the singer picked just before, both
                // shown and with a background drawable.
                if (i > 0) {
                    View chosen = inRow(singers, picks[i - 1], R.id.act_songplayer_singer_item_iv_choose);
                    assertTrue(texts(singers), chosen.isShown() && chosen.getBackground() != null);
                }
                tap(row(singers, picks[i]));
                String playing = MediaPlayerManager.getInstance().getCurrentSong().getCover_addr();
                // After each pick the sheet and loading dialog are gone and the player is playing
                // again.
                assertTrue(song + " " + picks[i], !sheet.isShowing() && !player.getLoadingDialog().isShowing() && MediaPlayerManager.getInstance().isPlaying());
                // Each sung part plays from a URL under the server's media/part path.
                assertTrue(playing, playing.startsWith(server.url() + "media/part"));
                assertEquals(picks[i], player.binding.tvSinger.getText().toString());
                parts.add(playing);
            }
            // The second singer's part is new; the first singer picked again plays its kept part, with no new synthesis (that would mint a new part).
            assertTrue(parts.toString(), !parts.get(1).equals(parts.get(0)) && parts.get(2).equals(parts.get(0)));
        }
    }

    @Test
    public void aCommentRowsFollowAndMoreControlsShowAndAct() throws Exception {
        // The comment is posted with account(...) instead of the token login returns below, so its
        // author is someone the logged-in user can follow.
        call("comment/songcomment", "sid=504&content=" + URLEncoder.encode("间奏很美", "UTF-8"), account("13700004411"));
        String token = login(null);
        RecyclerView comments = play(504).binding.rvComment;
        tap(inRow(comments, "间奏很美", R.id.iv_attention));
        // Following from the row hides that row's follow icon.
        assertEquals(View.GONE, inRow(comments, "间奏很美", R.id.iv_attention).getVisibility());
        // The server must now report is_follow as 1 on the first comment of song 504.
        assertEquals(1, num(((Map<?, ?>) list(call("comment/songcomment", "sid=504&page=1", token), "datalist").get(0)).get("is_follow")));
        // The more button opens a menu that must offer 回复 (reply).
        tap(wordOn(inRow(comments, "间奏很美", R.id.btn_more)));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing() && texts(menu.getWindow().getDecorView()).contains("回复"));
    }

    // ---- a song comment with pictures, then deleted by its author ----
    @Test
    public void aCommentsPicturesShowAndItsAuthorDeletesIt() throws Exception {
        login(null);
        ArrayList<String> photos = new ArrayList<>();
        for (int w : new int[]{64, 80}) {
            // Two blank JPEGs, 64×48 and 80×48, are written to the cache directory to act as the
            // picked photos.
            File photo = new File(app.getCacheDir(), "comment" + w + ".jpg");
            ImageIO.write(new BufferedImage(w, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            photos.add(photo.getPath());
        }
        SongPlayerActivity player = play(502);
        click(player.binding.llComment);
        tap(player.binding.btnPicture);
        // Answers the photo picker the player started for a result: RESULT_OK with the two paths
        // under SELECTED_PHOTOS.
        shadowOf(player).receiveResult(shadowOf(player).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        settle();
        player.binding.edtText.setText("配两张图");
        tap(wordOn(player.binding.btnSend));
        // Up to ten settle rounds, stopping as soon as the comment row appears, because the upload
        // and post can take several loops.
        for (int i = 0; i < 10 && !rows(player.binding.rvComment).toString().contains("配两张图"); i++) settle();
        RecyclerView pictures = (RecyclerView) inRow(player.binding.rvComment, "配两张图", R.id.rv_picture);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // The second picture must be reachable on screen, not only present in the adapter.
        reachable(pictures.getChildAt(1));
        // This is the first comment on song 502, so the count reads 1.
        assertEquals("1", player.binding.tvCommentCount.getText().toString());

        tap(inRow(player.binding.rvComment, "配两张图", R.id.btn_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        // On the user's own comment the menu's report entry reads 删除 (delete).
        assertEquals("删除", ((TextView) menu.findViewById(R.id.tv_report)).getText().toString());
        click(menu.findViewById(R.id.ll_report));
        confirm();
        // Reopening the player reloads the comments from the server, so the check sees the
        // server's state after the delete.
        player = play(502);
        assertTrue(rows(player.binding.rvComment).toString(), !rows(player.binding.rvComment).toString().contains("配两张图"));
        // With no comments left, the count view falls back to the word 评论.
        assertEquals("评论", player.binding.tvCommentCount.getText().toString());
    }

    // ---- a song made with a picture on some lines shows each from its line on ----
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMadeSongShowsItsLinePicturesAtTheirLines() throws Exception {
        String token = login(null);
        String pv = "[{\"index\":2,\"url\":\"" + server.url() + "img/line2.png\",\"isUpload\":0},{\"index\":4,\"url\":\"" + server.url() + "img/line4.png\",\"isUpload\":0}]";
        // The three lyric entries are joined with commas; the expected line timing relies on those
        // commas splitting them into more lines.
        long pk = num(data(call("makesong/createsong", "cover_name=lines&lyric_temp=" + URLEncoder.encode("[\"一, 二\",\"三, 四\",\"五\"]", "UTF-8") + "&songpv=" + URLEncoder.encode(pv, "UTF-8")
                + "&cover_cover=c&cover_intro=i&cm_pk=500&singer_id=1&forum_id=1", token)).get("pk"));
        // The song length becomes 20 s before the player opens, so a tap in the middle of the seek
        // bar means 10 s.
        Ui.device(20_000);
        SongPlayerActivity player = play(pk);
        // a finger on the middle of the bar: 10 s, within the third line (8 s to 12 s), which has the first picture
        tap(player.binding.seekBar);
        // The song picture in the middle of the view must be the line-2 image, not the line-4 one
        // or the song cover.
        assertEquals(colour("img/line2.png"), centre(player.binding.imgSong));
    }

    @Test
    public void deletedSongClosesThePlayerWithANotice() throws Exception {
        // Song 999 answers as deleted; the player shows a toast and finishes itself.
        SongPlayerActivity player = play(999);
        assertTrue(toast(), toast().contains("作品已被删除"));
        assertTrue(player.isFinishing());
    }

    // ---- play queue, play mode, notification ----
    @Test
    public void queuePopupPlaysThePickedSongAndNextMovesOnInTheNotification() throws Exception {
        // Song 500 is played first so the queue holds more than one song when 501 opens.
        play(500);
        SongPlayerActivity player = play(501);
        tap(player.binding.ivPlayList);
        // The queue list lives in a popup window, not a dialog, so it is found through the
        // application shadow's latest popup.
        RecyclerView queue = shadowOf(app).getLatestPopupWindow().getContentView().getRootView().findViewById(R.id.recycler);
        click(row(queue, "落日飞行").findViewById(R.id.re_item));
        assertEquals("落日飞行", player.binding.tvTitle.getText().toString());
        tap(player.binding.ivPlayerMode);
        // One tap on the mode button switches to the mode_one string, as the toast shows.
        assertTrue(toast(), toast().contains(app.getString(R.string.mode_one)));
        // Next, then previous, must move through the queue's order and come back to the picked
        // song.
        tap(player.binding.ivNext);
        assertEquals("雨后初晴", player.binding.tvTitle.getText().toString());
        tap(player.binding.ivPre);
        assertEquals("落日飞行", player.binding.tvTitle.getText().toString());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so their text
        // can be read.
        String inNotification = texts(shown.contentView.apply(app, new FrameLayout(app)));
        assertTrue(inNotification, inNotification.contains(player.binding.tvTitle.getText().toString()));
        // Remembered so that the notification's next button can be shown to change the playing
        // song.
        long shownSong = MediaPlayerManager.getInstance().getCurrentSong().getPk();
        notificationButton(1);
        assertTrue(MediaPlayerManager.getInstance().isPlaying() && shownSong != MediaPlayerManager.getInstance().getCurrentSong().getPk());
        notificationButton(0);
        assertTrue(MediaPlayerManager.getInstance().isPaused());
    }

    /** Sends the broadcast of the notification's button: 0 play/pause, 1 next (PlayerNotificationManager's request codes). */
    void notificationButton(int requestCode) throws Exception {
        // FLAG_NO_CREATE only returns the PendingIntent the app has already registered with this
        // request code and action; sending it delivers the button's broadcast, and settle lets the
        // receiver run.
        PendingIntent.getBroadcast(app, requestCode, new Intent("com.selmerio.yanxi.STATUS_BAR_ACTIONS"), PendingIntent.FLAG_NO_CREATE).send();
        settle();
    }

    // ---- like and follow from the player ----
    @Test
    public void likeFromTheCoinDialogAndFollowTheAuthorAreStored() throws Exception {
        String token = login(null);
        SongPlayerActivity player = play(501);
        // The like is given through the coin dialog: the praise option is chosen and then
        // confirmed.
        click(player.binding.llFavour);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_gold_praise_ll_praise));
        click(dialog.findViewById(R.id.dialog_gold_praise_tv_confirm));
        // splayarg must now report is_love 1 for song 501, and the like count shows 1.
        assertEquals(1, num(data(call("song/splayarg", "sid=501", token)).get("is_love")));
        assertEquals("1", player.binding.tvFavourCount.getText().toString());
        click(player.binding.ivAttention);
        // The author's pk comes from splay205; the user info for that pk must then show is_foucs
        // 1.
        Map<?, ?> author = (Map<?, ?>) data(call("song/splay205", "sid=501", token)).get("author");
        assertEquals(1, num(data(call("user/userinfo", "uid=" + num(author.get("pk")), token)).get("is_foucs")));
        // Following hides the follow icon.
        assertEquals(View.GONE, player.binding.ivAttention.getVisibility());
    }

    @Test
    public void tipWithoutCoinsShowsTheServersRefusal() throws Exception {
        login(null);
        SongPlayerActivity player = play(502);
        click(player.binding.llFavour);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first coin amount is chosen, and the server's refusal text must reach the toast.
        click(dialog.findViewById(R.id.dialog_gold_praise_ll_gold1));
        click(dialog.findViewById(R.id.dialog_gold_praise_tv_confirm));
        assertTrue(toast(), toast().contains("金币不足"));
    }

    // ---- comment and reply ----
    @Test
    public void commentOnSongThenReplyInItsThread() throws Exception {
        String token = login(null);
        // Song 503 is used only by the comment tests, so the counts checked below start from zero.
        SongPlayerActivity player = play(503);
        click(player.binding.llComment);
        player.binding.edtText.setText("副歌太好听了");
        tap(wordOn(player.binding.btnSend));
        assertTrue(rows(player.binding.rvComment).toString(), rows(player.binding.rvComment).toString().contains("副歌太好听了"));
        assertEquals("1", player.binding.tvCommentCount.getText().toString());

        // The comment screen is opened with the player's loaded song data passed as JSON.
        SongPlayerCommentActivity comments = start(SongPlayerCommentActivity.class, SongPlayerCommentActivity.Companion.newIntent(app, 503, new Gson().toJson(player.getHelper().getData())));
        // The screen draws under the status bar; its title bar starts below it.
        int[] back = new int[2];
        comments.binding.laTitleBar.getBinding().laBack.getLocationOnScreen(back);
        // Both the back icon's screen position and the title bar's top padding must be at least
        // the status bar height.
        assertTrue(back[1] + " under the status bar", back[1] >= StatusBarHelper.getStatusBarHeight(comments) && comments.binding.laTitleBar.getPaddingTop() >= StatusBarHelper.getStatusBarHeight(comments));
        View row = row(comments.binding.lvList, "副歌太好听了");
        // The time must sit to the right of the floor label, with no overlap.
        assertTrue(texts(row), row.findViewById(R.id.tv_time).getLeft() > row.findViewById(R.id.tv_layer).getRight());
        tap(wordOn(comments.binding.btnForward));
        // Forward must start the share screen.
        next(comments, ShareActivity.class);
        click(row);
        // Clicking the row starts the reply thread; start opens it with the intent that click
        // produced.
        CommentListActivity thread = start(CommentListActivity.class, next(comments, CommentListActivity.class));
        thread.binding.edtText.setText("谢谢喜欢");
        click(thread.binding.btnSend);
        assertTrue(rows(thread.binding.lvList).toString(), rows(thread.binding.lvList).toString().contains("谢谢喜欢"));
        // Tapping a reply's text pre-fills the input with "回复 @" to answer that reply.
        tap(inRow(thread.binding.lvList, "谢谢喜欢", R.id.tv_comment));
        assertTrue(thread.binding.edtText.getText().toString(), thread.binding.edtText.getText().toString().startsWith("回复 @"));
        // The server must hold one top-level comment on 503 with one reply beneath it.
        List<?> top = (List<?>) data(call("comment/getcomment", "page=1&sid=503&ctype=0&otype=0", token)).get("data");
        assertEquals(1, top.size());
        assertEquals(1, num(((Map<?, ?>) top.get(0)).get("comment_count")));
        // The player's count includes replies: one comment plus one reply gives 2.
        assertEquals("2", play(503).binding.tvCommentCount.getText().toString());
        comments.binding.edtText.setText("前奏也好听");
        // The comment screen can still post after the thread was opened from it.
        tap(wordOn(comments.binding.btnSend));
        assertTrue(rows(comments.binding.lvList).toString(), rows(comments.binding.lvList).toString().contains("前奏也好听"));
    }

    @Test
    public void loggedOutCommentIsSentToLogin() throws Exception {
        // The stored login flag is cleared, so sending a comment must start the login screen
        // instead.
        CacheAccessorsKt.getUserPreferences(app).setLogin(false);
        SongPlayerActivity player = play(503);
        click(player.binding.llComment);
        player.binding.edtText.setText("路过");
        click(player.binding.btnSend);
        next(player, LoginActivity.class);
    }

    // ---- collect into a new song list, then open the list ----
    @Test
    public void collectIntoANewSongListWhichThenListsTheSong() throws Exception {
        login(null);
        SongPlayerActivity player = play(504);
        click(player.binding.llStar);
        Dialog albums = ShadowDialog.getLatestDialog();
        click(albums.findViewById(R.id.act_songplay_dialog_ll_create));
        // The create-list screen started for a result is taken from the shadow and started by the
        // test itself.
        Intent create = shadowOf(player).getNextStartedActivityForResult().intent;
        CreateSongActivity maker = start(CreateSongActivity.class, create);
        maker.binding.actCreatesongEtName.setText("通勤路上");
        // The toolbar's action saves the new list and finishes the maker.
        click(maker.binding.actCreatesongTb.getBinding().laAction);
        assertTrue(maker.isFinishing());
        // The maker's result is handed back to the player as if Android had delivered it, so the
        // player collects into the new list.
        shadowOf(player).receiveResult(create, shadowOf(maker).getResultCode(), shadowOf(maker).getResultIntent());
        settle();
        assertTrue(toast(), toast().contains("收藏成功"));
        assertEquals("已收藏", player.binding.tvCollect.getText().toString());

        // The new list's id is read from the maker's result extra, under the key the launcher
        // exposes.
        int listId = shadowOf(maker).getResultIntent().getIntExtra(CreateSongActivity.CreateSongLauncher.getSongListIdKey(), 0);
        SongInfoActivity list = start(SongInfoActivity.class, SongInfoActivity.Companion.createIntent(app, listId));
        assertEquals("通勤路上", list.binding.actSonginfoTvTitle.getText().toString());
        // The sheet screen's text must state one song in all.
        assertTrue(texts(list.binding.actSonginfoRv), texts(list.binding.actSonginfoRv).contains("(共1首)"));
        // The server must list song 504 as the first song of the new list.
        assertEquals(504, num(((Map<?, ?>) ((List<?>) data(call("songlist/detail/songs", "slid=" + listId, null)).get("songs")).get(0)).get("song_id")));

        player = play(500);
        click(player.binding.llStar);
        // A second song is collected into the now existing list by picking its row in the dialog.
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.act_songplay_dialog_rv), "通勤路上"));
        assertTrue(toast(), toast().contains("收藏成功"));
        // The list now holds both songs.
        assertEquals(2, ((List<?>) data(call("songlist/detail/songs", "slid=" + listId, null)).get("songs")).size());
    }

    /** Another's song sheet: its collect count stands by 收藏, and by 已收藏 once collected. */
    @Test
    public void aSheetsCollectCountStandsByItsCollectWord() throws Exception {
        login(null);
        // Sheet 300 belongs to another user, so it offers collect rather than manage.
        SongInfoActivity info = start(SongInfoActivity.class, SongInfoActivity.Companion.createIntent(app, 300));
        View collect = ((ViewGroup) info.findViewById(R.id.act_songinfo_ll_collect)).getChildAt(0);
        // The collect count is read as shown before collecting; after the tap it must rise by one.
        int collectors = Integer.parseInt(((TextView) info.findViewById(R.id.act_songinfo_tv_folder)).getText().toString());
        countStandsBy(info, collect, "" + collectors);
        tap(collect);
        // After collecting, the count must stand by the 已收藏 word.
        countStandsBy(info, info.findViewById(R.id.act_songinfo_tv_yicollect), "" + (collectors + 1));
    }

    /** The count's text is nearer the word than the 分享 word. */
    static void countStandsBy(SongInfoActivity info, View word, String count) {
        // The count is compared against the share word, the next item along.
        TextView folder = info.findViewById(R.id.act_songinfo_tv_folder);
        View share = ((ViewGroup) info.findViewById(R.id.act_songinfo_ll_share)).getChildAt(0);
        reachable(word);
        reachable(folder);
        assertEquals(count, folder.getText().toString());
        int[] w = new int[2], f = new int[2], sh = new int[2];
        word.getLocationOnScreen(w);
        folder.getLocationOnScreen(f);
        share.getLocationOnScreen(sh);
        // The text's own extent is taken from padding plus the measured width of the count, not
        // from the view's bounds.
        int textLeft = f[0] + folder.getPaddingLeft(), textRight = textLeft + (int) folder.getPaint().measureText(count);
        // Example: word ends at 100, text runs from 110 to 130, share starts at 200; 10 < 70, so
        // the count stands by the word.
        assertTrue(texts(folder.getRootView()), textLeft - (w[0] + word.getWidth()) < sh[0] - textRight);
    }

    @Test
    public void aDraggedSongKeepsItsPlaceInTheListAndARemovedOneLeavesIt() throws Exception {
        // Logs in with this account, which this test uses to manage sheet 300.
        login("10001");
        SongInfoActivity info = start(SongInfoActivity.class, SongInfoActivity.Companion.createIntent(app, 300));
        click(info.findViewById(R.id.act_songinfo_ll_manager));
        // The manager is started from the intent the sheet started for a result.
        PlayListManagerActivity manager = start(PlayListManagerActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
        RecyclerView list = manager.binding.actPlaylistmanagerRv;
        View first = row(list, "星河入梦"), last = row(list, "晚安城市");
        // The move is the distance between the two rows' bottoms plus half a row; with 100-px rows
        // two apart that is 200 + 50 = 250.
        drag(list, first.findViewById(R.id.act_playlistmanager_rv_song_item_iv_move), last.getBottom() - first.getBottom() + first.getHeight() / 2);
        // The order is sent to the server on release, which answers with this toast.
        assertEquals("排序成功", toast());
        // Tapping a row selects it for the delete below.
        tap(row(list, "海风的信"));
        click(manager.binding.actPlaylistmanagerLlDelete);
        confirm();
        assertEquals(2, count(list));
        // The dragged song now comes after the former last one, and the deleted one is gone.
        assertTrue(rows(list).toString(), rows(list).get(0).contains("晚安城市") && rows(list).get(1).contains("星河入梦"));
        // the plain back icon closes the manager and tells the sheet, as it closes, to load its songs again
        click(manager.binding.actPlaylistmanagerTb.getBinding().imgBack);
        // Closing with RESULT_OK is what tells the sheet to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
    }

    /** A finger held on the handle until the long press lifts the row, moved by dy, then let go. */
    static void drag(RecyclerView list, View handle, int dy) throws InterruptedException {
        reachable(handle);
        int[] at = new int[2], base = new int[2];
        handle.getLocationOnScreen(at);
        list.getLocationOnScreen(base);
        // Touch coordinates are relative to the list, because the events go to the list itself:
        // the handle's screen centre minus the list's screen origin.
        float x = at[0] - base[0] + handle.getWidth() / 2f, y = at[1] - base[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout plus 200 ms lets the long press lift the row before
        // any movement.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        // Ten moves of one tenth of dy each, 50 ms apart; dy = 250 moves through 25, 50, … 250, so
        // the drag helper can follow step by step.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The release lands at the full dy, which drops the row there.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    // ---- save the song for offline use ----
    @Test
    public void saveAudioDownloadsTheSongIntoTheDownloadList() throws Exception {
        // OkDownload's manifest provider, which Android starts with the app, hands it the context.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // The device has room for downloads.
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        login(null);
        SongPlayerActivity player = play(500);
        click(player.binding.btnForward);
        ShareActivity share = start(ShareActivity.class, next(player, ShareActivity.class));
        // 保存音频 on the share screen starts the download and then the download list screen.
        tap(row(share.binding.actShareRv, "保存音频"));
        ActivityController<DownloadMusicActivity> list = open(DownloadMusicActivity.class, next(share, DownloadMusicActivity.class));
        String where = "";
        // Polls up to ten settle rounds until the latest dialog names the save location, since the
        // download finishes asynchronously.
        for (int i = 0; i < 10 && !where.contains("保存位置"); i++) {
            settle();
            Dialog saved = ShadowDialog.getLatestDialog();
            where = saved == null ? "" : texts(saved.getWindow().getDecorView());
        }
        assertTrue(where, where.contains("保存位置") && where.contains("星河入梦"));
        // The finished song must also be listed on the download screen.
        assertTrue(rows(list.get().binding.actDownloadmusicRv).toString().contains("星河入梦"));

        // A second song saved offline, then 删除 on the first one's row.
        list.pause().stop().destroy();
        player = play(501);
        click(player.binding.btnForward);
        share = start(ShareActivity.class, next(player, ShareActivity.class));
        tap(row(share.binding.actShareRv, "保存音频"));
        list = open(DownloadMusicActivity.class, next(share, DownloadMusicActivity.class));
        // Waits, again for at most ten rounds, until the dialog names the second song.
        for (int i = 0; i < 10 && !texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("海风的信"); i++) settle();
        RecyclerView rv = list.get().binding.actDownloadmusicRv;
        // Deleting the first song's row must remove both the row and the file.
        tap(inRow(rv, "星河入梦", R.id.act_downloadmusic_rv_item_tv_del));
        assertTrue(rows(rv).toString(), !rows(rv).toString().contains("星河入梦") && rows(rv).toString().contains("海风的信"));
        // The files in the app's music download directory must no longer contain the first song
        // but must still contain the second.
        String files = Arrays.toString(new File(AppHelper.MUSIC_DOWNLOAD_DIR).list());
        assertTrue(files, !files.contains("星河入梦") && files.contains("海风的信"));
        list.pause().stop().destroy();
        // A fresh download screen must list only the one song left.
        assertEquals(1, count(start(DownloadMusicActivity.class, DownloadMusicActivity.Companion.newIntent(app)).binding.actDownloadmusicRv));
    }

    // ---- full-screen lyrics ----
    @Test
    public void tappingTheLyricsOpensThemFullScreen() throws Exception {
        SongPlayerActivity player = play(501);
        // Tapping the lyric view must start the full-screen lyrics screen.
        tap(player.binding.lrcView);
        LyricsFullscreenActivity full = start(LyricsFullscreenActivity.class, next(player, LyricsFullscreenActivity.class));
        assertEquals("海风的信", full.binding.actLyricsFullscreenMtvTitle.getText().toString());
        // The full-screen screen must load the same song's title and lyrics.
        assertTrue(lyrics(full.binding.lrcView).toString(), lyrics(full.binding.lrcView).contains("在夜里轻轻地唱"));
    }

    // ---- share a song ----
    @Test
    public void shareSongToWechatFromThePlayer() throws Exception {
        login(null);
        SongPlayerActivity player = play(502);
        click(player.binding.btnForward);
        ShareActivity share = start(ShareActivity.class, next(player, ShareActivity.class));
        tap(row(share.binding.actShareRv, "微信"));
        // The share succeeds: a toast reports it and the share screen finishes.
        assertTrue(toast(), toast().contains("分享成功"));
        assertTrue(share.isFinishing());
    }

    // ---- the player's 翻唱版本: the song's cover hall ----
    @Test
    public void coverVersionsOpenTheSongsCoverHall() throws Exception {
        login(null);
        SongPlayerActivity player = play(500);
        tap(player.binding.llCoverversion);
        // 翻唱版本 must start the cover hall carrying this song's pk.
        assertEquals(500, next(player, CoverSingHallActivity.class).getLongExtra(Keys.SongKeys.songPk, 0));
    }

    /** Back on a song sheet from another screen, a pull from the top fetches its songs again, and the stored list the player plays from holds them again. */
    @Test
    public void aSheetPulledDownAfterComingBackStoresItsSongsAgain() throws Exception {
        login(null);
        ActivityController<SongInfoActivity> sheet = open(SongInfoActivity.class, SongInfoActivity.Companion.createIntent(app, 301));
        // Opening sheet 301 stores its songs in the local LitePal table the player plays from;
        // that stored count is the baseline.
        int songs = DataSupport.findAll(SongList.class).size();
        assertTrue(songs > 0);
        // Takes the sheet into the background and back, as when the user returns from another
        // screen.
        sheet.pause().stop().restart().start().resume();
        settle();
        // What the refresh layout does when a pull from the top is let go
        SwipeRefreshLayout pulled = sheet.get().binding.actSonginfoSrl;
        // setRefreshing does not call the refresh listener, so onRefresh is called by hand, as a
        // released pull would.
        pulled.setRefreshing(true);
        sheet.get().onRefresh();
        settle();
        // After the refresh the stored list must hold the same number of songs as at first.
        assertEquals(songs, DataSupport.findAll(SongList.class).size());
        // The spinner must stop once the fetch is done.
        assertTrue(!pulled.isRefreshing());
    }

    /** A sheet of more than 200 songs, pulled down in its manager, shows its first page again instead of adding the next one. */
    @Test
    public void aLongSheetPulledDownInItsManagerShowsItsFirstPageOnce() throws Exception {
        String token = login(null), made = "";
        // Creates a new sheet named "long" to hold the works.
        long sheet = num(data(call("songlist/list", "name=long", token)).get("id"));
        try { // the works are taken down after, as the other jobs list the newest works first
            for (int i = 0; i < 201; i++) {
                // made collects the new pks, each after a comma, e.g. ",7,8"; the text after the
                // last comma is the work just made, which is then collected into the sheet.
                made += "," + num(data(call("makesong/createsong", "cover_name=w" + i + "&lyric_temp=%5B%22a%22%5D&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=500&singer_id=1&forum_id=1", token)).get("pk"));
                call("songlist/song/collect", "slid=" + sheet + "&sid=" + made.substring(made.lastIndexOf(',') + 1), token);
            }
            SongInfoActivity info = start(SongInfoActivity.class, SongInfoActivity.Companion.createIntent(app, (int) sheet));
            click(info.findViewById(R.id.act_songinfo_ll_manager));
            PlayListManagerActivity manager = start(PlayListManagerActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
            // 201 works are in the sheet, but the manager's first page shows 200.
            assertEquals(200, count(manager.binding.actPlaylistmanagerRv));
            SwipeRefreshLayout pulled = manager.binding.actPlaylistmanagerSrl;
            pull(pulled);
            assertTrue(!pulled.isRefreshing());
            // Still 200 after the pull: the first page replaced what was shown instead of having
            // the next page added to it.
            assertEquals(200, count(manager.binding.actPlaylistmanagerRv));
        } finally { call("user/delmysong/" + made.substring(1), null, token); }
    }
}
