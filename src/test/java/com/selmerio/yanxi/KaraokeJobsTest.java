/*
 * Drives the karaoke cover screens under Robolectric against a local backend that is started once
 * for the class and kept in Ui.server, and checks each step both on screen and on the server. Each
 * test logs in, starts a screen through Ui, taps views it finds by id, by text or by list row, and
 * follows each started intent into the next screen. It then queries the server with Ui.call to
 * confirm what was stored. record prepares a microphone that hears a steady signal and waits for
 * the recorder to become ready. withText and list search view trees depth first.
 */
package com.selmerio.yanxi;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renritec.audiolibrary.library.pitch.PitchBean;
import com.renritec.audiolibrary.library.score.VoiceReader;
import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.view.activity.SearchActivity;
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
import com.selmerio.yanxi.widget.titlebar.TitleBar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Karaoke cover jobs: record, listen and like, manage my covers and drafts, audit covers of my song. */
@RunWith(RobolectricTestRunner.class)
public class KaraokeJobsTest {
    /**
     * The server is started once per class and stopped after the last test, so every test in the
     * class shares its stored songs, covers and likes.
     */
    @BeforeClass public static void up() throws Exception { Ui.server = BackendServer.startLocal(); }
    @AfterClass public static void down() { Ui.server.stop(); }
    @Before public void device() { Ui.device(60_000); }

