// Stand-in for the app's sign-in service (no such server can be had here): the legacy endpoints
// the Auth0 Android SDK 1.13.2 calls (password login, sign-up, user info, the web authorize page
// for Facebook with PKCE), issuing tokens the API stand-in accepts. Accounts live in the Store,
// shared with the API (reset/change password there).
package com.evdator.stub.server;

import com.evdator.stub.server.StubServer.Fail;
import com.evdator.stub.server.StubServer.Raw;
import com.evdator.stub.server.StubServer.Req;
import com.evdator.stub.server.Store.User;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the Auth0 sign-in endpoints the app calls. Access tokens, id tokens, refresh tokens and
 * authorization codes are kept in memory, and the signing key is drawn at start-up, so grants from
 * an earlier run are rejected. Unlike Auth0, no client_id is checked against a registered
 * application, and the connection parameter of password login and sign-up is ignored. /authorize
 * never sends the browser to Facebook; it shows a local page for picking or creating a Facebook
 * test user.
 */
final class Auth {
    static final long TOKEN_SECONDS = 86400;
    private static final Pattern BEARER = Pattern.compile("^\\s*bearer\\s+(\\S+)\\s*$", Pattern.CASE_INSENSITIVE);

    /** A token or code: whose, until when, and for codes the PKCE challenge and redirect URI. */
    private static final class Grant {
        final int userId;
        final long expires;
        String challenge, method, redirectUri;

