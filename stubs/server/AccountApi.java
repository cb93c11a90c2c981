// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.BackendServer.need;
import static server.BackendServer.num;
import static server.BackendServer.o;
import static server.BackendServer.ok;

final class AccountApi implements BackendServer.Area {
    private static final Random RANDOM = new Random();

    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        String phone = q.get("phone_num");
        switch (path) {
            case "user/phonecode": {
                long ptype = num(q, "ptype", 0);
                if (ptype == 1 ? s.byMobile(phone) == null : s.byMobile(phone) != null)
                    return o("code", 410, "msg", ptype == 1 ? "该手机号未注册" : "该手机号已被注册");
                s.sms.put(phone, 1000 + RANDOM.nextInt(9000));
                return ok();
            }
            case "user/checkpcode":
                return codeOk(s, phone, q.get("csrfcode")) ? ok() : o("code", 411, "msg", "验证码错误");
            case "user/testmultiple": {
                boolean taken = false;
                for (BackendServer.User u : s.users.values()) taken |= u.name.equals(q.get("nickname"));
                return ok("data", o("flag", taken ? 1 : 0));
            }
            case "user/register": {
                boolean mobile = num(q, "ltype", 3) == 3;
                String openid = q.get("openid");
                if (mobile ? !codeOk(s, openid, q.get("csrfcode")) || s.byMobile(openid) != null : s.byOpenid(openid) != null)
                    return o("code", 411, "msg", "注册失败");
                BackendServer.User u = s.user(mobile ? openid : "", q.get("nickname"), (int) num(q, "gender", 0));
                if (!mobile) u.openid = openid;
                u.pwd = q.get("pwd");
                if (q.get("headimg") != null && !q.get("headimg").isEmpty()) u.head = q.get("headimg");
                u.fresh = true;
                s.welcome(u);
                return ok();
            }
            case "user/resetpasswd": {
                BackendServer.User u = s.byMobile(phone);
                if (u == null || !codeOk(s, phone, q.get("csrfcode"))) return o("code", 411, "msg", "验证码错误");
                u.pwd = q.get("pwd");
                return ok();
            }
            case "user/bindphone":
            case "user/changephone":
                need(me);
                if (!codeOk(s, phone, q.get("csrfcode")) || s.byMobile(phone) != null) return o("code", 411, "msg", "验证码错误");
                me.mobile = phone;
                if (q.containsKey("pwd")) me.pwd = q.get("pwd");
                return ok();
            case "user/checkroll":
                return q.get("pwd") != null && q.get("pwd").equals(need(me).pwd) ? ok() : o("code", 430, "msg", "密码错误");
            case "user/updateuserinfo":
                need(me).gender = (int) num(q, "gender", me.gender);
                me.birth = q.getOrDefault("birth", me.birth);
                me.intro = q.getOrDefault("intro", me.intro);
                if (q.get("headimg") != null && !q.get("headimg").isEmpty()) me.head = q.get("headimg");
                Map<String, Object> profile = s.info(me, me);
                profile.putAll(o("user", String.valueOf(me.uid), "gender", me.gender));
                return ok("data", profile);
            case "user/userrelation": {
                BackendServer.User u = s.users.get(num(q, "uid", 0));
                List<Object> list = new ArrayList<>();
                if (u != null) for (BackendServer.User other : s.users.values())
                    if (num(q, "utype", 1) == 1 ? other.follows.contains(u.uid) : u.follows.contains(other.uid))
                        list.add(o("pk", other.uid, "uid", String.valueOf(other.uid), "username", String.valueOf(other.uid), "headimg", other.head, "realname", other.name));
                return ok("list", list);
            }
            case "feedback/feedback": {
                Map<String, Object> sent = new HashMap<String, Object>(q);
                sent.put("uid", me == null ? 0 : me.uid);
                s.feedback.add(sent);
                return ok();
            }
            default:
                return null;
        }
    }

    /** The code must be the last one sent to that number. */
    private static boolean codeOk(BackendServer s, String phone, String code) {
        Integer sent = phone == null ? null : s.sms.get(phone);
        return sent != null && String.valueOf(sent).equals(code);
    }
}
