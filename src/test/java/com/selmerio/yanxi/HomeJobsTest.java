/*
 * Robolectric tests that drive the app's home feed, rankings, hot works, search, song sheet and
 * play history screens, checking each result on screen and again by querying the backend directly.
 * The class shares one backend for all its tests, and device() resets the process-wide
 * UserPreferences before each test. A test seeds data with call() under a token from login() or
 * account(), opens MainActivity through home(), and moves through screens with click or tap.
 * next() catches the activity that was asked for, and start() launches it. fragments() then
 * reaches nested pager pages so row() can read their lists. Tests that create works delete them in
 * a finally block.
 */
package com.selmerio.yanxi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.model.shared.UserPreferences;
import com.selmerio.yanxi.view.activity.LoginActivity;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.activity.RankBoardsActivity;
import com.selmerio.yanxi.view.activity.RecommendAndNewActivity;
import com.selmerio.yanxi.view.activity.SearchActivity;
import com.selmerio.yanxi.view.activity.SongInfoActivity;
import com.selmerio.yanxi.view.activity.SongPlayerActivity;
import com.selmerio.yanxi.view.activity.SongsheetMoreActivity;
import com.selmerio.yanxi.view.activity.UserHistoryPlayerActivity;
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity;
import com.selmerio.yanxi.view.dialog.LikeCoinDialog;
import com.selmerio.yanxi.view.fragment.RankPagerItemFragment;
import com.selmerio.yanxi.view.fragment.RecommendAndNewFragment;
import com.selmerio.yanxi.view.fragment.SearchPagerItemFragment;
import com.selmerio.yanxi.view.home.fragment.HomeMainFragment;
import com.selmerio.yanxi.view.singsong.activity.KSongMoreActivity;
import com.selmerio.yanxi.widget.lrcview.LrcEntry;
import com.selmerio.yanxi.widget.lrcview.LrcView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static com.selmerio.yanxi.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and discovery jobs: each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The application context, used both for the shared UserPreferences and for building the
     * launch intents of the screens under test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The backend is started once for the whole class and stopped in down(), so data created by
     * one test stays visible to later tests unless that test removes it.
     */
    @BeforeClass public static void up() throws Exception { server = BackendServer.startLocal(); }
    @AfterClass public static void down() { server.stop(); }
    /** The app keeps its UserPreferences for the process, so each test starts logged out with no search history. */
    @Before public void device() {
        Ui.device();
        UserPreferences prefs = CacheAccessorsKt.getUserPreferences(app);
        prefs.setLogin(false);
        // An empty token and uid -1 go with setLogin(false), so any screen that checks login
        // status, token or uid sees the user as logged out.
        prefs.setAccessToken("");
        prefs.setUid(-1L);
        prefs.setSearch_notes("");
    }

    // ---- helpers ----
    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // A RecyclerView only binds holders near the visible window, and
        // findViewHolderForAdapterPosition returns null for an unbound position. Without the
        // scroll and settle, reading a far row would throw a NullPointerException.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The id of the first search hit of the type (0 users, 1 posts, 3 works, 4 song sheets) for the word. */
    static long find(int type, String word) throws Exception {
        // The word is URL-encoded because the search terms are Chinese. The loop returns the pk of
        // the first hit on its first pass. An empty datalist falls through to the AssertionError,
        // whose message names the missing word.
        for (Object hit : (List<?>) data(call("user/homesearchnew", "type=" + type + "&word=" + URLEncoder.encode(word, "UTF-8"), null)).get("datalist")) return num(((Map<?, ?>) hit).get("pk"));
        throw new AssertionError(word);
    }

    /** A new account logged in, its token kept in the app's UserPreferences as LoginActivity keeps it. */
    String login() throws Exception { return Ui.login("1390000" + String.format("%04d", ++nextMobile)); }

    /** The main screen on its home tab, as the launcher opens it. */
    MainActivity home() throws InterruptedException {
        // The intent comes from MainActivity's Kotlin companion, so the test opens the screen the
        // same way the app builds it.
        return start(MainActivity.class, MainActivity.Companion.createIntent(app));
    }

    /**
     * Searches depth-first through the activity's fragments and their child fragments. The pages
     * of a ViewPager held inside a fragment live only in that fragment's child manager.
     */
    static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), type, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> void collect(List<Fragment> list, Class<T> type, List<T> found) {
        for (Fragment f : list) {
            if (type.isInstance(f)) found.add((T) f);
            // Only fragments that are added have a usable child FragmentManager, so the search
            // does not descend into detached fragments.
            if (f.isAdded()) collect(f.getChildFragmentManager().getFragments(), type, found);
        }
    }
    // ---- home feed (follow tab, banner) ----
    @Test
    public void followTabRecommendsPeopleAndFollowsThemAllInOneTap() throws Exception {
        // The first login() creates a separate account that follows 晚风, giving that user a fan.
        // The second login() then becomes the viewer, because each login replaces the token kept
        // in preferences.
        call("user/useraction", "uid=" + find(0, "晚风") + "&status=1&utype=1", login());
        String token = login();
        MainActivity main = home();
        View home = fragments(main, HomeMainFragment.class).get(0).getView();
        // Reaches the follow tab by position, as the second child of the first child of
        // top_layout. Reordering the home tabs would make this tap land on a different tab.
        click(((ViewGroup) ((ViewGroup) home.findViewById(R.id.top_layout)).getChildAt(0)).getChildAt(1));
        // Child 1 is the second laid-out row of the attention list, the group that holds the
        // follow-all button and its own nested list of people.
        View group = ((RecyclerView) main.findViewById(R.id.fra_recommend_attention_rv)).getChildAt(1);
        TextView followAll = group.findViewById(R.id.fra_recommend_attention_rv_item_tv_oneclickattention);
        String shown = texts(main.findViewById(R.id.fra_recommend_attention_rv));
        assertTrue(shown, shown.contains("推荐关注") && shown.contains("晚风") && followAll.getText().toString().equals("一键关注"));
        // This label uses an ASCII colon after a space and a bar, while the ranking row checked
        // further down uses a full-width colon. The fan count is read live from the backend, not
        // fixed.
        assertTrue(shown, shown.contains("晚风 | 人气值:" + num(data(call("user/userinfo", "uname=晚风", null)).get("fans_count"))));
        // The viewer is a fresh account that follows no one. After one follow-all tap, its
        // foucs_count must therefore equal the number of people in the group.
        int people = ((RecyclerView) group.findViewById(R.id.fra_recommend_attention_rv_item_rv)).getAdapter().getItemCount();
        tap(followAll);
        assertEquals("取消关注", followAll.getText().toString());
        assertEquals(people, num(data(call("user/userinfo", "", token)).get("foucs_count")));
    }

    // ---- 新作's new-work hint counts the works made after its top work ----
    @Test
    public void newWorksHintCountsTheWorksMadeAfterTheTopOne() throws Exception {
        String token = login();
        String made = "";
        try { // the works are taken down after, as the other jobs list the newest works first
            for (int i = 0; i < 13; i++) // a full first page; the work made after the screen opened fills a second
                made += "," + num(data(call("makesong/createsong", "cover_name=" + URLEncoder.encode("新作" + i, "UTF-8") + "&lyric_temp=%5B%22a%22%5D&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=500&singer_id=1&forum_id=1", token)).get("pk"));
            MainActivity main = home();
            click(main.findViewById(R.id.fra_home_tv_new));
            RecommendAndNewActivity works = start(RecommendAndNewActivity.class, next(main, RecommendAndNewActivity.class));
            View page = null;
            // Chooses the pager page whose showType argument is 1. If no page matches, page stays
            // null and the next line fails.
            for (Fragment f : fragments(works, RecommendAndNewFragment.class)) if (f.getArguments().getInt(Keys.FragmentKeys.showType) == 1) page = f.getView();
            RecyclerView list = page.findViewById(R.id.recycler);
            TextView hint = page.findViewById(R.id.tv_hint);
            // 新作12 was created last, so it must sit at position 0 when the newest come first.
            assertTrue(texts(list), texts(row(list, 0)).contains("新作12"));
            // At open the top row is the newest work, so nothing counts as newer and the hint
            // stays hidden.
            assertEquals(hint.getText().toString(), View.GONE, hint.getVisibility());
            // This work is created after the list was loaded. From here on, exactly one work is
            // newer than the shown top row.
            made += "," + num(data(call("makesong/createsong", "cover_name=" + URLEncoder.encode("新作后", "UTF-8") + "&lyric_temp=%5B%22a%22%5D&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=500&singer_id=1&forum_id=1", token)).get("pk"));
            row(list, list.getAdapter().getItemCount() - 1); // scrolled to the end, the next page loads and the count is asked again
            assertTrue(hint.getText().toString(), hint.isShown());
            // Exactly one work, 新作后, was made after the top row, so the hint reports a count of 1.
            assertEquals("新增了1个作品", hint.getText().toString());
        } finally { call("user/delmysong/" + made.substring(1), null, token); }
    }

    // ---- 新歌 lists the newest song first, the recommendation cards show the song's lyric lines ----
    @Test
    public void newSongsComeNewestFirstAndCardsShowLyricLines() throws Exception {
        MainActivity main = home();
        RecyclerView news = main.findViewById(R.id.fra_home_rv_new), cards = main.findViewById(R.id.fra_home_rv_recommend);
        // These names come from the backend's seed data: 雨后初晴 must be newer than 落日飞行.
        assertTrue(texts(news), texts(row(news, 0)).contains("雨后初晴") && texts(row(news, 1)).contains("落日飞行"));
        assertTrue(texts(cards), texts(row(cards, 0)).contains("星河入梦"));
        LrcView lyric = row(cards, 0).findViewById(R.id.fra_home_rv_recommend_lrc);
        reachable(lyric);
        List<String> lines = new ArrayList<>();
        // Collects the parsed lyric entries rather than on-screen text, so a line counts even when
        // the LrcView has not scrolled it into view.
        for (LrcEntry e : lyric.getLrcEntries()) lines.add(e.getText());
        assertTrue(lines.toString(), lines.contains("风把心事吹成歌"));
    }

    @Test
    public void bannerOpensItsPostAndSendsLoggedOutUserToLogin() throws Exception {
        MainActivity main = home();
        // The first tap happens while logged out and must lead to LoginActivity. After login() a
        // new home screen is opened, so the banner is bound with the logged-in state.
        click(main.findViewById(R.id.iv_banner_item));
        next(main, LoginActivity.class);
        login();
        main = home();
        click(main.findViewById(R.id.iv_banner_item));
        // The banner must pass the pk of the community post that search type 1 finds for its
        // title, under the extra "pk".
        assertEquals(find(1, "欢迎来到社区"), next(main, CommunityDetailActivity.class).getLongExtra("pk", 0));
    }

    @Test
    public void homeRowFollowsItsAuthor() throws Exception {
        String token = login();
        RecyclerView rows = home().findViewById(R.id.fra_home_rv_recommend);
        View row = row(rows, 0);
        String author = ((TextView) row.findViewById(R.id.fra_home_rv_recommend_tv_name)).getText().toString();
        tap(row.findViewById(R.id.fra_home_rv_recommend_follow));
        // The row is fetched again through row() because the tap may rebind or replace the
        // holder's view.
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.fra_home_rv_recommend_follow).getVisibility());
        assertEquals(1, num(data(call("user/userinfo", "uname=" + URLEncoder.encode(author, "UTF-8"), token)).get("is_foucs")));
    }

    @Test
    public void coverSectionListsKaraokeSongsAndTopLabelsOpenTheirScreens() throws Exception {
        MainActivity main = home();
        String covers = texts(main.findViewById(R.id.fra_home_rv_coverversion));
        // The expected title is the first song of ksong/new (page 1, four per page), wrapped in 《》
        // the way the home row shows it.
        assertTrue(covers, covers.contains("人翻唱") && covers.contains("《" + ((Map<?, ?>) list(call("ksong/new", "page=1&perpage=4", null), "songs").get(0)).get("sname") + "》"));
        // A logged-out tap on a cover row goes to login, but the two section labels tapped after
        // it open their screens without a login.
        tap(row(main.findViewById(R.id.fra_home_rv_coverversion), 0));
        next(main, LoginActivity.class);
        click(main.findViewById(R.id.fra_home_tv_coverversion));
        next(main, KSongMoreActivity.class);
        click(main.findViewById(R.id.fra_home_tv_rankinglist));
        next(main, RankBoardsActivity.class);
    }

    // ---- rankings ----
    @Test
    public void popularityRankingListsMostFollowedUserFirst() throws Exception {
        // Three accounts, 13700000000 to 13700000002, each follow 夏日汽水 and collect 治愈小调, which
        // lifts both to the top of their rankings.
        for (int i = 0; i < 3; i++) {
            String token = account("1370000000" + i);
            call("user/useraction", "uid=" + find(0, "夏日汽水") + "&status=1&utype=1", token);
            call("songlist/collect", "slid=" + find(4, "治愈小调"), token);
        }
        // The fan count is read only after the follows, so it matches the value the ranking row
        // shows.
        long fans = num(data(call("user/userinfo", "uname=夏日汽水", null)).get("fans_count"));
        MainActivity main = home();
        assertEquals("1. 星河入梦", text(main, R.id.fra_home_tv_songtop01));
        assertEquals("1. 夏日汽水", text(main, R.id.fra_home_tv_populartop01));
        assertEquals("1. 治愈小调", text(main, R.id.fra_home_tv_songlisttop01));
        tap(main.findViewById(R.id.fra_home_rl_moodsranking));
        RankBoardsActivity ranks = start(RankBoardsActivity.class, next(main, RankBoardsActivity.class));
        // Tapping the popularity block must open the rankings screen already on page index 1.
        assertEquals(1, ((ViewPager) ranks.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView people = null;
        for (RankPagerItemFragment page : fragments(ranks, RankPagerItemFragment.class))
            if (page.getArguments().getInt(Keys.FragmentKeys.showType) == 3) people = page.getView().findViewById(R.id.lv_data_list);
        String first = texts(row(people, 0));
        // At least four users must be listed. The label here uses a full-width colon, unlike the
        // follow tab's label.
        assertTrue(first, count(people) >= 4 && first.contains("夏日汽水") && first.contains("人气值：" + fans));
    }

    // ---- hot works: like, tip, follow author ----
    MainActivity hotWorksFrom;

    /**
     * Opens the home screen, taps its recommend label and starts the RecommendAndNewActivity that
     * the tap asked for, then returns that screen's list.
     */
    RecyclerView hotWorks() throws Exception {
        hotWorksFrom = home();
        click(hotWorksFrom.findViewById(R.id.fra_home_tv_recommend));
        RecommendAndNewActivity works = start(RecommendAndNewActivity.class, next(hotWorksFrom, RecommendAndNewActivity.class));
        return (RecyclerView) works.findViewById(R.id.recycler);
    }

    @Test
    public void hotWorkIsLikedAndItsAuthorFollowed() throws Exception {
        String token = login();
        RecyclerView list = hotWorks();
        View row = row(list, 0);
        assertTrue(texts(row), texts(row).contains("星河入梦"));
        tap(row.findViewById(R.id.fra_home_rv_recommend_follow));
        // The follow button becomes INVISIBLE rather than GONE, so the row layout does not shift.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.fra_home_rv_recommend_follow).getVisibility());
        Map<String, Object> author = data(call("user/userinfo", "uname=晚风", token));
        assertEquals(1, num(author.get("is_foucs")));

        tap(row.findViewById(R.id.fra_home_rv_recommend_iv_like));
        LikeCoinDialog dialog = (LikeCoinDialog) ShadowDialog.getLatestDialog();
        // The like dialog needs two steps, choosing the praise option and then confirming. Closing
        // it before confirming would send nothing.
        click(dialog.getPraiseLayout());
        click(dialog.getConfirmText());
        Map<String, Object> song = data(call("song/splayarg", "sid=" + find(3, "星河入梦"), token));
        assertEquals(1, num(song.get("is_love")));
        // The like count on screen must match lovecount as the backend reports it after the like.
        assertEquals(String.valueOf(num(song.get("lovecount"))), ((TextView) row.findViewById(R.id.fra_home_rv_recommend_tv_likenum)).getText().toString());
    }

    @Test
    public void coinTippedOnHotWorkGoesToItsAuthor() throws Exception {
        String token = login();
        // Coins are claimed first so the account has some to tip. After tipping the one-coin
        // option, its balance must be 1 and the author's must rise by exactly one.
        call("user/getcoin", "", token);
        long authorCoins = num(data(call("user/userinfo", "uname=小鹿乱撞", token)).get("coin_cnt"));
        RecyclerView list = hotWorks();
        View row = row(list, 1);
        assertTrue(texts(row), texts(row).contains("海风的信"));
        tap(row.findViewById(R.id.fra_home_rv_recommend_iv_like));
        LikeCoinDialog dialog = (LikeCoinDialog) ShadowDialog.getLatestDialog();
        click(dialog.getGold1Layout());
        click(dialog.getConfirmText());
        assertEquals(1, num(data(call("user/userinfo", "", token)).get("coin_cnt")));
        assertEquals(authorCoins + 1, num(data(call("user/userinfo", "uname=小鹿乱撞", token)).get("coin_cnt")));
        assertEquals(1, num(data(call("song/splayarg", "sid=" + find(3, "海风的信"), token)).get("is_coin")));
    }

    @Test
    public void loggedOutUserTappingFollowOnHotWorkIsSentToLogin() throws Exception {
        RecyclerView list = hotWorks();
        // The list's context is the RecommendAndNewActivity, so the login redirect is checked on
        // that screen, not on MainActivity.
        Activity works = (Activity) list.getContext();
        tap(row(list, 0).findViewById(R.id.fra_home_rv_recommend_follow));
        next(works, LoginActivity.class);
    }

    // ---- search ----
    @Test
    public void searchShowsMatchingWorksAndKeepsTheTermInHistory() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.fra_homemain_iv_search));
        Intent open = next(main, SearchActivity.class);
        // The activity is started from the captured intent so that the same intent can reopen it
        // below.
        SearchActivity search = start(SearchActivity.class, open);
        ((TextView) search.findViewById(R.id.edt_search)).setText("星河");
        tap(search.findViewById(R.id.la_search_commit));
        String works = "";
        for (SearchPagerItemFragment page : fragments(search, SearchPagerItemFragment.class))
            if (page.getArguments().getInt(Keys.FragmentKeys.fragmentType) == 3) works = texts(page.getView());
        assertTrue(works, works.contains("星河入梦") && works.contains("晚风"));
        assertTrue(works, !works.contains("海风的信"));
        // device() cleared the history, so after one search the notes hold exactly that term.
        assertEquals("星河", CacheAccessorsKt.getUserPreferences(app).getSearch_notes());

        // A second SearchActivity built from the same intent shows the history list instead of
        // results, with the one term just searched.
        SearchActivity again = start(SearchActivity.class, open);
        RecyclerView history = again.findViewById(R.id.lv_data_list);
        assertEquals(1, count(history));
        assertTrue(texts(row(history, 0)).contains("星河"));
    }

    @Test
    public void worksTabSortMenuOrdersHitsByPlaysCommentsAndNewest() throws Exception {
        String token = login();
        long[] works = new long[3];
        // Creates works 夜曲一, 夜曲二 and 夜曲三 in that order. Plays land on indices 0, 0 and 2, giving 一
        // two plays, 三 one and 二 none. Comments land on 0, 1 and 1, giving 一 one comment, 二 two
        // and 三 none.
        for (int i = 0; i < 3; i++) works[i] = num(data(call("makesong/createsong", "cover_name=" + URLEncoder.encode("夜曲" + "一二三".charAt(i), "UTF-8") + "&lyric_temp=%5B%22a%22%5D&songpv=%5B%5D&cover_cover=c&cover_intro=i&cm_pk=500&singer_id=1&forum_id=1", token)).get("pk"));
        for (int i : new int[]{0, 0, 2}) call("song/splay205", "sid=" + works[i], token);
        for (int i : new int[]{0, 1, 1}) call("comment/songcomment", "sid=" + works[i] + "&content=%E5%A5%BD", token);
        try { // the works are taken down after, as the other jobs list the newest works first
            MainActivity main = home();
            click(main.findViewById(R.id.fra_homemain_iv_search));
            SearchActivity search = start(SearchActivity.class, next(main, SearchActivity.class));
            ((TextView) search.findViewById(R.id.edt_search)).setText("夜曲");
            tap(search.findViewById(R.id.la_search_commit));
            // The fourth child of the tab bar's first child is the works tab, which must be
            // selected before the sort menu applies.
            tap(((ViewGroup) ((ViewGroup) search.findViewById(R.id.tab_bar)).getChildAt(0)).getChildAt(3));
            View more = search.findViewById(R.id.btn_more);
            RecyclerView list = null;
            for (SearchPagerItemFragment page : fragments(search, SearchPagerItemFragment.class))
                if (page.getArguments().getInt(Keys.FragmentKeys.fragmentType) == 3) list = page.getView().findViewById(R.id.lv_data_list);
            // Each pick pairs a menu label with the expected rows as "name comments plays|".
            // Sorting by comments gives 二 (2), 一 (1), 三 (0). Newest is the reverse of creation
            // order. Sorting by plays gives 一 (2), 三 (1), 二 (0).
            String[][] picks = {{"评论数", "夜曲二 2 0|夜曲一 1 2|夜曲三 0 1|"}, {"新发布", "夜曲三 0 1|夜曲二 2 0|夜曲一 1 2|"}, {"播放数", "夜曲一 1 2|夜曲三 0 1|夜曲二 2 0|"}};
            for (String[] pick : picks) {
                tap(more);
                PopupWindow menu = shadowOf(app).getLatestPopupWindow();
                View panel = menu.getContentView().findViewById(R.id.la_main);
                assertEquals("播放数 | 评论数 | 新发布 | ", texts(panel));
                for (int i = 0; i < 3; i++) if (texts(((ViewGroup) panel).getChildAt(i)).startsWith(pick[0])) tap(((ViewGroup) panel).getChildAt(i));
                // Choosing an item must also dismiss the popup; otherwise the next tap on more
                // would close the menu instead of opening it.
                assertTrue(!menu.isShowing());
                String shown = "";
                // Turns each row's text into "name comments plays|" by dropping the author and the
                // labels, so the order can be compared as one string.
                for (int i = 0; i < count(list); i++) shown += texts(row(list, i)).replaceAll(" \\| 用户\\d+ \\| 评论 \\| (\\d+) \\| 播放 \\| (\\d+) \\| ", " $1 $2|");
                assertEquals(pick[0], pick[1], shown);
            }
            // Tapping more toggles the popup: one tap shows it and a second hides it.
            tap(more);
            assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
            tap(more);
            assertTrue(!shadowOf(app).getLatestPopupWindow().isShowing());
        } finally { call("user/delmysong/" + works[0] + "," + works[1] + "," + works[2], null, token); }
    }

    // ---- recommended song sheets ----
    @Test
    public void recommendedSongSheetsOpenTheTappedSheet() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.fra_home_tv_songsheet));
        SongsheetMoreActivity sheets = start(SongsheetMoreActivity.class, next(main, SongsheetMoreActivity.class));
        RecyclerView list = sheets.findViewById(R.id.act_songsheetmore_rv);
        // The sheet list is asked for with number=100, so its totaldata must equal every row the
        // screen lists.
        assertEquals(num(data(call("songlist/recommend/songlist", "page=1&number=100", null)).get("totaldata")), count(list));
        String second = texts(row(list, 1));
        assertTrue(second, second.contains("夏日清单") && second.contains("3首"));
        tap(row(list, 1).findViewById(R.id.act_songsheetmore_rv_item_tv_songname));
        Intent open = next(sheets, SongInfoActivity.class);
        // The tapped sheet must pass its own id under "song_list_id".
        assertEquals(301, open.getIntExtra("song_list_id", 0));
    }

    // ---- play history ----
    @Test
    public void playHistoryListsPlayedSongsNewestFirstAndReplaysOne() throws Exception {
        String token = login();
        call("song/splay205", "sid=" + find(3, "星河入梦"), token);
        // The second play is the newest, so 晚安城市 must head the history list above 星河入梦.
        call("song/splay205", "sid=" + find(3, "晚安城市"), token);
        UserHistoryPlayerActivity history = start(UserHistoryPlayerActivity.class, UserHistoryPlayerActivity.Companion.createIntent(app));
        RecyclerView list = history.findViewById(R.id.lv_list);
        assertEquals(2, count(list));
        assertTrue(texts(row(list, 0)).contains("晚安城市") && texts(row(list, 1)).contains("星河入梦"));
        click(row(list, 1));
        assertEquals(find(3, "星河入梦"), next(history, SongPlayerActivity.class).getLongExtra(Keys.SongKeys.songPk, 0));
    }

    @Test
    public void playHistoryOfLoggedOutUserSendsToLogin() throws Exception {
        start(UserHistoryPlayerActivity.class, UserHistoryPlayerActivity.Companion.createIntent(app));
        // This reads the next started activity directly to check that a logged-out user opening
        // play history is sent to LoginActivity.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}

