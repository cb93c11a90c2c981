/*
 * Drives the song-making, challenge, own-works, lyric-video and lyric-card flows through the app's
 * activities under Robolectric, against a local backend started once for the whole class. Most
 * tests call login first, open a screen and then follow the intent each screen starts into the
 * next screen. They then check what the views show, and often also what the backend returns for
 * the song through the song/splay205 query. Picker, board and export results are handed back with
 * receiveResult instead of running those screens, while the crop screen is opened and its confirm
 * button clicked. Pixel checks draw views or decode saved images and compare colour channels or
 * average brightness against fixed thresholds.
 */
package com.selmerio.yanxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmerio.base.view.statusbar.StatusBarHelper;
import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.view.activity.ChallengeActivity;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.activity.ShareActivity;
import com.selmerio.yanxi.view.activity.SongMakeEditActivity;
import com.selmerio.yanxi.view.activity.SongMakeEditCoverActivity;
import com.selmerio.yanxi.view.activity.SongMakePushActivity;
import com.selmerio.yanxi.view.activity.SongMakeSelectActivity;
import com.selmerio.yanxi.view.activity.SongPlayerActivity;
import com.selmerio.yanxi.view.community.activity.PushDynamicActivity;
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsFullscreenActivity;
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsSelectActivity;
import com.selmerio.yanxi.view.lyricsshare.activity.LyricsShareActivity;
import com.selmerio.yanxi.view.makevideo.MakeVideoActivity;
import com.selmerio.yanxi.view.makevideo.activity.LyricsSelectMakeVideoActivity;
import com.selmerio.yanxi.view.myinformation.activity.WorksMoreActivity;
import com.selmerio.yanxi.view.singsong.activity.MyDraftsActivity;
import com.selmerio.yanxi.view.singsong.activity.MySongActivity;
import com.selmerio.yanxi.view.singsong.fragment.MyWorkFragment;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import server.BackendServer;

