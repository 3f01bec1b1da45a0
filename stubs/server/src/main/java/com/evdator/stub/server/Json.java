// Stand-in for the app's server (no such server can be had here): the JSON shapes the app parses,
// built from the store for one caller (flags like is_liked or is_followed depend on who asks).
// Every field is written (null where the app's field is nullable), since the app's data classes
// mostly have no no-arg constructor and a missing key would leave even non-null fields null.
package com.evdator.stub.server;

import com.evdator.stub.server.Store.Badge;
import com.evdator.stub.server.Store.Gallery;
import com.evdator.stub.server.Store.Media;
import com.evdator.stub.server.Store.Mission;
import com.evdator.stub.server.Store.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store s;
    private final User caller;

    Json(Store s, User caller) {
        this.s = s;
        this.caller = caller;
    }

    /** The app's timestamp form: UTC, no zone suffix. */
    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) o.add(k, null);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static <T> JsonArray arr(Collection<T> items, Function<T, ? extends JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    static JsonArray strings(Collection<String> items) {
        JsonArray a = new JsonArray();
        for (String t : items) a.add(t);
        return a;
    }

    static JsonObject badge(Badge b) {
        return obj("id", b.id, "code", b.code, "title", b.title, "type", b.type);
    }

    JsonObject stats(User u) {
        return obj("curated_gallery_count", s.galleriesOf(u.id, true).size(),
                "daily_nomination_balance", s.nominationBalance(u),
                "daily_upload_balance", s.uploadBalance(u, false),
                "default_gallery_count", s.galleriesOf(u.id, false).size(),
                "follower_count", s.followers(u.id).size(),
                "following_count", u.following.size(),
                "following_gallery_count", s.galleriesFollowedBy(u.id).size(),
                "media_count", s.mediaOf(u.id).size(),
                "weekly_upload_balance", s.uploadBalance(u, true));
    }

    /** me = the caller's own record: names still unset stay out, which sends the app to profile completion. */
    JsonObject user(User u, boolean me) {
        JsonObject o = obj("id", u.id, "username", u.username, "account_type", u.accountType,
                "first_name", u.firstName == null ? (me ? null : "") : u.firstName,
                "last_name", u.lastName == null ? (me ? null : "") : u.lastName,
                "email", me || (caller != null && caller.id == u.id) ? u.email : "", "profile_image", u.profileImage, "cover_image", u.coverImage,
                "date_of_birth", u.dateOfBirth, "location", u.location, "bio", u.bio,
                "is_email_verified", u.emailVerified,
                "address", u.address == null ? null : obj("city", u.address[0], "country", u.address[1],
                        "postal_code", u.address[2], "state", u.address[3], "street1", u.address[4], "street2", u.address[5]),
                "stats", stats(u), "is_followed", caller != null && caller.following.contains(u.id),
                "ambassadorship", u.ambassadorship, "badges", arr(u.badges, Json::badge));
        if (me) {
            if (u.firstName == null) o.remove("first_name");
            if (u.lastName == null) o.remove("last_name");
        }
        return o;
    }

    JsonObject user(User u) {
        return user(u, false);
    }

    /** The short user form of comments, likes and sales. */
    static JsonObject shortUser(User u) {
        return obj("id", u.id, "idUser", u.id, "username", u.username, "first_name", u.firstName == null ? "" : u.firstName,
                "last_name", u.lastName == null ? "" : u.lastName, "profile_image", u.profileImage, "organization", "",
                "facebook", u.facebookId, "account_type", u.accountType);
    }

    JsonObject likedUser(User u) {
        JsonObject o = shortUser(u);
        o.addProperty("is_followed", caller != null && caller.following.contains(u.id));
        return o;
    }

    static JsonObject cover(Media m) {
        return m == null ? null : obj("id", m.id, "handle", m.handle);
    }

    JsonObject category(Store.Category c) {
        return obj("id", c.id, "name", c.name, "cover", cover(s.categoryCover(c.id)));
    }

    static JsonObject priceRange(Object[] r) {
        return obj("id", r[0], "title", r[1], "description", r[2], "size", r[3], "price", r[4]);
    }

    JsonObject media(Media m) {
        User owner = s.users.get(m.ownerId);
        String[] c = m.camera;
        return obj("id", m.id, "title", m.title, "description", m.description, "width", m.width, "height", m.height,
                "is_liked", caller != null && m.likes.containsKey(caller.id),
                "is_nominated", caller != null && m.nominations.containsKey(caller.id),
                "like_count", m.likes.size(),
                "comment_count", s.comments.stream().filter(x -> x.mediaId == m.id).count(),
                "inserted_at", date(m.insertedAt), "location", m.location, "license", m.license,
                "has_model_property", m.modelProperty, "status", m.status, "state", m.state,
                "user", user(owner), "badges", arr(m.badges, Json::badge),
                "camera", obj("date_taken", c[0], "exposure_time", c[1], "f_number", c[2], "focal_length", c[3],
                        "iso", c[4], "lens_model", c[5], "make", c[6], "model", c[7]),
                "price", obj("id", m.id, "value", m.price, "range", arr(Store.priceRanges(m.width, m.height, m.price), Json::priceRange)),
                "categories", arr(m.categories.stream().map(s.categories::get).filter(x -> x != null).collect(Collectors.toList()), this::category),
                "tags", strings(m.tags), "reject_reason", m.rejectReason);
    }

    /** Media plus the caller's galleries that hold it. */
    JsonObject mediaData(Media m) {
        JsonObject o = media(m);
        JsonArray ids = new JsonArray();
        for (Gallery g : s.galleries.values())
            if (caller != null && g.ownerId == caller.id && g.media.contains(m.id)) ids.add(g.id);
        o.add("gallery_ids", ids);
        return o;
    }

    JsonArray mediaList(List<Media> list) {
        return arr(list, this::media);
    }

    JsonObject gallery(Gallery g) {
        Media first = g.media.isEmpty() ? null : s.media.get(g.media.get(0));
        return obj("id", g.id, "title", g.title, "description", g.description, "user", user(s.users.get(g.ownerId)),
                "star_count", 0, "media_count", g.media.size(), "is_starred", false, "is_showcase", g.showcase,
                "is_followed", caller != null && g.followers.contains(caller.id), "is_curated", g.curated,
                "follower_count", g.followers.size(), "cover_media", cover(first));
    }

    JsonObject comment(Store.Comment c) {
        JsonObject u = shortUser(s.users.get(c.userId));
        return obj("id", c.id, "text", c.text, "inserted_at", date(c.insertedAt), "updated_at", date(c.updatedAt), "user", u);
    }

    JsonObject mission(Mission m) {
        long mine = caller == null ? 0 : m.participations.stream().filter(p -> p.userId == caller.id).count();
        long pending = m.participations.stream().map(p -> s.media.get(p.mediaId))
                .filter(x -> x != null && Store.IN_REVIEW.equals(x.state)).count();
        JsonArray media = arr(m.participations.stream().map(p -> s.media.get(p.mediaId)).filter(x -> x != null && x.live())
                .limit(6).collect(Collectors.toList()), Json::cover);
        JsonArray prizes = arr(m.prizes, p -> {
            Media w = s.media.get(p.winnerMediaId);
            return obj("id", p.id, "is_cash", p.cash, "name", p.name, "type", p.type, "value", p.value,
                    "winner", w == null ? null : obj("id", p.id, "media", obj("id", w.id, "handle", w.handle, "user", user(s.users.get(w.ownerId)))));
        });
        return obj("id", m.id, "title", m.title, "description", m.description, "art_direction", m.artDirection,
                "cover_media", obj("id", 0, "handle", m.coverHandle),
                "duration", (int) ((m.endDate - m.startDate) / Store.DAY),
                "start_date", date(m.startDate), "end_date", date(m.endDate),
                "environment", m.environment, "lighting", m.lighting, "orientation", m.orientation, "output", m.output,
                "license_usage", m.licenseUsage, "has_joined", mine > 0, "is_awarded", m.awarded, "is_closed", s.closed(m),
                "is_multi_frame", m.multiFrame, "is_launched", m.launched, "is_evdator_run", m.evdatorRun,
                "space_for_copy", m.spaceForCopy, "media", media,
                "organization", obj("id", Integer.parseInt(m.organization[0]), "name", m.organization[1],
                        "profile_image", m.organization[2], "profile_image_list", m.organization[2]),
                "sponsor", obj("id", m.sponsor[0], "name", m.sponsor[1], "description", m.sponsor[2],
                        "profile_image", m.sponsor[3], "profile_image_list", m.sponsor[3], "cover_image", m.sponsor[4]),
                "pending", pending, "prizes", prizes, "reward", m.reward, "submissions", m.participations.size(),
                "my_submissions", mine, "winners", m.prizes.stream().filter(p -> s.media.containsKey(p.winnerMediaId)).count());
    }

    private static JsonObject detail(User u) {
        return obj("account_type", u.accountType, "facebook", u.facebookId, "username", u.username);
    }

    /** null when the object no longer exists. */
    JsonObject activity(Store.Activity a) {
        JsonObject actor;
        User au = s.users.get(a.actorId);
        if (au == null) actor = obj("id", 0, "type", "system", "content", "Evdator", "media", null, "detail", null);
        else actor = obj("id", au.id, "type", "user", "content", au.displayName(), "media", au.profileImage, "detail", detail(au));
        JsonObject object;
        if ("user".equals(a.objectType)) {
            User ou = s.users.get(a.objectId);
            if (ou == null) return null;
            object = obj("id", ou.id, "type", "user", "content", ou.displayName(), "media", ou.profileImage, "detail", detail(ou));
        } else {
            Media m = s.media.get(a.objectId);
            if (m == null) return null;
            object = obj("id", m.id, "type", "media", "content", m.title, "media", null, "detail", null);
        }
        User owner = s.users.get(a.ownerId);
        return obj("id", a.id, "verb", a.verb, "is_read", false, "inserted_at", date(a.at), "updated_at", date(a.at),
                "actor", actor, "object", object,
                "owner", owner == null ? null : obj("id", owner.id, "first_name", owner.firstName, "last_name", owner.lastName));
    }

    JsonObject sale(Store.Sale sale) {
        User buyer = s.users.get(sale.buyerId);
        JsonArray items = new JsonArray();
        for (int[] i : sale.items) {
            Media m = s.media.get(i[0]);
            items.add(obj("id", i[0], "title", m == null ? "" : m.title, "description", m == null ? "" : m.description,
                    "license", m == null ? "" : m.license, "download_id", i[1],
                    "user", buyer == null ? null : obj("id", buyer.id, "first_name", buyer.firstName, "last_name", buyer.lastName)));
        }
        return obj("id", sale.id, "purchased_date", sale.at, "is_license_agreement_accepted", sale.licenseAccepted, "media", items);
    }
}
