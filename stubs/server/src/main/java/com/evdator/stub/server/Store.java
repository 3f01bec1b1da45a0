// Stand-in for the app's server (no such server can be had here): the in-memory data, made at
// start from a small seed, and the derived values (counters, balances, visibility) the answers use.
package com.evdator.stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

final class Store {
    static final String LIVE = "p", IN_REVIEW = "h", REJECTED = "r";
    static final int NOMINATIONS_PER_DAY = 5, UPLOADS_PER_DAY = 10, UPLOADS_PER_WEEK = 30, MISSION_LIMIT = 6;
    static final long DAY = 24L * 3600 * 1000;

    static final class Badge {
        final int id;
        final String code, title, type;

        Badge(int id, String code, String title, String type) {
            this.id = id;
            this.code = code;
            this.title = title;
            this.type = type;
        }
    }

    static final class User {
        int id;
        String username, email, password, accountType = "personal", firstName, lastName;
        String profileImage, coverImage, dateOfBirth = "", location = "", bio = "", ambassadorship;
        String facebookId, deviceToken;
        /** city, country, postal_code, state, street1, street2 */
        String[] address;
        boolean emailVerified;
        long insertedAt;
        final List<Badge> badges = new ArrayList<>();
        final Set<Integer> following = new LinkedHashSet<>();

        String displayName() {
            String n = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return n.isEmpty() ? username : n;
        }
    }

    static final class Category {
        final int id;
        final String name;

