// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.*;

/** The player: song comments and replies with their likes, my song lists (created and collected) and the songs in them, song shares. */
final class PlayerApi implements BackendServer.Area {
    static final class Comment { long pk, sid, time; User user; Comment target, top; String content, imgs; final Set<Long> loves = new HashSet<>(); }
    static final class State { final List<Comment> comments = new ArrayList<>(); final Map<Long, Integer> shares = new HashMap<>(); final Map<Long, List<Long>> collectedOrder = new HashMap<>(); }
    static final Map<BackendServer, State> STATES = new WeakHashMap<>();

    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, User me) {
        synchronized (PlayerApi.class) {
            State st = STATES.computeIfAbsent(s, k -> new State());
            switch (path) {
                case "comment/songcomment": {
                    if (q.containsKey("content")) return comment(s, st, need(me), num(q, "sid", 0), q.get("content"), num(q, "target_cid", 0), q.get("imgs"));
                    List<Object> list = new ArrayList<>();
                    for (Comment c : st.comments) if (c.sid == num(q, "sid", 0)) list.add(0, o("pk", c.pk, "uid", c.user.uid, "uname", c.user.name, "headimg", c.user.head,
                            "v_type", 0, "v_type_name", "", "v_type_icon", "", "moderator", 0, "love_cnt", c.loves.size(), "content", c.content, "create_time", s.time(c.time),
                            "is_follow", me != null && me.follows.contains(c.user.uid) ? 1 : 0, "is_love", me != null && c.loves.contains(me.uid) ? 1 : 0, "imgs", pics(s, c.imgs),
                            "target", c.target == null ? o("pk", 0, "uid", 0, "uname", "", "content", "", "status", 0, "imgs", new ArrayList<>())
                                    : o("pk", c.target.pk, "uid", c.target.user.uid, "uname", c.target.user.name, "content", c.target.content, "status", st.comments.contains(c.target) ? 0 : 999, "imgs", pics(s, c.target.imgs))));
                    return ok("data", s.page("datalist", list, q, 15));
                }
                case "comment/getcomment": {
                    if (num(q, "otype", 0) != 0) return null;
                    List<Object> list = new ArrayList<>();
                    boolean replies = num(q, "ctype", 0) == 1;
                    for (Comment c : st.comments)
                        if (replies ? c.top != null && c.top.pk == num(q, "sid", 0) : c.top == null && c.sid == num(q, "sid", 0)) list.add(replies ? list.size() : 0, view(s, st, c, me));
                    return ok("data", s.page("data", list, q, 10));
                }
                case "comment/comment":
                    if (num(q, "comment_type", 0) != 0) return null;
                    return comment(s, st, need(me), num(q, "sid", 0), q.getOrDefault("comment", ""), num(q, "target_cid", 0), null);
                case "comment/action": {
                    if (num(q, "otype", 0) != 0) return null;
                    for (Comment c : st.comments) if (c.pk == num(q, "cid", 0)) {
                        if (num(q, "atype", 1) == 2) {
                            if (c.user != need(me)) return o("code", 403, "msg", "没有权限");
                            st.comments.remove(c);
                            return ok();
                        }
                        if (num(q, "status", 1) == 1) c.loves.add(need(me).uid); else c.loves.remove(need(me).uid);
                        return ok();
                    }
                    return o("code", 404, "msg", "评论已被删除");
                }
                case "songlist/list": {
                    if (q.containsKey("name")) {
                        mine(s, need(me));
                        SongList l = list(s, me, q.get("name"));
                        return ok("data", o("id", l.id, "create_time", s.time(System.currentTimeMillis()), "name", l.name, "cover", "", "owner", me.name, "collectcount", 0,
                                "songcount", 0, "songs", new ArrayList<>(), "sharetxt", "", "status", 0));
                    }
                    User u = s.users.get(num(q, "uid", 0));
                    List<Object> created = new ArrayList<>(), collected = new ArrayList<>();
                    if (u != null) for (SongList l : mine(s, u)) created.add(row(s, l, u));
                    List<SongList> kept = new ArrayList<>();
                    if (u != null) for (SongList l : s.songLists) if (l.owner != u && l.collectors.contains(u.uid)) kept.add(l);
                    List<Long> order = u == null ? null : st.collectedOrder.get(u.uid);
                    if (order != null) kept.sort(Comparator.comparingInt(l -> order.indexOf(l.id)));
                    for (SongList l : kept) collected.add(row(s, l, u));
                    return ok("data", o("createsonglist", created, "collectsonglist", collected));
                }
                case "songlist/song/collect": {
                    SongList l = byId(s, num(q, "slid", 0));
                    Song song = s.song(num(q, "sid", 0));
                    if (l == null || song == null) return o("code", 211, "msg", "歌单不存在");
                    if (l.owner != need(me)) return o("code", 403, "msg", "没有权限");
                    if (l.songs.contains(song)) return o("code", 201, "msg", "该歌曲已在歌单中");
                    l.songs.add(0, song);
                    return ok();
                }
                case "songlist/detail": {
                    SongList l = byId(s, num(q, "id", 0));
                    if (l == null) return o("code", 211, "msg", "歌单不存在");
                    if (q.containsKey("name") || q.containsKey("cover")) {
                        if (l.owner != need(me)) return o("code", 403, "msg", "没有权限");
                        if (q.containsKey("name")) l.name = q.get("name");
                        if (q.containsKey("cover")) l.cover = q.get("cover");
                    }
                    Map<String, Object> data = row(s, l, me);
                    data.put("author", o("name", l.owner.name, "pk", l.owner.uid, "v_type", 0, "v_type_name", "", "v_type_icon", "", "avatar", l.owner.head));
                    data.put("collectcount", l.collectors.size());
                    data.put("iscollect", me != null && l.collectors.contains(me.uid) ? 1 : 0);
                    data.put("sharetxt", l.name);
                    return ok("data", data);
                }
                case "songlist/detail/songs": {
                    SongList l = byId(s, num(q, "slid", 0));
                    if (l == null) return o("code", 211, "msg", "歌单不存在");
                    List<Object> list = new ArrayList<>();
                    for (Song w : l.songs) list.add(o("mv_time", s.time(0), "song_id", w.id, "music_url", s.url() + "media/" + w.id + ".mp3", "playtimes", w.plays,
                            "cover", s.img("song" + w.id), "myuser_id", w.author.uid, "remark_count", 0, "intro", w.intro, "nickname", w.author.name, "singer_id", singer(s, w), "songname", w.name));
                    return ok("data", s.page("songs", list, q, Math.max(1, list.size())));
                }
                case "songlist/collectstatus": {
                    SongList l = byId(s, num(q, "slid", 0));
                    return l == null ? o("code", 211, "msg", "歌单不存在") : ok("data", o("iscollect", me != null && l.collectors.contains(me.uid) ? 1 : 0));
                }
                case "songlist/collect": {
                    SongList l = byId(s, num(q, "slid", 0));
                    if (l == null) return o("code", 211, "msg", "歌单不存在");
                    l.collectors.add(need(me).uid);
                    return ok();
                }
                case "songlist/order": {
                    List<Long> ids = ids(q.get("orders"));
                    if (num(q, "type", 0) == 1) {
                        st.collectedOrder.put(need(me).uid, ids);
                        return ok();
                    }
                    if (num(q, "type", 0) == 2) {
                        SongList l = byId(s, num(q, "songlistid", 0));
                        if (l == null) return o("code", 211, "msg", "歌单不存在");
                        if (l.owner != need(me)) return o("code", 212, "msg", "没有权限");
                        l.songs.sort(Comparator.comparingInt(w -> ids.indexOf(w.id)));
                        return ok();
                    }
                    List<SongList> mine = mine(s, need(me));
                    List<Integer> slots = new ArrayList<>();
                    for (SongList l : mine) slots.add(s.songLists.indexOf(l));
                    mine.sort(Comparator.comparingInt(l -> ids.indexOf(l.id)));
                    for (int i = 0; i < slots.size(); i++) s.songLists.set(slots.get(i), mine.get(i));
                    return ok();
                }
                case "songlist/song/del": {
                    SongList l = byId(s, num(q, "slid", 0));
                    if (l == null) return o("code", 211, "msg", "歌单不存在");
                    if (l.owner != need(me)) return o("code", 212, "msg", "没有权限");
                    List<Long> ids = ids(q.get("sids"));
                    l.songs.removeIf(w -> ids.contains(w.id));
                    return ok();
                }
                case "songlist/del": {
                    List<Long> ids = ids(q.get("slids"));
                    SongList first = mine(s, need(me)).get(0);
                    if (num(q, "type", 1) == 2) {
                        for (SongList l : s.songLists) if (ids.contains(l.id)) l.collectors.remove(me.uid);
                        return ok();
                    }
                    if (ids.contains(first.id)) return o("code", 212, "msg", "默认歌单不能删除");
                    s.songLists.removeIf(l -> l.owner == me && ids.contains(l.id));
                    return ok();
                }
                case "user/appshare":
                    st.shares.merge(num(q, "sid", 0), 1, Integer::sum);
                    return ok();
                default:
                    return null;
            }
        }
    }

    /** A song's audio, served whole or, for a Range request, the part asked for, as a media host does. */
    static void media(HttpExchange ex, String path) throws IOException {
        byte[] all = KaraokeApi.tone(220 + (path.hashCode() & 0xff));
        // Only the first byte range in the header is read. A request without a Range header, or
        // with a suffix range such as bytes=-500, matches nothing here and gets the whole tone
        // with status 200, which HTTP allows a server to send instead of a partial reply.
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (!m.find()) { send(ex, 200, "audio/wav", all); return; }
        int from = Integer.parseInt(m.group(1)), to = m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(m.group(2)));
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, 206, "audio/wav", Arrays.copyOfRange(all, from, to + 1));
    }

    static Map<String, Object> comment(BackendServer s, State st, User me, long sid, String content, long targetCid, String imgs) {
        if (s.song(sid) == null && targetCid == 0) return o("code", 404, "msg", "作品已被删除");
        Comment c = new Comment();
        c.pk = s.nextId++; c.sid = sid; c.user = me; c.content = content; c.imgs = imgs; c.time = System.currentTimeMillis();
        for (Comment t : st.comments) if (t.pk == targetCid) { c.target = t; c.top = t.top == null ? t : t.top; c.sid = t.sid; }
        st.comments.add(c);
        return ok("msg", "评论成功");
    }

    /** The pictures a comment was sent with ("[{url, w, h, smallurl}]"), in the form the comment lists show. */
    static List<Object> pics(BackendServer s, String raw) {
        List<Object> pics = new ArrayList<>();
        if (raw != null && raw.startsWith("[")) for (Object p : s.gson.fromJson(raw, List.class)) {
            Map<?, ?> m = (Map<?, ?>) p;
            int h = ((Number) m.get("h")).intValue(), w = ((Number) m.get("w")).intValue();
            pics.add(o("purl", m.get("url"), "url", m.get("url"), "h", h, "w", w, "smallurl", m.get("smallurl") != null ? m.get("smallurl") : m.get("url"), "show_h", h, "show_w", w));
        }
        return pics;
    }

    /** The comments stored on the song, the replies in its threads included. */
    static int comments(BackendServer s, long sid) {
        synchronized (PlayerApi.class) {
            int count = 0;
            for (Comment c : STATES.computeIfAbsent(s, k -> new State()).comments) if (c.sid == sid) count++;
            return count;
        }
    }

    static Map<String, Object> view(BackendServer s, State st, Comment c, User me) {
        int replies = 0, floor = 0;
        for (Comment r : st.comments) {
            if (r.top == c) replies++;
            if (r.sid == c.sid && (r.top == null) == (c.top == null) && r.pk <= c.pk) floor++;
        }
        return o("pk", c.pk, "cobj", c.sid, "comment_user", c.user.uid, "comment_user_name", c.user.name, "comment_user_headimg", c.user.head, "create_time", s.time(c.time),
                "is_love", me != null && c.loves.contains(me.uid) ? 1 : 0, "like_count", c.loves.size(), "floor", floor, "comment_count", replies,
                "comment_content", c.content, "is_delete", false);
    }

    /** The singer id a song answers: a made song the one it was made with, a seeded song its author's. */
    static long singer(BackendServer s, Song w) {
        MakeApi.Made d = MakeApi.api().made.get(w);
        return d != null ? d.singer : s.singers.indexOf(w.author) + 1;
    }

    /** The ids of a form field written as "[1,2,3]". */
    static List<Long> ids(String raw) {
        List<Long> ids = new ArrayList<>();
        if (raw != null) for (String id : raw.replaceAll("[\\[\\]\\s]", "").split(",")) if (!id.isEmpty()) ids.add(Long.parseLong(id));
        return ids;
    }

    /** The user's own lists, the default one first (made on first use). */
    static List<SongList> mine(BackendServer s, User u) {
        List<SongList> lists = new ArrayList<>();
        for (SongList l : s.songLists) if (l.owner == u) lists.add(l);
        if (lists.isEmpty()) lists.add(list(s, u, "我喜欢的音乐"));
        return lists;
    }

    static SongList list(BackendServer s, User u, String name) {
        SongList l = new SongList();
        l.id = s.nextId++; l.name = name; l.owner = u;
        s.songLists.add(l);
        return l;
    }

    static SongList byId(BackendServer s, long id) {
        for (SongList l : s.songLists) if (l.id == id) return l;
        return null;
    }

    static Map<String, Object> row(BackendServer s, SongList l, User me) {
        return o("id", l.id, "create_time", s.time(0), "name", l.name, "cover", l.cover != null ? l.cover : l.songs.isEmpty() ? "" : s.img("song" + l.songs.get(0).id), "songcount", l.songs.size(),
                "status", mine(s, l.owner).get(0) == l ? 1 : 0, "owner", l.owner.name);
    }
}
