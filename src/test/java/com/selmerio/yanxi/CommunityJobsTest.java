/*
 * Runs the community screens under Robolectric against a local BackendServer: the hall, boards and
 * their posts, a post's comments, likes and forwards, publishing with song lists and pictures,
 * moderation, moderator applications and resignations, user pages, complaints, liked posts and
 * playback from a post. Each test signs in with login or makes tokens with account, seeds posts
 * and lists through json calls, then clicks through the screens. It checks both what is shown and
 * what the server answers afterwards. Board ids 1 to 4, the posts already on them and the
 * moderator login 10000 are data on the server; the board helpers below find posts by their exact
 * text.
 */
package com.selmerio.yanxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmerio.yanxi.service.MediaPlayerManager;
import com.selmerio.yanxi.view.activity.CommentListActivity;
import com.selmerio.yanxi.view.activity.CommunityFavourListActivity;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.activity.OpinionActivity;
import com.selmerio.yanxi.view.activity.ShareActivity;
import com.selmerio.yanxi.view.activity.TopicHomeActivity;
import com.selmerio.yanxi.view.community.activity.AdminManageActivity;
import com.selmerio.yanxi.view.community.activity.ApplyForBoardNoticeActivity;
import com.selmerio.yanxi.view.community.activity.BoardsInfoActivity;
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity;
import com.selmerio.yanxi.view.community.activity.InputActivity;
import com.selmerio.yanxi.view.community.activity.OperationCommunityActivity;
import com.selmerio.yanxi.view.community.activity.PushDynamicActivity;
import com.selmerio.yanxi.view.community.activity.SelectBoardsActivity;
import com.selmerio.yanxi.view.community.activity.SelectMySongListActivity;
import com.selmerio.yanxi.view.community.fragment.CommunityHallFragment;
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment;
import com.selmerio.yanxi.view.community.fragment.PhotoPushFragment;
import com.selmerio.yanxi.view.community.fragment.SelectBoradsFragment;
import com.selmerio.yanxi.view.dialog.ReportDialog;
import com.selmerio.yanxi.view.message.activity.PermissionAuditActivity;
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity;
import com.selmerio.yanxi.view.myinformation.activity.UserFansActivity;
import com.selmerio.yanxi.view.myinformation.fragment.MainMineFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import server.BackendServer;