    /**
     * Searches depth first for a shown TextView whose whole text equals text, and returns the
     * first one in child order. A matching view that is hidden is passed over, and null means no
     * shown match anywhere under v.
     */
    static TextView withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns root itself when it is a RecyclerView, otherwise the first RecyclerView found depth
     * first, or null. The children of a list are never searched for a nested list.
     */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The recorder opened with the microphone allowed and hearing a voice, once its files are in and the take runs. */
    static RecorderSingActivity record(Intent intent) throws InterruptedException {
        // The grant and the audio source are both set before Ui.start, so they are already in
        // place when the recorder first reads the microphone.
        shadowOf(Ui.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                // Each read waits 20 ms so the take grows at a steady pace. It fills the whole
                // request with (byte) (i * 7), which changes from byte to byte and so is never
                // silence. If the thread is interrupted, the read returns 0 bytes.
                try { Thread.sleep(20); } catch (InterruptedException e) { return 0; }
                for (int i = offset; i < offset + size; i++) audio[i] = (byte) (i * 7);
                return size;
            }
        });
        RecorderSingActivity recorder = Ui.start(RecorderSingActivity.class, intent);
        // Settles at most 40 times and stops early once btn_complete is enabled. The recorder is
        // returned even if it never becomes enabled, so callers that depend on readiness assert it
        // themselves.
        for (int i = 0; i < 40 && !recorder.findViewById(R.id.btn_complete).isEnabled(); i++) Ui.settle();
        return recorder;
    }

    // ---- record a cover and publish it ----
    @Test
    public void wantToSingRecordsCoverAndPublishesItForTheAuthorsReview() throws Exception {
        Ui.login(null);
        // The hall opens on song pk 502, and the recorder intent must carry that same pk under
        // Keys.SongKeys.songPk.
        CoverSingHallActivity hall = Ui.start(CoverSingHallActivity.class, CoverSingHallActivity.Companion.createIntent(Ui.app(), 502L));
        Ui.click(hall.findViewById(R.id.tv_want_sing));
        Intent record = Ui.next(hall, RecorderSingActivity.class);
        assertEquals(502, record.getLongExtra(Keys.SongKeys.songPk, 0));

        RecorderSingActivity recorder = record(record);
        assertEquals("晚安城市", ((TextView) recorder.findViewById(R.id.tv_title)).getText().toString());
        // Two seconds of main-looper time let the take run on the fake microphone before
        // btn_complete is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Ui.click(recorder.findViewById(R.id.btn_complete));
        Ui.confirm();
        Intent push = null;
        // Polls the started-activity queue for up to 20 settles, because the hand-over to the
        // publish screen does not happen on the click itself.
        for (int i = 0; i < 20 && (push = shadowOf(recorder).getNextStartedActivity()) == null; i++) Ui.settle();
        assertEquals(PushCorverActivity.class.getName(), push.getComponent().getClassName());
        CoverSong take = push.getParcelableExtra("cover_song");
        // The failure message is the path, so a failing run names the file it checked. The file at
        // the take's hurl must be longer than 44 bytes.
        assertTrue(take.getHurl(), new File(take.getHurl()).length() > 44);

        PushCorverActivity publish = Ui.start(PushCorverActivity.class, push);
        ((EditText) publish.findViewById(R.id.et_please)).setText("第一次翻唱");
        Ui.click(publish.findViewById(R.id.tv_push_recorder));
        Ui.settle();
        assertEquals("发布成功", Ui.toast());
        String author = Ui.account("10003");
        // The published cover must appear in song 502's type=2 inspect list, read with the token
        // Ui.account gives for account 10003.
        String pending = String.valueOf(Ui.list(Ui.call("ksong/inspectlist", "sid=502&type=2&page=1&perpage=10", author), "songs"));
        assertTrue(pending, pending.contains("第一次翻唱"));
    }

    @Test
    public void recorderShowsTheMadeSongsOwnLyricsWhichItsPitchFollows() throws Exception {
        // One lyric entry holding both phrases, separated by a comma and a space.
        String lyric = URLEncoder.encode("[\"月光落在窗台, 我轻轻地唱\"]", "UTF-8");
        // Creates a song on material 500 through makesong/createsong. The pk it returns in data.pk
        // opens the hall and names the pitch file read below.
        long sid = Ui.json("makesong/createsong", "cover_name=%E6%9C%88%E5%85%89&lyric_temp=" + lyric + "&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=500&singer_id=1&forum_id=1",
                Ui.login(null)).getJSONObject("data").getLong("pk");
        CoverSingHallActivity hall = Ui.start(CoverSingHallActivity.class, CoverSingHallActivity.Companion.createIntent(Ui.app(), sid));
        Ui.click(hall.findViewById(R.id.tv_want_sing));
        RecorderSingActivity recorder = record(Ui.next(hall, RecorderSingActivity.class));
        StringBuilder drawn = new StringBuilder();
        View lyrics = recorder.findViewById(R.id.lrc_view_corver);
        // This Canvas only records what drawText is given, so drawing the lyric view collects its
        // lines in order, each followed by " | ". The single lyric entry must come out as two
        // lines split at its comma, with the comma and space dropped.
        lyrics.draw(new Canvas(Bitmap.createBitmap(lyrics.getWidth(), lyrics.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String text, float x, float y, Paint paint) { drawn.append(text).append(" | "); }
        });
        assertEquals("月光落在窗台 | 我轻轻地唱 | ", drawn.toString());
        StringBuilder notes = new StringBuilder();
        // Each note is printed as start-end to one decimal with Locale.ROOT, so the decimal mark
        // is a dot whatever the device locale.
        for (PitchBean p : VoiceReader.read(AppHelper.PLAYER_MP3_DIR + sid + "_月光.nn")) notes.append(String.format(Locale.ROOT, "%.1f-%.1f ", p.getStartTime(), p.getEndTime()));
        // a note per sung character, the notes of each line within its time
        assertEquals("0.0-0.7 0.7-1.3 1.3-2.0 2.0-2.7 2.7-3.3 3.3-4.0 4.0-4.8 4.8-5.6 5.6-6.4 6.4-7.2 7.2-8.0 ", notes.toString());
        Ui.click(recorder.findViewById(R.id.btn_back));
        // btn_back alone does not close the recorder; only after Ui.confirm must it be finishing.
        Ui.confirm();
        assertTrue(recorder.isFinishing());
    }

    // ---- new karaoke songs, the covers of a song, play and like ----
    @Test
    public void newSongsOpenTheHallWhereCoversPlayAndGetLiked() throws Exception {
        String token = Ui.login(null);
        KSongMoreActivity more = Ui.start(KSongMoreActivity.class, KSongMoreActivity.Companion.createIntent(Ui.app()));
        RecyclerView songs = more.findViewById(R.id.act_ksongmore_rv);
        // The number of rows must equal what ksong/new returns for page 1 with perpage 10.
        assertEquals(Ui.list(Ui.call("ksong/new", "page=1&perpage=10", token), "songs").size(), Ui.count(songs));
        // The word 搜索 beside the search picture opens the search as the picture does.
        Ui.tap(((TitleBar) more.findViewById(R.id.act_ksongmore_tb)).getBinding().tvAction);
        Ui.next(more, SearchActivity.class);
        Ui.tap(Ui.row(songs, "星河入梦"));
        Intent open = Ui.next(more, CoverSingHallActivity.class);
        // Tapping the 星河入梦 row must open the hall for song pk 500.
        assertEquals(500, open.getLongExtra(Keys.SongKeys.songPk, 0));

        CoverSingHallActivity hall = Ui.start(CoverSingHallActivity.class, open);
        String shown = Ui.texts(hall.getWindow().getDecorView());
        assertTrue(shown, shown.contains("星河入梦") && shown.contains("2人唱过"));
        // The list inside the CoverFragment on show holds the two covers that 2人唱过 announces.
        RecyclerView covers = list(Ui.shown(hall, CoverFragment.class).getView());
        assertEquals(2, covers.getAdapter().getItemCount());
        Ui.click(Ui.inRow(covers, "夏日汽水", R.id.ll_play));
        Ui.click(Ui.inRow(covers, "夏日汽水", R.id.ll_zan));
        // The like is counted on the row at once, bringing 夏日汽水 to 2.
        assertEquals("2", ((TextView) Ui.inRow(covers, "夏日汽水", R.id.tv_item_zan_num)).getText().toString());
        String stored = String.valueOf(Ui.list(Ui.call("ksong/list", "sid=500&type=1&page=1&perpage=10", token), "songs"));
        // The expected text prints the counts as 2.0 and 1.0, the form the values from Ui.list
        // take when they are printed. One play and one like from this user must both be stored.
        assertTrue(stored, stored.contains("love_cnt=2.0, play_cnt=1.0, is_love=1.0"));
    }

    @Test
    public void hallSendsLoggedOutUserAway() throws Exception {
        // Only the stored login flag is cleared; with it false, the hall must finish as soon as it
        // starts.
        CacheAccessorsKt.getUserPreferences(Ui.app()).setLogin(false);
        assertTrue(Ui.start(CoverSingHallActivity.class, CoverSingHallActivity.Companion.createIntent(Ui.app(), 500L)).isFinishing());
    }

    // ---- my covers and drafts ----
    @Test
    public void takingDownMyCoverMovesItToDraftsWhereItCanBeDeleted() throws Exception {
        String token = Ui.login("10001");
        MySongActivity mine = Ui.start(MySongActivity.class, MySongActivity.Companion.createIntent(Ui.app(), 1));
        RecyclerView covers = list(Ui.shown(mine, MyKSongFragment.class).getView());
        assertEquals(1, Ui.count(covers));
        // Taking the cover down must toast and leave the list of live covers empty.
        Ui.tap(Ui.inRow(covers, "海风的信", R.id.fra_mysong_rv_item_tv_soldout));
        assertEquals("作品已移至草稿箱", Ui.toast());
        assertEquals(0, Ui.count(covers));

        MyDraftsActivity drafts = Ui.start(MyDraftsActivity.class, MyDraftsActivity.Companion.createIntent(Ui.app(), 1));
        RecyclerView list = list(Ui.shown(drafts, MyKSongFragment.class).getView());
        Ui.tap(Ui.inRow(list, "海风的信", R.id.fra_mysong_rv_item_tv_submit));
        Intent toPublish = Ui.next(drafts, PushCorverActivity.class);
        // The lyric carried to the publish screen must equal the songlrc that song/splay205
        // returns for song 501.
        assertEquals(Ui.data(Ui.call("song/splay205", "sid=501", token)).get("songlrc"), ((CoverSong) toPublish.getParcelableExtra("cover_song")).getLyric());
        PushCorverActivity publish = Ui.start(PushCorverActivity.class, toPublish);
        Ui.click(publish.findViewById(R.id.tv_push_recorder));
        Ui.settle();
        assertEquals("发布成功", Ui.toast());
        String pending = String.valueOf(Ui.list(Ui.call("ksong/inspectlist", "sid=501&type=2&page=1&perpage=10", Ui.account("10002")), "songs"));
        // Once republished, the cover must show in song 501's pending list as read by account
        // 10002, carrying the name 晚风.
        assertTrue(pending, pending.contains("晚风"));
        Ui.tap(Ui.inRow(list, "海风的信", R.id.fra_mysong_rv_item_tv_delete_coverversion));
        Ui.confirm();
        // Delete, then Ui.confirm. Both the drafts list on screen and the server's ksong/mine
        // type=2 list must end empty.
        assertEquals(0, Ui.count(list));
        assertEquals(0, Ui.list(Ui.call("ksong/mine", "type=2&page=1&perpage=18", token), "songs").size());
    }

    // ---- audit the covers of my song ----
    @Test
    public void songAuthorPassesPendingCoverAndItJoinsTheSingers() throws Exception {
        // A cover of song 503 from another account is saved before 10001 logs in, so the audit
        // list holds it beside the 官方小助手 entry.
        Ui.call("ksong/save", "sid=503&hurl=h&score=80&intro=" + URLEncoder.encode("第一次翻唱", "UTF-8"), Ui.account("13700009032"));
        String token = Ui.login("10001");
        CorverCheckActivity check = Ui.start(CorverCheckActivity.class, CorverCheckActivity.Companion.createIntent(Ui.app(), 503L, 1));
        View pending = Ui.shown(check, CorverCheckFragment.class).getView();
        RecyclerView rows = list(pending);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The 官方小助手 row must not carry the new cover's intro, so the two rows can be told apart by
        // text.
        assertTrue(Ui.texts(Ui.row(rows, "官方小助手")), !Ui.texts(Ui.row(rows, "官方小助手")).contains("第一次翻唱"));
        Ui.click(Ui.inRow(rows, "第一次翻唱", R.id.ll_play));
        // withText returns the first shown 通过 in child order.
        Ui.click(withText(rows, "通过"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Ui.texts(rows), Ui.texts(rows).contains("官方小助手") && !Ui.texts(rows).contains("第一次翻唱"));
        // Passing the cover must raise song 503's sing_cnt, read through Ui.num, to 2.
        assertEquals(2, Ui.num(Ui.data(Ui.call("ksong/info", "sid=503", token)).get("sing_cnt")));
        Ui.click(Ui.inRow(rows, "官方小助手", R.id.ll_play));
        Ui.click(withText(rows, "不通过"));
        assertEquals(0, rows.getAdapter().getItemCount());
        // After both decisions the pending list is empty. The 未通过 tab then shows the refused
        // entry, and Ui.shown now returns that tab's fragment.
        Ui.tap(withText(check.getWindow().getDecorView(), "未通过"));
        String refused = Ui.texts(list(Ui.shown(check, CorverCheckFragment.class).getView()));
        assertTrue(refused, refused.contains("官方小助手"));
    }

    @Test
    public void recorderOpensWhenTheKeptPitchFileEndsInAnEmptyLine() throws Exception {
        Ui.login(null);
        File pitch = new File(AppHelper.PLAYER_MP3_DIR + "502_晚安城市.nn");
        pitch.getParentFile().mkdirs();
        // A pitch file for song 502 is written in advance and ends in an empty line; the recorder
        // must still reach the state where btn_complete is enabled.
        java.nio.file.Files.write(pitch.toPath(), "7.5\n#\n晚 a 0.00 0.50 60\n安 a 0.50 0.50 62\n\n".getBytes("UTF-8"));
        CoverSingHallActivity hall = Ui.start(CoverSingHallActivity.class, CoverSingHallActivity.Companion.createIntent(Ui.app(), 502L));
        Ui.click(hall.findViewById(R.id.tv_want_sing));
        RecorderSingActivity recorder = record(Ui.next(hall, RecorderSingActivity.class));
        assertTrue(recorder.findViewById(R.id.btn_complete).isEnabled());
        StringBuilder notes = new StringBuilder();
        for (PitchBean p : VoiceReader.read(pitch.getPath())) notes.append(String.format(Locale.ROOT, "%.1f-%.1f ", p.getStartTime(), p.getEndTime()));
        // The expected times show the fourth field read as a length: 0.50 + 0.50 ends the second
        // note at 1.0.
        assertTrue(notes.toString(), notes.toString().startsWith("0.0-0.5 0.5-1.0 "));
    }

    @Test
    public void refreshingTheHallTwiceInARowShowsEachCoverOnce() throws Exception {
        Ui.login(null);
        CoverSingHallActivity hall = Ui.start(CoverSingHallActivity.class, CoverSingHallActivity.Companion.createIntent(Ui.app(), 500L));
        CoverFragment latest = Ui.shown(hall, CoverFragment.class);
        RecyclerView covers = list(latest.getView());
        assertEquals(2, covers.getAdapter().getItemCount());
        // A second refresh starts while the first one's page is still on its way.
        latest.refreshList();
        latest.refreshList();
        Ui.settle();
        // Still 2 after both refreshes settle, so the two overlapping pages must not both be
        // appended.
        assertEquals(2, covers.getAdapter().getItemCount());
    }
}
