// Stand-in for the app's REST server (no such server can be had here): every /api/... endpoint
// the app calls, answered from the Store (what is posted is stored and read back).
package com.evdator.stub.server;

import com.evdator.stub.server.StubServer.Fail;
import com.evdator.stub.server.StubServer.Raw;
import com.evdator.stub.server.StubServer.Req;
import com.evdator.stub.server.Store.Gallery;
import com.evdator.stub.server.Store.Media;
import com.evdator.stub.server.Store.Mission;
import com.evdator.stub.server.Store.Participation;
import com.evdator.stub.server.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Binds each HTTP method and path pattern to a handler on the StubServer: the (\d+) or
 * (me|following) groups reach a handler as the p array, and the third argument is false only on
 * the four routes that never read r.user. Handlers read and change the shared Store s directly, so
 * what one request posts is seen by the next one that reads it, and they build answers through a
 * Json made for the calling user. Lookups go through id, found, media and ownGallery, which throw
 * a Fail with 404 for a non-numeric id or a missing or unseen record and 403 for another user's
 * gallery, instead of returning null. Most list answers are built as a fully sorted list that
 * r.page then cuts to the requested page. Email verification tokens are kept only in this Api
 * object, while download tokens are kept in the Store.
 */
final class Api {
    private static final Comparator<Media> NEWEST = Comparator.comparingLong((Media m) -> -m.insertedAt).thenComparing(m -> -m.id);
    private static final String ID = "(\\d+)";

    private final Store s;
    private final Map<String, Integer> verificationTokens = new HashMap<>();

    Api(Store store) {
        this.s = store;
    }

