// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.need;
import static server.BackendServer.num;
import static server.BackendServer.o;
import static server.BackendServer.ok;

/** Karaoke covers (ksong/*): a cover is PENDING until the song's author passes, rejects or later takes it down; its singer may move it to the drafts or delete it. The state is the app's status number. */
final class KaraokeApi implements BackendServer.Area {
    static final int DRAFT = 1, PENDING = 2, REJECTED = 3, PASSED = 4, OFFLINE = 5;

    static final class Cover {
        long kid, time; BackendServer.Song song; BackendServer.User user; String hurl, intro; long score; int state, plays; boolean top;
        final Set<Long> loves = new HashSet<>();
    }

    /** The covers of each running server. */
    static final Map<BackendServer, List<Cover>> COVERS = new WeakHashMap<>();

    static synchronized List<Cover> covers(BackendServer s) {
        List<Cover> list = COVERS.get(s);
        if (list != null) return list;
        COVERS.put(s, list = new ArrayList<>());
        List<BackendServer.User> people = new ArrayList<>(s.users.values());
        for (BackendServer.Song song : s.songs) files(s, song);
        add(s, list, s.song(500), people.get(2), PASSED, 96).top = true;
        add(s, list, s.song(500), people.get(3), PASSED, 88).loves.add(people.get(2).uid);
        add(s, list, s.song(501), people.get(1), PASSED, 90);
        add(s, list, s.song(503), people.get(3), PASSED, 85);
        add(s, list, s.song(503), people.get(0), PENDING, 75);
        return list;
    }

    static Cover add(BackendServer s, List<Cover> list, BackendServer.Song song, BackendServer.User user, int state, long score) {
        Cover c = new Cover();
        c.kid = s.nextId++; c.song = song; c.user = user; c.state = state; c.score = score; c.intro = ""; c.time = System.currentTimeMillis() + list.size();
        c.hurl = s.url() + key(song, "ori.wav");
        list.add(0, c);
        return c;
    }

