// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.BackendServer.need;
import static server.BackendServer.o;
import static server.BackendServer.ok;

/** The small apps on a user's own page (user/appicons): one group of the app's web pages the signed-in user can open, each a forum of the community. */
final class AppIconApi implements BackendServer.Area {
    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        if (!"user/appicons".equals(path)) return null;
        need(me);
        List<Object> apps = new ArrayList<>();
        for (BackendServer.Board b : s.boards)
            apps.add(o("apptype", 1, "small_appicon", s.img("forum" + b.fid), "small_appname", b.name, "small_appurl", s.url() + "forum/" + b.fid));
        List<Object> groups = new ArrayList<>();
        groups.add(o("app_category", "社区", "smallapp", apps));
        return ok("list", groups);
    }
}