    void routes(StubServer srv) {
        // galleries and categories
        srv.on("GET", "/api/galleries", true, (r, p) -> arr(r, galleriesByBranding(r.q("type")), g -> j(r).gallery(g)));
        srv.on("POST", "/api/galleries", true, (r, p) -> createGallery(r));
        srv.on("GET", "/api/galleries/" + ID, true, (r, p) -> j(r).gallery(gallery(p[0])));
        srv.on("PUT", "/api/galleries/" + ID, true, (r, p) -> updateGallery(r, ownGallery(r, p[0])));
        srv.on("DELETE", "/api/galleries/" + ID, true, (r, p) -> {
            s.galleries.remove(ownGallery(r, p[0]).id);
            return new JsonObject();
        });
        srv.on("POST", "/api/galleries/" + ID + "/followings", true, (r, p) -> followGallery(r, gallery(p[0]), true));
        srv.on("DELETE", "/api/galleries/" + ID + "/followings", true, (r, p) -> followGallery(r, gallery(p[0]), false));
        srv.on("GET", "/api/galleries/" + ID + "/media", true, (r, p) -> mediaPage(r, gallery(p[0]).media.stream()
                .map(s.media::get).filter(m -> m != null && s.visible(m, r.user)).collect(Collectors.toList())));
        srv.on("GET", "/api/categories", true, (r, p) -> Json.arr(s.categories.values(), c -> j(r).category(c)));
        // media
        srv.on("POST", "/api/media/store", true, (r, p) -> storeAnswer(upload(r, null)));
        srv.on("GET", "/api/media/" + ID, true, (r, p) -> j(r).mediaData(media(r, p[0])));
        srv.on("PUT", "/api/media/" + ID, true, this::updateMedia);
        srv.on("DELETE", "/api/media/" + ID, true, (r, p) -> deleteMedia(r, media(r, p[0])));
        srv.on("GET", "/api/trending_keywords", true, (r, p) -> trendingKeywords());
        srv.on("POST", "/api/media/search", true, (r, p) -> search(r));
        srv.on("POST", "/api/release", true, (r, p) -> new JsonObject());
        srv.on("GET", "/api/media/" + ID + "/more_like_this", true, (r, p) -> moreLikeThis(r, media(r, p[0])));
        srv.on("GET", "/api/media/" + ID + "/likes", true, (r, p) -> likes(r, media(r, p[0])));
        srv.on("POST", "/api/media/" + ID + "/likes", true, (r, p) -> like(r, media(r, p[0]), true));
        srv.on("DELETE", "/api/media/" + ID + "/likes", true, (r, p) -> like(r, media(r, p[0]), false));
        srv.on("GET", "/api/media/" + ID + "/comments", true, (r, p) -> comments(r, media(r, p[0])));
        srv.on("POST", "/api/media/" + ID + "/comments", true, (r, p) -> comment(r, media(r, p[0])));
        srv.on("POST", "/api/media/" + ID + "/nominations", true, (r, p) -> nominate(r, media(r, p[0])));
        srv.on("DELETE", "/api/media/" + ID + "/remove_from_gallery/" + ID, true, (r, p) -> {
            ownGallery(r, p[1]).media.remove(Integer.valueOf(media(r, p[0]).id));
            return new JsonObject();
        });
        // missions
        srv.on("GET", "/api/missions", true, (r, p) -> missions(r));
        srv.on("GET", "/api/missions/" + ID, true, (r, p) -> Json.obj("mission", j(r).mission(mission(p[0]))));
        srv.on("POST", "/api/missions/" + ID + "/participations/upload", true, (r, p) -> storeAnswer(upload(r, mission(p[0]))));
        srv.on("GET", "/api/missions/" + ID + "/participations", true, (r, p) -> participations(r, mission(p[0])));
        srv.on("POST", "/api/missions/" + ID + "/participations/many", true, (r, p) -> participate(r, mission(p[0]), true));
        srv.on("DELETE", "/api/missions/" + ID + "/participations", true, (r, p) -> participate(r, mission(p[0]), false));
        // notifications, sales
        srv.on("PUT", "/api/devices", true, (r, p) -> registerDevice(r));
        srv.on("GET", "/api/activities/(me|following)", true, (r, p) -> activities(r, "me".equals(p[0])));
        srv.on("GET", "/api/prepare_download", true, (r, p) -> prepareDownload(r));
        srv.on("GET", "/api/invoice", false, (r, p) -> invoice(r));
        srv.on("GET", "/api/earnings", true, (r, p) -> earnings(r));
        srv.on("POST", "/api/sales", true, (r, p) -> Json.arr(r.page(sales(r)), x -> j(r).sale(x)));
        // users
        srv.on("POST", "/api/users/profile", true, (r, p) -> userImage(r, false));
        srv.on("POST", "/api/users/cover", true, (r, p) -> userImage(r, true));
        srv.on("GET", "/api/users/" + ID + "/profile", true, (r, p) -> j(r).user(user(p[0])));
        srv.on("PUT", "/api/users", true, (r, p) -> updateUser(r));
        srv.on("PUT", "/api/change_password", true, (r, p) -> changePassword(r));
        srv.on("PUT", "/api/reset_password", false, (r, p) -> resetPassword(r));
        srv.on("POST", "/api/send_email_verification", true, (r, p) -> sendVerification(r));
        srv.on("GET", "/api/verify_email", false, (r, p) -> verifyEmail(r));
        srv.on("GET", "/api/users/exists", false, (r, p) -> Json.obj("existing", s.userByEmail(r.q("email")) != null));
        srv.on("GET", "/api/me", true, (r, p) -> j(r).user(r.user, true));
        srv.on("GET", "/api/suggested_profiles", true, (r, p) -> users(r, suggested(r.user)));
        srv.on("GET", "/api/users/" + ID + "/followers", true, (r, p) -> users(r, s.followers(user(p[0]).id)));
        srv.on("GET", "/api/users/" + ID + "/followings", true, (r, p) -> users(r,
                user(p[0]).following.stream().map(s.users::get).filter(u -> u != null).collect(Collectors.toList())));
        srv.on("POST", "/api/users/" + ID + "/followings", true, (r, p) -> followUser(r, user(p[0]), true));
        srv.on("DELETE", "/api/users/" + ID + "/followings", true, (r, p) -> followUser(r, user(p[0]), false));
        srv.on("POST", "/api/users/" + ID + "/media", true, (r, p) -> userMedia(r, user(p[0])));
        srv.on("GET", "/api/users/" + ID + "/galleries", true, (r, p) -> userGalleries(r, user(p[0])));
    }

    // ---- helpers ----

    private Json j(Req r) {
        return new Json(s, r.user);
    }

    private static <T> JsonArray arr(Req r, List<T> all, java.util.function.Function<T, ? extends JsonElement> f) {
        return Json.arr(r.page(all), f);
    }

    private JsonArray mediaPage(Req r, List<Media> all) {
        return j(r).mediaList(r.page(all));
    }

    private JsonArray users(Req r, List<User> all) {
        return arr(r, all, u -> j(r).user(u));
    }

