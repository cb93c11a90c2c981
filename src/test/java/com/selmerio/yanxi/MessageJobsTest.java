package com.selmerio.yanxi;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.igexin.sdk.message.GTTransmitMessage;
import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.activity.SongPlayerActivity;
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity;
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

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message jobs (44, 45): my messages and where they lead, push notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    @BeforeClass public static void up() throws Exception { Ui.server = BackendServer.startLocal(); }
    @AfterClass public static void down() { Ui.server.stop(); }
    @Before public void device() { Ui.device(60_000); }

    // ---- job 44: read my messages and jump to their targets ----
    @Test
    public void likeOfMyCoverShowsInMessagesAndOpensLikersAndTheHall() throws Exception {
        String mine = Ui.login(null);
        Ui.call("ksong/save", "sid=500&murl=&hurl=" + Ui.server.url() + "v.wav&score=80&intro=&nonce=1&timestamp=1&signature=x", mine);
        long kid = Ui.num(((Map<?, ?>) Ui.list(Ui.call("ksong/mine", "type=2&page=1&perpage=18", mine), "songs").get(0)).get("kid"));
        Ui.call("ksong/love", "kid=" + kid + "&op=1", Ui.account("13900009999"));

        MainActivity main = Ui.start(MainActivity.class, MainActivity.Companion.createIntent(Ui.app()));
        Ui.click(main.findViewById(R.id.ll_measg));
        RecyclerView messages = main.findViewById(R.id.fra_minemessage_rv);
        assertEquals(2, Ui.count(messages));
        assertTrue(Ui.texts(messages), Ui.texts(messages).contains("1人赞了你"));
        Ui.tap(Ui.inRow(messages, "1人赞了你", R.id.fra_minemessage_rv_item_rl_photos));
        Intent likers = Ui.next(main, MessageFavourActivity.class);
        assertEquals(kid, likers.getIntExtra(MessageFavourActivity.Companion.getMasterIdKey(), 0));
        String likedBy = Ui.texts(Ui.start(MessageFavourActivity.class, likers).getWindow().getDecorView());
        assertTrue(likedBy, likedBy.contains("用户9999"));
        Ui.tap(Ui.row(messages, "1人赞了你"));
        assertEquals(500, Ui.next(main, CoverSingHallActivity.class).getLongExtra(Keys.SongKeys.songPk, 0));

        Ui.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.fra_main_message_tl)).getChildAt(0)).getChildAt(1));
        String shown = Ui.texts(Ui.shown(main, SystemMessageFragment.class).getView());
        assertTrue(shown, shown.contains("社区公约更新") && shown.contains("新功能上线"));
    }

    @Test
    public void commentMentionAndLikeOfMyPostShowInMessagesAndTheCommentOpensThePost() throws Exception {
        String mine = Ui.login(null), other = Ui.account("13900008888");
        Ui.call("community/essay", "txt=" + URLEncoder.encode("今晚写了一段旋律", "UTF-8") + "&imgs=[]&etype=1&forum_id=4", mine);
        long pk = Ui.num(((Map<?, ?>) Ui.list(Ui.call("community/mine", "uid=" + Ui.prefs().getUid() + "&page=1", null), "essay").get(0)).get("pk"));
        Ui.call("comment/comment", "comment=" + URLEncoder.encode("旋律很抓耳", "UTF-8") + "&sid=" + pk + "&comment_type=1", other);
        Ui.call("community/action", "cid=" + pk + "&status=1&atype=1", other);
        Ui.call("community/essay", "txt=" + URLEncoder.encode("@" + Ui.prefs().getRealName() + " 一起合作吧", "UTF-8") + "&imgs=[]&etype=1&forum_id=4", other);

        MainActivity main = Ui.start(MainActivity.class, MainActivity.Companion.createIntent(Ui.app()));
        Ui.click(main.findViewById(R.id.ll_measg));
        RecyclerView messages = main.findViewById(R.id.fra_minemessage_rv);
        assertEquals(4, Ui.count(messages));
        assertTrue(Ui.texts(Ui.row(messages, "一起合作吧")).contains("@了你"));
        assertTrue(Ui.texts(Ui.row(messages, "1人赞了你")).contains("今晚写了一段旋律"));
        assertTrue(Ui.texts(Ui.row(messages, "旋律很抓耳")).contains("评论了你"));
        Ui.tap(Ui.row(messages, "旋律很抓耳"));
        assertEquals(pk, Ui.next(main, CommunityDetailActivity.class).getLongExtra("pk", 0));
    }

    // ---- job 45: a pushed message becomes a notification that opens its target ----
    @Test
    public void pushedSongBecomesNotificationThatOpensThePlayer() throws Exception {
        Ui.login(null);
        Ui.start(MainActivity.class, MainActivity.Companion.createIntent(Ui.app()));
        GetuiIntentService service = Robolectric.setupService(GetuiIntentService.class);
        String payload = "{\"type\":4,\"title\":\"新歌推荐\",\"body\":\"星河入梦上线了\",\"scheme\":\"500\",\"push\":1,\"badge\":1}";
        service.onReceiveMessageData(service, new GTTransmitMessage("app", "task", "msg", Ui.app().getPackageName(), "cid", payload.getBytes(StandardCharsets.UTF_8)));
        Ui.settle();
        List<Notification> shown = shadowOf((NotificationManager) Ui.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新歌推荐", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SongPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(500, open.getLongExtra(Keys.SongKeys.songPk, 0));
    }
}
