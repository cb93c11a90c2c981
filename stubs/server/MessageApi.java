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
            default:
                return null;
        }
    }
}
