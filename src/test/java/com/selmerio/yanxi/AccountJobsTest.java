/*
 * Drives the account screens of the app under Robolectric against a local BackendServer, one JUnit
 * test per job: the update check at start-up, password and SMS-code login, registration,
 * third-party login with phone binding, password reset, profile and phone changes, logout,
 * settings and cache, the about page, feedback, the opinion form, and the following and fans
 * lists. Each test either seeds the server through direct calls such as call, account and signIn,
 * or signs in with logIn. It then opens screens through start and next and reads the result both
 * on screen and from the server. Test instances share the static server and the user preferences;
 * device() wipes the stored login before each test, so no test sees the account of another.
 */
package com.selmerio.yanxi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.model.shared.UserPreferences;
import com.selmerio.yanxi.service.DownloadService;
import com.selmerio.yanxi.view.activity.AboutMeActivity;
import com.selmerio.yanxi.view.activity.CreateSongActivity;
import com.selmerio.yanxi.view.activity.EditTextActivity;
import com.selmerio.yanxi.view.activity.LoginActivity;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.activity.OpinionActivity;
import com.selmerio.yanxi.view.activity.PlayListManagerActivity;
import com.selmerio.yanxi.view.activity.SafetyActivity;
import com.selmerio.yanxi.view.activity.SettingsActivity;
import com.selmerio.yanxi.view.activity.UpdateActivity;
import com.selmerio.yanxi.view.activity.UserInfoActivity;
import com.selmerio.yanxi.view.activity.WebActivity;
import com.selmerio.yanxi.view.dialog.InputPasswordDialog;
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity;
import com.selmerio.yanxi.view.myinformation.activity.UserAttentionActivity;
import com.selmerio.yanxi.view.myinformation.activity.UserFansActivity;
import com.selmerio.yanxi.view.myinformation.fragment.MainMineFragment;
import com.selmerio.yanxi.view.usersetting.ChangePhoneActivity;

import me.iwf.photopicker.PhotoPicker;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import server.BackendServer;

