// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

import static server.BackendServer.need;
import static server.BackendServer.num;
import static server.BackendServer.o;
import static server.BackendServer.ok;

/** Topic chat rooms (chatroom/*): rooms people open with a name, description, cover and member limit, their members by IM user name (the uid), and friend requests made from a room. */
final class TopicRoomApi implements BackendServer.Area {
    static final class Room {
        String roomid, name, description, img; int maxusers; long time; BackendServer.User owner;
        final Set<BackendServer.User> members = new LinkedHashSet<>();
    }

    /** The rooms of each running server, newest first. */
    final Map<BackendServer, List<Room>> rooms = new WeakHashMap<>();
    final Random random = new Random();

    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        List<Room> all = rooms(s);
        switch (path) {
            case "chatroom/list": {
                List<Object> list = new ArrayList<>();
                list.add(o("recommend", "热门话题"));
                for (Room r : hot(all)) list.add(topic(r));
                list.add(o("recommend", "最新话题"));
                for (Room r : all) list.add(topic(r));
                Map<String, Object> page = s.page("list", list, q, 10);
                return ok("list", page.get("list"), "totalpage", page.get("totalpage"));
            }
            case "chatroom/marquee": {
                List<Object> list = new ArrayList<>();
                for (Room r : hot(all)) list.add(topic(r));
                return ok("list", list);
            }
            case "chatroom/random":
                return all.isEmpty() ? o("code", 404, "msg", "暂无话题") : ok("data", o("roomid", all.get(random.nextInt(all.size())).roomid));
            case "chatroom/search": {
                List<Object> list = new ArrayList<>();
                String key = q.getOrDefault("q_w", "");
                for (Room r : all) if (!key.isEmpty() && (r.name.contains(key) || r.description.contains(key))) list.add(topic(r));
                return list.isEmpty() ? ok() : ok("list", list);
            }
            case "chatroom/create": {
                need(me);
                if (q.get("name") == null || q.get("description") == null || num(q, "maxusers", 0) < 3) return o("code", 60001, "msg", "参数不全");
                for (Room r : all) if (r.name.equals(q.get("name"))) return o("code", 420, "msg", "该话题已存在");
                Room r = room(s, all, me, q.get("name"), q.get("description"), (int) num(q, "maxusers", 0));
                if (q.get("chatroomimg") != null && !q.get("chatroomimg").isEmpty()) r.img = q.get("chatroomimg");
                return ok("data", o("roomid", r.roomid, "chatroomimg", r.img, "chatroomname", r.name, "maxusers", r.maxusers, "description", r.description));
            }
            case "chatroom/info": {
                Room r = find(all, q.get("roomid"));
                if (r == null) return o("code", 404, "msg", "话题不存在");
                List<Object> affiliations = new ArrayList<>();
                affiliations.add(o("owner", String.valueOf(r.owner.uid)));
                for (BackendServer.User u : r.members) if (u != r.owner) affiliations.add(o("member", String.valueOf(u.uid)));
                return ok("data", o("id", r.roomid, "name", r.name, "description", r.description, "maxusers", r.maxusers, "affiliations_count", r.members.size(), "affiliations", affiliations));
            }
            case "chatroom/usersinfo": {
                List<Object> list = new ArrayList<>();
                for (String name : q.getOrDefault("users", "").split(",")) {
                    BackendServer.User u = name.isEmpty() ? null : s.byName(name);
                    if (u != null) list.add(person(u));
                }
                return ok("list", list);
            }
            case "chatroom/addfriend": {
                BackendServer.User friend = s.byName(q.getOrDefault("user", ""));
                if (friend == null) return o("code", 404, "msg", "用户不存在");
                BackendServer.User mine = s.byName(q.getOrDefault("myuser", ""));
                if (mine == null) mine = need(me);
                mine.follows.add(friend.uid);
                return ok("data", person(friend));
            }
            default:
                return null;
        }
    }

    synchronized List<Room> rooms(BackendServer s) {
        List<Room> all = rooms.get(s);
        if (all != null) return all;
        rooms.put(s, all = new ArrayList<>());
        List<BackendServer.User> people = new ArrayList<>(s.users.values());
        String[][] seeds = {{"深夜听歌", "睡不着的人来这里聊聊今晚在听的歌"}, {"原创交流", "写歌的朋友互相提提意见"}, {"翻唱打卡", "每天唱一首，互相监督"}};
        for (int i = 0; i < seeds.length; i++) {
            Room r = room(s, all, people.get(1 + i % (people.size() - 1)), seeds[i][0], seeds[i][1], 20 + 10 * i);
            for (int k = 0; k < people.size() - i; k++) r.members.add(people.get(k));
        }
        return all;
    }

    static Room room(BackendServer s, List<Room> all, BackendServer.User owner, String name, String description, int maxusers) {
        Room r = new Room();
        r.roomid = String.valueOf(s.nextId++); r.name = name; r.description = description; r.maxusers = maxusers; r.owner = owner; r.time = System.currentTimeMillis();
        r.img = s.img("room" + r.roomid);
        r.members.add(owner);
        all.add(0, r);
        return r;
    }

    static Room find(List<Room> all, String roomid) {
        for (Room r : all) if (r.roomid.equals(roomid)) return r;
        return null;
    }

    /** The three rooms with the most members. */
    static List<Room> hot(List<Room> all) {
        List<Room> sorted = new ArrayList<>(all);
        sorted.sort((a, b) -> b.members.size() - a.members.size());
        return sorted.subList(0, Math.min(3, sorted.size()));
    }

    static Map<String, Object> topic(Room r) {
        return o("roomid", r.roomid, "chatroomname", r.name, "description", r.description, "chatroomimg", r.img, "maxusers", r.maxusers,
                "onlineusers", r.members.size(), "recommend", "");
    }

    static Map<String, Object> person(BackendServer.User u) {
        return o("user", String.valueOf(u.uid), "realname", u.name, "headimg", u.head, "gender", u.gender);
    }
}