        Category(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Media {
        int id, ownerId, width, height, price;
        String handle, title = "", description = "", location = "", license = "commercial";
        String status = "none", state = IN_REVIEW, rejectReason;
        boolean modelProperty, upload;
        long insertedAt;
        /** date_taken, exposure_time, f_number, focal_length, iso, lens_model, make, model (f_number and focal_length as EXIF fractions, as the app reads them) */
        String[] camera = {"", "", "", "", "", "", "", ""};
        final List<Integer> categories = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
        final List<Badge> badges = new ArrayList<>();
        /** user id -> when (in insertion order) */
        final Map<Integer, Long> likes = new LinkedHashMap<>(), nominations = new LinkedHashMap<>();

        boolean live() {
            return LIVE.equals(state);
        }
    }

    static final class Comment {
        int id, mediaId, userId;
        String text;
        long insertedAt, updatedAt;
    }

    static final class Gallery {
        int id, ownerId;
        String title = "", description = "", branding;
        boolean isPrivate, curated, showcase;
        long insertedAt;
        /** newest added first */
        final List<Integer> media = new ArrayList<>();
        final Set<Integer> followers = new LinkedHashSet<>();
    }

    static final class Prize {
        int id, winnerMediaId;
        boolean cash;
        String name, type, value;
    }

    static final class Participation {
        final int userId, mediaId;
        final long at;

        Participation(int userId, int mediaId, long at) {
            this.userId = userId;
            this.mediaId = mediaId;
            this.at = at;
        }
    }

    static final class Mission {
        int id, reward;
        String title, description, artDirection, coverHandle, environment, lighting, orientation, output, licenseUsage;
        long startDate, endDate;
        boolean awarded, multiFrame, launched = true, evdatorRun, spaceForCopy;
        String[] organization; // id, name, profile_image
        String[] sponsor;      // id, name, description, profile_image, cover_image
        final List<Prize> prizes = new ArrayList<>();
        final List<Participation> participations = new ArrayList<>();
    }

    static final class Activity {
        int id, actorId, objectId, ownerId; // actorId 0 = the platform ("system")
        String verb, objectType;
        long at;
    }

    static final class Sale {
        int id, buyerId;
        long at;
        boolean licenseAccepted = true;
        final List<int[]> items = new ArrayList<>(); // {media id, download id, price}
    }

    final Images images = new Images(20180101L);
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Media> media = new LinkedHashMap<>();
    final Map<Integer, Gallery> galleries = new LinkedHashMap<>();
    final Map<Integer, Mission> missions = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final Map<Integer, Sale> sales = new LinkedHashMap<>();
    final Map<String, Integer> downloadTokens = new HashMap<>();
    final Map<String, Long> resetRequests = new LinkedHashMap<>(), verificationRequests = new LinkedHashMap<>();
    private int nextId = 1000;

    int newId() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- look-ups and derived values ----

    User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User userByLogin(String login) {
        User u = userByEmail(login);
        if (u != null || login == null) return u;
        for (User x : users.values()) if (login.equalsIgnoreCase(x.username)) return x;
        return null;
    }

    List<User> followers(int userId) {
        return users.values().stream().filter(u -> u.following.contains(userId)).collect(Collectors.toList());
    }

    List<Media> mediaOf(int userId) {
        return media.values().stream().filter(m -> m.ownerId == userId).collect(Collectors.toList());
    }

    /** Live media is public; anything else only to its owner. */
    boolean visible(Media m, User caller) {
        return m.live() || (caller != null && caller.id == m.ownerId);
    }

    int nominationBalance(User u) {
        long since = startOfToday();
        long used = media.values().stream().filter(m -> m.nominations.getOrDefault(u.id, 0L) >= since).count();
        return (int) Math.max(0, NOMINATIONS_PER_DAY - used);
    }

    int uploadBalance(User u, boolean weekly) {
        long since = weekly ? now() - 7 * DAY : startOfToday();
        long used = media.values().stream().filter(m -> m.ownerId == u.id && m.upload && m.insertedAt >= since).count();
        return (int) Math.max(0, (weekly ? UPLOADS_PER_WEEK : UPLOADS_PER_DAY) - used);
    }

    List<Gallery> galleriesOf(int userId, Boolean curated) {
        return galleries.values().stream()
                .filter(g -> g.ownerId == userId && (curated == null || g.curated == curated))
                .collect(Collectors.toList());
    }

    List<Gallery> galleriesFollowedBy(int userId) {
        return galleries.values().stream().filter(g -> g.followers.contains(userId)).collect(Collectors.toList());
    }

    /** A live media of the category, most liked first; else any media of it; else null. */
    Media categoryCover(int categoryId) {
        return media.values().stream().filter(m -> m.categories.contains(categoryId))
                .min(Comparator.comparing((Media m) -> !m.live()).thenComparing(m -> -m.likes.size()).thenComparing(m -> m.id))
                .orElse(null);
    }

    boolean closed(Mission m) {
        return m.endDate < startOfToday();
    }

    boolean inSale(int mediaId) {
        return sales.values().stream().anyMatch(s -> s.items.stream().anyMatch(i -> i[0] == mediaId));
    }

    boolean hasAward(int mediaId) {
        return missions.values().stream().anyMatch(m -> m.prizes.stream().anyMatch(p -> p.winnerMediaId == mediaId));
    }

    /** Removes a media item and every reference to it. */
    void deleteMedia(Media m) {
        media.remove(m.id);
        for (Gallery g : galleries.values()) g.media.remove(Integer.valueOf(m.id));
        for (Mission x : missions.values()) x.participations.removeIf(p -> p.mediaId == m.id);
        comments.removeIf(c -> c.mediaId == m.id);
        activities.removeIf(a -> "media".equals(a.objectType) && a.objectId == m.id);
    }

    Activity record(String verb, int actorId, String objectType, int objectId, int ownerId, long at) {
        Activity a = new Activity();
        a.id = newId();
        a.verb = verb;
        a.actorId = actorId;
        a.objectType = objectType;
        a.objectId = objectId;
        a.ownerId = ownerId;
        a.at = at;
        activities.add(a);
        return a;
    }

    /** Price ranges for a picture of the given size at a base price: web, print, full size. */
    static List<Object[]> priceRanges(int w, int h, int base) {
        int[] web = Images.fit(w, h, 1200), print = Images.fit(w, h, 3000);
        return Arrays.asList(
                new Object[]{1, "Small", "Web and social media", web[0] + " x " + web[1] + " px", base},
                new Object[]{2, "Medium", "Print up to A4", print[0] + " x " + print[1] + " px", base * 2},
                new Object[]{3, "Large", "Full resolution, any use", w + " x " + h + " px", base * 4});
    }

    // ---- seed ----

    Store() {
        long now = now();
        user(1, "demo", "demo@example.com", "demo1234", "Demo", "User", "Berlin, Germany", "Weekend photographer.");
        users.get(1).emailVerified = true;
        users.get(1).dateOfBirth = "1990-04-12";
        users.get(1).address = new String[]{"Berlin", "Germany", "10115", "Berlin", "Invalidenstrasse 1", ""};
        User alice = user(2, "alice", "alice@example.com", "alice1234", "Alice", "Martin", "Lyon, France", "Light and coastlines.");
        alice.ambassadorship = "maestro";
        alice.badges.add(new Badge(1, "ABM", "Maestro ambassador", "ambassadorship"));
        User bob = user(3, "bob", "bob@example.com", "bob12345", "Bob", "Okafor", "Lagos, Nigeria", "Streets and food.");
        bob.badges.add(new Badge(2, "PC", "Top choice", "user"));
        User carol = user(4, "facebook|10001", "carol@facebook.example", null, "Carol", "Nguyen", "Hanoi, Vietnam", "");
        carol.facebookId = "10001";
        carol.profileImage = null;
        User biz = user(5, "bizshop", "biz@example.com", "biz12345", "Biz", "Shop", "London, UK", "We license pictures.");
        biz.accountType = "business";
        user(6, "evdator", "editor@example.com", "editor1234", "Evdator", "Editors", "", "The editors' account.");
        users.get(1).following.addAll(Arrays.asList(2, 3));
        alice.following.add(1);
        carol.following.add(1);

        String[] names = {"Nature", "City", "People", "Food", "Travel"};
        for (int i = 0; i < names.length; i++) categories.put(i + 1, new Category(i + 1, names[i]));

        // id, owner, width, height, days ago, title, categories, tags, license, price
        Object[][] rows = {
                {1, 2, 6000, 4000, 50, "Misty forest", "1,5", "forest,mist,morning,green", "commercial", 40},
                {2, 2, 3648, 5472, 45, "Lighthouse at dusk", "5,1", "lighthouse,coast,dusk,sea", "commercial", 35},
                {3, 2, 5472, 3648, 40, "Wild coastline", "1,5", "coast,sea,rocks,waves", "commercial", 60},
                {4, 2, 3000, 3000, 35, "Market faces", "3", "portrait,market,people", "editorial", 25},
                {5, 2, 4240, 2832, 12, "Morning tram", "2", "city,tram,morning,street", "commercial", 30},
                {6, 2, 2400, 1600, 20, "Lavender rows", "1", "lavender,field,purple", "commercial", 20},
                {7, 2, 2448, 3264, 18, "Old town stairs", "5,2", "stairs,oldtown,travel", "commercial", 20},
                {8, 3, 4928, 3264, 48, "Night market", "4,2", "food,night,market,street", "editorial", 30},
                {9, 3, 5184, 3456, 38, "Fishermen", "3,5", "coast,people,boats,sea", "commercial", 45},
                {10, 3, 4000, 3000, 10, "Rush hour", "2,3", "city,people,street,morning", "commercial", 30},
                {11, 3, 3264, 2448, 30, "Jollof and plantain", "4", "food,rice,dinner", "commercial", 25},
                {12, 3, 2048, 2048, 25, "Spice stall", "4,3", "spices,market,food", "editorial", 15},
                {13, 3, 3000, 4000, 15, "Skyline", "2", "city,skyline,night", "commercial", 35},
                {14, 4, 4000, 3000, 33, "Rice terraces", "1,5", "rice,terraces,green,travel", "commercial", 40},
                {15, 4, 2000, 1000, 28, "Ha Long panorama", "5", "bay,travel,sea,panorama", "commercial", 30},
                {16, 4, 3000, 3000, 6, "Pho for breakfast", "4", "food,soup,breakfast", "commercial", 20},
                {17, 1, 4240, 2832, 40, "Brandenburg sunrise", "2,5", "city,sunrise,berlin,travel", "commercial", 35},
                {18, 1, 3264, 2448, 9, "Spree morning", "2,1", "river,morning,city,berlin", "commercial", 25},
                {19, 1, 3000, 2000, 1, "Tempelhof kites", "3", "kites,park,people", "commercial", 20},
                {20, 1, 2400, 1600, 3, "Blurry bike", "2", "bike,city", "commercial", 15}};
        for (Object[] r : rows) {
            Media m = new Media();
            m.id = (Integer) r[0];
            m.ownerId = (Integer) r[1];
            m.width = (Integer) r[2];
            m.height = (Integer) r[3];
            m.insertedAt = now - (Integer) r[4] * DAY;
            m.title = (String) r[5];
            m.description = r[5] + ", photographed by " + users.get(m.ownerId).displayName() + ".";
            for (String c : ((String) r[6]).split(",")) m.categories.add(Integer.parseInt(c));
            m.tags.addAll(Arrays.asList(((String) r[7]).split(",")));
            m.license = (String) r[8];
            m.price = (Integer) r[9];
            m.location = users.get(m.ownerId).location;
            m.handle = images.generate(m.width, m.height).handle;
            m.state = LIVE;
            m.camera = new String[]{Json.date(m.insertedAt - 2 * DAY), "1/" + (125 << (m.id % 4)), (4 + m.id % 5) + "/1",
                    (24 + 10 * (m.id % 6)) + "/1", "" + (100 << (m.id % 3)), "EF 24-70mm f/2.8L II USM", "Canon", "EOS 5D Mark IV"};
            media.put(m.id, m);
        }
        media.get(19).state = IN_REVIEW;
        media.get(20).state = REJECTED;
        media.get(20).rejectReason = "The picture is out of focus.";
        media.get(2).badges.add(new Badge(11, "EP", "Editors' pick", "award"));
        media.get(3).badges.add(new Badge(12, "M", "Mission winner", "award"));
        media.get(9).badges.add(new Badge(13, "MC", "Mission consolation", "award"));
        int[][] likes = {{1, 1}, {1, 3}, {2, 1}, {2, 3}, {2, 4}, {3, 1}, {3, 3}, {3, 4}, {3, 6}, {5, 1}, {8, 1}, {8, 2},
                {9, 2}, {10, 2}, {14, 1}, {14, 2}, {16, 1}, {17, 2}, {17, 3}, {18, 4}};
        for (int[] l : likes) media.get(l[0]).likes.put(l[1], now - (30 - l[0]) * DAY / 10);
        media.get(17).nominations.put(3, now - 2 * DAY);
        comment(17, 3, "Great light on the gate!", now - 3 * DAY);
        comment(17, 2, "Lovely colours.", now - 2 * DAY);
        comment(2, 1, "This is stunning.", now - 20 * DAY);
        comment(8, 2, "Now I'm hungry.", now - 10 * DAY);

        gallery(1, 6, "Editors' Picks", "evdator", true, 2, 9, 14);
        gallery(2, 6, "City Lights", "evdator", true, 5, 10, 17);
        gallery(3, 6, "Signature Collection", "signature", true, 1, 3, 8);
        gallery(4, 1, "My Favourites", null, false, 1, 8).isPrivate = true;
        gallery(5, 1, "Travel Ideas", null, false, 7, 15).isPrivate = true;
        gallery(6, 1, "Best of Berlin", null, true, 17, 18, 5);
        gallery(7, 2, "Portfolio", null, false, 1, 2, 3, 4).followers.add(1);

        long today = startOfToday();
        Mission a = mission(1, "Urban Mornings", today - 10 * DAY, today + 20 * DAY, "City streets as they wake up.");
        a.participations.add(new Participation(1, 18, now - 8 * DAY));
        a.participations.add(new Participation(2, 5, now - 9 * DAY));
        a.participations.add(new Participation(3, 10, now - 7 * DAY));
        prize(a, 1, "WINNER", "Cash prize", "500", true, 0);
        prize(a, 2, "CONSOLATION", "Photo book", "50", false, 0);
        Mission b = mission(2, "Taste of Home", today - 2 * DAY, today + 30 * DAY, "The dish that means home to you.");
        b.participations.add(new Participation(4, 16, now - DAY));
        prize(b, 3, "WINNER", "Cash prize", "300", true, 0);
        Mission c = mission(3, "Wild Coastlines", today - 60 * DAY, today - 30 * DAY, "Where land meets the sea.");
        c.participations.add(new Participation(2, 3, now - 55 * DAY));
        c.participations.add(new Participation(3, 9, now - 50 * DAY));
        c.awarded = true;
        c.evdatorRun = true;
        prize(c, 4, "WINNER", "Cash prize", "400", true, 3);
        prize(c, 5, "CONSOLATION", "Camera bag", "80", false, 9);

        record("liked", 2, "media", 17, 1, now - 5 * DAY);
        record("commented", 3, "media", 17, 1, now - 3 * DAY);
        record("nominated", 3, "media", 17, 1, now - 2 * DAY);
        record("followed", 2, "user", 1, 1, now - 30 * DAY);
        record("followed", 4, "user", 1, 1, now - 4 * DAY);
        record("approved", 0, "media", 18, 1, now - 8 * DAY);
        record("rejected", 0, "media", 20, 1, now - 2 * DAY);
        record("won", 2, "media", 3, 2, now - 29 * DAY);
        record("liked", 4, "media", 18, 1, now - DAY);

        sale(1, 3, now - 50 * DAY, 17);
        sale(2, 5, now - 20 * DAY, 17, 18);
        sale(3, 2, now - 5 * DAY, 18);
        record("earning", 0, "media", 18, 1, now - 5 * DAY);
    }

    private User user(int id, String username, String email, String password, String first, String last, String location, String bio) {
        User u = new User();
        u.id = id;
        u.username = username;
        u.email = email;
        u.password = password;
        u.firstName = first;
        u.lastName = last;
        u.location = location;
        u.bio = bio;
        u.emailVerified = true;
        u.insertedAt = now() - 90 * DAY;
        u.profileImage = images.generate(400, 400).handle;
        u.coverImage = images.generate(1600, 600).handle;
        users.put(id, u);
        return u;
    }

    private void comment(int mediaId, int userId, String text, long at) {
        Comment c = new Comment();
        c.id = newId();
        c.mediaId = mediaId;
        c.userId = userId;
        c.text = text;
        c.insertedAt = c.updatedAt = at;
        comments.add(c);
    }

    private Gallery gallery(int id, int owner, String title, String branding, boolean curated, int... mediaIds) {
        Gallery g = new Gallery();
        g.id = id;
        g.ownerId = owner;
        g.title = title;
        g.description = "A few pictures: " + title + ".";
        g.branding = branding;
        g.curated = curated;
        g.insertedAt = now() - (60 - id) * DAY;
        for (int m : mediaIds) g.media.add(0, m);
        galleries.put(id, g);
        return g;
    }

    private Mission mission(int id, String title, long start, long end, String description) {
        Mission m = new Mission();
        m.id = id;
        m.title = title;
        m.description = description;
        m.artDirection = "Natural light, no heavy filters, real moments.";
        m.startDate = start;
        m.endDate = end;
        m.environment = id == 2 ? "indoor" : "outdoor";
        m.lighting = "natural";
        m.orientation = "landscape";
        m.output = "digital";
        m.licenseUsage = "commercial";
        m.coverHandle = images.generate(1920, 1080).handle;
        m.organization = new String[]{"" + id, id == 3 ? "Evdator" : "Partner Studio " + id, images.generate(300, 300).handle};
        m.sponsor = new String[]{"sp" + id, "Sponsor " + id, "Supports the " + title + " mission.",
                images.generate(300, 300).handle, images.generate(1600, 600).handle};
        missions.put(id, m);
        return m;
    }

    private void prize(Mission m, int id, String type, String name, String value, boolean cash, int winner) {
        Prize p = new Prize();
        p.id = id;
        p.type = type;
        p.name = name;
        p.value = value;
        p.cash = cash;
        p.winnerMediaId = winner;
        if (cash) m.reward += Integer.parseInt(value);
        m.prizes.add(p);
    }

    private void sale(int id, int buyer, long at, int... mediaIds) {
        Sale s = new Sale();
        s.id = id;
        s.buyerId = buyer;
        s.at = at;
        for (int m : mediaIds) s.items.add(new int[]{m, 100 + id * 10 + s.items.size(), media.get(m).price});
        sales.put(id, s);
    }

    static <T> List<T> list(Collection<T> c) {
        return new ArrayList<>(c);
    }
}
