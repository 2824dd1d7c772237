/*
 * Calls the app's network layer directly, with no screens: a WebServiceTask for paged news, and
 * requests through Oracle's Volley queue for the town list and for two failures. Before each test,
 * setUp calls AppDriver.server() and saves a current town to shared preferences. waitFor pumps the
 * main looper until a callback has set its reference, which is how answers delivered on the main
 * thread reach the test.
 */
package com.zalrator.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalrator.AppDriver;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.News;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.NewsService;
import com.zalrator.ws.OperationPagedNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The requests of the app reach the stand-in server, and their answers come back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /**
     * The application context, used to build the task and to read the app's string resources.
     */
    private Context context;

    @Before
    public void setUp() {
        AppDriver.server();
        context = RuntimeEnvironment.getApplication();
        // A town with only an id, a name and a subdomain is parsed and saved as the current town
        // for the calls below.
        Municipality town = new Gson().fromJson(
                "{\"id\":1071,\"name\":\"Castelrovere\",\"subdomain\":\"castelrovere.cloud.portal.example\"}",
                Municipality.class);
        Municipality.saveToSharedPreferences(town);
    }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper for 50 ms, which runs posted
     * callbacks, then sleeps 20 ms of real time so background threads can progress.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Checked again after the loop, so a timeout fails with a message rather than passing
        // silently.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    @Test
    public void pagedNewsPageZeroReplacesTheStoredNews() {
        NewsService stored = new NewsService();
        // One item is stored first so the test can tell whether page zero replaced the stored news
        // or added to it.
        stored.addList(java.util.Collections.singletonList(new News()));
        AtomicReference<WebServiceTaskResult> result = new AtomicReference<>();
        // The listener records its own thread to prove that the answer arrives on the main thread.
        AtomicReference<Thread> thread = new AtomicReference<>();
        WebServiceTask task = new WebServiceTask(new OperationPagedNews(10, 0), context);
        task.setWebServiceTaskListener(r -> {
            thread.set(Thread.currentThread());
            result.set(r);
        });
        task.execute();
        waitFor(() -> result.get() != null);

        assertTrue(result.get().isCompletedWithoutError());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // A fresh NewsService reads what the task stored, which must be five items.
        assertEquals(5, new NewsService().count());
        // The stored news has a title, unlike the empty News added first.
        assertNotNull(new NewsService().findFirst().getTitle());
    }

    @Test
    public void townListArrivesThroughVolley() {
        AtomicReference<String> answer = new AtomicReference<>();
        // Both listeners set the same reference, the error one to "error". The wait ends either
        // way, and the assertion tells the two apart.
        Oracle.getOracle().addToRequestQueue(new CustomStringRequest(Request.Method.GET,
                MunicipiumAPI.getMunicipalityGetURL(), answer::set, error -> answer.set("error")));
        waitFor(() -> answer.get() != null);
        assertTrue(answer.get(), answer.get().contains("Castelrovere"));
    }

    @Test
    public void errorStatusAndUnreachableServerGiveTheAppsMessages() {
        AtomicReference<String> notFound = new AtomicReference<>();
        // An id the server does not know gives an error status, which NetworkManager turns into
        // the app's server error string.
        Oracle.getOracle().addToRequestQueue(new CustomStringRequest(Request.Method.GET,
                MunicipiumAPI.getMunicipalityInfoURL(999999L), response -> notFound.set("ok"),
                error -> notFound.set(NetworkManager.manageRequestError(context, error, getClass()))));
        waitFor(() -> notFound.get() != null);
        assertEquals(context.getString(R.string.server_network_error), notFound.get());

        AtomicReference<String> unreachable = new AtomicReference<>();
        // Port 1 on the loopback address is expected to refuse the connection, which maps to the
        // network problem message instead.
        Oracle.getOracle().addToRequestQueue(new CustomStringRequest(Request.Method.GET,
                "http://127.0.0.1:1/cloud.portal.example/api/v2/municipalities", response -> unreachable.set("ok"),
                error -> unreachable.set(NetworkManager.manageRequestError(context, error, getClass()))));
        waitFor(() -> unreachable.get() != null);
        assertEquals(context.getString(R.string.network_problem), unreachable.get());
        // Equality alone would also hold if the resource string were empty.
        assertFalse(unreachable.get().isEmpty());
    }
}
