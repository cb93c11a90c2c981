/*
 * Robolectric tests that drive the app's message, push-notification, chat and circle screens
 * against a backend started locally once for the whole class. Each test first seeds server state
 * through Ui.call with account tokens. It then starts activities, clicks or taps views, and checks
 * the texts shown or the intents the app tries to start next. Ui.server is shared static state set
 * in up and used by Ui.call and url. The helpers say, sent and publish are reused across tests,
 * and typing goes through AccountJobsTest.type.
 */
package com.selmerio.yanxi;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.message.GTTransmitMessage;
import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.view.activity.ChatActivity;
import com.selmerio.yanxi.view.activity.CircleFriendsActivity;
import com.selmerio.yanxi.view.activity.EditContentActivity;
import com.selmerio.yanxi.view.activity.HomePagesActivy;
import com.selmerio.yanxi.view.activity.IMChatMainActivity;
import com.selmerio.yanxi.view.activity.LoginActivity;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.activity.MyHomeActivity;
import com.selmerio.yanxi.view.activity.SongPlayerActivity;
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity;
import com.selmerio.yanxi.view.dialog.CommentDialog;
import com.selmerio.yanxi.view.dialog.ReportDialog;
import com.selmerio.yanxi.view.message.activity.MessageFavourActivity;
import com.selmerio.yanxi.view.message.fragment.SystemMessageFragment;
import com.selmerio.yanxi.view.service.GetuiIntentService;
import com.selmerio.yanxi.view.singsong.activity.CoverSingHallActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message jobs: my messages and where they lead, push notifications; the older chat and circle screens. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Runs once before all tests so every Ui.call reaches the same local server; down stops it
     * only after the last test.
     */
    @BeforeClass public static void up() throws Exception { Ui.server = BackendServer.startLocal(); }
    @AfterClass public static void down() { Ui.server.stop(); }
    /**
     * Runs before every test, so each starts from the device state Ui.device sets rather than one
     * left by a previous test.
     */
    @Before public void device() { Ui.device(60_000); }

    // ---- read my messages and jump to their targets ----
    @Test
    public void likeOfMyCoverShowsInMessagesAndOpensLikersAndTheHall() throws Exception {
        // The returned token is passed to later calls so they act as the logged-in user.
        String mine = Ui.login(null);
        Ui.call("ksong/save", "sid=500&murl=&hurl=" + Ui.server.url() + "v.wav&score=80&intro=&nonce=1&timestamp=1&signature=x", mine);
        // Takes the first entry of the "songs" list from ksong/mine and reads its kid, the id the
        // like and the likers screen refer to.
        long kid = Ui.num(((Map<?, ?>) Ui.list(Ui.call("ksong/mine", "type=2&page=1&perpage=18", mine), "songs").get(0)).get("kid"));
        // The like comes from a different account so that a message lands in the logged-in user's
        // list.
        Ui.call("ksong/love", "kid=" + kid + "&op=1", Ui.account("13900009999"));

        MainActivity main = Ui.start(MainActivity.class, MainActivity.Companion.createIntent(Ui.app()));
        Ui.click(main.findViewById(R.id.ll_measg));
        RecyclerView messages = main.findViewById(R.id.fra_minemessage_rv);
        // The list must hold exactly two rows, the like being one of them.
        assertEquals(2, Ui.count(messages));
        assertTrue(Ui.texts(messages), Ui.texts(messages).contains("1人赞了你"));
        Ui.tap(Ui.inRow(messages, "1人赞了你", R.id.fra_minemessage_rv_item_rl_photos));
        Intent likers = Ui.next(main, MessageFavourActivity.class);
        // The extra is read as an int and widened to long for the comparison with kid.
        assertEquals(kid, likers.getIntExtra(MessageFavourActivity.Companion.getMasterIdKey(), 0));
        // Starts the likers screen with the captured intent and collects every text under its
        // decor view.
        String likedBy = Ui.texts(Ui.start(MessageFavourActivity.class, likers).getWindow().getDecorView());
        assertTrue(likedBy, likedBy.contains("用户9999"));
        Ui.tap(Ui.row(messages, "1人赞了你"));
        assertEquals(500, Ui.next(main, CoverSingHallActivity.class).getLongExtra(Keys.SongKeys.songPk, 0));

        // Child 0 of the tab layout is its tab strip, so child 1 of that strip is the second tab,
        // the one that shows SystemMessageFragment.
        Ui.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.fra_main_message_tl)).getChildAt(0)).getChildAt(1));
        String shown = Ui.texts(Ui.shown(main, SystemMessageFragment.class).getView());
        assertTrue(shown, shown.contains("社区公约更新") && shown.contains("新功能上线"));
    }

    @Test
    public void commentMentionAndLikeOfMyPostShowInMessagesAndTheCommentOpensThePost() throws Exception {
        // Two accounts: the logged-in author and another user who reacts to the post.
        String mine = Ui.login(null), other = Ui.account("13900008888");
        // Text is URL-encoded as UTF-8 because it goes into a form-encoded body.
        Ui.call("community/essay", "txt=" + URLEncoder.encode("今晚写了一段旋律", "UTF-8") + "&imgs=[]&etype=1&forum_id=4", mine);
        // Looks the post up by the author's uid without a token and takes pk from the first
        // "essay" entry.
        long pk = Ui.num(((Map<?, ?>) Ui.list(Ui.call("community/mine", "uid=" + Ui.prefs().getUid() + "&page=1", null), "essay").get(0)).get("pk"));
        Ui.call("comment/comment", "comment=" + URLEncoder.encode("旋律很抓耳", "UTF-8") + "&sid=" + pk + "&comment_type=1", other);
        Ui.call("community/action", "cid=" + pk + "&status=1&atype=1", other);
        Ui.call("community/essay", "txt=" + URLEncoder.encode("@" + Ui.prefs().getRealName() + " 一起合作吧", "UTF-8") + "&imgs=[]&etype=1&forum_id=4", other);

        MainActivity main = Ui.start(MainActivity.class, MainActivity.Companion.createIntent(Ui.app()));
        Ui.click(main.findViewById(R.id.ll_measg));
        RecyclerView messages = main.findViewById(R.id.fra_minemessage_rv);
        // Four rows are expected after the comment, the like and the mention.
        assertEquals(4, Ui.count(messages));
        assertTrue(Ui.texts(Ui.row(messages, "一起合作吧")).contains("@了你"));
        assertTrue(Ui.texts(Ui.row(messages, "1人赞了你")).contains("今晚写了一段旋律"));
        assertTrue(Ui.texts(Ui.row(messages, "旋律很抓耳")).contains("评论了你"));
        Ui.tap(Ui.row(messages, "旋律很抓耳"));
        // A comment row opens the post detail screen with the post's pk as its "pk" extra.
        assertEquals(pk, Ui.next(main, CommunityDetailActivity.class).getLongExtra("pk", 0));
    }

    // ---- a pushed message becomes a notification that opens its target ----
    @Test
    public void pushedSongBecomesNotificationThatOpensThePlayer() throws Exception {
        Ui.login(null);
        Ui.start(MainActivity.class, MainActivity.Companion.createIntent(Ui.app()));
        // Builds the push service through Robolectric's service lifecycle so it has a context to
        // post notifications from.
        GetuiIntentService service = Robolectric.setupService(GetuiIntentService.class);
        String payload = "{\"type\":4,\"title\":\"新歌推荐\",\"body\":\"星河入梦上线了\",\"scheme\":\"500\",\"push\":1,\"badge\":1}";
        // The payload is delivered as UTF-8 bytes inside a transmit message addressed to this
        // app's package.
        service.onReceiveMessageData(service, new GTTransmitMessage("app", "task", "msg", Ui.app().getPackageName(), "cid", payload.getBytes(StandardCharsets.UTF_8)));
        // Lets pending work run so the notification is posted before it is read.
        Ui.settle();
        List<Notification> shown = shadowOf((NotificationManager) Ui.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新歌推荐", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The shadow of the notification's PendingIntent exposes the intent it would launch.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SongPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(500, open.getLongExtra(Keys.SongKeys.songPk, 0));
    }

    // ---- the older chat and circle screens, as the user logged in through the login screen ----
    @Test
    public void loggedInUserChatsInANewTopicRoomAndOneToOne() throws Exception {
        // Creates the account through the API first, then logs in through the login screen with
        // its phone number and password.
        String token = Ui.account("13700005555");
        LoginActivity login = Ui.start(LoginActivity.class, LoginActivity.Companion.createIntent(Ui.app(), "", 0));
        AccountJobsTest.type(login, R.id.edt_mobile, "13700005555");
        AccountJobsTest.type(login, R.id.edt_password, "pass1234");
        Ui.click(login, R.id.btn_login);
        // The room is created directly through the API, and its id is read from the response's
        // data map.
        String roomId = (String) Ui.data(Ui.call("chatroom/create", "name=" + URLEncoder.encode("夜跑", "UTF-8") + "&description=" + URLEncoder.encode("一起跑步", "UTF-8") + "&maxusers=10", token)).get("roomid");

        // Sends into the new room, whose screen must show the room name wrapped in #.
        ChatActivity room = say(ChatActivity.createRoomIntent(Ui.app(), roomId), "今晚一起跑");
        assertTrue(Ui.shown(room), Ui.shown(room).contains("#夜跑#"));
        ChatActivity chat = say(ChatActivity.createUserIntent(Ui.app(), "101"), "你好");
        // Tapping the sender's avatar on one's own message opens MyHomeActivity.
        Ui.click(sent(chat, "你好").findViewById(R.id.iv_userhead));
        String home = Ui.shown(Ui.start(MyHomeActivity.class, Ui.next(chat, MyHomeActivity.class)));
        assertTrue(home, home.contains("用户5555"));
        // The chat list must show both conversations, the room by name and the one-to-one chat by
        // its last text.
        String chats = Ui.shown(Ui.start(IMChatMainActivity.class, IMChatMainActivity.newIntent(Ui.app())));
        assertTrue(chats, chats.contains("夜跑") && chats.contains("你好"));

        // The action button on the other user's home page opens the report dialog.
        Ui.click(Ui.start(HomePagesActivy.class, HomePagesActivy.Companion.createIntent(Ui.app(), "101", roomId, "0")), R.id.la_action);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);
    }

    /** Opens the chat and sends the text; its row names the logged-in user as sender. */
    static ChatActivity say(Intent intent, String text) throws InterruptedException {
        ChatActivity chat = Ui.start(ChatActivity.class, intent);
        AccountJobsTest.type(chat, R.id.et_sendmessage, text);
        Ui.click(chat, R.id.btn_send);
        // Checks that the sent row names the sender as the user stored in prefs.
        assertEquals(Ui.prefs().getUser(), ((TextView) sent(chat, text).findViewById(R.id.tv_userid)).getText().toString());
        return chat;
    }

    /**
     * Scans only the list's current children in order and returns the first whose texts contain
     * the given text. If none matches, it fails with every text in the list.
     */
    static View sent(ChatActivity chat, String text) {
        ViewGroup messages = chat.findViewById(R.id.message_list);
        for (int i = 0; i < messages.getChildCount(); i++) if (Ui.texts(messages.getChildAt(i)).contains(text)) return messages.getChildAt(i);
        throw new AssertionError(text + " not in " + Ui.texts(messages));
    }

    @Test
    public void circlePostsOfTextAndOfTwoPicturesAreListedAndTakeAComment() throws Exception {
        Ui.login(null);
        publish("今天的晚霞");
        // Two photos in the cache dir stand for pictures picked from the gallery.
        File[] photos = {new File(Ui.app().getCacheDir(), "a.jpg"), new File(Ui.app().getCacheDir(), "b.jpg")};
        // Writes a blank 64x48 RGB JPEG into each file so the upload has real image data.
        for (File photo : photos) ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        publish("两张照片", photos);

        CircleFriendsActivity circle = Ui.start(CircleFriendsActivity.class, CircleFriendsActivity.Companion.createIntent(Ui.app()));
        // The circle header must show the logged-in user's real name.
        assertEquals(Ui.prefs().getRealName(), Ui.text(circle, R.id.name_tv));
        RecyclerView list = circle.findViewById(R.id.data_list_lv);
        // Only checks that the text post is present; the returned row is not used.
        Ui.row(list, "今天的晚霞");
        // The image grid of the picture post must hold one item per uploaded photo.
        assertEquals(2, ((RecyclerView) Ui.inRow(list, "两张照片", R.id.imgs_rv)).getAdapter().getItemCount());
        Ui.tap(Ui.inRow(list, "两张照片", R.id.comment_btn));
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        // The comment dialog must open with its input already focused.
        assertTrue(dialog.getContentView().getEditEdt().hasFocus());
        dialog.getContentView().getEditEdt().setText("真好看");
        Ui.click(dialog.getContentView().getSendBtn());
        // The new comment appears at once in the row as "name: text".
        assertTrue(Ui.texts(Ui.row(list, "两张照片")).contains(Ui.prefs().getRealName() + ": 真好看"));
        // Starting the screen again reloads from the server, which shows the comment was stored
        // and not just drawn locally.
        RecyclerView again = Ui.start(CircleFriendsActivity.class, CircleFriendsActivity.Companion.createIntent(Ui.app())).findViewById(R.id.data_list_lv);
        assertTrue(Ui.texts(Ui.row(again, "两张照片")).contains("真好看"));
    }

    /** Publishes the text, with the photos as picked, from the circle's post screen. */
    static void publish(String text, File... photos) throws InterruptedException {
        // Opens the post editor with a plain explicit intent.
        EditContentActivity edit = Ui.start(EditContentActivity.class, new Intent(Ui.app(), EditContentActivity.class));
        AccountJobsTest.type(edit, R.id.et_content, text);
        ArrayList<String> picked = new ArrayList<>();
        for (File photo : photos) picked.add(photo.getPath());
        // Feeds the picker's result straight to onActivityResult with request code 233 and the
        // "SELECTED_PHOTOS" list. This is skipped when there are no photos, so a text post carries
        // none.
        if (photos.length > 0) edit.onActivityResult(233, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        Ui.click(edit, R.id.la_action);
        // The success toast is the only signal that the publish finished.
        assertEquals("发布成功", Ui.toast());
    }
}