import static com.selmerio.yanxi.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: start-up update, log in, register, third-party login, password reset, profile, phone, log out, settings, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit builds a new instance for each test, so both fields are read again each time; prefs is
     * the store that the app's login code also writes, which lets the tests check the login state
     * through it.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final UserPreferences prefs = CacheAccessorsKt.getUserPreferences(app);

    /**
     * The server starts once for the whole class and is stopped in down, so accounts and posts
     * made by one test stay on the server for the later ones; that is why each test uses its own
     * phone number.
     */
    @BeforeClass public static void up() throws Exception { server = BackendServer.startLocal(); }
    @AfterClass public static void down() { server.stop(); }
    /**
     * Runs before each test, so every test starts logged out on a device with mounted shared
     * storage.
     */
    @Before public void device() {
        Ui.device();
        // A phone's shared storage is mounted (the app reads this once per process).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The login flag and the stored token and user info are both cleared, because the screens
        // read either one to decide whether someone is signed in.
        prefs.setLogin(false);
        prefs.edit().clearToken().clearUserInfo().apply();
    }

    // ---- helpers ----
    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }
    /**
     * Reads the URL last loaded into the page's WebView, which is taken as the first child of the
     * web_View container; the tests compare it with an asset path or with the feedback address.
     */
    static String loaded(WebActivity page) { return shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.web_View)).getChildAt(0)).getLastLoadedUrl(); }

    /** What the server answers a phone + password login with (its code, and the account it holds). */
    static Map<String, Object> account(String mobile, String password) throws Exception {
        // If the answer has no data, the whole answer comes back so that callers can read its
        // code; a rejected password gives code 430.0 that way. Otherwise the account map comes
        // back. Numbers arrive as doubles, so gender 2 is read as 2.0.
        Map<String, Object> answer = signIn(mobile, password);
        return answer.get("data") == null ? answer : data(answer);
    }

    /** An account with password pass1234 logged in on the server. */
    void logIn(String mobile) throws Exception { keep(account(mobile, "pass1234")); }

    /** The main screen switched to its Mine tab. */
    MainActivity mine() throws InterruptedException {
        // Each call starts a fresh MainActivity, so the Mine tab always shows the current login
        // state and the counts the server holds at that moment.
        MainActivity main = start(MainActivity.class, MainActivity.Companion.createIntent(app));
        click(main, R.id.ll_mine);
        return main;
    }

    /**
     * Finds a view inside the Mine fragment rather than in the activity; this works only after
     * mine() has switched to that tab and the fragment has a view.
     */
    View mineView(MainActivity main, int id) { return fragment(main, MainMineFragment.class).getView().findViewById(id); }

    /**
     * The profile screen opens from the avatar on the Mine tab; the intent that click produces is
     * taken with next and then started.
     */
    UserInfoActivity profile() throws InterruptedException {
        MainActivity main = mine();
        click(mineView(main, R.id.img_advertise));
        return start(UserInfoActivity.class, next(main, UserInfoActivity.class));
    }

    /**
     * Settings opens from the action icon on the Mine tab, so the caller must be logged in for the
     * Mine tab to show it.
     */
    SettingsActivity settings() throws InterruptedException {
        MainActivity main = mine();
        click(mineView(main, R.id.img_action));
        return start(SettingsActivity.class, next(main, SettingsActivity.class));
    }

    /** Asks for a code on the login screen's code page and enters the one the server texted. */
    void verifyPhone(LoginActivity login, String mobile) throws InterruptedException {
        // The code typed in is the one the server records for the number through smsTo, so the
        // same helper serves the register, bind-phone and forgot-password pages.
        type(login, R.id.edt_mobile_register, mobile);
        click(login, R.id.btn_mobile_code);
        type(login, R.id.edt_mobile_code, String.valueOf(server.smsTo(mobile)));
        click(login, R.id.btn_commit_register);
    }

    void setPassword(LoginActivity login, String password) throws InterruptedException {
        // Both fields must be masked before anything is typed; TYPE_CLASS_TEXT (1) or'ed with
        // TYPE_TEXT_VARIATION_PASSWORD (128) gives 129.
        for (int id : new int[]{R.id.edt_new_pwd, R.id.edt_pwd_commid}) assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) login.findViewById(id)).getInputType());
        type(login, R.id.edt_new_pwd, password);
        type(login, R.id.edt_pwd_commid, password);
        click(login, R.id.btn_commit_pwd);
    }

    // ---- start-up finds a newer release ----
    @Test
    public void newerReleaseOpensUpdateScreenWithItsNotes() throws Exception {
        // The update screen is shown only for a release code above the installed one, so the test
        // uses current and current + 1.
        int current = AppHelper.getVersionCode();
        MainActivity main = start(MainActivity.class, MainActivity.Companion.createIntent(app));
        // Drains every activity started by the first launch, while the server still holds the
        // current release, and fails if any of them is UpdateActivity.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) assertFalse(i.toString(), String.valueOf(i.getComponent()).contains("UpdateActivity"));
        // Once the server announces current + 1, the next launch of the main screen opens the
        // update screen with these notes.
        server.release(current + 1, "修复了播放问题");
        try {
            main = start(MainActivity.class, MainActivity.Companion.createIntent(app));
            UpdateActivity update = start(UpdateActivity.class, next(main, UpdateActivity.class));
            assertEquals("修复了播放问题", text(update, R.id.tv_content));
            assertEquals("立即更新", text(update, R.id.btn_ok));
            assertEquals(app.getString(R.string.jump), text(update, R.id.btn_cancel));

            // 立即更新 downloads the package where the screen looks for it; the test plays Android's part
            // (binding the service, DownloadManager fetching the file and announcing it)
            DownloadService downloads = Robolectric.setupService(DownloadService.class);
            // Binding to DownloadService returns this binder, so the screen talks to the service
            // instance made on the line before.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), downloads.new DownloadBinder());
            click(update, R.id.btn_ok);
            // The service receives its bind with the intent the screen started; only after this
            // does it queue the DownloadManager request that is read at index 0.
            downloads.onBind(shadowOf(app).getNextStartedService());
            DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
            File apk = new File(shadowOf(request).getDestination().getPath());
            // The test copies the file from the request's URI to the request's destination, as
            // DownloadManager would have done.
            try (FileOutputStream out = new FileOutputStream(apk)) { out.write(read((HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection())); }
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The download id 0L matches the first request, so the service takes the broadcast as
            // the end of its own download and the button switches to install.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            settle();
            assertEquals("安装", text(update, R.id.btn_ok));
            // The package is named after the new release under DOWNLOAD_DIR: with current at 12,
            // the file is App-13.apk.
            assertEquals(new File(AppHelper.DOWNLOAD_DIR + "App-" + (current + 1) + ".apk"), apk);
        } finally {
            // The release is put back in the finally block, so that an assertion failure here
            // cannot leave the update screen popping up in later tests.
            server.release(current, "");
        }
    }

    // ---- the Mine tab and the user page count the user's covers and the collectors of the lists made ----
    @Test
    public void mineTabAndUserPageCountCoversAndListCollectors() throws Exception {
        logIn("13811110044");
        String token = prefs.getAccessToken();
        // Two covers are saved, for songs 500 and 501, so the Mine tab has two works before one of
        // them is acted on.
        call("ksong/save", "sid=500&hurl=x&score=80", token);
        call("ksong/save", "sid=501&hurl=y&score=70", token);
        for (Object c : list(call("ksong/mine", "type=2", token), "songs"))
            if (num(((Map<?, ?>) c).get("sid")) == 500) call("ksong/action", "action=3&kid=" + num(((Map<?, ?>) c).get("kid")), Ui.account("10001"));
        // Creates a song list under the URL-encoded name and reads its id from data, so that two
        // other accounts can collect it.
        long sheet = num(data(call("songlist/list", "name=%E5%A4%9C%E8%B7%91", token)).get("id"));
        // Two different collectors give the collect total of 2 that the user page shows as 共被收藏2次.
        for (String collector : new String[]{"13811110045", "13811110046"}) call("songlist/collect", "slid=" + sheet, Ui.account(collector));

        MainActivity main = mine();
        // 作品 adds the covers to the songs made, 草稿箱 the covers not passed yet to the drafts
        assertEquals("2", ((TextView) mineView(main, R.id.fra_main_mine_tv_work)).getText().toString());
        assertEquals("1", ((TextView) mineView(main, R.id.fra_main_mine_tv_draftbox)).getText().toString());
        // The user's own page, opened by uid, must show 1 for the covers even though 作品 counts 2.
        HeInfoActivity page = start(HeInfoActivity.class, HeInfoActivity.Companion.createIntentWithUid(app, prefs.getUid()));
        assertEquals("1", text(page, R.id.act_heinfo_tv_coverversion_num));
        assertEquals("共被收藏2次", text(page, R.id.act_heinfo_tv_create_collect));
    }

    // ---- log in with phone + password ----
    @Test
    public void mineTabLogsInWithPhoneAndPassword() throws Exception {
        // Reads the nickname the server holds for this phone, to compare it with what the app
        // stores after login.
        String name = (String) account("13811110002", "secret123").get("realname");
        MainActivity main = mine();
        click(mineView(main, R.id.btn_login));
        LoginActivity login = start(LoginActivity.class, next(main, LoginActivity.class));
        type(login, R.id.edt_mobile, "13811110002");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) login.findViewById(R.id.edt_password)).getInputType());
        type(login, R.id.edt_password, "wrongpass1");
        click(login, R.id.btn_login);
        // A wrong password leaves the screen open with the server's message in a toast; only the
        // right one finishes it and sets the login flag.
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        type(login, R.id.edt_password, "secret123");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertTrue(prefs.isLogin());
        assertEquals(name, prefs.getRealName());
        assertEquals("13811110002", prefs.getMobile());
    }

    // ---- register with an SMS code ----
    @Test
    public void registersWithSmsCodePasswordAndNickname() throws Exception {
        // An empty string and 0 open the login screen at its default page; btn_register then
        // switches it to the register page.
        LoginActivity login = start(LoginActivity.class, LoginActivity.Companion.createIntent(app, "", 0));
        click(login, R.id.btn_register);
        assertEquals("注册", text(login, R.id.tv_login_title));
        // Ten digits are refused before any code is sent, so no SMS is recorded for this number.
        type(login, R.id.edt_mobile_register, "1381111000");
        click(login, R.id.btn_mobile_code);
        assertEquals("请输入正确手机号码", toast());
        type(login, R.id.edt_mobile_register, "13811110003");
        click(login, R.id.btn_mobile_code);
        int code = server.smsTo("13811110003");
        // The wrong code is never equal to the real one: it is code - 1, or 1001 when code is
        // 1000. For a code of 4827 it types 4826.
        type(login, R.id.edt_mobile_code, String.valueOf(code == 1000 ? 1001 : code - 1));
        click(login, R.id.btn_commit_register);
        assertEquals("请输入正确验证码", toast());
        type(login, R.id.edt_mobile_code, String.valueOf(code));
        click(login, R.id.btn_commit_register);
        assertEquals("设置密码", text(login, R.id.tv_login_title));
        setPassword(login, "newpass123");
        assertEquals("设置昵称", text(login, R.id.tv_login_title));
        type(login, R.id.edt_user_name, "晚风");
        // The nickname check answers only after settle has let the pending work finish; 晚风 is
        // already taken, while 晚风听歌人 is free.
        settle();
        // The expected text ends in two spaces, as the screen shows it, so the match is exact.
        assertEquals("昵称已存在，请尝试别的昵称  ", text(login, R.id.tv_test));
        type(login, R.id.edt_user_name, "晚风听歌人");
        settle();
        assertEquals("昵称可以使用", text(login, R.id.tv_test));
        click(login, R.id.btn_commit_user);
        assertTrue(login.isFinishing());
        assertEquals("晚风听歌人", prefs.getRealName());
        // A fresh sign-in with the new password must return the chosen nickname, which shows the
        // server saved both.
        assertEquals("晚风听歌人", account("13811110003", "newpass123").get("realname"));
    }

    // ---- QQ login, then bind a phone ----
    @Test
    public void qqLoginRegistersNicknameThenBindsPhone() throws Exception {
        LoginActivity login = start(LoginActivity.class, LoginActivity.Companion.createIntent(app, "", 0));
        click(login, R.id.btn_qq);
        assertEquals("设置昵称", text(login, R.id.tv_login_title));
        // The length rule is shown before anything is typed, so tv_test holds the hint first and
        // the check result later.
        assertEquals("昵称长度应为4~16位字符  ", text(login, R.id.tv_test));
        type(login, R.id.edt_user_name, "企鹅歌手");
        settle();
        click(login, R.id.btn_commit_user);
        // After the nickname, a third-party login is not done yet: the screen moves to phone
        // binding and stays open until a password is set.
        assertEquals("绑定手机", text(login, R.id.tv_login_title));
        assertFalse(login.isFinishing());
        verifyPhone(login, "13811110004");
        setPassword(login, "bindpass1");
        assertTrue(login.isFinishing());
        assertEquals("13811110004", prefs.getMobile());
        // The bound phone and the password typed on the set-password page now sign in to the
        // account made through the third-party login.
        assertEquals("企鹅歌手", account("13811110004", "bindpass1").get("realname"));
    }

    @Test
    public void songMakingAsksLoggedInUserWithoutPhoneToBindOne() throws Exception {
        // Registers an account by openid with an empty password and no phone, then keeps its
        // login, so the app holds a session without a bound phone.
        call("user/register", "ltype=2&openid=wx-0001&nickname=微信用户&pwd=", null);
        keep(data(call("user/applogin", "ltype=2&identity=wx-0001&pwd=", null)));
        MainActivity main = start(MainActivity.class, MainActivity.Companion.createIntent(app));
        // Making a song checks for a bound phone: the login screen opens at 绑定手机 even though the
        // user is signed in.
        click(main, R.id.img_notplaying);
        LoginActivity login = start(LoginActivity.class, next(main, LoginActivity.class));
        assertEquals("绑定手机", text(login, R.id.tv_login_title));
    }

    // ---- forgot password ----
    @Test
    public void forgotPasswordResetsItWithSmsCode() throws Exception {
        // Makes sure the account exists with its old password before the reset.
        account("13811110005", "oldpass123");
        LoginActivity login = start(LoginActivity.class, LoginActivity.Companion.createIntent(app, "", 0));
        click(login, R.id.btn_forget);
        assertEquals("验证身份", text(login, R.id.tv_login_title));
        verifyPhone(login, "13811110005");
        assertEquals("重置密码", text(login, R.id.tv_login_title));
        setPassword(login, "newpass456");
        assertTrue(login.isFinishing());
        assertTrue(prefs.isLogin());
        // The old password is refused once the reset is done: the answer has no data, so account
        // returns the whole answer with code 430.0.
        assertEquals(430.0, account("13811110005", "oldpass123").get("code"));
        // Signing in with the new password returns the account data, which holds the same phone
        // number.
        assertEquals("13811110005", account("13811110005", "newpass456").get("mobile_phone"));
    }

    // ---- edit the profile ----
    @Test
    public void profileEditSavesGenderAndIntroToServer() throws Exception {
        logIn("13811110006");
        UserInfoActivity info = profile();
        // 已绑定 shows that this account has a bound phone.
        assertEquals("已绑定", text(info, R.id.tv_safe));
        click(info, R.id.la_gender);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.wheel_picker)).setSelectedItemPosition(2);
        click(picker.findViewById(R.id.btn_ok));
        assertEquals("女", text(info, R.id.tv_gender));
        click(info, R.id.la_intro);
        Intent editIntent = next(info, EditTextActivity.class);
        EditTextActivity edit = start(EditTextActivity.class, editIntent);
        type(edit, R.id.edt_text, "爱唱歌的人");
        click(edit, R.id.la_action);
        assertTrue(edit.isFinishing());
        // Under Robolectric the editor's result does not reach the profile screen by itself, so it
        // is handed back with the same intent and RESULT_OK.
        shadowOf(info).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("爱唱歌的人", text(info, R.id.tv_intro));
        // The gender and intro are saved to the server only by this save action, which also closes
        // the screen; the sign-in after it reads them back.
        click(info, R.id.la_action);
        assertTrue(info.isFinishing());
        Map<String, Object> stored = account("13811110006", "pass1234");
        assertEquals(2.0, stored.get("gender"));
        assertEquals("爱唱歌的人", stored.get("intro"));
    }

    // ---- change the bound phone ----
    @Test
    public void safetyChangesBoundPhoneAfterPasswordAndCode() throws Exception {
        logIn("13811110007");
        UserInfoActivity info = profile();
        click(info, R.id.la_safe);
        SafetyActivity safety = start(SafetyActivity.class, next(info, SafetyActivity.class));
        // The number is masked to its first three and last four digits, for example 13811110007
        // becomes 138****0007.
        assertEquals("138****0007", text(safety, R.id.tv_phone));
        click(safety, R.id.la_phone);
        ChangePhoneActivity change = start(ChangePhoneActivity.class, next(safety, ChangePhoneActivity.class));
        assertEquals("138****0007", text(change, R.id.tv_phone_num));
        click(change, R.id.tv_action);
        InputPasswordDialog ask = (InputPasswordDialog) ShadowDialog.getLatestDialog();
        // The current password is asked for first; a wrong one gives a toast and keeps the dialog,
        // and the right one turns the action into 提交.
        ask.getEtInput().setText("wrongpass1");
        click(ask.getBtnConfirm());
        assertEquals("密码错误", toast());
        ask.getEtInput().setText("pass1234");
        click(ask.getBtnConfirm());
        assertEquals("提交", text(change, R.id.tv_action));
        type(change, R.id.et_new_phone_num, "13911110007");
        click(change, R.id.tv_send_code);
        // The code for the new number is the one the server texted to it through smsTo.
        type(change, R.id.et_code, String.valueOf(server.smsTo("13911110007")));
        click(change, R.id.tv_action);
        assertEquals("更改手机号成功", toast());
        assertEquals("139****0007", text(change, R.id.tv_phone_num));
        // After the change, the new number with the old password signs in to the same account.
        assertEquals(0.0, account("13911110007", "pass1234").get("isnewuser"));
    }

    // ---- log out ----
    @Test
    public void logoutClearsAccountAndOpensLogin() throws Exception {
        logIn("13811110008");
        UserInfoActivity info = profile();
        click(info, R.id.btn_logout);
        // Logout takes effect only after the confirmation dialog has been accepted.
        confirm();
        next(info, LoginActivity.class);
        // The screens start in order, login first and then main; main carries
        // FLAG_ACTIVITY_CLEAR_TOP so that the screens above it on the back stack close.
        assertTrue((next(info, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(prefs.isLogin());
        // Clearing the login leaves empty strings rather than nulls for the name and the phone.
        assertEquals("", prefs.getRealName());
        assertEquals("", prefs.getMobile());
        MainActivity main = mine();
        // A fresh Mine tab shows the login button again, since its state comes from the cleared
        // preferences.
        assertTrue(mineView(main, R.id.btn_login).isShown());
    }

    // ---- settings ----
    @Test
    public void settingsKeepSwitchesAndClearCache() throws Exception {
        logIn("13811110009");
        SettingsActivity settings = settings();
        // The mobile-data switch is enabled only while auto-play is on, so flipping auto-play
        // flips its enabled state.
        CompoundButton autoPlay = settings.findViewById(R.id.switch_auto_play), mobile = settings.findViewById(R.id.switch_auto_play_mobile);
        boolean was = autoPlay.isChecked();
        click(autoPlay);
        assertEquals(!was, mobile.isEnabled());
        // A new settings screen reads the stored values, which proves that the switch was saved
        // and not only shown.
        settings = start(SettingsActivity.class, SettingsActivity.Companion.createIntent(app));
        assertEquals(!was, ((CompoundButton) settings.findViewById(R.id.switch_auto_play)).isChecked());
        assertEquals(!was, settings.findViewById(R.id.switch_auto_play_mobile).isEnabled());

        File cached = new File(app.getCacheDir(), "song.tmp"), folder = new File(app.getCacheDir(), "covers");
        // The cache files are 4 MiB (4 << 20), 1 MiB and 2 MiB, the last inside a sub-folder; the
        // screen must sum to 7.0, so it counts nested files too.
        try (FileOutputStream out = new FileOutputStream(cached)) { out.write(new byte[4 << 20]); }
        Files.write(new File(app.getCacheDir(), "lyric.tmp").toPath(), new byte[1 << 20]);
        assertTrue(folder.mkdir());
        Files.write(new File(folder, "cover.tmp").toPath(), new byte[2 << 20]);
        settings = start(SettingsActivity.class, SettingsActivity.Companion.createIntent(app));
        assertTrue(text(settings, R.id.tv_cache_size), text(settings, R.id.tv_cache_size).startsWith("7.0"));
        click(settings, R.id.la_clean_cache);
        confirm();
        assertFalse(cached.exists());
        // After confirming, the size reads 0.00MB and the top-level file is gone.
        assertEquals("0.00MB", text(settings, R.id.tv_cache_size));
        // Clearing the cache must keep both the login and the auto-play setting, which a restarted
        // screen shows.
        assertTrue(prefs.isLogin());
        settings = start(SettingsActivity.class, SettingsActivity.Companion.createIntent(app));
        assertEquals(!was, ((CompoundButton) settings.findViewById(R.id.switch_auto_play)).isChecked());
    }

    // ---- the Mine tab's bar and its song-list menus ----
    @Test
    public void mineTabBarHasNoBackWordAndListMenusOpen() throws Exception {
        logIn("13811110012");
        MainActivity main = mine();
        assertFalse(mineView(main, R.id.tv_back).isShown());
        // The Mine tab is a top-level tab, so no back word may appear anywhere in its shown text.
        assertFalse(shown(main).contains(app.getString(R.string.word_back)));
        tap(mineView(main, R.id.fra_main_mine_iv_createmore));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // texts joins every text of the menu followed by " | ", so two entries give "A | B | ".
        assertEquals(app.getString(R.string.word_create_songlist) + " | " + app.getString(R.string.word_manage_songlist) + " | ", texts(menu.getWindow().getDecorView()));
        click(menu.findViewById(R.id.fra_main_mine_dialog_ll_create));
        // Choosing an entry closes the menu before the create-song screen starts.
        assertFalse(menu.isShowing());
        next(main, CreateSongActivity.class);
        tap(mineView(main, R.id.fra_main_mine_iv_collectmore));
        menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        click(menu.findViewById(R.id.fra_main_mine_dialog_ll_manager));
        // The collected-lists menu opens list management with isCreate false; the default of true
        // means the extra must be present to pass.
        assertFalse(next(main, PlayListManagerActivity.class).getBooleanExtra("isCreate", true));
    }

    // ---- about and the user agreement ----
    @Test
    public void aboutShowsVersionAndRegisterPageOpensAgreement() throws Exception {
        logIn("13811110010");
        SettingsActivity settings = settings();
        click(settings, R.id.la_about);
        AboutMeActivity about = start(AboutMeActivity.class, next(settings, AboutMeActivity.class));
        // The version line is built from AppHelper.getVersionName() with the Ver prefix and the
        // 公测版 suffix.
        assertEquals("Ver " + AppHelper.getVersionName() + " 公测版", text(about, R.id.tv_version));

        // The last argument of 1 opens the login screen at the page where la_text opens the
        // agreement.
        LoginActivity login = start(LoginActivity.class, LoginActivity.Companion.createIntent(app, "", 1));
        click(login, R.id.la_text);
        WebActivity page = start(WebActivity.class, next(login, WebActivity.class));
        // The agreement is a page bundled in the app's assets and not fetched from the server.
        assertEquals("file:///android_asset/pacet_text.html", loaded(page));
    }

    // ---- feedback ----
    @Test
    public void feedbackOpensFeedbackPageWithTokenOrAsksToLogIn() throws Exception {
        // Without a login the feedback entry opens the login screen and not the web page.
        SettingsActivity settings = start(SettingsActivity.class, SettingsActivity.Companion.createIntent(app));
        click(settings, R.id.la_feedback);
        next(settings, LoginActivity.class);
        logIn("13811110011");
        settings = settings();
        click(settings, R.id.la_feedback);
        WebActivity page = start(WebActivity.class, next(settings, WebActivity.class));
        String loaded = loaded(page);
        // The page address is on the test server and carries the access token as a query
        // parameter.
        assertTrue(loaded, loaded.startsWith(server.url()) && loaded.contains("feedback.html?token=" + prefs.getAccessToken()));
        // Fetches the same address, to check that the server's page itself holds the token it was
        // given.
        String shownPage = new String(read((HttpURLConnection) new URL(loaded).openConnection()), StandardCharsets.UTF_8);
        assertTrue(shownPage, shownPage.contains("<title>feedback</title>") && shownPage.contains(prefs.getAccessToken()));
    }

    @Test
    public void opinionScreenStoresItsTypeTextAndPicture() throws Exception {
        logIn("13811110111");
        File photo = new File(app.getCacheDir(), "opinion.jpg"), photo2 = new File(app.getCacheDir(), "opinion2.jpg");
        // Two JPEGs of different widths, 64 and 80, so the uploaded images can be matched to the
        // picks in order.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ImageIO.write(new BufferedImage(80, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo2);
        // Both permissions are granted first, so the first image cell opens the picker at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OpinionActivity opinion = start(OpinionActivity.class, OpinionActivity.newIntent(app, 3, String.valueOf(prefs.getUid())));
        click(((RecyclerView) opinion.findViewById(R.id.rv_images)).getChildAt(0));
        Intent pick = shadowOf(opinion).getNextStartedActivityForResult().intent;
        // The picker's answer is relayed with both paths, in pick order.
        shadowOf(opinion).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo.getPath(), photo2.getPath()))));
        settle();
        // After the relay, no second picker is started.
        assertEquals(null, shadowOf(opinion).getNextStartedActivityForResult());
        // The list then holds three cells: the two photos and one further cell.
        assertEquals(3, ((RecyclerView) opinion.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        click(opinion, R.id.rb_type_second);
        type(opinion, R.id.et_content, "希望加一个夜间模式");
        click(opinion, R.id.btn_submit);
        // The upload and the submit finish asynchronously, so the loop settles up to five times
        // until the server has a feedback entry.
        for (int i = 0; i < 5 && server.feedback().isEmpty(); i++) settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("谢谢反馈"));
        Map<String, Object> sent = server.feedback().get(0);
        // The second type button is sent as question 1.
        assertTrue(sent.toString(), "1".equals(sent.get("question")) && "希望加一个夜间模式".equals(sent.get("content")));
        // img1 and img2 follow pick order; each is fetched back and keeps its width.
        assertEquals(64, ImageIO.read(new URL((String) sent.get("img1"))).getWidth());
        assertEquals(80, ImageIO.read(new URL((String) sent.get("img2"))).getWidth());
    }

    @Test
    public void attentionListEmptiesOnRefreshAfterUnfollowingEveryone() throws Exception {
        logIn("13811110201");
        // The other account's uid comes from the user field of its sign-in data.
        String token = prefs.getAccessToken(), other = "uid=" + account("13811110202", "pass1234").get("user");
        // status=1 follows and status=0 unfollows, both sent straight to the server behind the
        // app's back.
        call("user/useraction", other + "&status=1", token);
        HeInfoActivity page = start(HeInfoActivity.class, HeInfoActivity.Companion.createIntentWithUid(app, prefs.getUid()));
        click(page, R.id.act_heinfo_tv_attention);
        UserAttentionActivity list = start(UserAttentionActivity.class, next(page, UserAttentionActivity.class));
        assertEquals(1, count(list.binding.lvDataList));
        call("user/useraction", other + "&status=0", token);
        // Only pulling to refresh reloads the list, so the unfollow shows up only after pull.
        pull(list.binding.laRefresh);
        assertEquals(0, count(list.binding.lvDataList));
        // An empty result must still end the refresh and leave pulling enabled.
        assertTrue(list.binding.laRefresh.isEnabled() && !list.binding.laRefresh.isRefreshing());
    }

    @Test
    public void fansListEmptiesOnRefreshAfterTheOnlyFanLeaves() throws Exception {
        logIn("13811110203");
        String fan = Ui.account("13811110204"), me = "uid=" + prefs.getUid();
        // The other account follows this user, so this user's fans list holds one entry.
        call("user/useraction", me + "&status=1", fan);
        HeInfoActivity page = start(HeInfoActivity.class, HeInfoActivity.Companion.createIntentWithUid(app, prefs.getUid()));
        click(page, R.id.act_heinfo_tv_fans);
        UserFansActivity list = start(UserFansActivity.class, next(page, UserFansActivity.class));
        assertEquals(1, count(list.binding.lvDataList));
        call("user/useraction", me + "&status=0", fan);
        // After the fan unfollows, a pull must empty the list and leave the refresh control idle
        // and enabled.
        pull(list.binding.laRefresh);
        assertEquals(0, count(list.binding.lvDataList));
        assertTrue(list.binding.laRefresh.isEnabled() && !list.binding.laRefresh.isRefreshing());
    }
}
