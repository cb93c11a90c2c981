// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app, the one-to-one chats.
package server;

import java.util.Map;

import static server.BackendServer.o;
import static server.BackendServer.ok;
import static server.BackendServer.person;

final class ChatApi implements BackendServer.Area {
    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        switch (path) {
            case "chatroom/delconversation": {
                // Deleting the chat with a friend ends the friendship that chatroom/addfriend began.
                BackendServer.User friend = s.byName(q.getOrDefault("user", "")), mine = s.byName(q.getOrDefault("myuser", ""));
                if (friend == null || mine == null) return o("code", 404, "msg", "用户不存在");
                mine.follows.remove(friend.uid);
                Map<String, Object> data = person(friend);
                data.putAll(o("user", String.valueOf(friend.uid), "gender", friend.gender));
                return ok("data", data);
            }
            default:
                return null;
        }
    }
}
