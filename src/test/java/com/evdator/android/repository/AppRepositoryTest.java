/*
 * Tests AppRepository's user calls end to end over real HTTP. A JDK HttpServer on a free loopback
 * port answers from a route table and records every request line. Retrofit is built with the
 * RxJava2 and Resource call adapters and Gson. Each test fills routes, calls the repository, then
 * uses awaitStatus to observe the returned LiveData and pump the main looper until a Resource of
 * the wanted status arrives. MemoryUserDao keeps rows in a map, so tests can check what the
 * repository saved and what observeUser emits.
 */
package com.evdator.android.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;
import android.content.Context;
import android.os.Looper;

import com.evdator.android.network.UserSession;
import com.evdator.android.repository.api.UserApi;
import com.evdator.android.repository.data.User;
import com.evdator.android.repository.db.UserDao;
import com.evdator.android.util.error.WrappedException;
import com.evdator.android.util.network.Resource;
import com.evdator.android.util.network.ResourceCallAdapterFactory;
import com.evdator.android.util.network.ResourceStatus;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * AppRepository against a small local HTTP server, with the app's Retrofit set-up (call adapters
 * and Gson as in di/ApiModule) and an in-memory UserDao.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRepositoryTest {

    private HttpServer server;
    /**
     * Synchronized because serve adds to it on the server's thread while the test thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Keyed by method and path without the query; each value is {status code, body}, for example
     * {"200", "{...}"}. Tests fill it before the repository sends any request.
     */
    private final Map<String, String[]> routes = new HashMap<>();
    private final MemoryUserDao userDao = new MemoryUserDao();
    private AppRepository repository;
    private Context context;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        // The base URL ends in /api/, so relative endpoint paths resolve under it and match route
        // keys such as GET /api/me.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/")
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(new ResourceCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setPrettyPrinting().create()))
                .build();
        context = RuntimeEnvironment.getApplication();
        // The fourth constructor argument is null in every test here.
        repository = new AppRepository(context, retrofit.create(UserApi.class), userDao, null);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for exchanges in progress, which frees the
        // port after each test.
        server.stop(0);
    }

    /** Answers "METHOD /path" (query left out) from routes; anything else is a 404. Requests are logged with the decoded query. */
    private void serve(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        requests.add(key + (query == null ? "" : "?" + query));
        String[] route = routes.get(key);
        // An unknown route gets a 404 with a fixed JSON body, so the client sees an HTTP error and
        // the request does not hang.
        byte[] body = (route == null ? "{\"error\":\"not_found\"}" : route[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // route[0] must parse as an int. The length given is the byte count of the UTF-8 body.
        exchange.sendResponseHeaders(route == null ? 404 : Integer.parseInt(route[0]), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Observes the LiveData and runs the main looper until a value with the given status comes. */
    private static <T> Resource<T> awaitStatus(LiveData<Resource<T>> liveData, ResourceStatus status) throws InterruptedException {
        // Every emitted value is kept, so a matching value that is later replaced still counts.
        final List<Resource<T>> values = new ArrayList<>();
        liveData.observeForever(new Observer<Resource<T>>() {
            @Override
            public void onChanged(Resource<T> value) {
                values.add(value);
            }
        });
        // Waits up to 10 seconds. The list is scanned from the start on each pass, so the earliest
        // value with the wanted status is returned.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Resource<T> value : values) {
                if (value != null && value.getStatus() == status) {
                    return value;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + status + " value, got " + values.size() + " values");
    }

    @Test
    public void currentUserIsFetchedSavedAndObservable() throws Exception {
        // The body uses snake_case keys such as first_name and is_email_verified, so the
        // assertions also cover how these map onto User.
        routes.put("GET /api/me", new String[]{"200", "{\"id\":7,\"username\":\"ann\",\"first_name\":\"Ann\",\"is_email_verified\":true}"});
        // Saves user 7 as the logged-in user before the call, matching the id this route returns.
        UserSession.Companion.saveLoggedInUser(context, 7, "ann");

        Resource<User> result = awaitStatus(repository.getCurrentUser(), ResourceStatus.SUCCESS);

        assertEquals(7, result.getData().getId());
        assertEquals("Ann", result.getData().getFirstName());
        assertTrue(result.getData().isEmailVerified());
        assertTrue(requests.contains("GET /api/me"));
        // Reading the DAO map directly shows whether the repository inserted the fetched user.
        User saved = userDao.rows.get(7);
        assertNotNull("GET me is written to the DAO", saved);
        assertEquals("ann", saved.getUsername());

        final List<User> observed = new ArrayList<>();
        repository.observeUser(7).observeForever(new Observer<User>() {
            @Override
            public void onChanged(User user) {
                observed.add(user);
            }
        });
        // One idle delivers pending LiveData values. The last one is checked because earlier
        // values may already be in the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", observed.get(observed.size() - 1).getFirstName());
    }

    @Test
    public void errorStatusBecomesErrorResourceWithTheBodyText() throws Exception {
        // A 400 with a JSON body, to see how a failing response becomes a Resource.
        routes.put("GET /api/users/exists", new String[]{"400", "{\"error\":\"x\"}"});

        Resource<?> result = awaitStatus(repository.checkEmailExists("a@b.example"), ResourceStatus.ERROR);

        WrappedException error = result.getError();
        assertNotNull(error);
        // The WrappedException's cause carries the raw response body as its message.
        assertEquals("{\"error\":\"x\"}", error.getCause().getMessage());
        assertEquals(null, result.getData());
        // getQuery returns the decoded query, so the logged line shows the address exactly as
        // passed in.
        assertTrue(requests.toString(), requests.contains("GET /api/users/exists?email=a@b.example"));
    }

    @Test
    public void followersArePagedFromTheFirstPage() throws Exception {
        // Routes ignore the query, so this two-user array would be served for any page number.
        routes.put("GET /api/users/5/followers", new String[]{"200", "[{\"id\":1,\"username\":\"a\"},{\"id\":2,\"username\":\"b\"}]"});

        Resource<PagedList<User>> result = awaitStatus(repository.getFollowers(5), ResourceStatus.SUCCESS);

        assertEquals(2, result.getData().size());
        assertEquals("b", result.getData().get(1).getUsername());
        // The first load must ask for page 1 with a page size of 10.
        assertTrue(requests.toString(), requests.contains("GET /api/users/5/followers?page=1&page_size=10"));
    }

    @Test
    public void updateUserSendsTheUserAndCachesTheAnswer() throws Exception {
        routes.put("PUT /api/users", new String[]{"200", "{\"id\":9,\"username\":\"bo\",\"bio\":\"new\"}"});
        // The assertions read what the response body returns, not this object.
        User changes = new User(9, "bo", "", "", "", "", "", "", "", "", "new", false, null, null, false, null, null);

        Resource<User> result = awaitStatus(repository.updateUser(changes), ResourceStatus.SUCCESS);

        assertEquals("new", result.getData().getBio());
        // The DAO write can land after the SUCCESS value is seen, so the test polls up to 5
        // seconds for row 9.
        long end = System.currentTimeMillis() + 5000;
        while (userDao.rows.get(9) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("new", userDao.rows.get(9).getBio());
    }

    /** UserDao kept in memory: like Room, a user's LiveData first holds the row or null. */
    static final class MemoryUserDao implements UserDao {
        /**
         * Package-visible so tests can read saved rows directly. Synchronized so the test thread
         * sees writes made on other threads.
         */
        final Map<Integer, User> rows = Collections.synchronizedMap(new HashMap<Integer, User>());
        /**
         * One LiveData per user id, created on first request and reused after that, so every
         * observer of an id shares it.
         */
        private final Map<Integer, MutableLiveData<User>> live = new HashMap<>();

        @Override
        public synchronized LiveData<User> getLiveUser(int userId) {
            MutableLiveData<User> data = live.get(userId);
            if (data == null) {
                data = new MutableLiveData<>();
                // setValue has to run on the main thread. A user with no row yet starts as null,
                // as Room would give.
                data.setValue(rows.get(userId));
                live.put(userId, data);
            }
            return data;
        }

        @Override
        public synchronized void insert(User user) {
            rows.put(user.getId(), user);
            MutableLiveData<User> data = live.get(user.getId());
            if (data != null) {
                // postValue lets insert run on any thread; observers get the user on a later
                // main-looper pass. If no LiveData exists for the id yet, the row is only stored,
                // and a later getLiveUser starts from it.
                data.postValue(user);
            }
        }

        @Override
        public void update(User user) {
            // Same as insert: the row for the id is replaced and any observers are notified.
            insert(user);
        }
    }
}
