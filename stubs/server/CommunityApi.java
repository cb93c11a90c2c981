// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.*;

final class CommunityApi implements BackendServer.Area {
    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        switch (path) {
            case "forum/detail": {
                Board b = board(s, num(q, "fid", 0));
                if (b == null) return o("code", 211, "msg", "版区不存在");
                int follows = 0, count = 0;
                for (User u : s.users.values()) if (u.boards.contains(b.fid)) follows++;
                for (Essay e : s.essays) if (e.forum == b) count++;
                return ok("data", o("create_time", s.time(0), "name", b.name, "cover", s.img("forum" + b.fid), "intro", b.intro, "essay_cnt", count, "follow_cnt", follows,
                        "moderators", people(s, b.mods), "vice_moderators", people(s, b.vices), "is_follow", me != null && me.boards.contains(b.fid) ? 1 : 0,
                        "is_vice_apply", applied(b, me, 1) ? 1 : 0, "is_mod_apply", applied(b, me, 2) ? 1 : 0));
            }
            case "forum/follower/list": {
                List<Object> list = new ArrayList<>();
                for (User u : s.users.values()) if (u.boards.contains(num(q, "fid", 0)))
                    list.add(o("uname", u.name, "headimg", u.head, "uid", u.uid, "v_type", 0, "v_type_name", "", "v_type_icon", ""));
                return ok("data", list);
            }
            case "forum/essay/top/list": {
                List<Object> list = new ArrayList<>();
                for (Essay e : s.essays) if (e.top != null && e.forum != null && e.forum.fid == num(q, "fid", 0)) list.add(o("eid", e.pk, "text", e.top));
                return ok("data", list);
            }
            case "forum/essay/settop":
            case "forum/essay/sethot":
            case "forum/essay/lock":
            case "forum/essay/del":
            case "forum/essay/comment/del": {
                Essay e = essay(s, num(q, "eid", 0));
                if (e == null) return o("code", 404, "msg", "该动态已被删除");
                boolean mod = e.forum != null && (e.forum.mods.contains(need(me).uid) || e.forum.vices.contains(me.uid));
                if (!mod && !(path.equals("forum/essay/del") && e.author == me)) return o("code", 403, "msg", "没有权限");
                if (path.equals("forum/essay/settop")) e.top = num(q, "op", 1) == 1 ? q.getOrDefault("title", "") : null;
                else if (path.equals("forum/essay/sethot")) e.hot = num(q, "op", 1) == 1;
                else if (path.equals("forum/essay/lock")) e.lock = (int) num(q, "op", 1);
                else if (path.equals("forum/essay/del")) s.essays.remove(e);
                else if (e.replies.removeIf(c -> ((Number) c.get("pk")).longValue() == num(q, "cid", 0))) e.comments--;
                return ok();
            }
            case "forum/apply": {
                Board b = board(s, num(q, "fid", 0));
                int position = (int) num(q, "position", 1);
                if (applied(b, need(me), position)) return o("code", 201, "msg", "你已提交过申请，请耐心等待");
                b.applies.add(o("msgid", (int) s.nextId++, "create_time", s.time(System.currentTimeMillis()), "pic", me.head, "title", position == 2 ? "申请成为版区巨佬" : "申请成为版区大佬",
                        "reason", q.getOrDefault("message", ""), "master_id", (int) b.fid, "fname", b.name, "user", BackendServer.person(me), "position", position));
                Map<String, Object> a = b.applies.get(b.applies.size() - 1);
                for (long mod : b.mods) {
                    Map<String, Object> m = s.message(Collections.singletonList(me), me, "", 0, "", b.fid, 20, "", 0);
                    m.putAll(o("msgid", a.get("msgid"), "title", a.get("title"), "reason", a.get("reason"), "event", 1, "fname", b.name, "fid", (int) b.fid));
                    s.users.get(mod).msgs.add(m);
                    s.users.get(mod).unread++;
                }
                return ok();
            }
            case "forum/design": {
                Board b = board(s, num(q, "fid", 0));
                b.resigns.add(o("uid", need(me).uid, "position", (int) num(q, "position", 1), "reason", q.getOrDefault("message", ""), "create_time", s.time(System.currentTimeMillis())));
                return ok();
            }
            case "forum/design/check": {
                Board b = board(s, num(q, "fid", 0));
                int position = (int) num(q, "position", 1);
                boolean resigning = false;
                if (b != null) for (Map<String, Object> r : b.resigns) resigning |= r.get("uid").equals(need(me).uid) && r.get("position").equals(position);
                return o("code", 200, "msg", "ok", "is_apply", applied(b, need(me), position) || resigning ? 1 : 0);
            }
            case "forum/apply/list": {
                List<Object> list = new ArrayList<>();
                for (Board b : s.boards) if (b.mods.contains(need(me).uid)) list.addAll(b.applies);
                return ok("data", s.page("data", list, q, 10));
            }
            case "forum/pass":
                for (Board b : s.boards) for (Map<String, Object> a : b.applies)
                    if (((Number) a.get("msgid")).longValue() == num(q, "msgid", 0) && ((Map<?, ?>) a.get("user")).get("uid").equals(num(q, "vid", 0))) {
                        if (!b.mods.contains(need(me).uid)) return o("code", 403, "msg", "没有权限");
                        b.applies.remove(a);
                        if (num(q, "op", 0) == 1) (((Number) a.get("position")).intValue() == 2 ? b.mods : b.vices).add(num(q, "vid", 0));
                        return ok();
                    }
                return o("code", 404, "msg", "申请不存在");
            case "forum/fire": {
                Board b = board(s, num(q, "fid", 0));
                if (!b.mods.contains(need(me).uid)) return o("code", 403, "msg", "没有权限");
                b.vices.remove(num(q, "vid", 0));
                return ok();
            }
            case "comment/getcomment": {
                if (num(q, "otype", 0) != 1) return null;
                if (num(q, "ctype", 0) == 1) return ok("data", s.page("data", shown(s, replies(s, num(q, "sid", 0)), me), q, 10));
                Essay e = essay(s, num(q, "sid", 0));
                return e == null ? null : ok("data", s.page("data", shown(s, e.replies, me), q, 10));
            }
            case "comment/action": {
                if (num(q, "otype", 0) != 1) return null;
                long cid = num(q, "cid", 0);
                List<Map<String, Object>> thread = null;
                Map<String, Object> c = null;
                List<List<Map<String, Object>>> threads = new ArrayList<>(REPLIES.computeIfAbsent(s, k -> new HashMap<>()).values());
                for (Essay e : s.essays) threads.add(e.replies);
                for (List<Map<String, Object>> l : threads) for (Map<String, Object> x : l) if (pk(x) == cid) { thread = l; c = x; }
                if (c == null) return o("code", 404, "msg", "评论已被删除");
                if (num(q, "atype", 1) != 2) {
                    if (num(q, "status", 1) == 1) loves(s, cid).add(need(me).uid); else loves(s, cid).remove(need(me).uid);
                    return ok();
                }
                if (((Number) c.get("comment_user")).longValue() != need(me).uid) return o("code", 403, "msg", "没有权限");
                thread.remove(c);
                Essay e = essay(s, ((Number) c.get("cobj")).longValue());
                if (e != null && e.replies == thread) e.comments--;
                else if (e != null) for (Map<String, Object> p : e.replies) if (replies(s, pk(p)) == thread) p.put("comment_count", thread.size());
                return ok();
            }
            case "community/addshare": {
                Essay e = essay(s, num(q, "eid", 0));
                if (e == null) return o("code", 404, "msg", "该动态已被删除");
                e.shares++;
                return ok();
            }
            case "feedback/complaint": {
                Map<String, Object> sent = new HashMap<String, Object>(q);
                sent.put("uid", me == null ? 0 : me.uid);
                s.feedback.add(sent);
                return ok();
            }
            case "comment/comment": {
                Essay e = num(q, "comment_type", 0) == 1 ? essay(s, num(q, "sid", 0)) : null;
                if (e == null) return null;
                if (e.lock == 1) return o("code", 201, "msg", "该帖子已锁定评论");
                Map<String, Object> parent = null, target = null;
                for (Map<String, Object> c : e.replies) if (((Number) c.get("pk")).longValue() == num(q, "parent_cid", 0)) parent = c;
                if (q.containsKey("parent_cid") && parent == null) return o("code", 404, "msg", "评论已被删除");
                List<Map<String, Object>> thread = parent == null ? e.replies : replies(s, ((Number) parent.get("pk")).longValue());
                for (Map<String, Object> c : thread) if (((Number) c.get("pk")).longValue() == num(q, "target_cid", 0)) target = c;
                String text = q.getOrDefault("comment", "");
                Map<String, Object> c = o("pk", s.nextId++, "cobj", e.pk, "comment_user", need(me).uid, "comment_user_name", me.name, "comment_user_headimg", me.head,
                        "create_time", s.time(System.currentTimeMillis()), "is_love", 0, "like_count", 0, "floor", thread.size() + 1, "comment_count", 0,
                        "comment_content", text, "is_delete", false);
                thread.add(c);
                if (parent == null) {
                    e.comments++;
                    tell(s, e.author, me, e, 6, text, ((Number) c.get("pk")).longValue(), 0, "");
                } else {
                    parent.put("comment_count", thread.size());
                    Map<String, Object> to = target != null ? target : parent;
                    tell(s, s.users.get(((Number) to.get("comment_user")).longValue()), me, e, 6, text, ((Number) c.get("pk")).longValue(), ((Number) parent.get("pk")).longValue(), (String) to.get("comment_content"));
                }
                mentions(s, me, e, text);
                return ok();
            }
            case "forum/type/list": {
                List<Object> types = new ArrayList<>();
                for (String t : types(s)) types.add(o("tid", types.size() + 1, "tname", t));
                return ok("data", types);
            }
            case "forum/oftype/list": {
                List<String> types = types(s);
                List<Object> list = new ArrayList<>();
                for (Board b : s.boards) if (types.indexOf(b.tname) + 1 == num(q, "tid", 0)) {
                    int follows = 0;
                    for (User u : s.users.values()) if (u.boards.contains(b.fid)) follows++;
                    list.add(o("follow_cnt", follows, "fname", b.name, "fid", b.fid, "fcover", s.img("forum" + b.fid)));
                }
                return ok("data", list);
            }
            case "community/transfer": {
                List<Object> list = new ArrayList<>();
                for (Essay e : s.essays) if (e.origin != null && e.origin.pk == num(q, "eid", 0))
                    list.add(o("pk", e.pk, "author", o("pk", e.author.uid, "headimg", e.author.head, "author_name", e.author.name), "create_time", s.time(e.time), "txt", e.txt));
                return ok("data", s.page("transfer", list, q, 10));
            }
            default:
                return null;
        }
    }

    /** The replies in the thread of a post's comment, by the comment's pk. */
    static final Map<BackendServer, Map<Long, List<Map<String, Object>>>> REPLIES = Collections.synchronizedMap(new WeakHashMap<>());

    static List<Map<String, Object>> replies(BackendServer s, long cid) {
        return REPLIES.computeIfAbsent(s, k -> new HashMap<>()).computeIfAbsent(cid, k -> new ArrayList<>());
    }

    /** The users who like a post's comment or reply, by its pk. */
    static final Map<BackendServer, Map<Long, Set<Long>>> LOVES = Collections.synchronizedMap(new WeakHashMap<>());

    static Set<Long> loves(BackendServer s, long cid) {
        return LOVES.computeIfAbsent(s, k -> new HashMap<>()).computeIfAbsent(cid, k -> new HashSet<>());
    }

    static long pk(Map<String, Object> comment) {
        return ((Number) comment.get("pk")).longValue();
    }

    /** Comments as the user sees them: each with its like count and whether the user likes it. */
    static List<Object> shown(BackendServer s, List<Map<String, Object>> comments, User me) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            Map<String, Object> v = new LinkedHashMap<>(c);
            v.putAll(o("like_count", loves(s, pk(c)).size(), "is_love", me != null && loves(s, pk(c)).contains(me.uid) ? 1 : 0));
            list.add(v);
        }
        return list;
    }

    /** The kinds of board, in the order their first board stands. */
    static List<String> types(BackendServer s) {
        List<String> types = new ArrayList<>();
        for (Board b : s.boards) if (!types.contains(b.tname)) types.add(b.tname);
        return types;
    }

    /** A message for the user about something another did on a post: 6 a comment (p_cid the comment replied to), 8 an @. */
    static void tell(BackendServer s, User to, User actor, Essay e, int type, String text, long cid, long pcid, String target) {
        if (to == null || to == actor) return;
        Map<String, Object> m = s.message(Collections.singletonList(actor), actor, e.pics.isEmpty() ? "" : (String) ((Map<?, ?>) e.pics.get(0)).get("purl"), 0, e.txt, e.pk, type, text, 0);
        m.putAll(o("cid", (int) cid, "p_cid", (int) pcid, "target_text", target));
        to.msgs.add(m);
        to.unread++;
    }

    /** Each user named as @name in the text gets an @ message about the post. */
    static void mentions(BackendServer s, User actor, Essay e, String text) {
        Matcher m = Pattern.compile("@([\u4e00-\u9fa5a-zA-Z0-9_-]+)").matcher(text);
        Set<User> told = new HashSet<>();
        while (m.find()) {
            User u = s.byName(m.group(1));
            if (u != null && told.add(u)) tell(s, u, actor, e, 8, text, 0, 0, "");
        }
    }

    /** Tells the author who liked the post: one type-2 message per post, brought up to date and marked unread. */
    static void liked(BackendServer s, Essay e, User me) {
        if (e.author == me) return;
        e.author.msgs.removeIf(m -> m.get("type").equals(2) && Long.valueOf(e.pk).equals(m.get("master_id")));
        List<User> people = new ArrayList<>();
        for (long uid : e.loves) people.add(0, s.users.get(uid));
        e.author.msgs.add(s.message(people, me, e.pics.isEmpty() ? "" : (String) ((Map<?, ?>) e.pics.get(0)).get("purl"), e.loves.size(), e.txt, e.pk, 2, "", 0));
        e.author.unread++;
    }

    static Board board(BackendServer s, long fid) {
        for (Board b : s.boards) if (b.fid == fid) return b;
        return null;
    }

    static Essay essay(BackendServer s, long pk) {
        for (Essay e : s.essays) if (e.pk == pk) return e;
        return null;
    }

    static boolean applied(Board b, User me, int position) {
        if (b != null && me != null) for (Map<String, Object> a : b.applies)
            if (((Map<?, ?>) a.get("user")).get("uid").equals(me.uid) && a.get("position").equals(position)) return true;
        return false;
    }

    static List<Object> people(BackendServer s, Iterable<Long> ids) {
        List<Object> list = new ArrayList<>();
        for (Long id : ids) {
            User u = s.users.get(id);
            list.add(o("uid", u.uid, "uname", u.name, "headimg", u.head, "v_type", 0, "v_type_name", "", "v_type_icon", ""));
        }
        return list;
    }
}
