// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.BackendServer.o;
import static server.BackendServer.ok;

/** The circle of friends (friendscircle/*): the community's posts as circle articles, everyone's or one user's, with that user's page summary. */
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
            default:
                return null;
        }
    }

    static Map<String, Object> article(BackendServer s, BackendServer.Essay e) {
        List<Object> imgs = new ArrayList<>(), comments = new ArrayList<>();
        for (Object p : e.pics) imgs.add(o("pict_url", ((Map<?, ?>) p).get("url")));
        for (Map<String, Object> r : e.replies) {
            BackendServer.User by = s.users.get(((Number) r.get("comment_user")).longValue());
            comments.add(o("comment_user", o("user", "u" + by.uid, "realname", by.name), "content", r.get("comment_content")));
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