        Grant(int userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final Map<String, Grant> tokens = new HashMap<>(), refreshTokens = new HashMap<>(), codes = new HashMap<>();
    /** Names given on the Facebook test page for new users: shown by /userinfo, not set on the account. */
    private final Map<Integer, String[]> facebookNames = new HashMap<>();

    Auth(Store store) {
        this.store = store;
        random.nextBytes(key);
    }

    /** The user of an "Authorization: Bearer <access or id token>" header, or null. */
    User caller(String header) {
        Matcher m = header == null ? null : BEARER.matcher(header);
        if (m == null || !m.matches()) return null;
        synchronized (store) {
            Grant g = tokens.get(m.group(1));
            return g == null || g.expires < Store.now() ? null : store.users.get(g.userId);
        }
    }

    void routes(StubServer s) {
        s.on("POST", "/oauth/ro", false, (r, p) -> passwordLogin(r));
        s.on("POST", "/dbconnections/signup", false, (r, p) -> signUp(r));
        s.on("GET", "/userinfo", false, (r, p) -> userInfo(r));
        s.on("GET", "/authorize", false, (r, p) -> authorize(r));
        s.on("POST", "/oauth/token", false, (r, p) -> token(r));
    }

    private static Fail wrongPassword() {
        return new Fail(401, Json.obj("error", "invalid_user_password", "error_description", "Wrong email or password."));
    }

    private JsonObject passwordLogin(Req r) {
        String login = r.field("username"), password = r.field("password");
        if (login == null || password == null)
            throw new Fail(400, Json.obj("error", "invalid_request", "error_description", "username and password are required"));
        User u = store.userByLogin(login);
        if (u == null || u.password == null || !u.password.equals(password)) throw wrongPassword();
        return credentials(u, r.field("client_id"), r.field("scope"));
    }

    private JsonObject signUp(Req r) {
        String email = r.field("email"), password = r.field("password"), username = r.field("username");
        if (email == null || !email.contains("@"))
            throw new Fail(400, Json.obj("code", "invalid_signup", "description", "A valid email is required."));
        if (password == null || password.isEmpty())
            throw new Fail(400, Json.obj("code", "invalid_password", "description", "A password is required."));
        if (store.userByEmail(email) != null || (username != null && store.userByLogin(username) != null))
            throw new Fail(400, Json.obj("code", "user_exists", "description", "The user already exists."));
        User u = newUser(username != null ? username : email.substring(0, email.indexOf('@')));
        u.email = email.trim();
        u.password = password;
        return Json.obj("_id", String.valueOf(u.id), "email", u.email, "email_verified", false, "username", u.username);
    }

    /** A new account with no names yet (the app then asks for them). */
    private User newUser(String wantedName) {
        String base = wantedName.replaceAll("[^A-Za-z0-9_.|]", ""), name = base.isEmpty() ? "user" : base;
        for (int i = 2; store.userByLogin(name) != null; i++) name = base + i;
        User u = new User();
        u.id = store.newId();
        u.username = name;
        u.insertedAt = Store.now();
        store.users.put(u.id, u);
        return u;
    }

    private JsonObject userInfo(Req r) {
        User u = caller(r.authorization);
        if (u == null) throw new Fail(401, Json.obj("error", "invalid_token", "error_description", "The access token is not valid."));
        String[] names = facebookNames.getOrDefault(u.id, new String[]{u.firstName, u.lastName});
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String sub = subject(u);
        String name = names[0] == null ? u.username : (names[0] + (names[1] == null ? "" : " " + names[1]));
        return Json.obj("sub", sub, "user_id", sub, "email", u.email, "email_verified", u.emailVerified,
                "name", name, "nickname", u.username, "given_name", names[0], "family_name", names[1],
                "picture", u.facebookId != null ? "http://graph.facebook.com/" + u.facebookId + "/picture?type=large" : "",
                "created_at", f.format(new Date(u.insertedAt)));
    }

    private static String subject(User u) {
        return u.facebookId != null ? "facebook|" + u.facebookId : "auth0|" + u.id;
    }

    /** The Facebook test sign-in: a page to pick a user, or (login_hint / auto=1) a redirect at once. */
    private Raw authorize(Req r) {
        String redirect = r.q("redirect_uri");
        if (redirect == null || redirect.isEmpty()) throw new Fail(400, Json.obj("error", "invalid_request", "error_description", "redirect_uri is required"));
        if (!"facebook".equalsIgnoreCase(r.q("connection")))
            throw new Fail(400, Json.obj("error", "invalid_request", "error_description", "only connection=facebook is served here"));
        String hint = r.q("login_hint");
        if (hint == null && "1".equals(r.q("auto"))) hint = facebookUsers().isEmpty() ? "new" : facebookUsers().get(0).facebookId;
        if (hint == null || hint.trim().isEmpty()) return page(r);
        User u = facebookUser(hint.trim(), r.q("name"));
        String type = r.q("response_type") == null ? "code" : r.q("response_type");
        StringBuilder to = new StringBuilder(redirect);
        if (type.contains("code")) {
            String code = randomToken(24);
            Grant g = new Grant(u.id, Store.now() + 10 * 60 * 1000);
            g.challenge = r.q("code_challenge");
            g.method = r.q("code_challenge_method");
            g.redirectUri = redirect;
            codes.put(code, g);
            to.append(redirect.contains("?") ? '&' : '?').append("code=").append(code);
        } else {
            JsonObject c = credentials(u, r.q("client_id"), r.q("scope"));
            to.append("#access_token=").append(c.get("access_token").getAsString()).append("&id_token=")
                    .append(c.get("id_token").getAsString()).append("&token_type=Bearer&expires_in=").append(TOKEN_SECONDS);
        }
        if (r.q("state") != null) to.append("&state=").append(urlEncode(r.q("state")));
        Raw raw = new Raw(302, "text/plain; charset=utf-8", ("Redirecting to " + to).getBytes(StandardCharsets.UTF_8));
        raw.headers.put("Location", to.toString());
        return raw;
    }

    private List<User> facebookUsers() {
        List<User> list = Store.list(store.users.values());
        list.removeIf(u -> u.facebookId == null);
        return list;
    }

    /** An existing Facebook test user by id, username or email; otherwise a new one named by the form. */
    private User facebookUser(String hint, String name) {
        for (User u : facebookUsers())
            if (hint.equals(u.facebookId) || hint.equalsIgnoreCase(u.username) || hint.equalsIgnoreCase(u.email)) return u;
        int next = 10001;
        for (User u : facebookUsers()) next = Math.max(next, Integer.parseInt(u.facebookId.replaceAll("\\D", "0")) + 1);
        User u = newUser("facebook|" + next);
        u.facebookId = String.valueOf(next);
        u.emailVerified = true;
        if (hint.contains("@")) u.email = hint;
        String full = name != null && !name.trim().isEmpty() ? name.trim() : hint.contains("@") || "new".equals(hint) ? "" : hint;
        if (!full.isEmpty()) {
            int sp = full.lastIndexOf(' ');
            facebookNames.put(u.id, sp < 0 ? new String[]{full, null} : new String[]{full.substring(0, sp), full.substring(sp + 1)});
        }
        return u;
    }

    private Raw page(Req r) {
        StringBuilder h = new StringBuilder("<!doctype html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width\">"
                + "<title>Facebook test sign-in</title></head><body style=\"font-family:sans-serif\"><h3>Continue with a Facebook test user</h3>"
                + "<form method=get action=\"/authorize\">");
        for (Map.Entry<String, List<String>> e : r.query.entrySet())
            if (!e.getKey().equals("login_hint") && !e.getKey().equals("name"))
                h.append("<input type=hidden name=\"").append(html(e.getKey())).append("\" value=\"").append(html(e.getValue().get(0))).append("\">");
        boolean first = true;
        for (User u : facebookUsers()) {
            h.append("<p><label><input type=radio name=login_hint value=\"").append(html(u.facebookId)).append(first ? "\" checked>" : "\">")
                    .append(html(u.displayName())).append(" (").append(html(u.username)).append(")</label></p>");
            first = false;
        }
        h.append("<p><label><input type=radio name=login_hint value=new").append(first ? " checked" : "")
                .append("> New test user: </label><input name=name placeholder=\"First Last\"></p><button type=submit>Continue</button></form></body></html>");
        return new Raw(200, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject token(Req r) {
        String grant = r.field("grant_type");
        if ("password".equals(grant) || "http://auth0.com/oauth/grant-type/password-realm".equals(grant)) return passwordLogin(r);
        if ("refresh_token".equals(grant)) {
            // The refresh token is not tied to the client that got it here: any client_id is
            // accepted and only becomes the audience of the new id token, whereas Auth0 checks the
            // client.
            Grant g = refreshTokens.get(r.field("refresh_token"));
            if (g == null) throw new Fail(403, Json.obj("error", "invalid_grant", "error_description", "Unknown or invalid refresh token."));
            JsonObject c = credentials(store.users.get(g.userId), r.field("client_id"), "openid");
            c.remove("refresh_token");
            return c;
        }
        if (!"authorization_code".equals(grant))
            throw new Fail(400, Json.obj("error", "unsupported_grant_type", "error_description", "Unsupported grant type: " + grant));
        Grant g = codes.remove(r.field("code") == null ? "" : r.field("code"));
        if (g == null || g.expires < Store.now())
            throw new Fail(403, Json.obj("error", "invalid_grant", "error_description", "Invalid authorization code"));
        // A missing redirect_uri passes here, while OAuth 2.0 (RFC 6749) requires it whenever the
        // authorize request sent one, and authorize always stores one with each code.
        if (r.field("redirect_uri") != null && !r.field("redirect_uri").equals(g.redirectUri))
            throw new Fail(403, Json.obj("error", "invalid_grant", "error_description", "redirect_uri does not match"));
        if (g.challenge != null) {
            String verifier = r.field("code_verifier");
            // A challenge sent without code_challenge_method is checked as S256 here, whereas RFC
            // 7636 treats a missing method as plain.
            String expected = verifier == null ? null : "plain".equalsIgnoreCase(g.method) ? verifier : sha256Url(verifier);
            if (!g.challenge.equals(expected))
                throw new Fail(403, Json.obj("error", "invalid_grant", "error_description", "Failed to verify code verifier"));
        }
        return credentials(store.users.get(g.userId), r.field("client_id"), "openid offline_access");
    }

    /** New tokens for a user: both the access token and the id token are accepted by the API. */
    private JsonObject credentials(User u, String clientId, String scope) {
        long now = Store.now(), expires = now + TOKEN_SECONDS * 1000;
        String access = randomToken(32);
        String claims = Json.obj("iss", "stub-server", "sub", subject(u), "aud", clientId == null ? "" : clientId,
                "iat", now / 1000, "exp", expires / 1000, "email", u.email, "nickname", u.username).toString();
        String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.getBytes(StandardCharsets.UTF_8));
        String idToken = unsigned + "." + b64(hmac(unsigned));
        tokens.put(access, new Grant(u.id, expires));
        tokens.put(idToken, new Grant(u.id, expires));
        JsonObject c = Json.obj("access_token", access, "id_token", idToken, "token_type", "Bearer", "expires_in", TOKEN_SECONDS,
                "scope", scope == null ? "openid" : scope);
        if (scope != null && scope.contains("offline_access")) {
            String refresh = randomToken(32);
            refreshTokens.put(refresh, new Grant(u.id, Long.MAX_VALUE));
            c.addProperty("refresh_token", refresh);
        }
        return c;
    }

    private String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return b64(b);
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String sha256Url(String s) {
        try {
            return b64(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(s.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
