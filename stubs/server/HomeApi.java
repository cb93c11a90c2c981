// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.BackendServer.need;
import static server.BackendServer.num;
import static server.BackendServer.o;
import static server.BackendServer.ok;

/** Home and discovery: rankings, new-work count, search, recommended song sheets, play history, song likes and coins. */
final class HomeApi implements BackendServer.Area {
    /** The order songs were made in: by the time, then by the id. */
    static final Comparator<BackendServer.Song> MADE = Comparator.comparingLong((BackendServer.Song w) -> w.time).thenComparingLong(w -> w.id);

    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        switch (path) {
            case "leaderboards/rankinfo": {
                long type = num(q, "ptype", 1);
                List<Object> list = new ArrayList<>();
                if (type <= 2) {
                    for (BackendServer.Song w : works(s, type))
                        list.add(o("rank", list.size() + 1, "song_id", w.id, "songname", w.name, "cover", s.img("song" + w.id), "score", score(s, w, type), "nickname", w.author.name,
                                "myuser_id", w.author.uid, "myuser__headimg", w.author.head, "myuser__id", w.author.uid, "song__ever_hot", w.plays > 1000 ? 1 : 0));
                } else if (type <= 4) {
                    for (BackendServer.User u : people(s))
                        list.add(o("rank", list.size() + 1, "myuser_id", u.uid, "nickname", u.name, "headimg", u.head, "score", fans(s, u)));
                } else {
                    for (BackendServer.SongList l : sheets(s))
                        list.add(o("rank", list.size() + 1, "id", l.id, "name", l.name, "cover", s.img("songlist" + l.id), "colcount", l.collectors.size(),
                                "ownerid", l.owner.uid, "myuser_id", l.owner.uid, "nickname", l.owner.name, "headimg", l.owner.head));
                }
                return ok("list", list);
            }
            case "user/newsongcnt": {
                int count = 0;
                BackendServer.Song top = s.song(num(q, "scid", 0));
                if (top != null) for (BackendServer.Song w : s.songs) if (MADE.compare(w, top) > 0) count++;
                return ok("newcnt", count);
            }
            case "songlist/recommend/songlist": {
                int page = (int) Math.max(1, num(q, "page", 1)), size = (int) Math.max(1, num(q, "number", 10));
                List<Object> list = new ArrayList<>();
                for (BackendServer.SongList l : s.songLists.subList(Math.min(s.songLists.size(), (page - 1) * size), Math.min(s.songLists.size(), page * size)))
                    list.add(o("id", l.id, "userid", l.owner.uid, "userhead", l.owner.head, "username", l.owner.name, "collnum", l.collectors.size(), "name", l.name,
                            "cover", s.img("songlist" + l.id), "songnum", l.songs.size(), "plays", l.plays));
                return ok("data", o("pagedata", list, "curpage", page, "pagesize", size, "totaldata", s.songLists.size()));
            }
            case "user/homesearchnew":
                return ok("data", s.page("datalist", search(s, q, me), q, 20));
            case "user/userhistroy": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Long, Long> e : need(me).played.entrySet()) {
                    BackendServer.Song w = s.song(e.getKey());
                    if (w != null) list.add(0, o("obj_id", w.id, "title", w.name, "desc", w.author.name, "pubdate", s.time(e.getValue()), "pic", s.img("song" + w.id), "progress", 0));
                }
                return ok("data", s.page("history", list, q, 10));
            }
            case "song/action": {
                if (num(q, "atype", 2) != 2) return null;
                BackendServer.Song w = s.song(num(q, "sid", 0));
                if (w == null) return o("code", 404, "msg", "作品已被删除");
                if (num(q, "status", 1) == 1) w.loves.add(need(me).uid); else w.loves.remove(need(me).uid);
                return ok();
            }
            case "song/splayarg": {
                BackendServer.Song w = s.song(num(q, "sid", 0));
                if (w == null) return o("code", 404, "msg", "作品已被删除");
                boolean collected = false;
                for (BackendServer.SongList l : s.songLists) collected |= l.owner == me && l.songs.contains(w);
                return ok("data", o("lovecount", w.loves.size(), "is_love", me != null && w.loves.contains(me.uid) ? 1 : 0, "is_collect", collected ? 1 : 0, "remarker_count", PlayerApi.comments(s, w.id),
                        "is_coin", me != null && w.coins.containsKey(me.uid) ? 1 : 0, "coin", me == null ? 0 : me.coins));
            }
            case "song/givecoin": {
                BackendServer.Song w = s.song(num(q, "sid", 0));
                int coins = (int) num(q, "coin_cnt", 1);
                if (w == null) return o("code", 404, "msg", "作品已被删除");
                if (need(me).coins < coins) return o("code", 402, "msg", "金币不足");
                me.coins -= coins; w.author.coins += coins; w.coins.merge(me.uid, coins, Integer::sum);
                return ok();
            }
            default:
                return null;
        }
    }

    /** The singles board: the songs by their score (type 1 the day's, 2 the month's), those with none left out. */
    static List<BackendServer.Song> works(BackendServer s, long type) {
        List<BackendServer.Song> works = new ArrayList<>(s.songs);
        works.removeIf(w -> score(s, w, type) == 0);
        works.sort(Comparator.comparingInt((BackendServer.Song w) -> score(s, w, type)).reversed());
        return works;
    }

    static int score(BackendServer s, BackendServer.Song w, long type) {
        return type == 1 ? listenedToday(s, w) : w.plays;
    }

    /** The popularity board: the users by their fans. */
    static List<BackendServer.User> people(BackendServer s) {
        List<BackendServer.User> people = new ArrayList<>(s.users.values());
        people.sort(Comparator.comparingInt((BackendServer.User u) -> fans(s, u)).reversed());
        return people;
    }

    /** The song-sheet board: the sheets by their collectors. */
    static List<BackendServer.SongList> sheets(BackendServer s) {
        List<BackendServer.SongList> sheets = new ArrayList<>(s.songLists);
        sheets.sort(Comparator.comparingInt((BackendServer.SongList l) -> l.collectors.size()).reversed());
        return sheets;
    }

    /** The day's ranking counts the listeners who played the song in the last 24 hours; the month's, its plays. */
    static int listenedToday(BackendServer s, BackendServer.Song w) {
        int count = 0;
        for (BackendServer.User u : s.users.values()) if (u.played.getOrDefault(w.id, 0L) > System.currentTimeMillis() - 86_400_000L) count++;
        return count;
    }

    static int fans(BackendServer s, BackendServer.User u) {
        int fans = 0;
        for (BackendServer.User other : s.users.values()) if (other.follows.contains(u.uid)) fans++;
        return fans;
    }

    /** type 0 users, 1 posts, 2 boards, 3 works (sort_type 0 most played, 1 newest, 2 most comments), 4 song lists; each by the word in its name or text. */
    static List<Object> search(BackendServer s, Map<String, String> q, BackendServer.User me) {
        String word = q.getOrDefault("word", "");
        List<Object> list = new ArrayList<>();
        switch ((int) num(q, "type", 0)) {
            case 0:
                for (BackendServer.User u : s.users.values()) if (u.name.contains(word)) {
                    int works = 0;
                    for (BackendServer.Song w : s.songs) if (w.author == u) works++;
                    list.add(o("pk", u.uid, "uid", u.uid, "uname", u.name, "intro", u.intro, "headimg", u.head, "fan_cnt", fans(s, u), "song_cnt", works,
                            "is_follow", me != null && me.follows.contains(u.uid) ? 1 : 0, "v_type", 0, "v_type_name", "", "v_type_icon", ""));
                }
                break;
            case 1:
                for (BackendServer.Essay e : s.essays) if (e.txt.contains(word)) list.add(s.essay(e, me));
                break;
            case 2:
                for (BackendServer.Board b : s.boards) if (b.name.contains(word)) list.add(o("pk", b.fid, "name", b.name, "intro", b.intro, "cover", s.img("forum" + b.fid), "heat", b.heat));
                break;
            case 3: {
                List<BackendServer.Song> works = new ArrayList<>();
                for (BackendServer.Song w : s.songs) if (w.name.contains(word)) works.add(w);
                long sort = num(q, "sort_type", 0);
                works.sort(sort == 1 ? MADE.reversed() : sort == 2 ? Comparator.comparingInt((BackendServer.Song w) -> PlayerApi.comments(s, w.id)).reversed()
                        : Comparator.comparingInt((BackendServer.Song w) -> w.plays).reversed());
                for (BackendServer.Song w : works)
                    list.add(o("pk", w.id, "sname", w.name, "uname", w.author.name, "uid", w.author.uid, "cover", s.img("song" + w.id), "play_cnt", w.plays, "comment_cnt", PlayerApi.comments(s, w.id),
                            "love_cnt", w.loves.size(), "is_love", me != null && w.loves.contains(me.uid) ? 1 : 0));
                break;
            }
            default:
                for (BackendServer.SongList l : s.songLists) if (l.name.contains(word))
                    list.add(o("pk", l.id, "slname", l.name, "uname", l.owner.name, "cover", s.img("songlist" + l.id), "col_cnt", l.collectors.size(), "play_cnt", l.plays));
        }
        return list;
    }
}