    private static int id(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail(404, "not_found");
        }
    }

    private static <T> T found(T t, String what) {
        if (t == null) throw new Fail(404, what + "_not_found");
        return t;
    }

    private static Fail forbidden() {
        return new Fail(403, "forbidden");
    }

    private static Fail limitExceeded() {
        return new Fail(429, Json.obj("message", "LIMIT_EXCEEDED"));
    }

    private User user(String id) {
        return found(s.users.get(id(id)), "user");
    }

    private Media media(Req r, String id) {
        Media m = s.media.get(id(id));
        return found(m != null && s.visible(m, r.user) ? m : null, "media");
    }

    private Gallery gallery(String id) {
        return found(s.galleries.get(id(id)), "gallery");
    }

    private Gallery ownGallery(Req r, String id) {
        Gallery g = gallery(id);
        if (g.ownerId != r.user.id) throw forbidden();
        return g;
    }

    private Mission mission(String id) {
        return found(s.missions.get(id(id)), "mission");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Set<String> words(String text) {
        Set<String> w = new LinkedHashSet<>();
        if (text != null) for (String x : text.toLowerCase(Locale.ROOT).split("[\\s,#]+")) if (!x.isEmpty()) w.add(x);
        return w;
    }

    // ---- galleries ----

    private List<Gallery> galleriesByBranding(String type) {
        return s.galleries.values().stream().filter(g -> g.branding != null && (type == null || type.equalsIgnoreCase(g.branding)))
                .collect(Collectors.toList());
    }

    private JsonObject createGallery(Req r) {
        JsonObject b = r.json();
        String title = str(b, "title");
        if (title == null || title.trim().isEmpty()) throw new Fail(400, "title_required");
        Gallery g = new Gallery();
        g.id = s.newId();
        g.ownerId = r.user.id;
        g.insertedAt = Store.now();
        s.galleries.put(g.id, g);
        return updateGallery(r, g);
    }

    private JsonObject updateGallery(Req r, Gallery g) {
        JsonObject b = r.json();
        if (str(b, "title") != null) g.title = str(b, "title").trim();
        if (str(b, "description") != null) g.description = str(b, "description");
        if (b.has("is_private") && !b.get("is_private").isJsonNull()) g.isPrivate = b.get("is_private").getAsBoolean();
        if (b.has("is_curated") && !b.get("is_curated").isJsonNull()) g.curated = b.get("is_curated").getAsBoolean();
        return j(r).gallery(g);
    }

    private JsonObject followGallery(Req r, Gallery g, boolean follow) {
        if (follow) g.followers.add(r.user.id);
        else g.followers.remove(r.user.id);
        return j(r).gallery(g);
    }

    private JsonArray userGalleries(Req r, User u) {
        String type = r.q("type");
        List<Gallery> list = "following".equals(type) ? s.galleriesFollowedBy(u.id)
                : s.galleriesOf(u.id, "curated".equals(type) ? Boolean.TRUE : "default".equals(type) ? Boolean.FALSE : null);
        return arr(r, list, g -> j(r).gallery(g));
    }

    // ---- media ----

    /** Stores the "media" part as a new in-review media of the caller (and, with a mission, submits it). */
    private Media upload(Req r, Mission mission) {
        Images.Img img = image(r);
        if ((long) img.width * img.height < 5_000_000L) throw new Fail(422, "invalid_dimensions");
        if (s.uploadBalance(r.user, false) == 0 || s.uploadBalance(r.user, true) == 0) throw limitExceeded();
        if (mission != null) checkSubmission(r.user, mission, 1);
        Media m = new Media();
        m.id = s.newId();
        m.ownerId = r.user.id;
        m.handle = img.handle;
        m.width = img.width;
        m.height = img.height;
        m.insertedAt = Store.now();
        m.upload = true;
        m.license = "";
        m.price = 25;
        s.media.put(m.id, m);
        if (mission != null) submit(r.user, mission, m);
        return m;
    }

    private Images.Img image(Req r) {
        Map<String, Multipart.Part> parts = Multipart.parse(r.contentType, r.body);
        if (parts == null || parts.isEmpty()) throw new Fail(400, "multipart_expected");
        Multipart.Part part = parts.containsKey("media") ? parts.get("media") : parts.values().iterator().next();
        Images.Img img = s.images.store(part.data);
        if (img == null) throw new Fail(415, "invalid_image");
        return img;
    }

    /** The upload answer: suggested tags are the caller's most used ones (no recogniser here). */
    private JsonObject storeAnswer(Media m) {
        Map<String, Long> counts = s.mediaOf(m.ownerId).stream().flatMap(x -> x.tags.stream())
                .collect(Collectors.groupingBy(t -> t, Collectors.counting()));
        List<String> tags = counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()
                .thenComparing(Map.Entry.comparingByKey())).limit(5).map(Map.Entry::getKey).collect(Collectors.toList());
        return Json.obj("id", m.id, "handle", m.handle, "clarifai", Json.strings(tags),
                "price_ranges", Json.arr(Store.priceRanges(m.width, m.height, m.price), Json::priceRange));
    }

    private JsonObject userImage(Req r, boolean cover) {
        Images.Img img = image(r);
        if (cover) r.user.coverImage = img.handle;
        else r.user.profileImage = img.handle;
        return Json.obj("id", r.user.id, "handle", img.handle, "clarifai", new JsonArray(), "price_ranges", new JsonArray());
    }

    private JsonObject updateMedia(Req r, String[] p) {
        Media m = media(r, p[0]);
        JsonObject b = r.json();
        if (b.has("gids")) { // add to the caller's galleries
            for (JsonElement e : b.getAsJsonArray("gids")) {
                Gallery g = ownGallery(r, str(e.getAsJsonObject(), "id"));
                if (!g.media.contains(m.id)) g.media.add(0, m.id);
            }
            return j(r).mediaData(m);
        }
        if (m.ownerId != r.user.id) throw forbidden();
        if (str(b, "title") != null) m.title = str(b, "title");
        if (str(b, "description") != null) m.description = str(b, "description");
        if (str(b, "location") != null) m.location = str(b, "location");
        if (str(b, "license") != null) m.license = str(b, "license");
        if (b.has("has_model_property")) m.modelProperty = b.get("has_model_property").getAsBoolean();
        if (b.has("categories") && b.get("categories").isJsonArray()) {
            m.categories.clear();
            for (JsonElement e : b.getAsJsonArray("categories")) {
                int c = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsInt() : e.getAsInt();
                if (s.categories.containsKey(c) && !m.categories.contains(c)) m.categories.add(c);
            }
        }
        if (b.has("tags") && b.get("tags").isJsonArray()) {
            m.tags.clear();
            for (JsonElement e : b.getAsJsonArray("tags")) {
                String t = e.getAsString().trim().toLowerCase(Locale.ROOT);
                if (!t.isEmpty() && !m.tags.contains(t)) m.tags.add(t);
            }
        }
        if (b.has("price") && b.get("price").isJsonObject() && b.getAsJsonObject("price").has("value")) {
            int v = b.getAsJsonObject("price").get("value").getAsInt();
            if (v > 0) m.price = v;
        }
        return j(r).media(m);
    }

    private JsonObject deleteMedia(Req r, Media m) {
        if (m.ownerId != r.user.id) throw forbidden();
        if (s.hasAward(m.id)) throw new Fail(409, "media_has_awards");
        if (s.inSale(m.id)) throw new Fail(409, "media_in_line_item");
        s.deleteMedia(m);
        return new JsonObject();
    }

    private JsonArray trendingKeywords() {
        Map<String, Long> counts = s.media.values().stream().filter(Media::live).flatMap(m -> m.tags.stream())
                .collect(Collectors.groupingBy(t -> t, Collectors.counting()));
        return Json.arr(counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()
                .thenComparing(Map.Entry.comparingByKey())).limit(20).collect(Collectors.toList()),
                e -> Json.obj("name", e.getKey(), "score", e.getValue()));
    }

    /** One handler for the three search forms: state, category_ids[] and the filter keys. */
    private JsonArray search(Req r) {
        String state = r.form("state");
        boolean feed = state == null || Arrays.asList("t", "d", "e").contains(state);
        List<Predicate<Media>> tests = new ArrayList<>();
        tests.add(feed ? Media::live : m -> state.equals(m.state) && m.ownerId == r.user.id);
        if ("e".equals(state)) tests.add(m -> m.badges.stream().anyMatch(b -> "EP".equals(b.code)));
        if (r.hasForm("category_ids[]")) {
            Set<Integer> ids = new LinkedHashSet<>();
            for (String c : r.formAll("category_ids[]")) {
                try {
                    ids.add(Integer.parseInt(c.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
            tests.add(m -> m.categories.stream().anyMatch(ids::contains));
        }
        Set<String> keywords = words(r.form("keywords"));
        if (!keywords.isEmpty()) tests.add(m -> {
            Set<String> have = words(m.title + " " + m.description);
            m.tags.forEach(t -> have.add(t.toLowerCase(Locale.ROOT)));
            return keywords.stream().anyMatch(k -> have.contains(k) || have.stream().anyMatch(h -> h.startsWith(k)));
        });
        String username = r.form("username");
        if (username != null && !username.trim().isEmpty()) tests.add(m -> {
            User u = s.users.get(m.ownerId);
            String q = username.trim().toLowerCase(Locale.ROOT);
            return u.username.equalsIgnoreCase(q) || u.displayName().toLowerCase(Locale.ROOT).contains(q);
        });
        String orientation = r.form("orientation") == null ? "" : r.form("orientation").toLowerCase(Locale.ROOT);
        if (orientation.contains("landscape")) tests.add(m -> m.width > m.height);
        else if (orientation.contains("portrait")) tests.add(m -> m.height > m.width);
        else if (orientation.contains("square")) tests.add(m -> m.height == m.width);
        String mp = r.form("megapixels");
        if (mp != null) {
            double[] bounds = {0, Double.MAX_VALUE};
            for (String part : mp.split(",")) {
                String[] kv = part.trim().split("-", 2);
                if (kv.length == 2 && kv[0].equals("gte")) bounds[0] = Double.parseDouble(kv[1]);
                if (kv.length == 2 && kv[0].equals("lte")) bounds[1] = Double.parseDouble(kv[1]);
            }
            tests.add(m -> m.width * (double) m.height / 1e6 >= bounds[0] && m.width * (double) m.height / 1e6 <= bounds[1]);
        }
        String license = r.form("license");
        if (license != null && !license.trim().isEmpty()) tests.add(m -> license.trim().equalsIgnoreCase(m.license));
        Comparator<Media> order = "t".equals(state) ? Comparator.comparingInt((Media m) -> -m.likes.size()).thenComparing(NEWEST) : NEWEST;
        return mediaPage(r, s.media.values().stream().filter(m -> tests.stream().allMatch(t -> t.test(m)))
                .sorted(order).collect(Collectors.toList()));
    }

    private JsonArray moreLikeThis(Req r, Media base) {
        Map<Media, Integer> overlap = new HashMap<>();
        for (Media m : s.media.values()) {
            if (!m.live() || m.id == base.id) continue;
            int n = (int) (m.categories.stream().filter(base.categories::contains).count() + m.tags.stream().filter(base.tags::contains).count());
            if (n > 0) overlap.put(m, n);
        }
        return mediaPage(r, overlap.keySet().stream().sorted(Comparator.comparingInt((Media m) -> -overlap.get(m))
                .thenComparing(m -> -m.likes.size()).thenComparing(m -> m.id)).collect(Collectors.toList()));
    }

    private JsonArray likes(Req r, Media m) {
        List<Integer> ids = new ArrayList<>(m.likes.keySet());
        ids.sort(Comparator.comparingLong((Integer u) -> -m.likes.get(u)));
        return arr(r, ids.stream().map(s.users::get).filter(u -> u != null).collect(Collectors.toList()), u -> j(r).likedUser(u));
    }

    private JsonObject like(Req r, Media m, boolean like) {
        if (like && !m.likes.containsKey(r.user.id)) {
            m.likes.put(r.user.id, Store.now());
            if (m.ownerId != r.user.id) s.record("liked", r.user.id, "media", m.id, m.ownerId, Store.now());
        } else if (!like && m.likes.remove(r.user.id) != null) {
            s.activities.removeIf(a -> "liked".equals(a.verb) && a.actorId == r.user.id && a.objectId == m.id && "media".equals(a.objectType));
        }
        return Json.obj("count", m.likes.size());
    }

    private JsonArray comments(Req r, Media m) {
        List<Store.Comment> list = s.comments.stream().filter(c -> c.mediaId == m.id && s.users.containsKey(c.userId))
                .sorted(Comparator.comparingLong((Store.Comment c) -> -c.insertedAt).thenComparing(c -> -c.id)).collect(Collectors.toList());
        return arr(r, list, c -> j(r).comment(c));
    }

    private JsonObject comment(Req r, Media m) {
        String text = r.field("text");
        if (text == null || text.trim().isEmpty()) throw new Fail(400, "text_required");
        Store.Comment c = new Store.Comment();
        c.id = s.newId();
        c.mediaId = m.id;
        c.userId = r.user.id;
        c.text = text;
        c.insertedAt = c.updatedAt = Store.now();
        s.comments.add(c);
        if (m.ownerId != r.user.id) s.record("commented", r.user.id, "media", m.id, m.ownerId, c.insertedAt);
        return j(r).comment(c);
    }

    private JsonObject nominate(Req r, Media m) {
        if (m.nominations.containsKey(r.user.id)) throw new Fail(409, "already_nominated");
        if (s.nominationBalance(r.user) == 0) throw new Fail(429, "no_nominations_left");
        m.nominations.put(r.user.id, Store.now());
        if (m.ownerId != r.user.id) s.record("nominated", r.user.id, "media", m.id, m.ownerId, Store.now());
        return j(r).media(m);
    }

    // ---- missions ----

    private JsonObject missions(Req r) {
        String type = r.q("type");
        Predicate<Mission> test = "past".equals(type) ? s::closed : "current".equals(type) ? m -> !s.closed(m)
                : "joined".equals(type) ? m -> !s.closed(m) && m.participations.stream().anyMatch(p -> p.userId == r.user.id) : m -> true;
        List<Mission> list = s.missions.values().stream().filter(test)
                .sorted(Comparator.comparingLong((Mission m) -> -m.startDate).thenComparing(m -> -m.id)).collect(Collectors.toList());
        return Json.obj("missions", arr(r, list, m -> j(r).mission(m)));
    }

    private JsonArray participations(Req r, Mission mission) {
        String type = r.q("type");
        List<Participation> list = new ArrayList<>(mission.participations);
        list.sort(Comparator.comparingLong((Participation p) -> -p.at).thenComparing(p -> -p.mediaId));
        return mediaPage(r, list.stream()
                .filter(p -> "self".equals(type) ? p.userId == r.user.id : !"others".equals(type) || p.userId != r.user.id)
                .map(p -> s.media.get(p.mediaId)).filter(m -> m != null && s.visible(m, r.user)).collect(Collectors.toList()));
    }

    private void checkSubmission(User u, Mission mission, int adding) {
        if (s.closed(mission)) throw new Fail(400, "mission_closed");
        long have = mission.participations.stream().filter(p -> p.userId == u.id).count();
        if (have + adding > Store.MISSION_LIMIT) throw limitExceeded();
    }

    private void submit(User u, Mission mission, Media m) {
        if (mission.participations.stream().noneMatch(p -> p.userId == u.id))
            s.record("joined", u.id, "media", m.id, u.id, Store.now());
        mission.participations.add(new Participation(u.id, m.id, Store.now()));
    }

    /** Adds (or removes) the listed media of the caller: {"participations":[{"media_id":12},...]}. */
    private JsonObject participate(Req r, Mission mission, boolean add) {
        JsonElement list = r.json().get("participations");
        List<Media> items = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                Media m = media(r, str(e.getAsJsonObject(), "media_id"));
                if (m.ownerId != r.user.id) throw forbidden();
                boolean in = mission.participations.stream().anyMatch(p -> p.mediaId == m.id);
                if (add != in && !items.contains(m)) items.add(m);
            }
        }
        if (s.closed(mission)) throw new Fail(400, "mission_closed");
        if (add) {
            checkSubmission(r.user, mission, items.size());
            for (Media m : items) submit(r.user, mission, m);
        } else {
            mission.participations.removeIf(p -> p.userId == r.user.id && items.stream().anyMatch(m -> m.id == p.mediaId));
        }
        return Json.obj("mission", j(r).mission(mission));
    }

    // ---- notifications and sales ----

    private JsonObject registerDevice(Req r) {
        String token = r.field("registration_id");
        if (token == null || token.isEmpty()) throw new Fail(400, "registration_id_required");
        r.user.deviceToken = token;
        return new JsonObject();
    }

    private JsonObject activities(Req r, boolean me) {
        Json j = j(r);
        List<JsonObject> list = s.activities.stream()
                .filter(a -> me ? a.ownerId == r.user.id && a.actorId != r.user.id : r.user.following.contains(a.actorId))
                .sorted(Comparator.comparingLong((Store.Activity a) -> -a.at).thenComparing(a -> -a.id))
                .map(j::activity).filter(o -> o != null).collect(Collectors.toList());
        return Json.obj("activities", arr(r, list, o -> o));
    }

    /** The caller's sales (only their own line items), newest first, within start_date/end_date (epoch seconds) if given. */
    private List<Store.Sale> sales(Req r) {
        long from = r.hasForm("start_date") ? Long.parseLong(r.form("start_date").trim()) * 1000 : Long.MIN_VALUE;
        long to = r.hasForm("end_date") ? Long.parseLong(r.form("end_date").trim()) * 1000 : Long.MAX_VALUE;
        List<Store.Sale> out = new ArrayList<>();
        for (Store.Sale sale : s.sales.values()) {
            if (sale.at < from || sale.at > to) continue;
            Store.Sale mine = new Store.Sale();
            mine.id = sale.id;
            mine.buyerId = sale.buyerId;
            mine.at = sale.at;
            mine.licenseAccepted = sale.licenseAccepted;
            for (int[] i : sale.items) {
                Media m = s.media.get(i[0]);
                if (m != null && m.ownerId == r.user.id) mine.items.add(i);
            }
            if (!mine.items.isEmpty()) out.add(mine);
        }
        out.sort(Comparator.comparingLong((Store.Sale x) -> -x.at).thenComparing(x -> -x.id));
        return out;
    }

    /** Sales total, and the photographer's share (70 %), pending for 30 days after a sale. */
    private JsonObject earnings(Req r) {
        int sold = 0;
        double total = 0, pending = 0;
        for (Store.Sale sale : sales(r)) {
            for (int[] i : sale.items) {
                sold++;
                total += i[2];
                if (sale.at > Store.now() - 30 * Store.DAY) pending += i[2] * 0.7;
            }
        }
        return Json.obj("total_sold", sold, "total", total, "total_payout", total * 0.7, "pending_payout", pending,
                "available_payout", total * 0.7 - pending);
    }

    private JsonObject prepareDownload(Req r) {
        int saleId = r.qInt("id", -1);
        if (sales(r).stream().noneMatch(x -> x.id == saleId) && (!s.sales.containsKey(saleId) || s.sales.get(saleId).buyerId != r.user.id))
            throw new Fail(404, "sale_not_found");
        String token = UUID.randomUUID().toString().replace("-", "");
        s.downloadTokens.put(token, saleId);
        return Json.obj("token", token);
    }

    /** A one-page PDF invoice for a prepared download token. */
    private Raw invoice(Req r) {
        Integer saleId = s.downloadTokens.get(r.q("token") == null ? "" : r.q("token"));
        Store.Sale sale = found(saleId == null ? null : s.sales.get(saleId), "invoice");
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td (Invoice for sale " + sale.id + ", " + Json.date(sale.at) + ") Tj");
        for (int[] i : sale.items) {
            Media m = s.media.get(i[0]);
            String title = (m == null ? "media " + i[0] : m.title).replaceAll("[()\\\\]", "");
            text.append(" 0 -24 Td (").append(title).append(": ").append(i[2]).append(" USD) Tj");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new Raw(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---- users ----

    private JsonObject updateUser(Req r) {
        JsonObject b = r.json();
        User u = r.user;
        String username = str(b, "username"), email = str(b, "email");
        if (username != null && !username.trim().isEmpty() && !username.equals(u.username)) {
            User other = s.userByLogin(username.trim());
            if (other != null && other != u) throw new Fail(409, "username_taken");
            u.username = username.trim();
        }
        if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(u.email)) {
            User other = s.userByEmail(email);
            if (other != null && other != u) throw new Fail(409, "email_taken");
            u.email = email.trim();
            u.emailVerified = false;
        }
        if (str(b, "account_type") != null) u.accountType = str(b, "account_type");
        if (str(b, "first_name") != null) u.firstName = str(b, "first_name");
        if (str(b, "last_name") != null) u.lastName = str(b, "last_name");
        if (str(b, "date_of_birth") != null) u.dateOfBirth = str(b, "date_of_birth");
        if (str(b, "location") != null) u.location = str(b, "location");
        if (str(b, "bio") != null) u.bio = str(b, "bio");
        if (str(b, "profile_image") != null && s.images.get(str(b, "profile_image")) != null) u.profileImage = str(b, "profile_image");
        if (str(b, "cover_image") != null && s.images.get(str(b, "cover_image")) != null) u.coverImage = str(b, "cover_image");
        if (b.has("address") && b.get("address").isJsonObject()) {
            JsonObject a = b.getAsJsonObject("address");
            String[] keys = {"city", "country", "postal_code", "state", "street1", "street2"};
            if (u.address == null) u.address = new String[]{"", "", "", "", "", ""};
            for (int i = 0; i < keys.length; i++) if (str(a, keys[i]) != null) u.address[i] = str(a, keys[i]);
        }
        return j(r).user(u, true);
    }

    private JsonObject changePassword(Req r) {
        JsonObject b = r.json();
        String pw = str(b, "new_password"), repeat = str(b, "new_password_repeat");
        if (pw == null || pw.isEmpty() || !pw.equals(repeat)) throw new Fail(400, "password_mismatch");
        r.user.password = pw;
        return new JsonObject();
    }

    /** Records the request (nothing is mailed). */
    private JsonObject resetPassword(Req r) {
        User u = found(s.userByEmail(r.field("email")), "user");
        s.resetRequests.put(u.email, Store.now());
        return new JsonObject();
    }

    /** Records the request; instead of a mail, the confirmation link is printed on the server's output. */
    private JsonObject sendVerification(Req r) {
        String email = r.field("email") != null ? r.field("email") : r.user.email;
        User u = found(s.userByEmail(email), "user");
        s.verificationRequests.put(u.email, Store.now());
        String token = UUID.randomUUID().toString().replace("-", "");
        verificationTokens.put(token, u.id);
        System.out.println("Email verification for " + u.email + ": /api/verify_email?token=" + token);
        return new JsonObject();
    }

    private Raw verifyEmail(Req r) {
        User u = found(s.users.get(verificationTokens.getOrDefault(r.q("token") == null ? "" : r.q("token"), -1)), "token");
        u.emailVerified = true;
        return new Raw(200, "text/html; charset=utf-8", "<html><body>Email verified.</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private List<User> suggested(User caller) {
        Map<Integer, Integer> followers = new HashMap<>();
        for (User u : s.users.values()) for (int f : u.following) followers.merge(f, 1, Integer::sum);
        return s.users.values().stream().filter(u -> u.id != caller.id && !caller.following.contains(u.id))
                .sorted(Comparator.comparingInt((User u) -> -followers.getOrDefault(u.id, 0)).thenComparing(u -> u.id))
                .collect(Collectors.toList());
    }

    private JsonObject followUser(Req r, User target, boolean follow) {
        if (target.id == r.user.id) throw new Fail(400, "cannot_follow_self");
        if (follow && r.user.following.add(target.id)) s.record("followed", r.user.id, "user", target.id, target.id, Store.now());
        if (!follow && r.user.following.remove(target.id))
            s.activities.removeIf(a -> "followed".equals(a.verb) && a.actorId == r.user.id && a.objectId == target.id && "user".equals(a.objectType));
        return j(r).user(target);
    }

    /** With state[]: that user's media in those states (only the owner sees non-live ones); else live media. */
    private JsonArray userMedia(Req r, User u) {
        List<String> states = r.formAll("state[]");
        boolean own = u.id == r.user.id;
        List<Media> list = s.mediaOf(u.id).stream()
                .filter(m -> states.isEmpty() ? m.live() : states.contains(m.state) && (own || m.live()))
                .collect(Collectors.toList());
        List<String> sort = r.formAll("sort[]");
        Comparator<Media> order = NEWEST;
        if (!sort.isEmpty()) {
            boolean asc = sort.size() > 1 && "asc".equalsIgnoreCase(sort.get(1));
            if ("like_count".equals(sort.get(0))) order = Comparator.comparingInt((Media m) -> m.likes.size()).thenComparing(m -> m.id);
            else if ("title".equals(sort.get(0))) order = Comparator.comparing((Media m) -> m.title).thenComparing(m -> m.id);
            else order = Comparator.comparingLong((Media m) -> m.insertedAt).thenComparing(m -> m.id);
            if (!asc) order = order.reversed();
        }
        list.sort(order);
        return mediaPage(r, list);
    }
}
