// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.need;
import static server.BackendServer.o;
import static server.BackendServer.ok;

/** The circle of friends (friendscircle/*): the community's posts as circle articles, everyone's or one user's, with that user's page summary; posts and comments made in the circle. */
final class CircleApi implements BackendServer.Area {
    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        switch (path) {
            case "friendscircle/list": {
                List<Object> list = new ArrayList<>();
                for (BackendServer.Essay e : s.essays) list.add(article(s, e));
                Map<String, Object> data = s.page("articlelist", list, q, 10);
                BackendServer.Essay first = s.essays.isEmpty() ? null : s.essays.get(s.essays.size() - 1);
                data.put("bannerpict", first == null ? "" : o("picture", s.img("banner" + first.pk), "purl", ""));
                return ok("data", data);
            }
            case "friendscircle/user": {
                BackendServer.User u = s.byName(q.getOrDefault("user", ""));
                if (u == null) return o("code", 404, "msg", "用户不存在");
                List<Object> list = new ArrayList<>();
                for (BackendServer.Essay e : s.essays) if (e.author == u) list.add(article(s, e));
                Map<String, Object> data = s.page("articlelist", list, q, 10);
                data.put("userinfo", userinfo(s, u));
                return ok("data", data);
            }
            case "friendscircle/state":
                return ok();
            case "friendscircle/post": {
                // A post of text, of pictures ("url{w,h}|url{w,h}") or of a work (its cover and link), kept with the posts the circle lists.
                BackendServer.Essay e = s.essay(need(me), null, q.getOrDefault("content", ""), 0);
                e.link = q.getOrDefault("relate_url", "");
                Matcher m = Pattern.compile("([^{|]+)(?:\\{(\\d+),(\\d+)\\})?").matcher(q.getOrDefault("images", ""));
                while (m.find()) {
                    int w = m.group(2) == null ? 300 : Integer.parseInt(m.group(2)), h = m.group(3) == null ? 300 : Integer.parseInt(m.group(3));
                    e.pics.add(o("purl", m.group(1), "url", m.group(1), "h", h, "w", w, "smallurl", m.group(1), "show_h", h, "show_w", w));
                }
                return ok();
            }
            case "friendscircle/comment": {
                // A comment on a circle post is a comment on that post (comment/comment).
                Map<String, String> comment = new HashMap<>();
                comment.put("comment_type", "1"); comment.put("sid", q.get("auid")); comment.put("comment", q.get("content"));
                return s.answer("comment/comment", comment, me, null);
            }
            default:
                return null;
        }
    }

    static Map<String, Object> article(BackendServer s, BackendServer.Essay e) {
        List<Object> imgs = new ArrayList<>(), comments = new ArrayList<>();
        for (Object p : e.pics) imgs.add(o("pict_url", ((Map<?, ?>) p).get("url")));
        for (Map<String, Object> r : e.replies) {
            BackendServer.User by = s.users.get(((Number) r.get("comment_user")).longValue());
            comments.add(o("comment_user", o("user", String.valueOf(by.uid), "realname", by.name), "content", r.get("comment_content")));
        }
        return o("auid", String.valueOf(e.pk), "userinfo", TopicRoomApi.person(e.author), "content", e.txt, "create_time", s.time(e.time), "img", imgs, "comment", comments);
    }

    /** The page's head: who the user is, and the numbers of their time with the companion. */
    static Map<String, Object> userinfo(BackendServer s, BackendServer.User u) {
        int songs = 0, loves = 0;
        for (BackendServer.Song song : s.songs) if (song.author == u) songs++;
        for (BackendServer.Essay e : s.essays) if (e.author == u) loves += e.loves.size();
        CompanionApi.Bond b = null;
        for (BackendServer.Area a : BackendServer.AREAS)
            if (a instanceof CompanionApi && ((CompanionApi) a).worlds.containsKey(s)) b = ((CompanionApi) a).worlds.get(s).bonds.get(u.uid);
        if (b == null) b = new CompanionApi.Bond();
        Map<String, Object> info = TopicRoomApi.person(u);
        info.putAll(o("pk", u.uid, "intro", u.intro, "digitalinfo", o("score", loves, "songcount", songs, "intimatecount", b.value, "date_days", CompanionApi.days(b),
                "getalong", CompanionApi.hours(b), "interactive_count", b.interactions + b.talks, "teach_count", b.teaches, "illustration_count", b.pics.size())));
        return info;
    }
}
