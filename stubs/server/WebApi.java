// Part of the backend stand-in (see BackendServer): the web pages the app opens on its server and the release's package.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.BackendServer.*;

/** A page shows what the app passed in its query (token, ids); the share pages of a song, post or song list carry its name as title and its picture as image. */
final class WebApi {
    static byte[] page(BackendServer s, String path, Map<String, String> q) {
        String title = path.substring(path.lastIndexOf('/') + 1, path.length() - 5), image = null;
        long id = num(q, "id", 0);
        if (title.equals("play") && s.song(id) != null) { title = s.song(id).name; image = s.img("song" + id); }
        Essay e = title.equals("community") ? CommunityApi.essay(s, id) : null;
        if (e != null) { title = e.txt; image = e.pics.isEmpty() ? e.author.head : (String) ((Map<?, ?>) e.pics.get(0)).get("purl"); }
        SongList l = title.equals("shareSongs") ? PlayerApi.byId(s, id) : null;
        if (l != null) { title = l.name; image = l.cover != null ? l.cover : s.img("songlist" + l.id); }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>");
        if (image != null) html.append("<img src=\"").append(esc(image)).append("\">");
        html.append("<dl>");
        for (Map.Entry<String, String> p : new TreeMap<>(q).entrySet()) html.append("<dt>").append(esc(p.getKey())).append("</dt><dd>").append(esc(p.getValue())).append("</dd>");
        return html.append("</dl></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The package of the release the update check reports. */
    static byte[] apk(BackendServer s) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion-Code: " + s.versionCode + "\nVersion-Name: " + VERSION_NAME + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