import static com.selmerio.yanxi.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The making jobs (song making, challenge, own works, lyric video, lyric card) driven through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MakeJobsTest {
    /**
     * One backend serves every test in the class, so data created by one test (works, comments,
     * saves) can still be there for later tests; each test therefore logs in with its own phone
     * number where it counts rows.
     */
    @BeforeClass public static void up() throws Exception { server = BackendServer.startLocal(); }
    /**
     * Stops the backend started in up once all tests of the class have run.
     */
    @AfterClass public static void down() { server.stop(); }

    /**
     * Runs before each test so that every test begins from the same device setup.
     */
    @Before public void device() { Ui.device(20000); }

    // ---- helpers ----

    /** A tap on row `pos` of a list, as a finger would make it (down, then up). */
    static void tap(RecyclerView rv, int pos) throws InterruptedException {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // a second apart, so two taps are not a double tap
        View row = rv.getLayoutManager().findViewByPosition(pos);
        // A row outside the laid-out range gives null from findViewByPosition, so the test fails
        // here with the position instead of with a NullPointerException below.
        assertTrue("no row " + pos, row != null);
        // Aims at the row's centre in the list's coordinates; Math.max keeps y inside the row even
        // at zero height, e.g. top 200 and height 0 give y = 200.5.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + Math.max(1, row.getHeight()) / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events use the same down time and point, with the up 50 ms later, so the list sees
        // a short press at one spot that counts as a tap and not as a scroll or long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the work that the tap posts run before the caller checks the result.
        settle();
    }

    /**
     * Reads the song back from the backend by its pk; callers use the "code" field (200 while it
     * exists, 404 after deletion) and the "data" object.
     */
    static JSONObject played(long pk) throws Exception { return json("song/splay205?sid=" + pk, null, null); }

    // ---- make an AI-sung song ----

    @Test
    public void centreButtonLeadsThroughEditingToAPublishedSong() throws Exception {
        login("13900000025");
        CacheAccessorsKt.getConfigPreferences(RuntimeEnvironment.getApplication()).setAutoPlay(false);
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        click(main.getWindow().getDecorView(), R.id.img_notplaying);
        SongMakeSelectActivity select = open(SongMakeSelectActivity.class, next(main, SongMakeSelectActivity.class)).get();
        Fragment pages = fragment(select, com.selmerio.yanxi.view.fragment.SongMakePagerListFragment.class);
        View allSongs = pages.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView materials = find(allSongs, R.id.lv_data_list);
        // The first child fragment of the pager holds the all-songs list, and its first row is
        // expected to be 星河入梦.
        assertTrue(texts(allSongs), texts(allSongs).contains("星河入梦"));

        click(materials.getLayoutManager().findViewByPosition(0), R.id.ll_zhizuo);
        Intent editIntent = next(select, SongMakeEditActivity.class);
        // The edit intent must carry material pk 500; 0 is the default, so a missing extra fails
        // the check.
        assertEquals(500L, editIntent.getLongExtra(SongMakeEditActivity.IntentFactory.getSongPkKey(), 0));

        ActivityController<SongMakeEditActivity> edit = open(SongMakeEditActivity.class, editIntent);
        // The title bar starts below the status bar the screen draws under.
        int[] at = new int[2];
        find(edit.get().getWindow().getDecorView(), R.id.la_action).getLocationInWindow(at);
        int statusBar = StatusBarHelper.getStatusBarHeight(edit.get());
        // Both parts are needed: a status bar height of 0 would let any position pass, so it must
        // be positive and the title bar must start at or below it.
        assertTrue(at[1] + " under a status bar of " + statusBar, statusBar > 0 && at[1] >= statusBar);
        EditText firstLine = find(find(edit.get().getWindow().getDecorView(), R.id.lv_list), R.id.edt_lyric);
        assertTrue(shown(edit.get()), shown(edit.get()).contains("风把心事吹成歌"));
        firstLine.setText("我写的新歌词");
        click(edit.get().getWindow().getDecorView(), R.id.la_action);
        Intent pushIntent = next(edit.get(), SongMakePushActivity.class);
        edit.pause();

        ActivityController<SongMakePushActivity> push = open(SongMakePushActivity.class, pushIntent);
        // The push screen lists five lyric rows for this material.
        assertEquals(5, count(find(push.get().getWindow().getDecorView(), R.id.lv_list)));
        SongMakeEditCoverActivity cover = publish(push, "我的第一首歌", "写给夏天");
        // The edit screen closes with delete; the login and the settings stay.
        assertTrue(edit.get().isFinishing());
        assertTrue(CacheAccessorsKt.getUserPreferences(RuntimeEnvironment.getApplication()).isLogin());
        assertFalse(CacheAccessorsKt.getConfigPreferences(RuntimeEnvironment.getApplication()).getAutoPlay());
        // -1 is the default, so a player intent without a song pk makes the following lookup fail.
        long pk = next(cover, SongPlayerActivity.class).getLongExtra(Keys.SongKeys.songPk, -1);
        JSONObject song = played(pk).getJSONObject("data");
        // The name typed on the cover screen must reach the backend as cover_name.
        assertEquals("我的第一首歌", song.getString("cover_name"));
        assertTrue(song.getString("songlrc"), song.getString("songlrc").contains("我写的新歌词"));
    }

    // ---- the editor's singer panel marks the chosen singer, and the mark moves with a new pick ----
    @Test
    public void theSingerPanelMarksTheChosenSingerAndTheMarkMovesWithANewPick() throws Exception {
        login(null);
        View root = editFirstMaterial().get().getWindow().getDecorView();
        // Opens the singer panel so its list is laid out before it is searched.
        click(root, R.id.act_songmakeedit_ll_singer);
        RecyclerView singers = find(root, R.id.act_songmakeedit_singer_rv);
        // Picks row 0 and then row 1; after each pick, only the picked row's mark may be visible
        // with a non-zero size and a background, so the mark must leave row 0 when row 1 is
        // picked.
        for (int pick : new int[]{0, 1}) {
            Ui.tap(singers.getLayoutManager().findViewByPosition(pick));
            for (int i = 0; i < count(singers); i++) {
                View mark = find(singers.getLayoutManager().findViewByPosition(i), R.id.act_songmakeedit_singer_rv_item_select);
                assertEquals("row " + i + " after picking " + pick, i == pick, mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0 && mark.getBackground() != null);
            }
        }
    }

    /** From the main screen's centre button, 制作 on the first material opens the song editor. */
    static ActivityController<SongMakeEditActivity> editFirstMaterial() throws InterruptedException {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        click(main.getWindow().getDecorView(), R.id.img_notplaying);
        SongMakeSelectActivity select = open(SongMakeSelectActivity.class, next(main, SongMakeSelectActivity.class)).get();
        View allSongs = fragment(select, com.selmerio.yanxi.view.fragment.SongMakePagerListFragment.class).getChildFragmentManager().getFragments().get(0).getView();
        // Taps 制作 inside the first row of the first page's list, the same path as the first test
        // without its checks.
        click(((RecyclerView) find(allSongs, R.id.lv_data_list)).getLayoutManager().findViewByPosition(0), R.id.ll_zhizuo);
        return open(SongMakeEditActivity.class, next(select, SongMakeEditActivity.class));
    }

    /** The push screen's 下一步, then the cover screen filled in with the name, the introduction and the first board, and 发布. */
    static SongMakeEditCoverActivity publish(ActivityController<SongMakePushActivity> push, String name, String intro) throws InterruptedException {
        // 下一步 on the push screen starts the cover screen, and the push screen is paused before
        // that screen opens.
        click(push.get().getWindow().getDecorView(), R.id.act_songmakepush_tv_next);
        Intent coverIntent = next(push.get(), SongMakeEditCoverActivity.class);
        push.pause();
        SongMakeEditCoverActivity cover = open(SongMakeEditCoverActivity.class, coverIntent).get();
        View root = cover.getWindow().getDecorView();
        ((EditText) find(root, R.id.act_songmakeeditcover_tv_songname)).setText(name);
        ((EditText) find(root, R.id.act_songmakeeditcover_et_intor)).setText(intro);
        click(root, R.id.tv_select_board);
        // Answers the board list that tv_select_board started with board id 1 and its name, as if
        // chosen there.
        shadowOf(cover).receiveResult(shadowOf(cover).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("boardId", 1L).putExtra("boardName", "原创音乐"));
        click(root, R.id.act_songmakeeditcover_ll_publish);
        // Lets posted work run up to five more times until the success toast shows, then asserts
        // it, so a slow publish fails with the toast actually shown.
        for (int i = 0; i < 5 && !"发布成功".equals(toast()); i++) settle();
        assertEquals("发布成功", toast());
        return cover;
    }

    /** The colour drawn at the middle of a view. */
    static int centre(View v) {
        // The bitmap has the view's size, so the view must already be laid out:
        // Bitmap.createBitmap rejects a width or height of 0.
        Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(drawn));
        // Samples the single pixel at integer half size, e.g. a 5 by 5 view is read at (2, 2).
        return drawn.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    // ---- pictures picked for lyric lines show in their rows, are stored and shown by the player at their lines ----
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesPickedForTwoLinesShowInTheirRowsAndInThePlayerAtTheirLines() throws Exception {
        login(null);
        // Autoplay is off so that the player later started here plays only through playerService.
        CacheAccessorsKt.getConfigPreferences(RuntimeEnvironment.getApplication()).setAutoPlay(false);
        ActivityController<SongMakeEditActivity> edit = editFirstMaterial();
        click(edit.get().getWindow().getDecorView(), R.id.la_action);
        Intent pushIntent = next(edit.get(), SongMakePushActivity.class);
        edit.pause();
        ActivityController<SongMakePushActivity> push = open(SongMakePushActivity.class, pushIntent);
        RecyclerView rows = find(push.get().getWindow().getDecorView(), R.id.lv_list);
        // a line with no picture of its own shows the add mark, an orange dot
        View mark = rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_lyric_add_icon);
        assertTrue(Integer.toHexString(centre(mark)), mark.isShown() && mark.getWidth() > 0 && centre(mark) == 0xFFFFAA00);

        // a red picture for the second line and a blue one for the fourth, each picked and then cropped
        int[] lines = {1, 3}, colours = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            // Each line gets its own file, e.g. line1.png and line3.png, so the second pick cannot
            // overwrite the first.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "line" + lines[i] + ".png");
            Bitmap solid = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            solid.eraseColor(colours[i]);
            // A solid 64 by 64 PNG at full quality keeps the colour exact for the later channel
            // checks.
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) { solid.compress(Bitmap.CompressFormat.PNG, 100, out); }
            // Tapping the row's picture slot starts the photo picker for a result.
            Ui.tap(rows.getLayoutManager().findViewByPosition(lines[i]).findViewById(R.id.iv_lyric_img));
            // Returns the photo path under SELECTED_PHOTOS as the picker's answer; the screen then
            // starts the cropper for a result.
            shadowOf(push.get()).receiveResult(shadowOf(push.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Arrays.asList(photo.getPath()))));
            settle();
            Intent cropIntent = shadowOf(push.get()).getNextStartedActivityForResult().intent;
            Activity crop = open(com.yalantis.ucrop.UCropActivity.class, cropIntent).get();
            // Walks the crop screen's content down to the child that holds the confirm button;
            // this depends on the crop library's layout order.
            android.view.ViewGroup bar = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            click(bar.getChildAt(1)); // 确定
            // Passes the crop screen's own result code and intent back to the push screen, as the
            // system would on return.
            shadowOf(push.get()).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            settle();
        }
        for (int i = 0; i < 2; i++) {
            int c = centre(rows.getLayoutManager().findViewByPosition(lines[i]).findViewById(R.id.iv_lyric_img));
            // Red must be above 200 with blue below 60 for row 1, and the other way round for row
            // 3, allowing for scaling and compression.
            assertTrue("row " + lines[i] + ": " + Integer.toHexString(c), i == 0 ? Color.red(c) > 200 && Color.blue(c) < 60 : Color.blue(c) > 200 && Color.red(c) < 60);
        }
        // Only index 2, the third line, still shows the add mark, because indices 1 and 3 now have
        // their own pictures.
        for (int line = 1; line <= 3; line++) // lines 2 and 4 lost the add mark, line 3 keeps it
            assertEquals("row " + line, line == 2, rows.getLayoutManager().findViewByPosition(line).findViewById(R.id.iv_lyric_add_icon).isShown());

        SongMakeEditCoverActivity cover = publish(push, "有图的歌", "每句一张图");

        // the stand-in holds a picture at each of the two lines
        Intent playIntent = next(cover, SongPlayerActivity.class);
        // picturemovies holds one entry per stored picture, and order_index names the zero-based
        // lyric row it belongs to.
        org.json.JSONArray pictures = played(playIntent.getLongExtra(Keys.SongKeys.songPk, -1)).getJSONObject("data").getJSONArray("picturemovies");
        java.util.List<String> at = new java.util.ArrayList<>();
        for (int i = 0; i < pictures.length(); i++) at.add(pictures.getJSONObject(i).getString("order_index"));
        // Both "1" and "3" must be present; other entries do not make the check fail.
        assertTrue(pictures.toString(), at.contains("1") && at.contains("3"));

        // playing, the player shows the red picture once the second line (4 s to 8 s) is reached and the blue one at the fourth (12 s on)
        playerService();
        for (ActivityController<?> c : screens) if (!c.get().isDestroyed()) c.close(); // with the main screen still listening, the player's start does not settle here
        SongPlayerActivity player = open(SongPlayerActivity.class, playIntent).get();
        for (int i = 0; i < 2; i++) {
            // Settles up to 15 times until progress passes 4500 ms for the first picture and 12500
            // ms for the second, just inside each line's time.
            for (int t = 0; t < 15 && player.binding.seekBar.getProgress() < (i == 0 ? 4500 : 12500); t++) settle();
            // Progress must still be below 8000 ms or 16000 ms, so the picture is checked while
            // its own line is playing and not after it.
            assertTrue("at " + player.binding.seekBar.getProgress(), player.binding.seekBar.getProgress() < (i == 0 ? 8000 : 16000));
            // The player's cover image must now show the colour picked for that line.
            int c = centre(player.binding.imgSong);
            assertTrue("line " + lines[i] + " at " + player.binding.seekBar.getProgress() + ": " + Integer.toHexString(c), i == 0 ? Color.red(c) > 200 && Color.blue(c) < 60 : Color.blue(c) > 200 && Color.red(c) < 60);
        }
        for (ActivityController<?> c : screens) if (!c.get().isDestroyed()) c.close(); // a player left open would answer later tests' players
    }

    // ---- my works show the hot tag and the cover count; re-editing a work shows the style chosen ----
    @Test
    public void myWorksShowHotTagsAndCoverCountsAndReEditingShowsTheStyle() throws Exception {
        String token = login("10001"); // 晚风: 星河入梦 (played over 1000 times, sung twice) and 落日飞行 (750 plays)
        call("ksong/save", "sid=500&hurl=x&score=80", account("13900000144"));
        String make = "cover_name=%E5%A4%9C%E6%9B%B2&lyric_temp=%5B%22a%22%5D&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=500&singer_id=1&forum_id=1&bpm_id=21";
        json("makesong/createsong", make, token);
        MySongActivity mine = open(MySongActivity.class, MySongActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 0)).get();
        RecyclerView works = find(shown(mine, MyWorkFragment.class).getView(), R.id.fra_corver_mysong_rv);
        View hot = row(works, "星河入梦"), plain = row(works, "落日飞行");
        // Only the row played over 1000 times shows the hot tag; the row with 750 plays must not.
        assertTrue(hot.findViewById(R.id.fra_mysong_rv_item_iv_hottag).isShown() && !plain.findViewById(R.id.fra_mysong_rv_item_iv_hottag).isShown());
        TextView covers = hot.findViewById(R.id.fra_mysong_rv_item_tv_num);
        assertTrue(covers.isShown() && covers.getText().toString().equals("3"));
        // the comment count and the cover count each have their own mark and stand apart (0 and 3 must not read "03")
        TextView comments = hot.findViewById(R.id.fra_mysong_rv_item_tv_commentnum);
        int[] c = new int[2], n = new int[2];
        comments.getLocationOnScreen(c);
        covers.getLocationOnScreen(n);
        // Each count needs its own icon, and the cover count must start right of the comment
        // count's right edge: a comment count at x 300 and width 20 means the cover count must
        // start beyond 320.
        assertTrue(((android.widget.ImageView) hot.findViewById(R.id.fra_mysong_rv_item_iv_commentnum)).getDrawable() != null && covers.getCompoundDrawables()[0] != null && n[0] > c[0] + comments.getWidth());

        // Opening the row's editor button starts the song editor for that work.
        Ui.tap(inRow(works, "夜曲", R.id.fra_mysong_rv_item_tv_editor));
        SongMakeEditActivity edit = open(SongMakeEditActivity.class, next(mine, SongMakeEditActivity.class)).get();
        assertEquals("摇滚", text(edit, R.id.act_songmakeedit_tv_genre));
        assertEquals("慢", text(edit, R.id.act_songmakeedit_tv_rhythm));
    }

    @Test
    public void publishingAsksForNameBoardAndIntroFirst() throws Exception {
        login("13900000125");
        // Song 501 is opened in the editor and paused first, as if the user had come from it.
        ActivityController<SongMakeEditActivity> edit = open(SongMakeEditActivity.class, SongMakeEditActivity.IntentFactory.newIntent(RuntimeEnvironment.getApplication(), 501L, false));
        edit.pause();
        SongMakeEditCoverActivity cover = open(SongMakeEditCoverActivity.class, SongMakeEditCoverActivity.Keys.newIntent(RuntimeEnvironment.getApplication(), 501L, false, 1, -1)).get();
        View root = cover.getWindow().getDecorView();
        click(root, R.id.act_songmakeeditcover_ll_publish);
        // With nothing filled in, the name is checked first.
        assertEquals("歌曲名不能为空", toast());
        ((EditText) find(root, R.id.act_songmakeeditcover_tv_songname)).setText("海风");
        click(root, R.id.act_songmakeeditcover_ll_publish);
        // With a name but no board, the board is checked next.
        assertEquals("请选择版区", toast());
        // Neither refused attempt may start another screen.
        assertTrue(shadowOf(cover).getNextStartedActivity() == null);
    }

    @Test
    public void leftEditsAreKeptAsADraftForTheSameMaterial() throws Exception {
        String token = login("13900000225");
        // A published work on material 500, whose pk is kept to check at the end that deleting a
        // draft leaves it alone.
        long work = json("makesong/createsong", "cover_name=%E5%A4%9C%E8%88%AA&lyric_temp=%5B%22a%22%5D&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=500&singer_id=1&forum_id=1", token).getJSONObject("data").getLong("pk");
        SongMakeSelectActivity select = open(SongMakeSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(), SongMakeSelectActivity.class)).get();
        Fragment pages = fragment(select, com.selmerio.yanxi.view.fragment.SongMakePagerListFragment.class);
        RecyclerView materials = find(pages.getChildFragmentManager().getFragments().get(0).getView(), R.id.lv_data_list);
        // Rows 0 and 1 are each opened, given their own first lyric line and then left without
        // publishing.
        for (int i = 0; i < 2; i++) {
            click(materials.getLayoutManager().findViewByPosition(i), R.id.ll_zhizuo);
            ActivityController<SongMakeEditActivity> left = open(SongMakeEditActivity.class, next(select, SongMakeEditActivity.class));
            ((EditText) find(find(left.get().getWindow().getDecorView(), R.id.lv_list), R.id.edt_lyric)).setText(new String[]{"草稿里的歌词", "另一首的歌词"}[i]);
            // Running the editor through pause, stop and destroy is how it is left here; the draft
            // box below expects both edits to be stored.
            left.pause().stop().destroy();
        }

        // the draft box lists both; one is taken up again with its lines, the other deleted, the published work stays
        MyDraftsActivity drafts = open(MyDraftsActivity.class, MyDraftsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 0)).get();
        RecyclerView box = find(shown(drafts, MyWorkFragment.class).getView(), R.id.fra_corver_mysong_rv);
        // Both left edits must be listed as drafts, and the published work must not be counted
        // there.
        assertEquals(texts(box), 2, count(box));
        Ui.tap(inRow(box, "星河入梦", R.id.fra_mysong_rv_item_tv_goeditor));
        SongMakeEditActivity again = open(SongMakeEditActivity.class, next(drafts, SongMakeEditActivity.class)).get();
        // Reopening the 星河入梦 draft must restore the lyric typed for row 0.
        assertEquals("草稿里的歌词", ((EditText) find(find(again.getWindow().getDecorView(), R.id.lv_list), R.id.edt_lyric)).getText().toString());
        // The reopened editor is closed before the draft box is used again.
        again.finish();
        Ui.tap(inRow(box, "海风的信", R.id.fra_mysong_rv_item_tv_delete_work));
        // Deleting asks for confirmation, which is accepted here.
        confirm();
        assertEquals(texts(box), 1, count(box));
        // Code 200 shows that the published work on the same material still exists after a draft
        // was deleted.
        assertEquals(200, played(work).getInt("code"));
    }

    // ---- accept a challenge ----

    @Test
    public void challengeShowsTheOriginalAndStartsMakingIt() throws Exception {
        String token = login("13900000026");
        // A work made on material 502 by this account, so the challenge screen has an entry to
        // list beside the original.
        json("makesong/createsong", "cover_name=%E5%9F%8E%E5%B8%82%E5%A4%9C%E6%9B%B2&lyric_temp=%5B%22a%22%5D&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=502&singer_id=1&forum_id=1", token);
        ChallengeActivity challenge = open(ChallengeActivity.class, ChallengeActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 502L, 1)).get();
        // The challenge must show 晚安城市 and 城市夜曲 and must not show 海风的信.
        assertTrue(shown(challenge), shown(challenge).contains("晚安城市") && shown(challenge).contains("城市夜曲") && !shown(challenge).contains("海风的信"));
        click(challenge.getWindow().getDecorView(), R.id.img_make);
        // 制作 on the challenge must start the editor for the challenge's own material, pk 502.
        assertEquals(502L, next(challenge, SongMakeEditActivity.class).getLongExtra(SongMakeEditActivity.IntentFactory.getSongPkKey(), 0));
    }

    // ---- re-edit or delete my own works ----

    @Test
    public void myWorksCanBeReEditedAndDeleted() throws Exception {
        String token = login("13900000027");
        long uid = CacheAccessorsKt.getUserPreferences(RuntimeEnvironment.getApplication()).getUid();
        // The lyric is a JSON array of lines, URL-encoded so it can go into the form body.
        String lyric = java.net.URLEncoder.encode("[\"星河入梦\",\"风把心事吹成歌\"]", "UTF-8");
        // cover_name comes last with an empty value, so each call below only appends its encoded
        // name.
        String make = "lyric_temp=" + lyric + "&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=500&singer_id=1&forum_id=1&cover_name=";
        long pk = json("makesong/createsong", make + "%E5%A4%9C%E8%88%AA", token).getJSONObject("data").getLong("pk");
        long other = json("makesong/createsong", make + "%E6%99%A8%E5%85%89", token).getJSONObject("data").getLong("pk");

        RecyclerView listed = find(shown(open(MySongActivity.class, MySongActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 0)).get(), MyWorkFragment.class).getView(), R.id.fra_corver_mysong_rv);
        // This account has made exactly these two works.
        assertEquals(2, count(listed));
        assertTrue(texts(listed), texts(listed).contains("夜航"));
        WorksMoreActivity works = open(WorksMoreActivity.class, WorksMoreActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), uid)).get();
        RecyclerView list = find(works.getWindow().getDecorView(), R.id.act_worksmore_rv);
        assertEquals(2, count(list));
        // The footer text 没有更多了 shows the list has reached its end with two works.
        assertTrue(texts(list), texts(list).contains("没有更多了"));
        View root = works.getWindow().getDecorView();
        // The title bar's second action opens the popup; the editor entry in it makes a row tap
        // start re-editing.
        click(root, R.id.tv_action2);
        click(popup(), R.id.act_worksmore_popup_tv_editor);
        // Row 1 is expected to be the first work created, as the pk check below shows.
        tap(list, 1);
        Intent reEdit = next(works, SongMakeEditActivity.class);
        assertEquals(pk, reEdit.getLongExtra(SongMakeEditActivity.IntentFactory.getSongPkKey(), 0));
        // The editor must be started in edit mode for an existing work, not as a new song from the
        // material.
        assertTrue(reEdit.getBooleanExtra(SongMakeEditActivity.IntentFactory.isEditKey(), false));
        SongMakeEditActivity edit = open(SongMakeEditActivity.class, reEdit).get();
        assertTrue(shown(edit), shown(edit).contains("风把心事吹成歌"));

        // The title bar's first action is pressed before the popup is opened again and delete is
        // chosen instead.
        click(root, R.id.tv_action);
        click(root, R.id.tv_action2);
        click(popup(), R.id.act_worksmore_popup_tv_delete);
        // Selects row 1, the same first work, for deletion.
        tap(list, 1);
        click(root, R.id.act_worksmore_ll_delete);
        // After confirmation the backend no longer has the work (404), and the list shrinks to
        // one.
        confirm();
        assertEquals(404, played(pk).getInt("code"));
        assertEquals(1, count(list));

        // Two comments on the remaining work, which its row must show as "2".
        for (int i = 0; i < 2; i++) call("comment/comment", "comment=ok&comment_type=0&sid=" + other, token);
        RecyclerView made = find(shown(open(MySongActivity.class, MySongActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 0)).get(), MyWorkFragment.class).getView(), R.id.fra_corver_mysong_rv);
        TextView comments = (TextView) inRow(made, "晨光", R.id.fra_mysong_rv_item_tv_commentnum);
        assertTrue(comments.isShown() && comments.getText().toString().equals("2"));
        Ui.tap(inRow(made, "晨光", R.id.fra_mysong_rv_item_tv_delete_work));
        confirm();
        // Deleting the last work from its row empties the list, and the backend answers 404 for
        // it.
        assertEquals(0, count(made));
        assertEquals(404, played(other).getInt("code"));
    }

    static View popup() {
        // Returns the content of the latest popup window the application shows, so it must be
        // called after the click that opens the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    // ---- make a lyric video ----

    @Test
    public void aChosenLyricLineStartsTheVideoAtItsTime() throws Exception {
        login("13900000033");
        LyricsSelectMakeVideoActivity select = open(LyricsSelectMakeVideoActivity.class,
                LyricsSelectMakeVideoActivity.Companion.createIntent(Robolectric.buildActivity(SongMakeSelectActivity.class).get(), 503L, "小鹿乱撞", server.url() + "media/503.mp3")).get();
        RecyclerView lines = find(select.getWindow().getDecorView(), R.id.act_lyrics_select_rv);
        assertEquals(5, count(lines));
        click(select.getWindow().getDecorView(), R.id.tv_action);
        // Going on with no line chosen is refused with a toast.
        assertEquals("请选择至少一句歌词", toast());
        tap(lines, 2);
        click(select.getWindow().getDecorView(), R.id.tv_action);
        Intent make = next(select, MakeVideoActivity.class);
        assertEquals(503L, make.getLongExtra("pkId", 0));
        // Choosing row 2 starts the video at that line's time, 8000 ms.
        assertEquals(8000L, make.getLongExtra("clipStart", 0));

        // the device reads the length of the song the screen downloads
        ShadowMediaMetadataRetriever.addMetadata(AppHelper.CACHE_DOWN_MP3_DIR + "落日飞行_503.mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        MakeVideoActivity video = open(MakeVideoActivity.class, make).get();
        for (int i = 0; i < 5; i++) settle();
        // After settling, the screen must still be open and have written finalMp4.mp4.
        assertTrue(!video.isFinishing() && new File(AppHelper.FINAL_MP4_DIR + "finalMp4.mp4").exists());

        // a template of the server's, downloaded from the strip, is chosen and the video exported with it
        ShadowMediaMetadataRetriever.addMetadata(AppHelper.VIDEO_TEMPLATE_DIR + "starry.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        click(video, R.id.tv_muban);
        RecyclerView strip = find(video.getWindow().getDecorView(), R.id.recycler_view);
        // The template strip must hold four items.
        assertEquals(4, strip.getAdapter().getItemCount());
        // Taps the download button of item 1, which downloads starry.mp4.
        Ui.tap(strip.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_down));
        for (int i = 0; i < 3; i++) settle();
        // Makes file-provider URIs resolve for the app's folders before the export starts.
        storageHoldsTheAppsFolders();
        click(video, R.id.tv_action);
        // Answers the export choice with type 0.
        shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("type", 0));
        for (int i = 0; i < 3; i++) settle();
        byte[] chosen = java.nio.file.Files.readAllBytes(new File(AppHelper.VIDEO_TEMPLATE_DIR + "starry.mp4").toPath());
        File[] shared = new File(AppHelper.SHARE_VIDEO_DIR).listFiles();
        // Exactly one shared file must exist, and it must have the same bytes as the chosen
        // template.
        assertTrue(java.util.Arrays.toString(shared), shared.length == 1 && java.util.Arrays.equals(chosen, java.nio.file.Files.readAllBytes(shared[0].toPath())));
    }

    /** The device's external storage is where the app made its folders at its first start (in an earlier test's sandbox, since AppHelper keeps them); the file provider reads its roots afresh. */
    private static void storageHoldsTheAppsFolders() throws Exception {
        String dir = AppHelper.SHARE_VIDEO_DIR;
        // Keeps the part of the share folder before /Android/data/ as external storage, e.g.
        // /a/sd/Android/data/x/share gives /a/sd; a path without that part makes substring throw.
        ShadowEnvironment.setExternalStorageDirectory(new File(dir.substring(0, dir.indexOf("/Android/data/"))).toPath());
        // FileProvider keeps its parsed roots in the static map sCache; clearing it makes the next
        // lookup read the roots again under the new storage directory.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    // ---- make a lyric card ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenLyricLinesAppearOnTheCard() throws Exception {
        login("13900000034");
        // The full-screen lyric screen is opened for song 504 with empty strings for its other
        // arguments.
        LyricsFullscreenActivity full = open(LyricsFullscreenActivity.class, LyricsFullscreenActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), "", "", 504L, "", "", "")).get();
        click(full.getWindow().getDecorView(), R.id.act_lyrics_fullscreen_tv_share);
        LyricsSelectActivity select = open(LyricsSelectActivity.class, next(full, LyricsSelectActivity.class)).get();
        RecyclerView lines = find(select.getWindow().getDecorView(), R.id.act_lyrics_select_rv);
        tap(lines, 1);
        // Rows 1 and 3 are chosen; row 2 is left out, so its line must be absent from the card.
        tap(lines, 3);
        click(select.getWindow().getDecorView(), R.id.tv_action);
        Intent cardIntent = next(select, LyricsShareActivity.class);
        LyricsShareActivity card = open(LyricsShareActivity.class, cardIntent).get();
        String shown = texts(card.getFragmentList().get(0).getView());
        assertTrue(shown, shown.contains("风把心事吹成歌") && shown.contains("你听见了吗") && !shown.contains("在夜里轻轻地唱"));
        // Shared to the community, the card on template one and on template two is saved as a JPEG: its lines dark on a light ground.
        int[] lists = {R.id.fra_lyricsshare_modle_one_rv, R.id.act_lyricsshare_modle_two_rv};
        for (int t = 0; t < lists.length; t++) {
            // Row t of the template strip selects template t plus one.
            tap(card.binding.actLyricsshareRv, t);
            click(card.binding.actLyricsshareTb.getBinding().imgAction);
            ShareActivity share = open(ShareActivity.class, next(card, ShareActivity.class)).get();
            Ui.tap(row(share.binding.actShareRv, "我的社区"));
            // The share screen passes the saved card's file path to the community post screen,
            // where it is decoded.
            Bitmap saved = BitmapFactory.decodeFile(next(share, PushDynamicActivity.class).getStringExtra(PushDynamicActivity.Companion.getSongKey()));
            View page = card.getFragmentList().get(t).getView(), line = ((RecyclerView) find(page, lists[t])).getChildAt(0);
            Rect at = drawn(page, line);
            // The ground is sampled at the saved card's rightmost pixel on the first line's centre
            // row.
            int y = at.centerY(), ground = brightness(saved.getPixel(saved.getWidth() - 1, y)), darkest = 255;
            // Scans across the first line's drawn width on that row for the darkest pixel.
            for (int x = at.left; x < at.right; x++) darkest = Math.min(darkest, brightness(saved.getPixel(x, y)));
            // A light ground above 200 and a line darker than 160 show that dark text was saved on
            // a light ground.
            assertTrue("template " + (t + 1) + ": ground " + ground + ", line " + darkest, ground > 200 && darkest < 160);
        }
        // On template five, shared with a tap on the word 分享, each chosen line is on the saved card apart from the other and from the upright author name.
        tap(card.binding.actLyricsshareRv, 4);
        Ui.tap(card.binding.actLyricsshareTb.getBinding().tvAction);
        ShareActivity share = open(ShareActivity.class, next(card, ShareActivity.class)).get();
        Ui.tap(row(share.binding.actShareRv, "我的社区"));
        Bitmap saved = BitmapFactory.decodeFile(next(share, PushDynamicActivity.class).getStringExtra(PushDynamicActivity.Companion.getSongKey()));
        View page = card.getFragmentList().get(4).getView();
        RecyclerView five = find(page, R.id.act_lyricsshare_modle_five_rv);
        // The two chosen lines, in order, and nothing else must be in template five's list.
        assertTrue(texts(five), texts(five).equals("风把心事吹成歌 | 你听见了吗 | "));
        Rect name = drawn(page, find(page, R.id.act_lyricsshare_modle_five_tv_uname)), first = drawn(page, five.getChildAt(0)), second = drawn(page, five.getChildAt(1));
        // The two lines and the author name must not overlap one another.
        assertTrue(name + " " + first + " " + second, !Rect.intersects(first, second) && !Rect.intersects(first, name) && !Rect.intersects(second, name));
        for (Rect line : new Rect[]{first, second}) {
            // Each line's area must lie wholly within the saved bitmap, or the pixel reads below
            // would fail.
            assertTrue(line + " off the card", new Rect(0, 0, saved.getWidth(), saved.getHeight()).contains(line));
            int dark = 0;
            // Counts pixels darker than 160 across the line's whole area.
            for (int x = line.left; x < line.right; x++) for (int y = line.top; y < line.bottom; y++) if (brightness(saved.getPixel(x, y)) < 160) dark++;
            // More than 20 dark pixels means the line's text was actually drawn there.
            assertTrue(line + ": " + dark + " dark pixels", dark > 20);
        }
    }

    /** Where a view draws (turned and moved as it is), in its page's pixels. */
    static Rect drawn(View page, View v) {
        Rect r = new Rect();
        // getHitRect gives the view's bounds in its parent's coordinates, including rotation and
        // translation.
        v.getHitRect(r);
        int[] at = new int[2], base = new int[2];
        ((View) v.getParent()).getLocationInWindow(at);
        page.getLocationInWindow(base);
        // Shifts the rect by the parent's window position minus the page's, e.g. a parent at (40,
        // 300), a page at (0, 100) and a hit rect (10, 20, 210, 60) give (50, 220, 250, 260).
        r.offset(at[0] - base[0], at[1] - base[1]);
        return r;
    }

    /**
     * Integer mean of the three channels: white is 255 and pure red is (255 + 0 + 0) / 3 = 85.
     */
    static int brightness(int pixel) { return (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3; }

    // ---- play on a challenge whose original the server no longer has ----

    @Test
    public void playOnAChallengeWhoseOriginalIsGoneLeavesTheScreenOpen() throws Exception {
        // No login, and a challenge pk that the backend does not have.
        ChallengeActivity challenge = open(ChallengeActivity.class, ChallengeActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), 999999L, 1)).get();
        click(challenge.getWindow().getDecorView(), R.id.img_play);
        assertFalse(challenge.isFinishing());
        // Play must end with the screen open and the loading dialog dismissed.
        assertFalse(challenge.getLoadingDialog().isShowing());
    }

    // ---- a lyric video for a song whose singer name and file are not given ----

    @Test
    public void theLyricPickerOpensWithoutSingerNameOrPath() throws Exception {
        login(null);
        LyricsSelectMakeVideoActivity select = open(LyricsSelectMakeVideoActivity.class,
                LyricsSelectMakeVideoActivity.Companion.createIntent(Robolectric.buildActivity(SongMakeSelectActivity.class).get(), 503L, null, null)).get();
        RecyclerView lines = find(select.getWindow().getDecorView(), R.id.act_lyrics_select_rv);
        assertFalse(select.isFinishing());
        assertEquals(5, count(lines));
        tap(lines, 2);
        click(select.getWindow().getDecorView(), R.id.tv_action);
        // Even without those, choosing row 2 still starts the video at 8000 ms.
        assertEquals(8000L, next(select, MakeVideoActivity.class).getLongExtra("clipStart", 0));
    }
}
