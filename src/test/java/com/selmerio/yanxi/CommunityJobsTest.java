package com.selmerio.yanxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.model.shared.UserPreferences;
import com.selmerio.yanxi.view.activity.CommunityFavourListActivity;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.community.activity.AdminManageActivity;
import com.selmerio.yanxi.view.community.activity.ApplyForBoardNoticeActivity;
import com.selmerio.yanxi.view.community.activity.BoardsInfoActivity;
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity;
import com.selmerio.yanxi.view.community.activity.OperationCommunityActivity;
import com.selmerio.yanxi.view.community.activity.PushDynamicActivity;
import com.selmerio.yanxi.view.community.fragment.CommunityHallFragment;
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment;
import com.selmerio.yanxi.view.message.activity.PermissionAuditActivity;
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community jobs (hall, boards, posts, publishing, moderating, user pages, liked posts) driven through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    static BackendServer server;

    @BeforeClass public static void up() throws Exception { server = BackendServer.startLocal(); }
    @AfterClass public static void down() { server.stop(); }
    @Before public void device() { Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789"); }

    // ---- helpers ----

    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    static JSONObject call(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        return new JSONObject(new String(read(c), StandardCharsets.UTF_8));
    }

    static byte[] read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** Logs in (creating the account) and stores the session the way the login screen does; returns the token. */
    static String login(String mobile) throws Exception {
        JSONObject data = call("user/applogin", "ltype=3&identity=" + mobile + "&pwd=secret1", null).getJSONObject("data");
        String token = data.getJSONObject("identityinfo").getString("access_token");
        UserPreferences prefs = CacheAccessorsKt.getUserPreferences(RuntimeEnvironment.getApplication());
        prefs.setAccessToken(token);
        prefs.setUid(Long.parseLong(data.getString("user").substring(1)));
        prefs.setRealName(data.getString("realname"));
        prefs.setMobile(mobile);
        prefs.setLogin(true);
        return token;
    }

    static long uid() { return CacheAccessorsKt.getUserPreferences(RuntimeEnvironment.getApplication()).getUid(); }

    /** The posts of a board as the server holds them, newest first. */
    static JSONArray boardPosts(long fid) throws Exception {
        return call("forum/essay/list?fid=" + fid, null, null).getJSONObject("data").getJSONArray("essay");
    }

    static long postPk(long fid, String text) throws Exception {
        JSONArray posts = boardPosts(fid);
        for (int i = 0; i < posts.length(); i++) if (posts.getJSONObject(i).getString("txt").equals(text)) return posts.getJSONObject(i).getLong("pk");
        return -1;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue("no screen started from " + a, i != null);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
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

    static View root(Activity a) { return a.getWindow().getDecorView(); }

    static void click(View v) throws InterruptedException { v.performClick(); settle(); }

    /** A list laid out tall enough to hold all its rows (the bare layouts give some lists no height). */
    static RecyclerView laid(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    static String listed(RecyclerView rv) { return texts(laid(rv)); }

    /** The view `id` in the row of a list that shows the text. */
    static View in(RecyclerView list, String text, int id) {
        laid(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text) && list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i).findViewById(id);
        throw new AssertionError("no row with " + text + " in " + listed(list));
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : texts(t.getView()).replace(" | ", "");
    }

    static Fragment fragment(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    static MainActivity communityTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(find(root(main), R.id.ll_community));
        return main;
    }

    // ---- job 36: the community hall ----

    @Test
    public void hallListsBoardsAndFollowingOneFilesItUnderMine() throws Exception {
        String token = login("13900000036");
        MainActivity main = communityTab();
        RecyclerView hall = find(fragment(main, CommunityHallFragment.class).getView(), R.id.lv_list);
        String shown = listed(hall);
        assertTrue(shown, shown.contains("原创音乐") && shown.contains("热门") && shown.contains("新人报到"));
        assertFalse(shown, shown.contains("我的关注"));

        click(in(hall, "原创音乐", R.id.tv_attention));
        assertTrue(listed(hall), listed(hall).contains("我的关注"));
        JSONArray mine = call("forum/feed", null, token).getJSONObject("data").getJSONObject("my").getJSONArray("data");
        assertEquals(1, mine.length());
        assertEquals("原创音乐", mine.getJSONObject(0).getString("fname"));
    }

    // ---- job 37: a board, its posts, following it ----

    @Test
    public void aBoardOpensFromTheHallWithItsPostsAndCanBeFollowed() throws Exception {
        String token = login("13900000037");
        MainActivity main = communityTab();
        RecyclerView hall = find(fragment(main, CommunityHallFragment.class).getView(), R.id.lv_list);
        click(in(hall, "翻唱交流", R.id.rl_hall_item));
        Intent intent = next(main, BoardsInfoActivity.class);
        assertEquals(2L, intent.getLongExtra(BoardsInfoActivity.Companion.getBoardIdKey(), 0));

        BoardsInfoActivity board = open(BoardsInfoActivity.class, intent);
        String shown = shown(board);
        assertTrue(shown, shown.contains("翻唱交流") && shown.contains("唱给你听") && shown.contains("今天翻唱了一首老歌"));
        TextView follow = find(root(board), R.id.act_boardsinfo_tv_attention);
        assertEquals("关注", follow.getText().toString());
        click(follow);
        assertEquals("已关注", follow.getText().toString());
        assertEquals(1, call("forum/detail?fid=2", null, token).getJSONObject("data").getInt("is_follow"));
    }

    // ---- job 38: a post with its comments; like, comment, forward ----

    @Test
    public void aPostCanBeLikedCommentedAndForwarded() throws Exception {
        String token = login("13900000038");
        long pk = postPk(3, "接龙：夏天的风吹过操场，");
        CommunityDetailActivity detail = open(CommunityDetailActivity.class, CommunityDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), pk));
        assertTrue(shown(detail), shown(detail).contains("接龙：夏天的风吹过操场，"));

        click(detail.head.btnFavour);
        assertEquals("1", detail.head.btnFavour.getText().toString());
        assertEquals(1, call("community/detail?cid=" + pk, null, token).getJSONObject("data").getInt("is_love"));

        detail.binding.editText.setText("蝉鸣落在课桌上");
        click(detail.binding.sendButton);
        assertTrue(listed(detail.binding.commentList), listed(detail.binding.commentList).contains("蝉鸣落在课桌上"));
        assertEquals("1", detail.head.btnRemark.getText().toString());

        click(detail.head.btnForward);
        detail.getReplyWindow().getBinding().edtText.setText("接得好");
        click(detail.getReplyWindow().getBinding().btnSend);
        assertEquals("转发成功", toast());
        JSONArray forwards = call("community/transfer", "eid=" + pk + "&page=1", token).getJSONObject("data").getJSONArray("transfer");
        assertEquals("接得好", forwards.getJSONObject(0).getString("txt"));
    }

    // ---- job 39: publish a post to a board ----

    @Test
    public void aPostIsPublishedToTheBoardItWasWrittenFrom() throws Exception {
        login("13900000039");
        BoardsInfoActivity board = open(BoardsInfoActivity.class, BoardsInfoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 4L));
        click(find(root(board), R.id.act_boardsinfo_publish));
        Intent intent = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(PushDynamicActivity.class.getName(), intent.getComponent().getClassName());
        PushDynamicActivity push = open(PushDynamicActivity.class, intent);
        assertTrue(shown(push), shown(push).contains("新人报到"));

        ((EditText) find(root(push), R.id.et_text)).setText("大家好，我是新来的");
        click(find(find(root(push), R.id.rl_title), R.id.tv_action));
        assertEquals("发布成功", toast());
        assertTrue(push.isFinishing());
        JSONObject post = boardPosts(4).getJSONObject(0);
        assertEquals("大家好，我是新来的", post.getString("txt"));
        assertEquals(uid(), post.getJSONObject("author").getLong("pk"));
    }

    @Test
    public void aPictureAttachedToAPostIsUploadedAndShownWithIt() throws Exception {
        login("13900000239");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        PushDynamicActivity push = open(PushDynamicActivity.class, PushDynamicActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), photo.getPath(), 0, "新人报到", 4L, false));
        ((EditText) find(root(push), R.id.et_text)).setText("今天的晚霞");
        click(find(find(root(push), R.id.rl_title), R.id.tv_action));
        for (int i = 0; i < 5 && !push.isFinishing(); i++) settle();
        assertEquals("发布成功", toast());
        JSONObject post = boardPosts(4).getJSONObject(0);
        assertEquals("今天的晚霞", post.getString("txt"));
        URL pic = new URL(post.getJSONArray("essaypict").getJSONObject(0).getString("purl"));
        Proxy oss = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", new URL(server.url()).getPort()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), read((HttpURLConnection) pic.openConnection(oss)));
    }

    @Test
    public void publishingNeedsTextAndABoard() throws Exception {
        login("13900000139");
        PushDynamicActivity push = open(PushDynamicActivity.class, PushDynamicActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null, 0, "选择版区", 0L, false));
        View publish = find(find(root(push), R.id.rl_title), R.id.tv_action);
        click(publish);
        assertEquals("发布文字不能为空", toast());
        ((EditText) find(root(push), R.id.et_text)).setText("没有版区的帖子");
        click(publish);
        assertEquals("请选择版区", toast());
        assertFalse(push.isFinishing());
        assertEquals(-1, postPk(4, "没有版区的帖子"));
    }

    // ---- job 40: moderate a board ----

    @Test
    public void aModeratorDeletesAPostWithAReason() throws Exception {
        String author = login("13900000040");
        call("community/essay", "txt=" + URLEncoder.encode("低价出售账号", "UTF-8") + "&imgs=[]&etype=1&forum_id=3", author);
        login("10000");
        BoardsInfoActivity board = open(BoardsInfoActivity.class, BoardsInfoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 3L));
        CommunityListFragment all = (CommunityListFragment) fragment(board, CommunityListFragment.class);
        RecyclerView list = find(all.getView(), R.id.lv_list);
        click(in(list, "低价出售账号", R.id.btn_more));

        Dialog dialog = ShadowDialog.getLatestDialog();
        String offered = texts(dialog.getWindow().getDecorView());
        assertTrue(offered, offered.contains("删除") && offered.contains("置顶") && offered.contains("锁定评论"));
        click(find(dialog.getWindow().getDecorView(), R.id.ll_report));
        Intent intent = next(board, OperationCommunityActivity.class);

        OperationCommunityActivity operation = open(OperationCommunityActivity.class, intent);
        assertTrue(shown(operation), shown(operation).contains("删除帖子"));
        ((EditText) find(root(operation), R.id.act_operation_et_context)).setText("广告");
        click(find(root(operation), R.id.tv_action));
        assertTrue(operation.isFinishing());
        assertEquals(-1, postPk(3, "低价出售账号"));
    }

    // ---- job 41: apply to become a moderator; the moderator passes it ----

    @Test
    public void anApplicationForModeratorIsFiledAndPassed() throws Exception {
        login("13900000041");
        long applicant = uid();
        BoardsInfoActivity board = open(BoardsInfoActivity.class, BoardsInfoActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1L));
        click(find(root(board), R.id.act_boardsinfo_rl_member));
        AdminManageActivity manage = open(AdminManageActivity.class, next(board, AdminManageActivity.class));
        RecyclerView people = find(root(manage), R.id.recycler_view);
        assertTrue(listed(people), listed(people).contains("官方小助手") && listed(people).contains("申请成为版区大佬"));
        click(in(people, "申请成为版区大佬", R.id.tv_button));

        ApplyForBoardNoticeActivity apply = open(ApplyForBoardNoticeActivity.class, next(manage, ApplyForBoardNoticeActivity.class));
        View form = root(apply);
        ((EditText) find(form, R.id.et_name)).setText("林小满");
        ((EditText) find(form, R.id.et_year)).setText("22");
        ((EditText) find(form, R.id.et_time)).setText("晚上八点到十一点");
        ((EditText) find(form, R.id.et_phone_num)).setText("13900000041");
        ((EditText) find(form, R.id.et_qq)).setText("12345678");
        ((EditText) find(form, R.id.et_liyou)).setText("想帮大家整理好歌");
        click(find(form, R.id.tv_action));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请已提交请耐心等待"));

        login("10000");
        PermissionAuditActivity audit = open(PermissionAuditActivity.class, PermissionAuditActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 0));
        RecyclerView applies = find(root(audit), R.id.act_permissionaudit_rv);
        click(in(applies, "用户0041", R.id.act_permissionaudit_rv_item_tv_pass));
        JSONArray vices = call("forum/detail?fid=1", null, null).getJSONObject("data").getJSONArray("vice_moderators");
        assertEquals(applicant, vices.getJSONObject(0).getLong("uid"));
    }

    // ---- job 42: a user's page ----

    @Test
    public void theAuthorsPageOpensFromAPostAndTheAuthorCanBeFollowed() throws Exception {
        String token = login("13900000042");
        CommunityDetailActivity detail = open(CommunityDetailActivity.class, CommunityDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), postPk(2, "今天翻唱了一首老歌，嗓子有点紧张。")));
        click(detail.head.imgHead);
        Intent intent = next(detail, HeInfoActivity.class);
        HeInfoActivity page = open(HeInfoActivity.class, intent);
        assertTrue(shown(page), shown(page).contains("小鹿乱撞"));
        click(find(root(page), R.id.act_heinfo_btn_attention));
        long author = call("community/detail?cid=" + postPk(2, "今天翻唱了一首老歌，嗓子有点紧张。"), null, null).getJSONObject("data").getJSONObject("author").getLong("pk");
        assertEquals(1, call("user/userinfo", "uid=" + author, token).getJSONObject("data").getInt("is_foucs"));
    }

    // ---- job 43: liked posts ----

    @Test
    public void likedPostsListOnlyThePostsILiked() throws Exception {
        String token = login("13900000043");
        call("community/action", "cid=" + postPk(1, "新歌《星河入梦》写好了，大家听听看~") + "&status=1&atype=1", token);
        CommunityFavourListActivity liked = open(CommunityFavourListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommunityFavourListActivity.class));
        RecyclerView list = find(fragment(liked, CommunityListFragment.class).getView(), R.id.lv_list);
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(listed(list), listed(list).contains("新歌《星河入梦》写好了"));
    }
}
