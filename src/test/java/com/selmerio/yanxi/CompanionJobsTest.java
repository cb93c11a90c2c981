package com.selmerio.yanxi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.entity.transfer.ScoreChangedEvent;
import com.selmerio.yanxi.model.shared.UserPreferences;
import com.selmerio.yanxi.view.activity.LoginActivity;
import com.selmerio.yanxi.view.activity.Live2DActivity;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.activity.RecollectItemActivity;
import com.selmerio.yanxi.view.activity.RecollectListActivity;
import com.selmerio.yanxi.view.activity.ShareActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.simple.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AI companion jobs (the Live2D character, chatting with and teaching her, recollections) driven through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanionJobsTest {
    static BackendServer server;
    final List<ActivityController<?>> opened = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass public static void up() throws Exception { server = BackendServer.startLocal(); }
    @AfterClass public static void down() { server.stop(); }

    @Before public void device() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        CacheAccessorsKt.getUserPreferences(app).edit().clear().commit();
        CacheAccessorsKt.getLive2dPreferences(app).edit().clear().commit();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The app's preferences and event bus outlive a test, so every screen a test opened is closed. */
    @After public void close() {
        for (ActivityController<?> c : opened) try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
    }

    // ---- helpers ----

    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25); }
    }

    static String call(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Logs in (creating the account) and stores the session the way the login screen does; returns the token. */
    String login(String mobile) throws Exception {
        JSONObject data = new JSONObject(call("POST", "user/applogin", "ltype=3&identity=" + mobile + "&pwd=secret1", null)).getJSONObject("data");
        String token = data.getJSONObject("identityinfo").getString("access_token");
        UserPreferences prefs = CacheAccessorsKt.getUserPreferences(app);
        prefs.setAccessToken(token);
        prefs.setUid(Long.parseLong(data.getString("user").substring(1)));
        prefs.setUser(data.getString("user"));
        prefs.setRealName(data.getString("realname"));
        prefs.setMobile(mobile);
        prefs.setLogin(true);
        return token;
    }

    /** What the server holds about this user and the character. */
    static JSONObject bond(String token) throws Exception {
        return new JSONObject(call("GET", "user/illustration", null, token)).getJSONObject("data");
    }

    <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        settle();
        return c.get();
    }

    Live2DActivity character() throws InterruptedException {
        return open(Live2DActivity.class, Live2DActivity.Companion.newIntent(app));
    }

    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue("no screen started from " + a, i != null);
        assertEquals(expected.getName(), i.getComponent() == null ? i.toString() : i.getComponent().getClassName());
        return i;
    }

    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    static <V extends View> V find(View root, int id) {
        V v = root.findViewById(id);
        assertTrue("no view " + id, v != null);
        return v;
    }

    static <V extends View> V find(Activity a, int id) { return find(a.getWindow().getDecorView(), id); }

    static String text(Activity a, int id) { return ((TextView) find(a, id)).getText().toString(); }

    static void click(View root, int id) throws InterruptedException {
        find(root, id).performClick();
        settle();
    }

    static void click(Activity a, int id) throws InterruptedException { click(a.getWindow().getDecorView(), id); }

    /** Opens the chat window from the character screen; returns its view. */
    static View chat(Live2DActivity l) throws InterruptedException {
        click(l, R.id.btn_ai_chat);
        assertTrue(l.getAiWindow().isShowing());
        return l.getAiWindow().getContentView().getRootView();
    }

    /** Types a line into the chat input and sends it. */
    static void say(View chat, String line) throws InterruptedException {
        ((EditText) find(chat, R.id.edt_input)).setText(line);
        click(chat, R.id.btn_push);
    }

    /** Writes into the words-to-her popup and sends them. */
    static void speak(String words) throws InterruptedException {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) find(popup.getContentView(), R.id.ed_text)).setText(words);
        click(popup.getContentView(), R.id.btn_fs);
    }

    static int rows(View chat) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) find(chat, R.id.lv_data_list)).getAdapter()).getData().size();
    }

    // ---- job 46: interact with the character ----

    @Test
    public void homeButtonOpensCharacterWhoGreetsCountsTapsAndHearsGoodbye() throws Exception {
        String token = login("13900000046");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        click(main, R.id.fra_home_iv_interact);
        Live2DActivity l = open(Live2DActivity.class, next(main, Live2DActivity.class));
        assertEquals("初次见面，用户0046，我是嫣汐", text(l, R.id.tv_mini_dialog));

        // taps on the model (the renderer posts one score change per tap); crossing a level sends the batch
        for (int i = 0; i < 4; i++) EventBus.getDefault().post(new ScoreChangedEvent(200));
        settle();
        assertEquals(0, bond(token).getJSONObject("illustra_data").getInt("intimatecount"));
        EventBus.getDefault().post(new ScoreChangedEvent(200));
        settle();
        JSONObject stored = bond(token).getJSONObject("illustra_data");
        assertEquals(1000, stored.getInt("intimatecount"));
        assertEquals(5, stored.getInt("interactive_count"));
        assertEquals("1000", text(l, R.id.tv_live2d_value));

        // words said from a side button before any chat mode is chosen are a goodbye
        click(l, R.id.btn_cc_botton);
        speak("再见啦");
        assertEquals("「再见啦」……再见了，用户0046，我会想你的", text(l, R.id.tv_mini_dialog));
        assertEquals(0, bond(token).getJSONObject("illustra_data").getInt("intimatecount"));
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        Live2DActivity l = character();
        while (shadowOf(l).getNextStartedActivity() != null) { }
        click(l, R.id.btn_ai_chat);
        next(l, LoginActivity.class);
        assertTrue(!l.getAiWindow().isShowing());
        click(l, R.id.img_head);
        next(l, LoginActivity.class);
    }

    // ---- job 47: chat with the character and teach her ----

    @Test
    public void chatTeachingAnswersAndHistoryKept() throws Exception {
        login("13900000047");
        Live2DActivity l = character();
        View chat = chat(l);
        say(chat, "你好");
        assertTrue(texts(chat), texts(chat).contains("「你好」是什么意思呀？开启调教模式教教我吧"));

        click(chat, R.id.btn_debug);
        assertTrue(texts(chat), texts(chat).contains("问题 = \"你好\", 请输入回应"));
        say(chat, "你好呀，今天也要开心");
        click(chat, R.id.btn_debug);
        assertTrue(texts(chat), texts(chat).contains("学会啦，谢谢用户0047！"));

        say(chat, "你好");
        int shown = rows(chat);
        assertEquals(8, shown);
        assertTrue(texts(chat), texts(chat).endsWith("你好 | 你好呀，今天也要开心 | "));

        l.getAiWindow().dismiss();
        settle();
        assertEquals(shown, rows(chat(character())));
    }

    // ---- job 48: recollections ----

    @Test
    public void recollectionsListCountersAndOpenPictureToShare() throws Exception {
        String token = login("13900000048");
        call("POST", "user/saylove", "curstate=5&curvalue=0&deltavalue=1200&interactive_count=3&content=%E5%96%9C%E6%AC%A2", token);
        Live2DActivity l = character();
        click(l, R.id.img_head);
        RecollectListActivity list = open(RecollectListActivity.class, next(l, RecollectListActivity.class));
        assertEquals("6", text(list, R.id.tv_show_size));
        assertEquals("3", text(list, R.id.tv_tach));
        assertEquals("2000", text(list, R.id.tv_miss));

        click(list, R.id.layout_1);
        Intent picture = next(list, RecollectItemActivity.class);
        RecollectItemActivity item = open(RecollectItemActivity.class, picture);
        JSONObject pic = new JSONObject(call("GET", "user/lookbeautifulpic?puid=" + picture.getStringExtra("position"), null, token)).getJSONObject("data");
        assertEquals(pic.getString("create_time"), text(item, R.id.tv_time));
        assertEquals("2000", text(item, R.id.tv_miss));

        click(item, R.id.btn_share);
        next(item, ShareActivity.class);
    }
}