    /** The song's accompaniment and original (tones) and its pitch file: a note per character of each lyric line, the line's time shared among them (the last line 4 s);
     *  its tempo 7.5 makes the notes' times (in eighths of a beat) seconds. */
    static void files(BackendServer s, BackendServer.Song song) {
        s.objects.put(key(song, "bgm.wav"), tone(330));
        s.objects.put(key(song, "ori.wav"), tone(440));
        List<Double> starts = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (Matcher m = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)](.*)").matcher(song.lrc); m.find(); ) {
            starts.add(Integer.parseInt(m.group(1)) * 60 + Double.parseDouble(m.group(2)));
            words.add(m.group(3).replaceAll("\\s", ""));
        }
        StringBuilder pitch = new StringBuilder("7.5\n#\n");
        for (int i = 0; i < words.size(); i++) {
            String w = words.get(i);
            double start = starts.get(i), each = ((i + 1 < starts.size() ? starts.get(i + 1) : start + 4) - start) / w.length();
            for (int j = 0; j < w.length(); j++) pitch.append(w.charAt(j)).append(" a ").append(String.format(Locale.ROOT, "%.2f %.2f %d\n", start + j * each, each, 60 + j % 12));
        }
        s.objects.put(key(song, "pitch.nn"), pitch.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String key(BackendServer.Song song, String name) {
        return BackendServer.BUCKET + "/ksong/" + song.id + "_" + name;
    }

    /** One second of a sine tone as 8 kHz mono 16-bit WAV. */
    static byte[] tone(int hz) {
        int n = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] head = {0x46464952, 36 + n * 2, 0x45564157, 0x20746d66, 16, 0x10001, 8000, 16000, 0x100002, 0x61746164, n * 2};
        for (int v : head) for (int b = 0; b < 4; b++) out.write(v >> (8 * b));
        for (int i = 0; i < n; i++) {
            int v = (int) (8000 * Math.sin(2 * Math.PI * hz * i / 8000.0));
            out.write(v); out.write(v >> 8);
        }
        return out.toByteArray();
    }

    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        if (!path.startsWith("ksong/")) return null;
        synchronized (KaraokeApi.class) {
            List<Cover> all = covers(s);
            BackendServer.Song song = s.song(num(q, "sid", 0));
            Cover cover = null;
            for (Cover c : all) if (c.kid == num(q, "kid", -1)) cover = c;
            switch (path) {
                case "ksong/info": {
                    if (song == null) return o("code", 404, "msg", "歌曲不存在");
                    files(s, song);
                    Cover top = null;
                    Set<Long> singers = new HashSet<>();
                    for (Cover c : all) if (c.song == song && c.state == PASSED) {
                        singers.add(c.user.uid);
                        if (top == null || c.top && !top.top || c.top == top.top && c.loves.size() > top.loves.size()) top = c;
                    }
                    return ok("data", o("cover", s.img("song" + song.id), "ucover", song.author.head, "uid", song.author.uid, "sname", song.name, "uname", song.author.name,
                            "bgmurl", s.url() + key(song, "bgm.wav"), "wavurl", "", "cover_mtp_name", s.url() + key(song, "pitch.nn"), "murl", s.url() + key(song, "ori.wav"),
                            "lyric", song.lrc, "sing_cnt", singers.size(),
                            "topsong", top == null ? o("kid", 0, "uid", 0, "headimg", "", "realname", "", "murl", "", "score", 0, "love_cnt", 0, "play_cnt", 0, "is_love", 0) : hall(top, me)));
                }
                case "ksong/list": {
                    List<Object> list = new ArrayList<>();
                    List<Cover> passed = new ArrayList<>();
                    for (Cover c : all) if (c.song == song && c.state == PASSED) passed.add(c);
                    if (num(q, "type", 1) == 2) passed.sort((a, b) -> b.loves.size() - a.loves.size());
                    for (Cover c : passed) list.add(hall(c, me));
                    return ok("data", s.page("songs", list, q, 10));
                }
                case "ksong/new": {
                    List<BackendServer.Song> songs = new ArrayList<>(s.songs);
                    songs.sort((a, b) -> Long.compare(last(all, b), last(all, a)));
                    List<Object> list = new ArrayList<>();
                    for (BackendServer.Song g : songs) {
                        Set<BackendServer.User> singers = new LinkedHashSet<>();
                        for (Cover c : all) if (c.song == g && c.state == PASSED) singers.add(c.user);
                        List<Object> users = new ArrayList<>();
                        for (BackendServer.User u : singers) users.add(o("headimg", u.head, "uid", u.uid));
                        list.add(o("sid", g.id, "uid", g.author.uid, "uname", g.author.name, "sname", g.name, "scover", s.img("song" + g.id), "last_time", s.time(last(all, g)),
                                "ucnt", singers.size(), "users", users));
                    }
                    return ok("data", s.page("songs", list, q, 10));
                }
                case "ksong/mine":
                case "ksong/myksongs": {
                    BackendServer.User u = path.equals("ksong/mine") ? need(me) : s.users.get(num(q, "uid", 0));
                    List<Object> list = new ArrayList<>();
                    for (Cover c : all)
                        if (c.user == u && (path.equals("ksong/mine") ? (c.state >= PASSED) == (num(q, "type", 1) == 1) : c.state == PASSED)) list.add(mine(s, c));
                    return ok("data", s.page("songs", list, q, 10));
                }
                case "ksong/inspectlist": {
                    if (song == null || song.author != need(me)) return o("code", 403, "msg", "只有原作者可以审核");
                    long type = num(q, "type", 1);
                    List<Object> list = new ArrayList<>();
                    for (Cover c : all) if (c.song == song && (type == 1 ? c.state == PASSED : type == 2 ? c.state == PENDING : c.state == REJECTED || c.state == OFFLINE))
                        list.add(o("kid", c.kid, "uid", c.user.uid, "headimg", c.user.head, "realname", c.user.name, "murl", c.hurl, "score", c.score, "intro", c.intro, "istop", c.top ? 1 : 0));
                    return ok("data", s.page("songs", list, q, 10));
                }
                case "ksong/save": {
                    if (song == null) return o("code", 404, "msg", "歌曲不存在");
                    if (cover == null || cover.user != need(me)) cover = add(s, all, song, need(me), PENDING, 0);
                    cover.hurl = q.get("hurl"); cover.score = num(q, "score", 0); cover.intro = q.getOrDefault("intro", ""); cover.state = PENDING;
                    return ok("msg", "提交成功，等待审核");
                }
                case "ksong/love":
                case "ksong/play":
                case "ksong/action": {
                    if (cover == null) return o("code", 404, "msg", "该翻唱已被删除");
                    long uid = need(me).uid;
                    if (path.equals("ksong/love")) {
                        if (num(q, "op", 1) == 1 && cover.loves.add(uid) && cover.user != me) notifyLove(s, cover, me);
                        else if (num(q, "op", 1) != 1) cover.loves.remove(uid);
                    } else if (path.equals("ksong/play")) {
                        cover.plays++;
                    } else {
                        int action = (int) num(q, "action", 0);
                        if ((action == 1 || action == 7 ? cover.user : cover.song.author) != me) return o("code", 403, "msg", "没有权限");
                        if (action == 1) cover.state = DRAFT;
                        else if (action == 2 || action == 6) cover.state = action == 2 ? REJECTED : OFFLINE;
                        else if (action == 3) cover.state = PASSED;
                        else if (action == 4) for (Cover c : all) c.top = c == cover || c.top && c.song != cover.song;
                        else if (action == 5) cover.top = false;
                        else if (action == 7) all.remove(cover);
                        else return o("code", 400, "msg", "未知操作");
                    }
                    return ok();
                }
                default:
                    return null;
            }
        }
    }

    /** Tells the singer who liked the cover: one type-18 message per cover, brought up to date and marked unread. */
    static void notifyLove(BackendServer s, Cover c, BackendServer.User me) {
        Map<String, Object> msg = null;
        for (Map<String, Object> m : c.user.msgs) if (Long.valueOf(c.kid).equals(m.get("kid"))) msg = m;
        if (msg != null) c.user.msgs.remove(msg);
        List<BackendServer.User> people = new ArrayList<>();
        for (long uid : c.loves) people.add(0, s.users.get(uid));
        c.user.msgs.add(s.message(people, me, s.img("song" + c.song.id), c.loves.size(), c.song.name, c.song.id, 18, "", c.kid));
        c.user.unread++;
    }

    static long last(List<Cover> all, BackendServer.Song song) {
        long t = 0;
        for (Cover c : all) if (c.song == song && c.state == PASSED) t = Math.max(t, c.time);
        return t;
    }

    static Map<String, Object> hall(Cover c, BackendServer.User me) {
        return o("kid", c.kid, "uid", c.user.uid, "headimg", c.user.head, "realname", c.user.name, "murl", c.hurl, "score", c.score, "love_cnt", c.loves.size(),
                "play_cnt", c.plays, "is_love", me != null && c.loves.contains(me.uid) ? 1 : 0);
    }

    static Map<String, Object> mine(BackendServer s, Cover c) {
        return o("kid", c.kid, "sid", c.song.id, "uid", c.user.uid, "headimg", c.user.head, "uname", c.user.name, "sname", c.song.name, "cover", s.img("song" + c.song.id),
                "murl", c.hurl, "surl", s.url() + key(c.song, "ori.wav"), "wavurl", "", "hurl", c.hurl, "bgmurl", s.url() + key(c.song, "bgm.wav"), "last_time", s.time(c.time),
                "lyric", c.song.lrc, "play_cnt", c.plays, "love_cnt", c.loves.size(), "score", c.score, "status", c.state, "sid_lasttime", "", "intro", c.intro);
    }
}
