/*
 * Robolectric tests that drive the companion character, memories and recollection screens through
 * real taps, then check both what the views show and what the backend reports for the logged-in
 * user. A local backend starts once for the whole class, and each test gets cleared preferences.
 * Every screen a test opened is torn down afterwards. Several tests first post a saylove request
 * so that the user already has a memory and an intimacy value before any screen opens. Tests
 * marked with native graphics decode the pictures the app writes and compare real pixel colours
 * against views on screen.
 */
package com.selmerio.yanxi;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.view.activity.LoginActivity;
import com.selmerio.yanxi.view.activity.Live2DActivity;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.activity.MemoriesActivity;
import com.selmerio.yanxi.view.activity.MemoriesDetailsActivity;
import com.selmerio.yanxi.view.activity.RecollectItemActivity;
import com.selmerio.yanxi.view.activity.RecollectListActivity;
import com.selmerio.yanxi.view.activity.ShareActivity;
import com.selmerio.yanxi.view.activity.ShowBingImageActivity;
import com.selmerio.yanxi.view.service.HeartbeatService;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.BackendServer;

import static com.selmerio.yanxi.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AI companion jobs (the Live2D character, chatting with and teaching her, recollections) driven through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanionJobsTest {
    /**
     * The Robolectric application, used for intents, preferences, permission grants and the alarm
     * and popup shadows.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * One backend serves every test in the class, so each test logs in with its own number to keep
     * its server-side state apart.
     */
    @BeforeClass public static void up() throws Exception { server = BackendServer.startLocal(); }
    @AfterClass public static void down() { server.stop(); }

    @Before public void device() {
        Ui.device(1000);
        // Clearing both preference stores means no login, token or character state carries over
        // from an earlier test.
        CacheAccessorsKt.getUserPreferences(app).edit().clear().commit();
        CacheAccessorsKt.getLive2dPreferences(app).edit().clear().commit();
    }

    /** The app's preferences and event bus outlive a test, so every screen a test opened is closed. */
    @After public void close() {
        // Each controller is wound down in its own try, so one screen that fails to pause, stop or
        // destroy does not leave the rest open.
        for (ActivityController<?> c : screens) try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
    }

    // ---- helpers ----

    /** 保存图片 tapped on the large picture, and the storage it asks for granted. */
    void saveGranted(android.app.Activity big, View save) throws InterruptedException {
        tap(save);
        // The save tap is expected to trigger a runtime permission request, and this reads back
        // exactly what was asked.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(big).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED, so the activity's callback sees the request as
        // accepted and goes on to save.
        big.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        settle();
    }

    /** What the server holds about this user and the character. */
    static JSONObject bond(String token) throws Exception { return json("user/illustration", null, token).getJSONObject("data"); }

    /**
     * Opens the character screen with the intent its companion object builds, as the tests that do
     * not start from the home screen need.
     */
    Live2DActivity character() throws InterruptedException { return start(Live2DActivity.class, Live2DActivity.Companion.newIntent(app)); }

    /** Opens the chat window from the character screen; returns its view. */
    static View chat(Live2DActivity l) throws InterruptedException {
        click(l, R.id.btn_ai_chat);
        assertTrue(l.getAiWindow().isShowing());
        // The popup content's root view is returned so later lookups search the whole chat window,
        // including its lists and buttons.
        return l.getAiWindow().getContentView().getRootView();
    }

    /** Types a line into the chat input and sends it. */
    static void say(View chat, String line) throws InterruptedException {
        ((EditText) find(chat, R.id.edt_input)).setText(line);
        settle();
        click(chat, R.id.btn_push);
    }

    /** Writes into the words-to-her popup and sends them. */
    static void speak(String words) throws InterruptedException {
        // The latest popup anywhere in the application is taken, because this popup is not reached
        // through a screen reference.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) find(popup.getContentView(), R.id.ed_text)).setText(words);
        click(popup.getContentView(), R.id.btn_fs);
    }

    /**
     * The number of entries in the chat history list, used to check that history survives
     * reopening the window.
     */
    static int rows(View chat) { return count(find(chat, R.id.lv_data_list)); }

    /** Taps the character (the model's view above the background) the given times, with the hearts shown in the top bar. */
    static void tapModel(Live2DActivity l, int times) throws InterruptedException {
        reachable(((RecyclerView) l.findViewById(R.id.live2d_value_state)).getChildAt(0));
        // The model view is the second child of the first child of la_live2d; a different layout
        // order there would make these taps miss the model.
        View model = ((ViewGroup) ((ViewGroup) l.findViewById(R.id.la_live2d)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < times; i++) tap(model);
    }

    /** The colour a shared picture of the content view holds at the middle of a view inside it. */
    static int capturedAt(android.graphics.Bitmap picture, View content, View v) {
        int[] origin = new int[2], at = new int[2];
        content.getLocationInWindow(origin);
        v.getLocationInWindow(at);
        // The shared picture may be drawn at a different size than the view, so screen offsets are
        // scaled by the ratio of widths.
        float scale = (float) picture.getWidth() / content.getWidth();
        // Example: a 540-wide picture of 1080-wide content gives scale 0.5, and a 200-wide view
        // 100 px from the content's left edge is sampled at x = (100 + 100) × 0.5 = 100.
        return picture.getPixel((int) ((at[0] - origin[0] + v.getWidth() / 2f) * scale), (int) ((at[1] - origin[1] + v.getHeight() / 2f) * scale));
    }

    // ---- interact with the character ----

    @Test
    public void homeButtonOpensCharacterWhoGreetsCountsTapsAndHearsGoodbye() throws Exception {
        String token = login("13900000046");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        click(main, R.id.fra_home_iv_interact);
        Live2DActivity l = start(Live2DActivity.class, next(main, Live2DActivity.class));
        // The greeting names the user by the last four digits of the login number, so 13900000046
        // appears as 用户0046.
        assertEquals("初次见面，用户0046，我是嫣汐", text(l, R.id.tv_mini_dialog));

        // taps on the model (each one a score change); crossing a level sends the batch
        tapModel(l, 4);
        // After four taps the server still holds 0, which shows taps are kept on the device until
        // a level is crossed.
        assertEquals(0, bond(token).getJSONObject("illustra_data").getInt("intimatecount"));
        tapModel(l, 1);
        JSONObject stored = bond(token).getJSONObject("illustra_data");
        // The fifth tap crosses the first level, sending the batch at once: intimacy 1000 and all
        // five interactions.
        assertEquals(1000, stored.getInt("intimatecount"));
        assertEquals(5, stored.getInt("interactive_count"));
        assertEquals("1000", text(l, R.id.tv_live2d_value));

        // 隐藏 slides the bars away while staying in view itself, and tapped again brings them back
        View hide = find(l.getWindow().getDecorView(), R.id.btn_hide), top = l.findViewById(R.id.la_top_bar), left = l.findViewById(R.id.la_bottom_left);
        tap(hide);
        // Hidden bars move off screen by exactly their own size, the top bar upward and the left
        // panel leftward, within half a pixel.
        assertEquals(-top.getHeight(), top.getTranslationY(), 0.5);
        assertEquals(-left.getWidth(), left.getTranslationX(), 0.5);
        int[] at = new int[2];
        hide.getLocationOnScreen(at);
        // The hide button's right edge must stay within the window width, so it can still be
        // tapped to bring the bars back.
        assertTrue(at[0] + " + " + hide.getWidth(), at[0] + hide.getWidth() <= l.getWindow().getDecorView().getWidth());
        tap(hide);
        assertEquals(0, top.getTranslationY(), 0.5);
        assertEquals(0, left.getTranslationX(), 0.5);

        // at level 8 (2000) the chat's mode item opens the advanced mode, whose words are a goodbye
        tapModel(l, 5);
        assertEquals(2000, bond(token).getJSONObject("illustra_data").getInt("intimatecount"));
        View chat = chat(l);
        click(chat, R.id.btn_more);
        click(((RecyclerView) find(chat, R.id.lv_item_list)).getChildAt(2));
        speak("再见啦");
        assertEquals("「再见啦」……再见了，用户0046，我会想你的", text(l, R.id.tv_mini_dialog));
        // Saying goodbye costs intimacy, so the stored value falls back from 2000 to 1000.
        assertEquals(1000, bond(token).getJSONObject("illustra_data").getInt("intimatecount"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void memoryDetailOpensLargePictureSharesItsContentWithMarkAndCodeAndGoesBack() throws Exception {
        String token = login("13900000148");
        // Seeding a saylove first gives the user a memory, so the carousel has an entry to open.
        send("user/saylove", "curstate=5&curvalue=0&deltavalue=1200&interactive_count=3&content=%E5%96%9C%E6%AC%A2", token);
        MemoriesActivity memories = start(MemoriesActivity.class, MemoriesActivity.createIntent(app));
        tap(((ViewGroup) memories.findViewById(R.id.carrousel_layout)).getChildAt(0));
        Intent open = next(memories, MemoriesDetailsActivity.class);
        MemoriesDetailsActivity detail = start(MemoriesDetailsActivity.class, open);
        // The picture record is fetched by the id the detail screen was given, so its addresses
        // can be compared with what the screens use.
        JSONObject pic = json("user/lookbeautifulpic?puid=" + open.getStringExtra("piId"), null, token).getJSONObject("data");
        int[] at = new int[2];
        View back = detail.findViewById(R.id.back_button), large = detail.findViewById(R.id.view_large_button), share = detail.findViewById(R.id.share_button);
        assertEquals("返回 大图 分享", ((android.widget.TextView) back).getText() + " " + ((android.widget.TextView) large).getText() + " " + ((android.widget.TextView) share).getText());

        tap(large);
        Intent bigOpen = next(detail, com.selmerio.yanxi.view.activity.MemoriesBigImageActivity.class);
        // The large view is handed the pic3x address, not the smaller picture the detail screen
        // shows.
        assertEquals(pic.getString("pic3x"), bigOpen.getStringExtra("path"));

        // the large picture fills the screen below its title bar; 保存图片 asks for storage and, granted, saves it into Memories and says so
        com.selmerio.yanxi.view.activity.MemoriesBigImageActivity big = start(com.selmerio.yanxi.view.activity.MemoriesBigImageActivity.class, bigOpen);
        View image = big.findViewById(R.id.big_image), bar = big.findViewById(R.id.title_bar), screen = big.getWindow().getDecorView();
        bar.getLocationOnScreen(at);
        int barBottom = at[1] + bar.getHeight();
        image.getLocationOnScreen(at);
        assertEquals(barBottom, at[1]);
        assertEquals(screen.getHeight(), at[1] + image.getHeight());
        assertEquals(screen.getWidth(), image.getWidth());
        android.widget.TextView save = big.findViewById(R.id.action_button);
        assertEquals("保存图片", save.getText().toString());
        saveGranted(big, save);
        // The expected file is named after the last path segment of pic3x: an address ending in
        // /a/b.jpg gives b.jpg inside the Memories image directory.
        File file = new File(com.selmerio.yanxi.widget.image.StoragePaths.getImageDir("Memories", big), pic.getString("pic3x").substring(pic.getString("pic3x").lastIndexOf('/') + 1));
        assertTrue(file + " saved", android.graphics.BitmapFactory.decodeFile(file.getPath()) != null);
        // The toast text is the failure message, so a failed check shows what was actually said.
        assertTrue(toast(), String.valueOf(toast()).startsWith("图片下载成功"));
        tap(((com.selmerio.yanxi.widget.titlebar.TitleBar) bar).getBinding().laBack);
        assertTrue(big.isFinishing());

        // the shared picture is the content: the picture, the mark and the code shown in it, and none of the controls
        tap(share);
        // The share screen gets the path of the picture written from the detail content, and that
        // file is decoded here for pixel checks.
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(next(detail, ShareActivity.class).getStringExtra("background"));
        View content = detail.findViewById(R.id.content_layout);
        float scale = saved.getWidth() / (float) content.getWidth();
        // The capture keeps the content's aspect ratio: its height equals the content height times
        // the same scale, within 2 px.
        assertEquals(content.getHeight() * scale, saved.getHeight(), 2);
        int[] base = new int[2];
        content.getLocationInWindow(base);
        int[] colours = new int[3];
        int[] ids = {R.id.picture_image, R.id.share_logo, R.id.share_code};
        for (int i = 0; i < ids.length; i++) colours[i] = capturedAt(saved, content, detail.findViewById(ids[i]));
        // The expected colour is the top-left pixel of pic2x, downloaded directly, and each
        // channel may differ by up to 24.
        int picture = javax.imageio.ImageIO.read(new java.net.URL(pic.getString("pic2x"))).getRGB(0, 0);
        // Shifts of 16, 8 and 0 pick out the red, green and blue bytes of the packed colours.
        for (int shift : new int[]{16, 8, 0}) assertEquals(picture >> shift & 0xff, colours[0] >> shift & 0xff, 24);
        // The mark must read as yellow, with strong red and green and little blue.
        assertTrue(Integer.toHexString(colours[1]), (colours[1] >> 16 & 0xff) > 200 && (colours[1] >> 8 & 0xff) > 160 && (colours[1] & 0xff) < 100);
        // The code must read as dark, with every channel below 90.
        assertTrue(Integer.toHexString(colours[2]), (colours[2] >> 16 & 0xff) < 90 && (colours[2] >> 8 & 0xff) < 90 && (colours[2] & 0xff) < 90);
        android.graphics.Rect captured = new android.graphics.Rect(base[0], base[1], base[0] + content.getWidth(), base[1] + content.getHeight());
        for (View control : new View[]{back, large, share}) {
            control.getLocationInWindow(at);
            // None of the back, large or share controls may overlap the captured rectangle, so
            // none of them can appear in the shared picture.
            assertTrue(control + " in the capture", !android.graphics.Rect.intersects(captured, new android.graphics.Rect(at[0], at[1], at[0] + control.getWidth(), at[1] + control.getHeight())));
            assertEquals(1f, control.getAlpha(), 0);
        }
        // The logo is drawn only while the picture is captured and stays invisible on screen.
        assertEquals(0f, detail.findViewById(R.id.share_logo).getAlpha(), 0);

        tap(back);
        assertTrue(detail.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void characterScreensHeartbeatCountsOnlineTimeAndMemoriesListAndOpenRecollections() throws Exception {
        String token = login("13900000049");
        send("user/saylove", "curstate=5&curvalue=0&deltavalue=1200&interactive_count=3&content=%E5%96%9C%E6%AC%A2", token);
        character();
        // Opening the character screen is expected to start the heartbeat service, and that
        // service is then created and started by hand with start id 1.
        Intent heartbeat = shadowOf(app).getNextStartedService();
        assertEquals(HeartbeatService.class.getName(), heartbeat.getComponent().getClassName());
        Robolectric.buildService(HeartbeatService.class, heartbeat).create().startCommand(0, 1);
        // six minutes on the screen: the alarm goes off once a minute
        PendingIntent beat = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        for (int i = 0; i < 6; i++) { beat.send(); settle(); }
        // Six one-minute beats are expected to add up to an online-time value of exactly 0.1 on
        // the server.
        assertEquals(0.1, bond(token).getJSONObject("illustra_data").getDouble("getalong"), 0);

        MemoriesActivity memories = start(MemoriesActivity.class, MemoriesActivity.createIntent(app));
        assertEquals("/6", text(memories, R.id.total_count_text));
        assertEquals("0.1", text(memories, R.id.get_along_text));
        assertEquals("2000", text(memories, R.id.intimate_count_text));
        tap(memories.findViewById(R.id.action_button));
        String shared = next(memories, ShareActivity.class).getStringExtra("background");
        assertTrue(new File(shared).length() > 0);
        // the shared picture holds the yellow mark and, where 分享 stands on screen, the white page
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(shared);
        View content = memories.findViewById(R.id.capture_content);
        for (int id : new int[] {R.id.capture_mark_view, R.id.action_button}) {
            int pixel = capturedAt(picture, content, memories.findViewById(id));
            // Blue below 100 must hold exactly at the mark, which is yellow, and not at the
            // button's spot, where the capture shows a white page.
            assertEquals(Integer.toHexString(pixel), id == R.id.capture_mark_view, (pixel & 0xff) < 100);
        }
        tap(((ViewGroup) memories.findViewById(R.id.carrousel_layout)).getChildAt(0));
        Intent open = next(memories, MemoriesDetailsActivity.class);
        MemoriesDetailsActivity detail = start(MemoriesDetailsActivity.class, open);
        // The detail screen shows the memory's create_time exactly as the server returns it for
        // the same id.
        assertEquals(json("user/lookbeautifulpic?puid=" + open.getStringExtra("piId"), null, token).getJSONObject("data").getString("create_time"), text(detail, R.id.time_text));
        assertEquals("2000", text(detail, R.id.intimacy_text));
    }

    @Test
    public void chatModeItemOpensTheConfessionOnlyFromLevelFive() throws Exception {
        login("13900000146");
        Live2DActivity l = character();
        View chat = chat(l);
        click(chat, R.id.btn_more);
        click(((RecyclerView) find(chat, R.id.lv_item_list)).getChildAt(2));
        // Without enough intimacy the mode item opens a dialog saying the level is too low, and
        // the dialog is dismissed so later clicks reach the chat.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你的等级还不够喔！！"));
        ShadowDialog.getLatestDialog().dismiss();

        tapModel(l, 5);
        // The chat window is still open, so the same view is reused; after five taps the item now
        // closes it and leads to the confession button.
        click(((RecyclerView) find(chat, R.id.lv_item_list)).getChildAt(2));
        assertTrue(!l.getAiWindow().isShowing());
        click(l, R.id.btn_cc_botton);
        speak("喜欢你");
        // The confession opens a recollection whose intimacy reads 2000.
        assertEquals("2000", text(start(RecollectItemActivity.class, next(l, RecollectItemActivity.class)), R.id.tv_miss));
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        Live2DActivity l = character();
        // Any screens started while opening are drained first, so the next checks see only what
        // the clicks start.
        while (shadowOf(l).getNextStartedActivity() != null) { }
        click(l, R.id.btn_ai_chat);
        next(l, LoginActivity.class);
        // For a logged-out user the chat button sends them to login and never shows the chat
        // window; the head button does the same.
        assertTrue(!l.getAiWindow().isShowing());
        click(l, R.id.img_head);
        next(l, LoginActivity.class);
    }

    // ---- chat with the character and teach her ----

    @Test
    public void chatTeachingAnswersAndHistoryKept() throws Exception {
        login("13900000047");
        Live2DActivity l = character();
        View chat = chat(l);
        say(chat, "你好");
        // An unknown line is answered by asking to be taught, quoting the line back.
        assertTrue(texts(chat), texts(chat).contains("「你好」是什么意思呀？开启调教模式教教我吧"));

        // The first debug tap starts teaching the last question; the next line sent becomes its
        // answer, and the second tap ends teaching and thanks the user.
        tap(find(chat, R.id.btn_debug));
        assertTrue(texts(chat), texts(chat).contains("问题 = \"你好\", 请输入回应"));
        say(chat, "你好呀，今天也要开心");
        tap(find(chat, R.id.btn_debug));
        assertTrue(texts(chat), texts(chat).contains("学会啦，谢谢用户0047！"));

        say(chat, "你好");
        int shown = rows(chat);
        // Eight history rows are expected after the taught exchange.
        assertEquals(8, shown);
        String list = texts(find(chat, R.id.lv_data_list));
        assertTrue(list, list.endsWith("你好 | 你好呀，今天也要开心 | "));

        l.getAiWindow().dismiss();
        settle();
        // Reopening chat on a new character screen shows the same number of rows, so history is
        // kept beyond one window.
        assertEquals(shown, rows(chat(character())));
    }

    // ---- recollections ----

    @Test
    public void recollectionsListCountersAndOpenPictureToShare() throws Exception {
        String token = login("13900000048");
        send("user/saylove", "curstate=5&curvalue=0&deltavalue=1200&interactive_count=3&content=%E5%96%9C%E6%AC%A2", token);
        Live2DActivity l = character();
        click(l, R.id.img_head);
        RecollectListActivity list = start(RecollectListActivity.class, next(l, RecollectListActivity.class));
        assertEquals("6", text(list, R.id.tv_show_size));
        // The teaching count shows 3, the interactive_count sent in the saylove seed, and intimacy
        // shows 2000.
        assertEquals("3", text(list, R.id.tv_tach));
        assertEquals("2000", text(list, R.id.tv_miss));

        click(list, R.id.layout_1);
        Intent picture = next(list, RecollectItemActivity.class);
        RecollectItemActivity item = start(RecollectItemActivity.class, picture);
        JSONObject pic = json("user/lookbeautifulpic?puid=" + picture.getStringExtra("position"), null, token).getJSONObject("data");
        assertEquals(pic.getString("create_time"), text(item, R.id.tv_time));
        assertEquals("2000", text(item, R.id.tv_miss));

        View mark = find(item.getWindow().getDecorView(), R.id.share_icon_number);
        assertTrue(mark.getBackground() != null && mark.getWidth() > 0); // the mark 转发 shows only in its capture draws
        click(item, R.id.btn_share);
        next(item, ShareActivity.class);

        click(item, R.id.la_action);
        ShowBingImageActivity big = start(ShowBingImageActivity.class, next(item, ShowBingImageActivity.class));
        // Storage is granted before the download tap, so no permission prompt stands in the way.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        click(big, R.id.btn_download);
        // The saved path is taken from the success toast by removing its fixed prefix, then must
        // end with pic3x's file name and point at a non-empty file.
        String saved = toast().replace("图片下载成功地址为：\n", "");
        assertTrue(saved, saved.endsWith(pic.getString("pic3x").substring(pic.getString("pic3x").lastIndexOf('/') + 1)) && new File(saved).length() > 0);
    }

    /** A large picture whose address answers with a page and not a picture is not said to be saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargePictureThatIsNoPictureIsNotSaidSaved() throws Exception {
        // The path is an HTML page on the local server, so the download returns something that is
        // not an image.
        Intent open = new Intent(app, com.selmerio.yanxi.view.activity.MemoriesBigImageActivity.class).putExtra("path", server.url() + "memories/note.html");
        com.selmerio.yanxi.view.activity.MemoriesBigImageActivity big = start(com.selmerio.yanxi.view.activity.MemoriesBigImageActivity.class, open);
        saveGranted(big, big.findViewById(R.id.action_button));
        // The test passes when there is no toast or when the toast does not claim success.
        assertTrue(toast(), toast() == null || !toast().startsWith("图片下载成功"));
    }
}