import static com.selmerio.yanxi.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community jobs (hall, boards, posts, publishing, moderating, user pages, liked posts) driven through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * One server serves the whole class, so posts made by earlier tests stay on the boards; the
     * tests read rows by text rather than by position, except where a post was just made.
     */
    @BeforeClass public static void up() throws Exception { server = BackendServer.startLocal(); }
    @AfterClass public static void down() { server.stop(); }
    /**
     * Unlike the account tests, no stored login is cleared here; each test signs in for itself
     * first.
     */
    @Before public void device() { Ui.device(); }

    // ---- helpers ----

    static long uid() { return prefs().getUid(); }

    /** The posts of a board as the server holds them, newest first. */
    static JSONArray boardPosts(long fid) throws Exception {
        // Asks for a board's post list without a token, so the answer does not depend on who is
        // signed in; publishing tests take index 0 as the post just made.
        return json("forum/essay/list?fid=" + fid, null, null).getJSONObject("data").getJSONArray("essay");
    }

    /**
     * Compares the txt of each post exactly, so a shorter prefix does not match.
     */
    static long postPk(long fid, String text) throws Exception {
        JSONArray posts = boardPosts(fid);
        for (int i = 0; i < posts.length(); i++) if (posts.getJSONObject(i).getString("txt").equals(text)) return posts.getJSONObject(i).getLong("pk");
        // -1 means that no post on the board has this text; the delete and validation tests assert
        // on it.
        return -1;
    }

    static View root(Activity a) { return a.getWindow().getDecorView(); }

    /**
     * The joined texts of the rows the list holds now; the tests use contains on it, so order does
     * not matter.
     */
    static String listed(RecyclerView rv) { return texts(rv); }

    /** The view `id` in the row of a list that shows the text, scrolled to if not yet on screen. */
    static View in(RecyclerView list, String text, int id) throws InterruptedException { return inRow(list, text, id); }

    static MainActivity communityTab() throws Exception {
        // A plain intent starts the main screen, and the community tab is opened by clicking its
        // tab entry.
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(find(root(main), R.id.ll_community));
        return main;
    }

    // ---- the community hall ----

    @Test
    public void hallListsBoardsAndFollowingOneFilesItUnderMine() throws Exception {
        // login returns the token, which the later direct server calls use to read this user's own
        // data.
        String token = login("13900000036");
        MainActivity main = communityTab();
        RecyclerView hall = find(fragment(main, CommunityHallFragment.class).getView(), R.id.lv_list);
        String shown = listed(hall);
        assertTrue(shown, shown.contains("原创音乐") && shown.contains("热门") && shown.contains("新人报到"));
        // 我的关注 is shown only once a board is followed, so it must be absent before the first
        // follow.
        assertFalse(shown, shown.contains("我的关注"));

        click(in(hall, "原创音乐", R.id.tv_attention));
        assertTrue(listed(hall), listed(hall).contains("我的关注"));
        // The feed's my section must list exactly the one followed board, under its board name.
        JSONArray mine = json("forum/feed", null, token).getJSONObject("data").getJSONObject("my").getJSONArray("data");
        assertEquals(1, mine.length());
        assertEquals("原创音乐", mine.getJSONObject(0).getString("fname"));
    }

    // ---- a board, its posts, following it ----

    @Test
    public void aBoardOpensFromTheHallWithItsPostsAndCanBeFollowed() throws Exception {
        String token = login("13900000037");
        MainActivity main = communityTab();
        RecyclerView hall = find(fragment(main, CommunityHallFragment.class).getView(), R.id.lv_list);
        click(in(hall, "翻唱交流", R.id.rl_hall_item));
        Intent intent = next(main, BoardsInfoActivity.class);
        // The hall row opens the board by id; 翻唱交流 is board 2.
        assertEquals(2L, intent.getLongExtra(BoardsInfoActivity.Companion.getBoardIdKey(), 0));

        BoardsInfoActivity board = start(BoardsInfoActivity.class, intent);
        String shown = shown(board);
        assertTrue(shown, shown.contains("翻唱交流") && shown.contains("唱给你听") && shown.contains("今天翻唱了一首老歌"));
        TextView follow = find(root(board), R.id.act_boardsinfo_tv_attention);
        assertEquals("关注", follow.getText().toString());
        // tap on the follow word changes it from 关注 to 已关注, and the server's is_follow for board 2
        // becomes 1.
        tap(follow);
        assertEquals("已关注", follow.getText().toString());
        assertEquals(1, json("forum/detail?fid=2", null, token).getJSONObject("data").getInt("is_follow"));

        RecyclerView posts = find(fragment(board, CommunityListFragment.class).getView(), R.id.lv_list);
        tap(in(posts, "今天翻唱了一首老歌", R.id.btn_forward));
        Intent sheet = next(board, ShareActivity.class);
        // The shareUrl extra is a JSON string whose author field holds a link with this user's id
        // followed by a share time.
        String link = new JSONObject(sheet.getStringExtra("shareUrl")).getString("author");
        assertTrue(link, link.contains("&shareuserid=" + uid() + "&sharetime="));
        ShareActivity share = start(ShareActivity.class, sheet);
        // The back button of the share screen shows the word 关闭 and closes it.
        TextView close = wordOn(share.binding.btnBack);
        assertEquals("关闭", close.getText().toString());
        tap(close);
        assertTrue(share.isFinishing());
    }

    // ---- a post with its comments; like, comment, forward ----

    @Test
    public void aPostCanBeLikedCommentedAndForwarded() throws Exception {
        String token = login("13900000038");
        // The post comes from board 3 and is found by its exact text.
        long pk = postPk(3, "接龙：夏天的风吹过操场，");
        CommunityDetailActivity detail = start(CommunityDetailActivity.class, CommunityDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), pk));
        assertTrue(shown(detail), shown(detail).contains("接龙：夏天的风吹过操场，"));

        click(detail.head.btnFavour);
        // The like count on the head turns to 1, and the server reports is_love 1 for this user.
        assertEquals("1", detail.head.btnFavour.getText().toString());
        assertEquals(1, json("community/detail?cid=" + pk, null, token).getJSONObject("data").getInt("is_love"));

        detail.binding.editText.setText("蝉鸣落在课桌上");
        TextView send = wordOn(detail.binding.sendButton);
        assertEquals("发送", send.getText().toString());
        tap(send);
        assertTrue(listed(detail.binding.commentList), listed(detail.binding.commentList).contains("蝉鸣落在课桌上"));
        // One comment makes the remark count on the head read 1.
        assertEquals("1", detail.head.btnRemark.getText().toString());
        tap(inRow(detail.binding.commentList, "蝉鸣落在课桌上", R.id.tv_comment));
        CommentListActivity thread = start(CommentListActivity.class, next(detail, CommentListActivity.class));
        thread.binding.edtText.setText("风扇转着夏天");
        TextView sendWord = wordOn(thread.binding.btnSend);
        assertEquals("发送", sendWord.getText().toString());
        tap(sendWord);
        assertTrue(texts(thread.binding.lvList), texts(thread.binding.lvList).contains("风扇转着夏天"));
        // The reply made in the thread is not a new top-level comment: the list still holds one
        // comment, with comment_count 1.
        JSONArray top = json("comment/getcomment?page=1&ctype=0&otype=1&sid=" + pk, null, token).getJSONObject("data").getJSONArray("data");
        assertEquals(1, top.length());
        assertEquals(1, top.getJSONObject(0).getInt("comment_count"));
        tap(wordOn(thread.binding.btnMore));
        // The more menu on the user's own reply offers 删除, which is read from the report dialog's
        // text.
        assertEquals("删除", ((ReportDialog) ShadowDialog.getLatestDialog()).getReportText().getText().toString());

        click(detail.head.btnForward);
        detail.getReplyWindow().getBinding().edtText.setText("接得好");
        tap(detail.getReplyWindow().getBinding().btnSend);
        assertEquals("转发成功", toast());
        // The forward is stored as a transfer of this post, newest first, carrying the typed text.
        JSONArray forwards = json("community/transfer", "eid=" + pk + "&page=1", token).getJSONObject("data").getJSONArray("transfer");
        assertEquals("接得好", forwards.getJSONObject(0).getString("txt"));
    }

    // ---- publish a post to a board ----

    @Test
    public void aPostIsPublishedToTheBoardItWasWrittenFrom() throws Exception {
        String token = login("13900000039");
        // Makes a song list and adds song 500, so the sheet picker has a list to offer; its id is
        // checked on the post later.
        long sheet = json("songlist/list", "name=" + URLEncoder.encode("通勤路上", "UTF-8"), token).getJSONObject("data").getLong("id");
        json("songlist/song/collect", "slid=" + sheet + "&sid=500", token);
        BoardsInfoActivity board = start(BoardsInfoActivity.class, BoardsInfoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 4L));
        tap(find(root(board), R.id.act_boardsinfo_publish));
        // Publishing is started for a result, so the board can refresh when RESULT_OK comes back.
        Intent intent = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(PushDynamicActivity.class.getName(), intent.getComponent().getClassName());
        PushDynamicActivity push = start(PushDynamicActivity.class, intent);
        // The publish screen starts with board 4's name, 新人报到, already chosen.
        assertTrue(shown(push), shown(push).contains("新人报到"));

        ((EditText) find(root(push), R.id.et_text)).setText("大家好，我是新来的");
        click(find(root(push), R.id.ll_songlist));
        Intent pick = shadowOf(push).getNextStartedActivityForResult().intent;
        SelectMySongListActivity sheets = start(SelectMySongListActivity.class, pick);
        tap(row((RecyclerView) find(root(sheets), R.id.act_songlist_rv), "通勤路上"));
        // The sheet picker's code and data are relayed to the publish screen, since Robolectric
        // does not pass them on by itself.
        shadowOf(push).receiveResult(pick, shadowOf(sheets).getResultCode(), shadowOf(sheets).getResultIntent());
        click(find(find(root(push), R.id.rl_title), R.id.tv_action));
        assertEquals("发布成功", toast());
        assertTrue(push.isFinishing());
        // The newest post on board 4 is the one just published, with this user as author and the
        // chosen sheet.
        JSONObject post = boardPosts(4).getJSONObject(0);
        assertEquals("大家好，我是新来的", post.getString("txt"));
        assertEquals(uid(), post.getJSONObject("author").getLong("pk"));
        assertEquals(sheet, post.getJSONObject("songlist").getLong("slid"));
        // The post carries the sheet's cover as the server reports it for that sheet.
        assertEquals(json("songlist/detail?id=" + sheet, null, token).getJSONObject("data").getString("cover"), post.getJSONObject("songlist").getString("scover"));
        // Only after RESULT_OK and settle does the board reload and show the sheet's name.
        shadowOf(board).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(shown(board), shown(board).contains("通勤路上"));
    }

    @Test
    public void aPictureAttachedToAPostIsUploadedAndShownWithIt() throws Exception {
        login("13900000239");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The picture path goes in through createIntent together with board 4, so the post has one
        // picture without any picker.
        PushDynamicActivity push = start(PushDynamicActivity.class, PushDynamicActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), photo.getPath(), 0, "新人报到", 4L, false));
        ((EditText) find(root(push), R.id.et_text)).setText("今天的晚霞");
        click(find(find(root(push), R.id.rl_title), R.id.tv_action));
        // The upload comes before the publish, so the loop settles up to five times until the
        // screen finishes.
        for (int i = 0; i < 5 && !push.isFinishing(); i++) settle();
        assertEquals("发布成功", toast());
        JSONObject post = boardPosts(4).getJSONObject(0);
        assertEquals("今天的晚霞", post.getString("txt"));
        URL pic = new URL(post.getJSONArray("essaypict").getJSONObject(0).getString("purl"));
        // The picture URL on the post must return exactly the bytes of the local file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), read((HttpURLConnection) pic.openConnection()));
    }

    @Test
    public void publishingNeedsTextAndABoard() throws Exception {
        login("13900000139");
        // Board id 0 with the label 选择版区 means no board is chosen yet.
        PushDynamicActivity push = start(PushDynamicActivity.class, PushDynamicActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null, 0, "选择版区", 0L, false));
        View publish = find(find(root(push), R.id.rl_title), R.id.tv_action);
        click(publish);
        // The text is checked first, so an empty post gets the text message even though no board
        // is set.
        assertEquals("发布文字不能为空", toast());
        ((EditText) find(root(push), R.id.et_text)).setText("没有版区的帖子");
        click(publish);
        assertEquals("请选择版区", toast());
        assertFalse(push.isFinishing());
        // Neither refused attempt may reach the server, so no post with this text exists on board
        // 4.
        assertEquals(-1, postPk(4, "没有版区的帖子"));
        click(find(root(push), R.id.tv_borad));
        Intent pick = shadowOf(push).getNextStartedActivityForResult().intent;
        SelectBoardsActivity boards = start(SelectBoardsActivity.class, pick);
        RecyclerView music = (RecyclerView) fragment(boards, SelectBoradsFragment.class).getView();
        // The picker shows two tabs, and its music fragment lists two boards.
        assertTrue(shown(boards), shown(boards).contains("音乐") && shown(boards).contains("文字") && music.getAdapter().getItemCount() == 2);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) find(root(boards), R.id.tablayout)).getChildAt(0);
        tap(tabs.getChildAt(1));
        tap(tabs.getChildAt(0));
        // After switching away and back, the chosen tab is white (0xFFFFFFFF) and the other light
        // grey (0xFFF5F5F5).
        assertEquals(0xFFFFFFFF, ((ColorDrawable) tabs.getChildAt(0).getBackground()).getColor());
        assertEquals(0xFFF5F5F5, ((ColorDrawable) tabs.getChildAt(1).getBackground()).getColor());
        click(row(music, "原创音乐"));
        assertTrue(boards.isFinishing());
        // Choosing 原创音乐 closes the picker; its result is relayed, and the post then lands on board
        // 1.
        shadowOf(push).receiveResult(pick, shadowOf(boards).getResultCode(), shadowOf(boards).getResultIntent());
        click(publish);
        assertTrue(postPk(1, "没有版区的帖子") > 0);
    }

    // ---- moderate a board ----

    @Test
    public void aModeratorDeletesAPostWithAReason() throws Exception {
        String author = login("13900000040");
        // Another account posts on board 3, then the moderator account 10000 signs in to act on
        // that post.
        json("community/essay", "txt=" + URLEncoder.encode("低价出售账号", "UTF-8") + "&imgs=[]&etype=1&forum_id=3", author);
        login("10000");
        BoardsInfoActivity board = start(BoardsInfoActivity.class, BoardsInfoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 3L));
        CommunityListFragment all = (CommunityListFragment) fragment(board, CommunityListFragment.class);
        RecyclerView list = find(all.getView(), R.id.lv_list);
        click(in(list, "低价出售账号", R.id.btn_more));

        Dialog dialog = ShadowDialog.getLatestDialog();
        String offered = texts(dialog.getWindow().getDecorView());
        // The moderator's more menu holds delete, pin and comment-lock; ll_report is the delete
        // entry.
        assertTrue(offered, offered.contains("删除") && offered.contains("置顶") && offered.contains("锁定评论"));
        click(find(dialog.getWindow().getDecorView(), R.id.ll_report));
        Intent intent = next(board, OperationCommunityActivity.class);

        OperationCommunityActivity operation = start(OperationCommunityActivity.class, intent);
        assertTrue(shown(operation), shown(operation).contains("删除帖子"));
        ((EditText) find(root(operation), R.id.act_operation_et_context)).setText("广告");
        click(find(root(operation), R.id.tv_action));
        assertTrue(operation.isFinishing());
        assertEquals(-1, postPk(3, "低价出售账号"));
    }

    // ---- apply to become a moderator; the moderator passes it ----

    @Test
    public void anApplicationForModeratorIsFiledAndPassed() throws Exception {
        login("13900000041");
        // The applicant's uid is kept before the moderator signs in, since uid() always reads the
        // current login.
        long applicant = uid();
        BoardsInfoActivity board = start(BoardsInfoActivity.class, BoardsInfoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1L));
        tap(find(root(board), R.id.act_boardsinfo_rl_member));
        AdminManageActivity manage = start(AdminManageActivity.class, next(board, AdminManageActivity.class));
        RecyclerView people = find(root(manage), R.id.recycler_view);
        // The members page lists the existing moderator together with an apply entry.
        assertTrue(listed(people), listed(people).contains("官方小助手") && listed(people).contains("申请成为版区大佬"));
        click(in(people, "申请成为版区大佬", R.id.tv_button));

        ApplyForBoardNoticeActivity apply = start(ApplyForBoardNoticeActivity.class, next(manage, ApplyForBoardNoticeActivity.class));
        View form = root(apply);
        ((EditText) find(form, R.id.et_name)).setText("林小满");
        ((EditText) find(form, R.id.et_year)).setText("22");
        ((EditText) find(form, R.id.et_time)).setText("晚上八点到十一点");
        ((EditText) find(form, R.id.et_phone_num)).setText("13900000041");
        ((EditText) find(form, R.id.et_qq)).setText("12345678");
        ((EditText) find(form, R.id.et_liyou)).setText("想帮大家整理好歌");
        click(find(form, R.id.tv_action));
        // Submitting the form shows a dialog saying the application waits for review.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请已提交请耐心等待"));

        login("10000");
        MainActivity main = start(MainActivity.class, MainActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        click(find(root(main), R.id.ll_measg));
        // The moderator finds the application in the message tab by its reason text and opens the
        // audit screen from it.
        tap(row(find(root(main), R.id.fra_minemessage_rv), "想帮大家整理好歌"));
        PermissionAuditActivity audit = start(PermissionAuditActivity.class, next(main, PermissionAuditActivity.class));
        RecyclerView applies = find(root(audit), R.id.act_permissionaudit_rv);
        // Passing it makes the applicant the first vice moderator of board 1.
        click(in(applies, "用户0041", R.id.act_permissionaudit_rv_item_tv_pass));
        JSONArray vices = json("forum/detail?fid=1", null, null).getJSONObject("data").getJSONArray("vice_moderators");
        assertEquals(applicant, vices.getJSONObject(0).getLong("uid"));
    }

    // ---- a user's page ----

    @Test
    public void theAuthorsPageOpensFromAPostAndTheAuthorCanBeFollowed() throws Exception {
        String token = login("13900000042");
        // The detail screen opens by the pk of a board-2 post that already exists, and tapping the
        // avatar opens its author's page.
        CommunityDetailActivity detail = start(CommunityDetailActivity.class, CommunityDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), postPk(2, "今天翻唱了一首老歌，嗓子有点紧张。")));
        click(detail.head.imgHead);
        Intent intent = next(detail, HeInfoActivity.class);
        HeInfoActivity page = start(HeInfoActivity.class, intent);
        assertTrue(shown(page), shown(page).contains("小鹿乱撞"));
        click(find(root(page), R.id.act_heinfo_btn_attention));
        // The author's pk is read from the post without a token, then the follow is checked with
        // this user's token: is_foucs must be 1.
        long author = json("community/detail?cid=" + postPk(2, "今天翻唱了一首老歌，嗓子有点紧张。"), null, null).getJSONObject("data").getJSONObject("author").getLong("pk");
        assertEquals(1, json("user/userinfo", "uid=" + author, token).getJSONObject("data").getInt("is_foucs"));
        click(find(root(page), R.id.act_heinfo_tv_fans));
        UserFansActivity fans = start(UserFansActivity.class, next(page, UserFansActivity.class));
        // The fans list of the author now holds the follower, shown as 用户0042.
        assertTrue(shown(fans), shown(fans).contains("用户0042"));
    }

    // ---- reposts, shares, moderators' badges, 热门 and 辞职, deleting posts and comments, comment likes, new posts of followed boards, complaints ----

    /** The post as the stand-in answers it to the user. */
    static JSONObject post(long pk, String token) throws Exception { return json("community/detail?cid=" + pk, null, token).getJSONObject("data"); }

    /** The dialog on top: its views. */
    static View sheet() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    /** Confirms the 确定要删除？ question. */
    static void yes() throws InterruptedException { click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); }

    @Test
    public void aRepostShowsItsOriginalAndAModeratorMarksAPostHot() throws Exception {
        // account makes a second user, the singer, and returns its token without touching the
        // app's login.
        String singer = account("13900000441");
        json("community/essay", "txt=" + URLEncoder.encode("一起唱晚风", "UTF-8") + "&imgs=[]&song_id=[501]&etype=1&forum_id=1", singer);
        long pk = postPk(1, "一起唱晚风");
        // The moderator signs in to the app and posts on board 1 with its own token.
        String mod = login("10000");
        json("community/essay", "txt=" + URLEncoder.encode("版务：请标明原创", "UTF-8") + "&imgs=[]&etype=1&forum_id=1", mod);
        MainActivity main = communityTab();
        click(in(find(fragment(main, CommunityHallFragment.class).getView(), R.id.lv_list), "原创音乐", R.id.rl_hall_item));
        Intent boardIntent = next(main, BoardsInfoActivity.class);
        BoardsInfoActivity board = start(BoardsInfoActivity.class, boardIntent);
        RecyclerView posts = find(fragment(board, CommunityListFragment.class).getView(), R.id.lv_list);
        // The moderator's post carries the 巨佬 badge, the singer's none.
        assertTrue(((TextView) inRow(posts, "版务：请标明原创", R.id.tv_user_name)).getCompoundDrawables()[2] != null);
        // getCompoundDrawables gives left, top, right and bottom, so index 2 is the badge after
        // the name; the singer has none.
        assertEquals(null, ((TextView) inRow(posts, "一起唱晚风", R.id.tv_user_name)).getCompoundDrawables()[2]);

        // 加入热门 shows the hot tag, 移出热门 takes it off; in between, the post is shared to WeChat and the share counted.
        View hot = inRow(posts, "一起唱晚风", R.id.fra_community_rv_item_iv_hottag);
        // The hot tag stays hidden until the moderator chooses 加入热门 from the more menu.
        assertFalse(hot.isShown());
        tap(inRow(posts, "一起唱晚风", R.id.btn_more));
        assertTrue(texts(sheet()), texts(sheet()).contains("加入热门"));
        // ll_hot toggles the hot state: the menu reads 加入热门 when off and 移出热门 when on, and the
        // server's is_hot follows.
        tap(find(sheet(), R.id.ll_hot));
        assertTrue(hot.isShown());
        assertEquals(1, post(pk, mod).getInt("is_hot"));
        tap(inRow(posts, "一起唱晚风", R.id.btn_forward));
        ShareActivity share = start(ShareActivity.class, next(board, ShareActivity.class));
        // Tapping a share target ends in a success toast and raises the post's share_count to 1.
        tap(row(share.binding.actShareRv, "微信"));
        assertTrue(toast(), toast().contains("分享成功"));
        assertEquals(1, post(pk, mod).getInt("share_count"));

        tap(inRow(posts, "一起唱晚风", R.id.btn_more));
        assertTrue(texts(sheet()), texts(sheet()).contains("移出热门"));
        tap(find(sheet(), R.id.ll_hot));
        assertFalse(hot.isShown());
        assertEquals(0, post(pk, mod).getInt("is_hot"));

        // Forwarded from its page: the repost shows the original, whose 转发 count rises.
        tap(inRow(posts, "一起唱晚风", R.id.btn_remark));
        // The board's remark button opens the post's detail screen, and the forward is made there.
        CommunityDetailActivity detail = start(CommunityDetailActivity.class, next(board, CommunityDetailActivity.class));
        click(detail.head.btnForward);
        detail.getReplyWindow().getBinding().edtText.setText("唱得真好");
        tap(detail.getReplyWindow().getBinding().btnSend);
        assertEquals("转发成功", toast());
        // The forward raises the original post's forward_count on the server to 1.
        assertEquals(1, post(pk, mod).getInt("forward_count"));
        // A fresh board screen is needed to read the new forward count from the server.
        board = start(BoardsInfoActivity.class, boardIntent);
        posts = find(fragment(board, CommunityListFragment.class).getView(), R.id.lv_list);
        assertEquals("1", ((TextView) inRow(posts, "一起唱晚风", R.id.btn_forward)).getText().toString());
        main = start(MainActivity.class, MainActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        click(find(root(main), R.id.ll_mine));
        // The second entry in the first group of the Mine tab's bar opens the user's own posts.
        tap(((ViewGroup) ((MainMineFragment) fragment(main, MainMineFragment.class)).rootBinding.tabBar.getChildAt(0)).getChildAt(1));
        RecyclerView mine = find(shown(main, CommunityListFragment.class).getView(), R.id.lv_list);
        // The repost row shows the original with its author's name before it, the text typed on
        // forwarding and 海风的信.
        assertTrue(listed(mine), listed(mine).contains("@用户0441:一起唱晚风") && listed(mine).contains("唱得真好") && listed(mine).contains("海风的信"));
    }

    @Test
    public void myPostAndMyCommentAreDeletedAndCommentLikesCount() throws Exception {
        String token = login("13900000442");
        // The user's own post on board 2 is made straight on the server, then opened through the
        // board screen.
        json("community/essay", "txt=" + URLEncoder.encode("明天去看海", "UTF-8") + "&imgs=[]&etype=1&forum_id=2", token);
        long pk = postPk(2, "明天去看海");
        MainActivity main = communityTab();
        click(in(find(fragment(main, CommunityHallFragment.class).getView(), R.id.lv_list), "翻唱交流", R.id.rl_hall_item));
        Intent boardIntent = next(main, BoardsInfoActivity.class);
        BoardsInfoActivity board = start(BoardsInfoActivity.class, boardIntent);
        RecyclerView posts = find(fragment(board, CommunityListFragment.class).getView(), R.id.lv_list);
        tap(inRow(posts, "明天去看海", R.id.btn_remark));
        CommunityDetailActivity detail = start(CommunityDetailActivity.class, next(board, CommunityDetailActivity.class));
        detail.binding.editText.setText("海边见");
        tap(wordOn(detail.binding.sendButton));
        // This query reads the post's top-level comments with the user's token, so like_count and
        // is_love are for this user.
        String comments = "comment/getcomment?page=1&ctype=0&otype=1&sid=" + pk;

        // 赞 on the comment: 0 -> 1 -> 0, on screen and on the stand-in.
        TextView like = (TextView) inRow(detail.binding.commentList, "海边见", R.id.tv_favour);
        // The like on the comment goes 0, 1, 0 on screen, and the server counts follow each tap.
        assertEquals("0", like.getText().toString());
        tap(like);
        assertEquals("1", ((TextView) inRow(detail.binding.commentList, "海边见", R.id.tv_favour)).getText().toString());
        JSONObject mine = json(comments, null, token).getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals(1, mine.getInt("like_count"));
        assertEquals(1, mine.getInt("is_love"));
        tap(inRow(detail.binding.commentList, "海边见", R.id.tv_favour));
        assertEquals("0", ((TextView) inRow(detail.binding.commentList, "海边见", R.id.tv_favour)).getText().toString());
        assertEquals(0, json(comments, null, token).getJSONObject("data").getJSONArray("data").getJSONObject(0).getInt("like_count"));

        // 更多 -> 删除 on my comment: gone when the page opens again.
        tap(inRow(detail.binding.commentList, "海边见", R.id.btn_more));
        // ll_report is the delete entry on the user's own comment; yes() accepts the question that
        // follows it.
        tap(find(sheet(), R.id.ll_report));
        yes();
        assertEquals(0, json(comments, null, token).getJSONObject("data").getJSONArray("data").length());
        tap(inRow(posts, "明天去看海", R.id.btn_remark));
        detail = start(CommunityDetailActivity.class, next(board, CommunityDetailActivity.class));
        assertFalse(listed(detail.binding.commentList), listed(detail.binding.commentList).contains("海边见"));
        // With no comments left, the head shows the word 评论 instead of a 0 count.
        assertEquals("评论", detail.head.btnRemark.getText().toString());

        // 更多 -> 删除 on my post: the page closes and the board's list no longer has it.
        tap(detail.head.btnMore);
        // Deleting the user's own post closes the detail screen, and the server answers the post
        // with code 404.
        tap(find(sheet(), R.id.ll_report));
        yes();
        assertTrue(detail.isFinishing());
        assertEquals(404, json("community/detail?cid=" + pk, null, token).getInt("code"));
        board = start(BoardsInfoActivity.class, boardIntent);
        posts = find(fragment(board, CommunityListFragment.class).getView(), R.id.lv_list);
        // A fresh board shows the other posts but not the deleted one.
        assertTrue(listed(posts), listed(posts).contains("今天翻唱了一首老歌") && !listed(posts).contains("明天去看海"));
    }

    @Test
    public void followedBoardsCountNewPostsComplaintsAreStoredAndAModeratorAsksToLeave() throws Exception {
        String token = login("13900000443");
        MainActivity main = communityTab();
        RecyclerView hall = find(fragment(main, CommunityHallFragment.class).getView(), R.id.lv_list);
        // Follows 歌词接龙 and then opens it, so the visit marks the board as read before the new
        // posts arrive.
        click(in(hall, "歌词接龙", R.id.tv_attention));
        click(in(hall, "歌词接龙", R.id.rl_hall_item));
        Intent boardIntent = next(main, BoardsInfoActivity.class);
        start(BoardsInfoActivity.class, boardIntent);
        // Two posts after my visit: the hall shows 2 on the board I follow, and nothing once I opened its list again.
        String poet = account("13900000444");
        // Two posts by another account after the visit make the hall show a new-post count of 2 on
        // the followed board.
        json("community/essay", "txt=" + URLEncoder.encode("接龙：蝉声一阵一阵，", "UTF-8") + "&imgs=[]&etype=1&forum_id=3", poet);
        json("community/essay", "txt=" + URLEncoder.encode("接龙：晚霞落进河里。", "UTF-8") + "&imgs=[]&etype=1&forum_id=3", poet);
        main = communityTab();
        hall = find(fragment(main, CommunityHallFragment.class).getView(), R.id.lv_list);
        TextView badge = (TextView) in(hall, "歌词接龙", R.id.tv_attention);
        assertTrue(badge.isShown());
        assertEquals("2", badge.getText().toString());
        // Opening the board again clears the count: the badge hides and the server's new_cnt turns
        // 0.
        click(in(hall, "歌词接龙", R.id.rl_hall_item));
        start(BoardsInfoActivity.class, next(main, BoardsInfoActivity.class));
        main = communityTab();
        hall = find(fragment(main, CommunityHallFragment.class).getView(), R.id.lv_list);
        assertFalse(in(hall, "歌词接龙", R.id.tv_attention).isShown());
        assertEquals(0, json("forum/feed", null, token).getJSONObject("data").getJSONObject("my").getJSONArray("data").getJSONObject(0).getInt("new_cnt"));

        // 举报 in a topic room: the complaint is stored with the room.
        String room = json("chatroom/create", "name=" + URLEncoder.encode("深夜写歌", "UTF-8") + "&description=" + URLEncoder.encode("一起熬夜写歌", "UTF-8") + "&maxusers=20", token)
                .getJSONObject("data").getString("roomid");
        // The topic screen takes the room id from the roomId extra.
        TopicHomeActivity topic = start(TopicHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicHomeActivity.class).putExtra("roomId", room));
        tap(find(root(topic), R.id.opinion_layout));
        OpinionActivity opinion = start(OpinionActivity.class, next(topic, OpinionActivity.class));
        // The first complaint type is sent as reason 0.
        click(find(root(opinion), R.id.rb_type_first));
        ((EditText) find(root(opinion), R.id.et_content)).setText("有人刷广告");
        click(find(root(opinion), R.id.btn_submit));
        assertTrue(texts(sheet()), texts(sheet()).contains("我们将尽快处理你的投诉"));
        // The server's feedback list is kept for the whole class, so the last entry is the one
        // just sent.
        Map<String, Object> sent = server.feedback().get(server.feedback().size() - 1);
        // A complaint from a room is stored with type 2 and the room id as cid.
        assertTrue(sent.toString(), "2".equals(sent.get("type")) && room.equals(sent.get("cid")) && "0".equals(sent.get("reason")) && "有人刷广告".equals(sent.get("content")));

        // 申请离职 on the moderator's own row in the members page: 审核中, and the stand-in holds it as pending.
        String mod = login("10000");
        BoardsInfoActivity board = start(BoardsInfoActivity.class, boardIntent);
        tap(find(root(board), R.id.act_boardsinfo_rl_member));
        AdminManageActivity manage = start(AdminManageActivity.class, next(board, AdminManageActivity.class));
        RecyclerView people = find(root(manage), R.id.recycler_view);
        // The moderator's own row offers 申请离职, while rows of other people do not carry this button
        // text.
        TextView leave = (TextView) inRow(people, "官方小助手", R.id.tv_action_button);
        assertEquals("申请离职", leave.getText().toString());
        tap(leave);
        // The leave request asks for a reason on an input screen started for a result; its result
        // is relayed back before settle.
        Intent ask = shadowOf(manage).getNextStartedActivityForResult().intent;
        InputActivity input = start(InputActivity.class, ask);
        ((EditText) find(root(input), R.id.et_input)).setText("最近太忙");
        click(find(root(input), R.id.tv_action));
        shadowOf(manage).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        settle();
        assertEquals("审核中", ((TextView) inRow(people, "官方小助手", R.id.tv_action_button)).getText().toString());
        // The server then holds a pending request for position 2 on board 3 (is_apply 1).
        assertEquals(1, json("forum/design/check?fid=3&position=2", null, mod).getInt("is_apply"));
        tap(find(root(board), R.id.act_boardsinfo_rl_member));
        // A freshly opened members page shows 审核中 as well, so the state comes from the server and
        // not from the old row.
        people = find(root(start(AdminManageActivity.class, next(board, AdminManageActivity.class))), R.id.recycler_view);
        assertEquals("审核中", ((TextView) inRow(people, "官方小助手", R.id.tv_action_button)).getText().toString());
    }

    // ---- liked posts ----

    @Test
    public void likedPostsListOnlyThePostsILiked() throws Exception {
        String token = login("13900000043");
        // Likes one existing board-1 post directly on the server (status=1, atype=1).
        json("community/action", "cid=" + postPk(1, "新歌《星河入梦》写好了，大家听听看~") + "&status=1&atype=1", token);
        CommunityFavourListActivity liked = start(CommunityFavourListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommunityFavourListActivity.class));
        RecyclerView list = find(fragment(liked, CommunityListFragment.class).getView(), R.id.lv_list);
        // The liked list must hold exactly one post, counted on the adapter's data rather than on
        // the rows shown.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(listed(list), listed(list).contains("新歌《星河入梦》写好了"));
    }

    @Test
    public void aPostWhosePictureSizeWasNotReadIsListedOnItsBoard() throws Exception {
        String token = login("13900000044");
        // The picture is given width and height 0, as if its size had not been read.
        String pic = "[{\"url\":\"" + server.url() + "yanxi-upload/sunset.jpg\",\"w\":0,\"h\":0}]";
        json("community/essay", "txt=" + URLEncoder.encode("雨后的彩虹", "UTF-8") + "&forum_id=4&etype=0&imgs=" + URLEncoder.encode(pic, "UTF-8"), token);
        BoardsInfoActivity board = start(BoardsInfoActivity.class, BoardsInfoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 4L));
        RecyclerView posts = find(fragment(board, CommunityListFragment.class).getView(), R.id.lv_list);
        // Such a post must still be listed on its board with its text.
        assertTrue(listed(posts), listed(posts).contains("雨后的彩虹"));
    }

    @Test
    public void threePicturesAttachedToAPostPublishItOnceWithAllThree() throws Exception {
        login("13900000045");
        ArrayList<String> more = new ArrayList<>();
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk" + i + ".jpg");
            ImageIO.write(new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB), "jpg", photos[i]);
            // The first photo goes in through createIntent and the other two through the
            // fragment's result, so the post ends up with three pictures.
            if (i > 0) more.add(photos[i].getPath());
        }
        PushDynamicActivity push = start(PushDynamicActivity.class, PushDynamicActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), photos[0].getPath(), 0, "新人报到", 4L, false));
        // Request code 233 with the SELECTED_PHOTOS list is handed to the photo fragment directly,
        // as a picker would answer.
        fragment(push, PhotoPushFragment.class).onActivityResult(233, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", more));
        ((EditText) find(root(push), R.id.et_text)).setText("散步看到的三处风景");
        click(find(find(root(push), R.id.rl_title), R.id.tv_action));
        // Up to five settles give the three uploads time to finish before the screen closes.
        for (int i = 0; i < 5 && !push.isFinishing(); i++) settle();
        assertEquals("发布成功", toast());
        JSONArray posts = boardPosts(4);
        int count = 0;
        // The text must appear exactly once on board 4, so the three uploads lead to one publish
        // and not one per picture.
        for (int i = 0; i < posts.length(); i++) if (posts.getJSONObject(i).getString("txt").equals("散步看到的三处风景")) count++;
        assertEquals(1, count);
        // The newest post holds all three pictures.
        assertEquals(3, posts.getJSONObject(0).getJSONArray("essaypict").length());
    }

    @Test
    public void thePlayMarkOnAPostsSongPlaysIt() throws Exception {
        // The same phone as the test before signs in again; the post carries song 501.
        String token = login("13900000045");
        json("community/essay", "txt=" + URLEncoder.encode("听听这首", "UTF-8") + "&imgs=[]&song_id=[501]&etype=1&forum_id=4", token);
        MainActivity main = communityTab();
        BoardsInfoActivity board = start(BoardsInfoActivity.class, BoardsInfoActivity.Companion.createIntent(main, 4L));
        // The player service is set up before the tap, so that the play mark has a player to hand
        // the song to.
        playerService();
        tap(in(find(fragment(board, CommunityListFragment.class).getView(), R.id.lv_list), "听听这首", R.id.communitylist_song_iv_player));
        // The play mark on the post plays its song, so the current song's pk is 501.
        assertEquals(501, MediaPlayerManager.getInstance().getCurrentSong().getPk());
    }
}
