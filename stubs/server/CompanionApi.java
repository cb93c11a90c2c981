// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static server.BackendServer.need;
import static server.BackendServer.num;
import static server.BackendServer.o;
import static server.BackendServer.ok;

/** The AI character: intimacy per user (value, level, last delta, seconds online with her), confessions and the pictures they earn, and what users taught her (question -> answers). */
final class CompanionApi implements BackendServer.Area {
    static final class Bond { int state = 1, value, delta, interactions, teaches, talks; long online, since = System.currentTimeMillis(); boolean met; final List<Map<String, Object>> pics = new ArrayList<>(); }
    static final class World { final Map<Long, Bond> bonds = new HashMap<>(); final Map<String, String> taught = new HashMap<>(); }
    static final String NAME = "嫣汐";
    static final String[] KINDS = {"相处天数", "互动次数", "调教次数", "作品数", "人气"};
    static final int[] NEED = {7, 50, 3, 1, 100};
    final Map<BackendServer, World> worlds = new WeakHashMap<>();

    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        World w = worlds.computeIfAbsent(s, k -> new World());
        switch (path) {
            case "user/firstlogin": {
                Bond b = bond(w, need(me));
                String hello = b.met ? "欢迎回来，" + me.name + "，我们认识" + days(b) + "天了" : "初次见面，" + me.name + "，我是" + NAME;
                b.met = true;
                return ok("data", sync(b, o("ltype", "", "islogin", 1, "data", talk(hello))));
            }
            case "user/updateuserscore":
                return ok("data", sync(apply(bond(w, need(me)), q), o()));
            case "user/saylove": {
                Bond b = apply(bond(w, need(me)), q);
                boolean yes = b.value >= 1000;
                int pos = (yes ? 0 : 3) + (int) (b.pics.stream().filter(p -> ((int) p.get("illpos") < 3) == yes).count() % 3);
                b.value = yes ? Math.max(b.value + 500, 2000) : b.value - 100;
                b.state = level(b.value);
                String id = "c" + s.nextId++;
                Map<String, Object> pic = o("illpos", pos, "date_days", days(b), "locklevel", 0, "getalong", hours(b), "intimatecount", b.value, "create_time", s.time(System.currentTimeMillis()),
                        "pic2x", s.img("recollect" + id + "x2"), "pic3x", s.img("recollect" + id + "x3"), "shareText", "我和" + NAME + "的回忆", "puid", id);
                b.pics.add(pic);
                String said = "「" + q.getOrDefault("content", "") + "」" + (yes ? "……我也喜欢你，" + me.name : "……我们还是先做朋友吧");
                return ok("data", sync(b, o("ltype", "", "issuccess", yes ? 1 : 0, "data", talk(said), "illustra_data", pic)));
            }
            case "user/saygoodbye": {
                Bond b = apply(bond(w, need(me)), q);
                b.value -= 1000;
                b.state = level(b.value);
                String said = "「" + q.getOrDefault("content", "") + "」……再见了，" + me.name + "，我会想你的";
                return ok("data", sync(b, o("ltype", "", "issuccess", 1, "data", talk(said), "illustra_data", o())));
            }
            case "user/onlinetime": {
                Bond b = bond(w, need(me));
                b.online += num(q, "onlinetime", 0);
                return ok("data", o("getalong", hours(b)));
            }
            case "user/illustration":
            case "user/memories": {
                Bond b = bond(w, need(me));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> p : b.pics) list.add(o("picturl", p.get("pic2x"), "isopen", 1, "pcondition", "", "puid", p.get("puid")));
                int[] have = have(s, b, me);
                for (int i = 0; i < KINDS.length; i++)
                    list.add(o("picturl", s.img("illustration" + (6 + i)), "isopen", have[i] >= NEED[i] ? 1 : 0, "pcondition", KINDS[i] + "达到" + NEED[i], "puid", "p" + (6 + i)));
                return ok("data", o("islock", 0, "picture_list", list, "illustra_data", o("date_days", days(b), "getalong", hours(b), "interactive_count", b.interactions,
                        "teach_count", b.teaches, "intimatecount", b.value, "songcount", have[3], "score", have[4])));
            }
            case "user/lookbeautifulpic":
            case "user/memorydetail": {
                Bond b = bond(w, need(me));
                String id = q.getOrDefault("puid", q.getOrDefault("piid", ""));
                for (Map<String, Object> p : b.pics) if (id.equals(p.get("puid"))) return ok("data", p);
                int i = id.matches("p\\d+") ? Integer.parseInt(id.substring(1)) - 6 : -1;
                if (i < 0 || i >= KINDS.length || have(s, b, me)[i] < NEED[i]) return o("code", 404, "msg", "还没有解锁这张插画");
                int h = have(s, b, me)[i];
                return ok("data", o("illpos", 6 + i, "date_days", days(b), "locklevel", h >= 4 * NEED[i] ? 2 : h >= 2 * NEED[i] ? 1 : 0, "getalong", hours(b), "intimatecount", b.value,
                        "create_time", s.time(b.since), "pic2x", s.img("illustration" + (6 + i) + "x2"), "pic3x", s.img("illustration" + (6 + i) + "x3"), "shareText", KINDS[i]));
            }
            case "aichat": {
                BackendServer.User u = s.byName(q.getOrDefault("user_name", ""));
                if (u != null) bond(w, u).talks++;
                String content = q.getOrDefault("content", "");
                String known = w.taught.get(q.get("type") + ":" + content);
                if (known != null) return o("code", 201, "msg", known);
                return o("code", 201, "msg", "1".equals(q.get("type")) ? "0$$这张图我还看不懂，开启调教模式教教我吧" : "0$$「" + content + "」是什么意思呀？开启调教模式教教我吧");
            }
            case "aiteach": {
                BackendServer.User u = s.byName(q.getOrDefault("user_name", ""));
                List<String> answers = new ArrayList<>();
                for (int i = 1; i <= num(q, "count_answer", 0); i++) if (q.get("answer" + i) != null) answers.add(num(q, "type" + i, 0) + "$$" + q.get("answer" + i));
                if (answers.isEmpty()) return o("code", 400, "msg", "没有回应");
                w.taught.put(q.get("type") + ":" + q.getOrDefault("content", ""), String.join("##", answers));
                if (u != null) bond(w, u).teaches++;
                return o("code", 201, "msg", "0$$学会啦，谢谢" + (u == null ? "你" : u.name) + "！");
            }
            default:
                return null;
        }
    }

    static Bond bond(World w, BackendServer.User u) {
        return w.bonds.computeIfAbsent(u.uid, k -> new Bond());
    }

    /** Adds the delta and the interactions the app gathered since its last upload. */
    static Bond apply(Bond b, Map<String, String> q) {
        b.delta = (int) num(q, "deltavalue", 0);
        b.value += b.delta;
        b.interactions += (int) num(q, "interactive_count", 0);
        b.state = level(b.value);
        return b;
    }

    static int level(int v) {
        return v >= 2000 ? 8 : v >= 1000 ? 5 : v > 0 ? 2 : v > -800 ? 1 : v > -1000 ? 9 : 10;
    }

    static Map<String, Object> sync(Bond b, Map<String, Object> data) {
        data.putAll(o("intimatecount", b.value, "intimatestatus", b.state, "deltavalue", b.delta, "uplimit", 100, "downlimit", -100));
        return data;
    }

    static Map<String, Object> talk(String text) {
        List<Object> dialog = new ArrayList<>();
        dialog.add(o("content", text, "delay", 0.0, "audio", "", "type", 0, "name", NAME));
        return o("expression", o("index", 0), "motion", o("index", 0), "dialog", dialog);
    }

    static int days(Bond b) {
        return (int) ((System.currentTimeMillis() - b.since) / 86_400_000L) + 1;
    }

    /** The time online with her (getalong), in hours to one decimal. */
    static double hours(Bond b) {
        return Math.round(b.online / 360.0) / 10.0;
    }

    int[] have(BackendServer s, Bond b, BackendServer.User me) {
        int songs = 0;
        for (BackendServer.Song song : s.songs) if (song.author == me) songs++;
        return new int[]{days(b), b.interactions + b.talks, b.teaches, songs, b.interactions + b.talks + 10 * b.teaches + b.value / 10};
    }
}
