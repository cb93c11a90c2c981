// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

import com.google.gson.reflect.TypeToken;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.need;
import static server.BackendServer.num;
import static server.BackendServer.o;
import static server.BackendServer.ok;

/** Song making: the seeded songs are the materials; a made song is a Song of the server with its making data kept here. */
final class MakeApi implements BackendServer.Area {
    static final class Made { long cm; List<String> lines = new ArrayList<>(); String cover, intro; List<Object> pv = new ArrayList<>(); int singer, bpm; long forum; }

    final Map<BackendServer.Song, Made> made = Collections.synchronizedMap(new WeakHashMap<>());
    /** Pre-listen parts being synthesized, by pid: the lyric lines sent. */
    final Map<BackendServer, Map<Long, String>> parts = Collections.synchronizedMap(new WeakHashMap<>());

    /** The lyric-video templates: file name, text layout (the app's template type, 1-4) and text colour (1 white, else black). */
    static final Object[][] TEMPLATES = {{"starry.mp4", 1, 1}, {"seaside.mp4", 2, 0}, {"city.mp4", 4, 1}};

    /** A tiny MP4 of the template: its file-type box and a free box holding its name. */
    static byte[] mp4(String name) {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(32 + n.length);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8 + n.length).put("free".getBytes(StandardCharsets.US_ASCII)).put(n);
        return b.array();
    }

    @Override
    public Object answer(BackendServer s, String path, Map<String, String> q, BackendServer.User me) {
        if (path.startsWith("makesong/inputlyric/")) {
            BackendServer.Song m = material(s, Long.parseLong(path.substring(20)));
            return m == null ? o("code", 404, "msg", "素材不存在") : ok("data", edit(s, m, null, lines(m)));
        }
        if (path.startsWith("makesong/updatesong/")) {
            BackendServer.Song w = s.song(Long.parseLong(path.substring(20)));
            Made d = w == null ? null : made.get(w);
            if (d == null || w.author != need(me)) return o("code", 404, "msg", "作品不存在");
            return ok("data", edit(s, s.song(d.cm), w, d.lines));
        }
        if (path.startsWith("user/delmysong/")) {
            for (String id : path.substring(15).split(",")) {
                BackendServer.Song w = s.song(Long.parseLong(id.trim()));
                if (w != null && w.author == need(me)) { s.songs.remove(w); made.remove(w); }
            }
            return ok();
        }
        if (path.startsWith("makesong/obtainslyric/")) {
            // A song sung anew by another singer: a made song from its making record, a seeded song from its own material and lines; the names those of its tempo when one was picked.
            BackendServer.Song w = s.song(Long.parseLong(path.substring(22)));
            if (w == null) return o("code", 404, "msg", "作品不存在");
            Made d = made.get(w);
            Map<String, Object> e = d == null ? edit(s, w, null, lines(w)) : edit(s, s.song(d.cm), w, d.lines);
            Map<?, ?> bpm = o("bpm_index", -1, "mtp_url", e.get("cover_mtp_name"), "wav_url", e.get("cover_wav_name"));
            if (d != null && d.bpm != -1) for (Object f : filters(d.cm))
                for (Object b : (List<?>) ((Map<?, ?>) f).get("bpms")) if (((Number) ((Map<?, ?>) b).get("id")).intValue() == d.bpm) bpm = (Map<?, ?>) b;
            return ok("data", o("lyric_list", s.gson.toJson(e.get("lyric_list")), "cover_mtp_name", bpm.get("mtp_url"), "cover_wav_name", bpm.get("wav_url"),
                    "section_dict_list", e.get("section_info"), "isfilter", e.get("isfilter"), "bpm_index", bpm.get("bpm_index")));
        }
        switch (path) {
            case "user/videotemplate": {
                List<Object> list = new ArrayList<>();
                for (Object[] t : TEMPLATES) {
                    String key = BackendServer.BUCKET + "/template/" + t[0];
                    byte[] video = s.objects.computeIfAbsent(key, k -> mp4((String) t[0]));
                    list.add(o("name", t[0], "pic", s.img("template/" + t[0]), "url", s.url() + key, "type", t[1], "textcolor", t[2], "size", (video.length + 1023) / 1024));
                }
                return ok("data", list);
            }
            case "makesong/materialtag": {
                List<Object> tags = new ArrayList<>();
                for (BackendServer.Song m : materials(s)) tags.add(o("tag_name", m.name));
                return ok("list", tags);
            }
            case "user/homesearch":
            case "makesong/mvselect": {
                List<BackendServer.Song> list = materials(s);
                String word = q.getOrDefault("q_w", "");
                list.removeIf(m -> !m.name.contains(word) && !m.author.name.contains(word));
                long type = num(q, "stype", 0);
                if (type == 1) list.sort((a, b) -> Long.compare(b.id, a.id));
                if (type == 2) list.sort((a, b) -> b.plays - a.plays);
                List<Object> views = new ArrayList<>();
                for (BackendServer.Song m : list)
                    views.add(o("pk", m.id, "thumbnail", s.img("song" + m.id), "mv_name", m.name, "mv_orisinger", m.author.name, "lyricist", m.author.name, "composer", m.author.name,
                            "cmuid", String.valueOf(m.author.uid), "audition_url", s.url() + "media/" + m.id + ".mp3", "is_hot", m.plays > 1000 ? 1 : 0, "is_new", 0, "cnt_filter", 1));
                Map<String, Object> page = s.page("materiallist", views, q, 10);
                page.put("totalpage", views.isEmpty() ? 0 : page.get("totalpage"));
                return ok("data", page);
            }
            case "makesong/materialfilter":
                return ok("data", filters(num(q, "cm_id", 0)));
            case "prelisten/pushcoverpart":
            case "prelisten/pushfilterpart": {
                long pid = s.nextId++;
                parts.computeIfAbsent(s, k -> new HashMap<>()).put(pid, q.get("lyric_list"));
                return o("code", 201, "msg", "合成中", "pid", pid);
            }
            case "prelisten/obtaincoverpart":
            case "prelisten/obtainfilterpart":
                return parts.getOrDefault(s, Collections.emptyMap()).containsKey(num(q, "pid", 0))
                        ? ok("url_mp3", s.url() + "media/part" + num(q, "pid", 0) + ".mp3") : o("code", 404, "msg", "合成任务不存在");
            case "makesong/createsong": {
                BackendServer.Song m = material(s, num(q, "cm_pk", 0));
                if (m == null) return o("code", 404, "msg", "素材不存在");
                BackendServer.Song w = q.containsKey("s_pk") ? s.song(num(q, "s_pk", 0)) : null;
                if (w != null && w.author != need(me)) return o("code", 403, "msg", "只能修改自己的作品");
                if (w == null) {
                    w = new BackendServer.Song();
                    w.id = s.nextId++; w.author = need(me); w.time = System.currentTimeMillis();
                    s.songs.add(0, w);
                    made.put(w, new Made());
                }
                Made d = made.get(w);
                w.name = q.get("cover_name"); w.intro = q.get("cover_intro");
                d.cm = m.id; d.cover = q.get("cover_cover"); d.intro = w.intro; d.singer = (int) num(q, "singer_id", 1); d.bpm = (int) num(q, "bpm_id", -1); d.forum = num(q, "forum_id", 0);
                d.lines = new ArrayList<>();
                for (String section : s.gson.<List<String>>fromJson(q.get("lyric_temp"), new TypeToken<List<String>>() { }.getType())) d.lines.addAll(Arrays.asList(section.split(", ")));
                d.pv = s.gson.fromJson(q.get("songpv"), new TypeToken<List<Object>>() { }.getType());
                StringBuilder lrc = new StringBuilder();
                for (int i = 0; i < d.lines.size(); i++) lrc.append(String.format("[%02d:%02d.00]%s\n", i * 4 / 60, i * 4 % 60, d.lines.get(i)));
                w.lrc = lrc.toString();
                return ok("data", o("pk", w.id, "cover_name", w.name, "cover_intro", w.intro, "cover_cover", d.cover, "playtimes", w.plays, "is_coin", 0, "singer_id", d.singer, "bpm_id", d.bpm,
                        "myuser", o("realname", me.name, "headimg", me.head, "pk", me.uid), "picturemovies", pictures(s, w)));
            }
            case "song/originurl": {
                BackendServer.Song m = num(q, "stype", 0) == 1 ? material(s, num(q, "sid", 0)) : s.song(num(q, "sid", 0));
                if (m != null && made.containsKey(m)) m = s.song(made.get(m).cm);
                if (m == null) return o("code", 404, "msg", "原唱不存在");
                int uses = 0;
                for (Made d : made.values()) if (d.cm == m.id) uses++;
                return ok("data", o("pk", m.id, "songurl", s.url() + "media/" + m.id + ".mp3", "songcomposer", m.author.name, "songlyricist", m.author.name, "songsinger", m.author.name,
                        "songname", m.name, "songcover", s.img("song" + m.id), "totalcount", uses));
            }
            case "user/songlist": {
                long stype = num(q, "stype", 0);
                if (stype > 4 || stype == 3) return null;
                List<Object> works = new ArrayList<>();
                for (BackendServer.Song w : s.songs)
                    if (w.author.uid == num(q, "uid", 0) && (stype != 1 || made.containsKey(w))) works.add(o("pk", w.id, "cover_name", w.name, "cover_cover", made.containsKey(w) ? made.get(w).cover : s.img("song" + w.id),
                            "playtimes", w.plays, "cover_intro", w.intro, "remarker_count", PlayerApi.comments(s, w.id), "k_cnt", covers(s, w), "uname", w.author.name, "murl", s.url() + "media/" + w.id + ".mp3", "is_hot", w.plays > 1000 ? 1 : 0));
                long per = num(q, "number", 1000), page = num(q, "page", 1);
                if (page > 1 && (page - 1) * per >= works.size()) return null; // a page past the last is not found, as the app's load-more reads the end
                return ok("list", new ArrayList<>(works.subList((int) Math.min(works.size(), (page - 1) * per), (int) Math.min(works.size(), page * per))));
            }
            default:
                return null;
        }
    }

    /** The server's song making, which keeps the made songs' records. */
    static MakeApi api() {
        MakeApi api = null;
        for (BackendServer.Area a : BackendServer.AREAS) if (a instanceof MakeApi) api = (MakeApi) a;
        return api;
    }

    /** The songs made from the material asked for (sid a material for stype 1, else a song standing for its material), most played first (datatype 0) or newest first. */
    static List<BackendServer.Song> versions(BackendServer s, Map<String, String> q) {
        MakeApi api = api();
        BackendServer.Song m = num(q, "stype", 0) == 1 ? api.material(s, num(q, "sid", 0)) : s.song(num(q, "sid", 0));
        if (m != null && api.made.containsKey(m)) m = s.song(api.made.get(m).cm);
        List<BackendServer.Song> list = new ArrayList<>();
        synchronized (api.made) {
            for (Map.Entry<BackendServer.Song, Made> e : api.made.entrySet()) if (m != null && e.getValue().cm == m.id && s.songs.contains(e.getKey())) list.add(e.getKey());
        }
        list.sort(num(q, "datatype", 0) == 0 ? Comparator.comparingInt((BackendServer.Song w) -> w.plays).reversed() : Comparator.comparingLong((BackendServer.Song w) -> w.id).reversed());
        return list;
    }

    /** The styles a material can be made in, each with its bpms. */
    static List<Object> filters(long cm) {
        List<Object> filters = new ArrayList<>();
        String[] styles = {"流行", "摇滚"};
        for (int i = 0; i < styles.length; i++) {
            List<Object> bpms = new ArrayList<>();
            for (int b = 0; b < 5; b++) bpms.add(o("id", (i + 1) * 10 + b, "bpm_index", b, "mtp_url", "mtp/" + (i + 1) + "/" + b, "wav_url", "wav/" + (i + 1) + "/" + b, "audurl", ""));
            filters.add(o("id", i + 1, "name", styles[i], "default_bpm", 2, "material_cover", cm, "bpms", bpms, "audurl", ""));
        }
        return filters;
    }

    /** The style the bpm belongs to, -1 for none. */
    static Object style(long cm, int bpm) {
        for (Object f : filters(cm)) for (Object b : (List<?>) ((Map<?, ?>) f).get("bpms")) if (((Map<?, ?>) b).get("id").equals(bpm)) return ((Map<?, ?>) f).get("id");
        return -1;
    }

    /** The covers sung of the song. */
    static int covers(BackendServer s, BackendServer.Song w) {
        int count = 0;
        for (KaraokeApi.Cover c : KaraokeApi.covers(s)) if (c.song == w) count++;
        return count;
    }

    /** A made song's per-line pictures as the player reads them: each at the time its line starts in the song's lyrics. */
    static List<Object> pictures(BackendServer s, BackendServer.Song w) {
        Made d = api().made.get(w);
        List<Object> list = new ArrayList<>();
        String[] lines = w.lrc.split("\n");
        if (d != null && d.pv != null) for (Object p : d.pv) {
            int i = ((Number) ((Map<?, ?>) p).get("index")).intValue();
            Matcher t = Pattern.compile("^\\[(\\d+):(\\d+(\\.\\d+)?)]").matcher(i < lines.length ? lines[i] : "");
            if (t.find()) list.add(o("picture", ((Map<?, ?>) p).get("url"), "order_index", String.valueOf(i), "longtime", Integer.parseInt(t.group(1)) * 60 + Float.parseFloat(t.group(2)), "pk", String.valueOf(w.id)));
        }
        return list;
    }

    List<BackendServer.Song> materials(BackendServer s) {
        List<BackendServer.Song> list = new ArrayList<>();
        for (BackendServer.Song m : s.songs) if (!made.containsKey(m)) list.add(m);
        return list;
    }

    BackendServer.Song material(BackendServer s, long id) {
        BackendServer.Song m = s.song(id);
        return m == null || made.containsKey(m) ? null : m;
    }

    static List<String> lines(BackendServer.Song m) {
        List<String> lines = new ArrayList<>();
        for (String l : m.lrc.split("\n")) if (!l.replaceAll("^\\[[^]]*]", "").isEmpty()) lines.add(l.replaceAll("^\\[[^]]*]", ""));
        return lines;
    }

    /** The edit data of a material (w null) or of a made song: the material's lines in sections of two, and the lines to edit. */
    Map<String, Object> edit(BackendServer s, BackendServer.Song m, BackendServer.Song w, List<String> edited) {
        List<String> ori = lines(m);
        List<Object> oriSections = new ArrayList<>(), sections = new ArrayList<>();
        for (int i = 0; i < ori.size(); i += 2) {
            oriSections.add(o("lyric_type", 0, "lyric_list", new ArrayList<>(ori.subList(i, Math.min(ori.size(), i + 2)))));
            sections.add(o("lyric_type", 0, "lyric_list", new ArrayList<>(edited.subList(Math.min(edited.size(), i), Math.min(edited.size(), i + 2)))));
        }
        Made d = w == null ? null : made.get(w);
        return o("mv_name", w == null ? m.name : w.name, "cm_pk", m.id, "cover_cover", d == null ? s.img("song" + m.id) : d.cover, "cover_mtp_name", "mtp/" + m.id, "cover_wav_name", "wav/" + m.id,
                "cover_mv_name", m.name, "section_info", s.gson.toJson(Arrays.asList(ori.size())), "cover_intro", d == null ? m.intro : d.intro, "lyric_list", sections,
                "pv_list", d == null ? new ArrayList<>() : d.pv, "ori_lyric", oriSections, "singer_id", d == null ? 0 : d.singer, "isfilter", d != null && d.bpm != -1 ? 1 : 0,
                "select_filter_id", d == null ? -1 : style(m.id, d.bpm), "select_bpm_id", d == null ? -1 : d.bpm);
    }
}
