/*
 * Reads a JSON catalogue into linked in-memory objects, each kind kept by id in an
 * insertion-ordered map. load takes the file named by the contentserver.catalogue system property,
 * else a catalogue.json resource beside the class, else a fixed path under the working folder, and
 * throws IOException if none exists. The constructor parses sections in dependency order: tags,
 * categories with their subs, and podcasters come before albums, which look them up by id and add
 * themselves to their podcaster's and category's lists; albums and their tracks come before
 * topics, which refer to albums. Ages in days become timestamps counted back from the given now,
 * and each track is set one minute later than the one before it in its album, so tracks of the
 * same age keep album order (order 1 is now minus 99 minutes, order 2 is now minus 98). A missing
 * or null number reads as 0, and a missing or null string reads as "".
 */
package com.lannorix.contentserver;

// Stand-in for the content server's catalogue (not part of the app): the fixed data the server
// answers from, read from catalogue.json (categories, albums with tracks, podcasters, tags, topics,
// live channels, ads, hot words, version record and the rest).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {
    static final long DAY = 24L * 3600 * 1000;

    static final class Category {
        int id;
        String title;
        int type;
        int team;
        boolean sys;
        final List<Sub> subs = new ArrayList<>();
        final List<Album> albums = new ArrayList<>();
    }

    static final class Sub {
        int id;
        String title;
        String type;
        Category category;
    }

    static final class Tag {
        int id;
        String name;
    }

    static final class Podcaster {
        int id;
        String name;
        String describe;
        String wechat;
        boolean v;
        int followers;
        final List<Album> albums = new ArrayList<>();
    }

    static final class Album {
        int id;
        String title;
        String describe;
        Podcaster podcaster;
        Category category;
        Sub sub;
        final List<Tag> tags = new ArrayList<>();
        int plays;
        int subscribers;
        long created;
        boolean down;
        boolean banner;
        final List<Track> tracks = new ArrayList<>();

        Track newest() {
            Track newest = null;
            for (Track t : tracks) {
                if (newest == null || t.created > newest.created) {
                    newest = t;
                }
            }
            return newest;
        }
    }

    static final class Track {
        int id;
        int order;
        String title;
        String artist;
        String lyrics;
        int seconds;
        int plays;
        long created;
        Album album;
    }

    static final class Topic {
        int id;
        String title;
        String describe;
        int concerns;
        final List<Album> albums = new ArrayList<>();
    }

    static final class Program {
        int id;
        String title;
        String describe;
        int startMinute;
        int endMinute;
    }

    static final class Channel {
        int id;
        String title;
        String type;
        int listeners;
        final List<Program> programs = new ArrayList<>();
    }

    static final class Ad {
        int id;
        int type;
        String title;
        String href;
        int showDuration;
        int interval;
        int days;
        final List<Integer> positions = new ArrayList<>();
    }

    static final class Rank {
        int id;
        String title;
        String style;
        String kind;
        String by;
    }

    static final class Column {
        int id;
        String title;
        String type;
        String source;
        String itemType;
    }

    static final class Message {
        int id;
        String title;
        String content;
        int type;
        int remark;
        long created;
    }

    final JsonObject raw;
    final long started;
    final int featured;
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Sub> subs = new LinkedHashMap<>();
    final Map<Integer, Tag> tags = new LinkedHashMap<>();
    final Map<Integer, Podcaster> podcasters = new LinkedHashMap<>();
    final Map<Integer, Album> albums = new LinkedHashMap<>();
    final Map<Integer, Track> tracks = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Channel> channels = new LinkedHashMap<>();
    final Map<Integer, Ad> ads = new LinkedHashMap<>();
    final Map<Integer, Rank> ranks = new LinkedHashMap<>();
    final Map<String, List<Column>> homepage = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<String> hotWords = new ArrayList<>();

    /**
     * The catalogue file: the system property contentserver.catalogue, else catalogue.json beside
     * these classes on the class path, else stubs/server/com/lannorix/contentserver/catalogue.json
     * under the working folder (the repository root in Maven and in the run command).
     */
    static Catalogue load(long now) throws IOException {
        String path = System.getProperty("contentserver.catalogue");
        if (path != null) {
            return new Catalogue(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8), now);
        }
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
            if (in != null) {
                return new Catalogue(Media.read(in), now);
            }
        }
        File file = new File("stubs/server/com/lannorix/contentserver/catalogue.json");
        if (!file.isFile()) {
            throw new IOException("catalogue.json not found: set -Dcontentserver.catalogue=<file> or run from the repository root");
        }
        return new Catalogue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), now);
    }

    Catalogue(String json, long now) {
        raw = new JsonParser().parse(json).getAsJsonObject();
        started = now;
        featured = raw.get("featured_category").getAsInt();
        for (JsonElement e : raw.getAsJsonArray("tags")) {
            JsonObject o = e.getAsJsonObject();
            Tag t = new Tag();
            t.id = num(o, "id");
            t.name = str(o, "name");
            tags.put(t.id, t);
        }
        for (JsonElement e : raw.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = num(o, "id");
            c.title = str(o, "title");
            c.type = num(o, "type");
            c.team = num(o, "team");
            c.sys = num(o, "is_sys") == 1;
            for (JsonElement se : o.getAsJsonArray("sub_categories")) {
                JsonObject so = se.getAsJsonObject();
                Sub s = new Sub();
                s.id = num(so, "id");
                s.title = str(so, "title");
                s.type = str(so, "type");
                s.category = c;
                c.subs.add(s);
                subs.put(s.id, s);
            }
            categories.put(c.id, c);
        }
        for (JsonElement e : raw.getAsJsonArray("podcasters")) {
            JsonObject o = e.getAsJsonObject();
            Podcaster p = new Podcaster();
            p.id = num(o, "id");
            p.name = str(o, "real_name");
            p.describe = str(o, "describe");
            p.wechat = str(o, "wechat_id");
            p.v = num(o, "is_v") == 1;
            p.followers = num(o, "followers");
            podcasters.put(p.id, p);
        }
        for (JsonElement e : raw.getAsJsonArray("albums")) {
            JsonObject o = e.getAsJsonObject();
            Album a = new Album();
            a.id = num(o, "id");
            a.title = str(o, "title");
            a.describe = str(o, "describe");
            a.podcaster = podcasters.get(num(o, "podcaster"));
            a.category = categories.get(num(o, "category"));
            a.sub = subs.get(num(o, "sub_category"));
            for (JsonElement t : o.getAsJsonArray("tags")) {
                a.tags.add(tags.get(t.getAsInt()));
            }
            a.plays = num(o, "plays");
            a.subscribers = num(o, "subscribers");
            a.created = now - num(o, "age_days") * DAY;
            a.down = num(o, "is_down") == 1;
            a.banner = o.has("banner") && o.get("banner").getAsBoolean();
            int order = 0;
            for (JsonElement te : o.getAsJsonArray("tracks")) {
                JsonObject to = te.getAsJsonObject();
                Track t = new Track();
                t.id = num(to, "id");
                t.order = ++order;
                t.title = str(to, "title");
                t.artist = str(to, "artist");
                t.lyrics = str(to, "lyrics");
                t.seconds = num(to, "seconds");
                t.plays = num(to, "plays");
                // tracks of one day keep their album order
                t.created = now - num(to, "age_days") * DAY - (100 - order) * 60000L;
                t.album = a;
                a.tracks.add(t);
                tracks.put(t.id, t);
            }
            a.podcaster.albums.add(a);
            a.category.albums.add(a);
            albums.put(a.id, a);
        }
        for (JsonElement e : raw.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = num(o, "id");
            t.title = str(o, "title");
            t.describe = str(o, "describe");
            t.concerns = num(o, "concerns");
            for (JsonElement a : o.getAsJsonArray("albums")) {
                t.albums.add(albums.get(a.getAsInt()));
            }
            topics.put(t.id, t);
        }
        for (JsonElement e : raw.getAsJsonArray("live_channels")) {
            JsonObject o = e.getAsJsonObject();
            Channel c = new Channel();
            c.id = num(o, "id");
            c.title = str(o, "title");
            c.type = str(o, "type");
            c.listeners = num(o, "listeners");
            for (JsonElement pe : o.getAsJsonArray("programs")) {
                JsonObject po = pe.getAsJsonObject();
                Program p = new Program();
                p.id = num(po, "id");
                p.title = str(po, "title");
                p.describe = str(po, "describe");
                p.startMinute = minutes(str(po, "start"));
                p.endMinute = minutes(str(po, "end"));
                c.programs.add(p);
            }
            channels.put(c.id, c);
        }
        for (JsonElement e : raw.getAsJsonArray("ads")) {
            JsonObject o = e.getAsJsonObject();
            Ad a = new Ad();
            a.id = num(o, "id");
            a.type = num(o, "type");
            a.title = str(o, "title");
            a.href = str(o, "href");
            a.showDuration = num(o, "show_duration");
            a.interval = num(o, "interval");
            a.days = num(o, "days");
            for (JsonElement p : o.getAsJsonArray("positions")) {
                a.positions.add(p.getAsInt());
            }
            ads.put(a.id, a);
        }
        for (JsonElement e : raw.getAsJsonArray("ranks")) {
            JsonObject o = e.getAsJsonObject();
            Rank r = new Rank();
            r.id = num(o, "id");
            r.title = str(o, "title");
            r.style = str(o, "style");
            r.kind = str(o, "kind");
            r.by = str(o, "by");
            ranks.put(r.id, r);
        }
        for (Map.Entry<String, JsonElement> page : raw.getAsJsonObject("homepage").entrySet()) {
            List<Column> columns = new ArrayList<>();
            for (JsonElement e : page.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Column c = new Column();
                c.id = num(o, "id");
                c.title = str(o, "title");
                c.type = str(o, "type");
                c.source = str(o, "source");
                c.itemType = str(o, "item_type");
                columns.add(c);
            }
            homepage.put(page.getKey(), columns);
        }
        for (JsonElement e : raw.getAsJsonArray("system_messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.id = num(o, "id");
            m.title = str(o, "title");
            m.content = str(o, "content");
            m.type = num(o, "type");
            m.remark = num(o, "remark");
            m.created = now - num(o, "age_days") * DAY;
            messages.add(m);
        }
        for (JsonElement e : raw.getAsJsonArray("hot_words")) {
            hotWords.add(e.getAsString());
        }
    }

    JsonArray array(String key) {
        return raw.getAsJsonArray(key);
    }

    JsonObject object(String key) {
        return raw.getAsJsonObject(key);
    }

    /** The sub-category of a category that stands for all of it (type "0"), or null. */
    static Sub allOf(Category c) {
        for (Sub s : c.subs) {
            if ("0".equals(s.type)) {
                return s;
            }
        }
        return null;
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
