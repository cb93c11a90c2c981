// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.need;
import static server.BackendServer.num;
import static server.BackendServer.o;
import static server.BackendServer.ok;

final class MessageApi implements BackendServer.Area {
    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        switch (path) {
            case "message/zanmsgdetail": {
                need(me);
                long id = num(q, "master_id", 0);
                Set<Long> loves = Collections.emptySet();
                int type = (int) num(q, "type", 0);
                if (type == 18) {
                    synchronized (KaraokeApi.class) {
                        for (KaraokeApi.Cover c : KaraokeApi.covers(s)) if (c.kid == id) loves = c.loves;
                    }
                } else if (type == 1 && s.song(id) != null) {
                    loves = s.song(id).loves;
                } else if (type == 2) {
                    for (BackendServer.Essay e : s.essays) if (e.pk == id) loves = e.loves;
                }
                List<Object> users = new ArrayList<>();
                for (long uid : loves) {
                    BackendServer.User u = s.users.get(uid);
                    users.add(o("is_focus", me.follows.contains(uid) ? 1 : 0, "intro", u.intro, "headimg", u.head, "realname", u.name, "uid", uid));
                }
                return ok("data", s.page("users", users, q, 10));
            }
            case "message/commentmsg": {
                // ctype 0: the comments I wrote; 1: those others wrote on my songs and posts; 2: those naming me (@name)
                need(me);
                int ctype = (int) num(q, "ctype", 0);
                List<Object> list = new ArrayList<>();
                synchronized (PlayerApi.class) {
                    for (PlayerApi.Comment c : PlayerApi.STATES.computeIfAbsent(s, k -> new PlayerApi.State()).comments) {
                        BackendServer.Song w = s.song(c.sid);
                        if (w != null && mine(ctype, me, c.user, w.author, c.content)) list.add(0, o("user", o("headimg", c.user.head, "realname", c.user.name, "uid", c.user.uid),
                                "desc", c.content, "detail", c.target == null ? "" : c.target.content, "o_type", 0, "obj_id", c.pk, "parent_cid", c.target == null ? 0 : c.target.pk,
                                "comment_obj", w.id, "txt", w.name, "pic", s.img("song" + w.id), "create_time", s.time(c.time), "is_reply", ctype == 0 ? 0 : 1, "is_read", 1));
                    }
                }
                for (BackendServer.Essay e : s.essays) for (Map<String, Object> r : e.replies) {
                    BackendServer.User u = s.users.get(((Number) r.get("comment_user")).longValue());
                    String text = (String) r.get("comment_content");
                    if (u != null && mine(ctype, me, u, e.author, text)) list.add(o("user", o("headimg", u.head, "realname", u.name, "uid", u.uid), "desc", text, "detail", "",
                            "o_type", 1, "obj_id", r.get("pk"), "parent_cid", 0, "comment_obj", e.pk, "txt", e.txt, "pic", "", "create_time", r.get("create_time"),
                            "is_reply", ctype == 0 ? 0 : 1, "is_read", 1));
                }
                Map<String, Object> data = s.page("comment", list, q, 10);
                data.put("unread_count", 0);
                return ok("data", data);
            }
            default:
                return null;
        }
    }

    static boolean mine(int ctype, BackendServer.User me, BackendServer.User writer, BackendServer.User owner, String text) {
        if (ctype == 0) return writer == me;
        if (ctype == 1) return writer != me && owner == me;
        return writer != me && text != null && text.contains("@" + me.name);
    }
}
