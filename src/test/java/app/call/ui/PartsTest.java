/*
 * Robolectric tests that drive the transport, crash-report, priority and line-reading classes
 * through the entry points callers use, mostly DispatchingCallback and ActionHandler wrapped
 * around a target object. Each test builds real collaborators: a local HttpServer for uploads,
 * in-memory SQLite databases for the stores, MatrixCursors as query rows and a chunked InputStream
 * for the line reader. The assertions fix the expected contract, such as the response code for
 * each kind of server answer, dropped-event totals per source, scheduled attempts and priority
 * round trips.
 */
package app.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.priority.PriorityMapping;
import app.text.io.CharsetUtil;
import app.text.io.LineReader;
import crashreports.ReportCoordinator;
import crashreports.ReportWithSession;
import deferred.Provider;
import eventproxy.EventLoggerProxy;
import jsonencoding.JsonEncoder;
import metrics.DroppedEvent;
import nativecomponent.NativeComponent;
import nativecomponent.NativeComponentProxy;
import persistence.DatabaseWriter;
import persistence.EventStorage;
import priority.Priority;
import scheduling.JobInitializer;
import scheduling.JobScheduler;
import tasks.PendingTask;
import upload.UploadBackend;

/** The transport, crash-report, priority and line-reading parts, used as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Builds a fresh backend with a 5000 ms read timeout for each call and posts to /log on the
     * given local port; the handler's result is cast to Response.
     */
    private static UploadBackend.Response upload(int port, String apiKey, Object payload) throws Exception {
        UploadBackend backend = new UploadBackend(new JsonEncoder(), 5000);
        URL url = new URL("http://127.0.0.1:" + port + "/log");
        return (UploadBackend.Response) new DispatchingCallback(backend).handle(new UploadBackend.Request(url, apiKey, payload));
    }

    @Test
    public void uploadPostsGzipJsonAndMapsEachAnswer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below; the second 0 keeps the
        // default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> bodies = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        server.createContext("/log", exchange -> {
            // Request bodies must arrive gzip-compressed; a body that cannot be unzipped is
            // recorded as null, so later indexes stay aligned with the request count.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                bodies.add(null);
            }
            keys.add(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            // The answer depends on how many requests have arrived: the first two get 200, the
            // third gets 302, and every later one gets 404.
            int code = bodies.size() <= 2 ? 200 : bodies.size() == 3 ? 302 : 404;
            byte[] json = "{\"nextRequestWaitMillis\":1500}".getBytes(StandardCharsets.UTF_8);
            if (code == 302) exchange.getResponseHeaders().add("Location", "http://127.0.0.1/elsewhere");
            // Only the first reply is gzip-compressed and marked with Content-Encoding, which
            // checks that the client unzips replies; a length of 0 makes the reply chunked.
            if (bodies.size() == 1) {
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                exchange.sendResponseHeaders(code, 0);
                try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) { out.write(json); }
            } else {
                // A length of -1 sends no body, so the 302 and 404 replies carry only a status and
                // headers.
                exchange.sendResponseHeaders(code, code == 200 ? json.length : -1);
                if (code == 200) exchange.getResponseBody().write(json);
            }
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            Map<String, Object> payload = new HashMap<>();
            payload.put("events", Collections.singletonList(7));
            UploadBackend.Response gzip = upload(port, "key-1", payload);
            assertEquals(200, gzip.code);
            assertEquals(1500, gzip.nextRequestWaitMillis);
            // The payload map must arrive as a JSON object whose events array holds 7.
            assertEquals(7, new JSONObject(bodies.get(0)).getJSONArray("events").getInt(0));
            assertEquals("key-1", keys.get(0));

            // With a null key the header must be absent, so the server records null.
            UploadBackend.Response plain = upload(port, null, payload);
            assertEquals(1500, plain.nextRequestWaitMillis);
            assertNull(keys.get(1));

            UploadBackend.Response moved = upload(port, null, payload);
            assertEquals(302, moved.code);
            // The redirect is taken from the Location header of the 302 reply.
            assertEquals(new URL("http://127.0.0.1/elsewhere"), moved.redirect);

            UploadBackend.Response missing = upload(port, null, payload);
            assertEquals(404, missing.code);
            assertNull(missing.redirect);

            // A plain Object cannot be encoded as JSON, and that failure is expected to come back
            // as code 400 rather than as an exception.
            assertEquals(400, upload(port, null, new Object()).code);
        } finally {
            server.stop(0);
        }
        // Binding to port 0 and then closing the socket gives a port that nothing listens on, so
        // the connection fails and 500 is expected.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertEquals(500, upload(closed, null, new HashMap<>()).code);
    }

    @Test
    public void droppedEventsAddUpPerSourceAndReason() {
        // create(null) opens an in-memory database, so each test starts with empty tables.
        DatabaseWriter writer = new DatabaseWriter(SQLiteDatabase.create(null));
        // Each row holds a dropped count and a source; the handler is expected to add the counts
        // into the writer's table.
        MatrixCursor rows = new MatrixCursor(new String[]{"count", "source"});
        rows.addRow(new Object[]{3, "crash"});
        rows.addRow(new Object[]{2, "crash"});
        rows.addRow(new Object[]{4, "ads"});
        new DispatchingCallback(writer).handle(rows);
        try (Cursor counts = writer.db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped ORDER BY log_source", null)) {
            assertTrue(counts.moveToNext());
            assertEquals("ads", counts.getString(0));
            assertEquals(4, counts.getInt(2));
            assertTrue(counts.moveToNext());
            assertEquals("crash", counts.getString(0));
            assertEquals(DroppedEvent.Reason.MESSAGE_TOO_OLD.ordinal(), counts.getInt(1));
            // The two crash rows add up to 3 + 2 = 5 under MESSAGE_TOO_OLD, while ads keeps its
            // single 4.
            assertEquals(5, counts.getInt(2));
            assertFalse(counts.moveToNext());
        }
    }

    @Test
    public void metadataRowsAreGroupedById() {
        Map<Long, Set<DatabaseWriter.MetadataEntry>> metadata = new HashMap<>();
        // Rows hold an id, a key and a value; the handler is expected to collect each id's entries
        // into a set in the map.
        MatrixCursor rows = new MatrixCursor(new String[]{"id", "key", "value"});
        rows.addRow(new Object[]{1L, "os", "15"});
        rows.addRow(new Object[]{2L, "os", "14"});
        rows.addRow(new Object[]{1L, "model", "pixel"});
        new DispatchingCallback(metadata).handle(rows);
        // Id 1 collects both of its rows, os and model, while id 2 has only its os entry.
        assertEquals(2, metadata.get(1L).size());
        assertTrue(metadata.get(1L).contains(new DatabaseWriter.MetadataEntry("model", "pixel")));
        assertEquals(Collections.singleton(new DatabaseWriter.MetadataEntry("os", "14")), metadata.get(2L));
    }

    /**
     * Shared fixture: a store with 60000 ms retention holding one cct event that is 120000 ms old,
     * plus two fresh events, cct at priority 0 and fcm at priority 2.
     */
    private static EventStorage storage() {
        EventStorage storage = new EventStorage(SQLiteDatabase.create(null), 60000);
        long now = System.currentTimeMillis();
        storage.db.execSQL("INSERT INTO events (backend_name, priority, timestamp_ms) VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?)",
                new Object[]{"cct", 0, now - 120000, "cct", 0, now, "fcm", 2, now});
        return storage;
    }

    @Test
    public void cleanUpRemovesWhatIsKeptTooLongAndOneStoreCountsItsDroppedEvents() {
        EventStorage storage = storage();
        // The first flush deletes the one stale event and returns 1; the second, through
        // ActionHandler, finds nothing left to delete.
        assertEquals(1, new DispatchingCallback(storage).flush());
        assertEquals(0, new ActionHandler(storage).flush());
        try (Cursor left = storage.db.rawQuery("SELECT COUNT(*) FROM events", null)) {
            left.moveToFirst();
            assertEquals(2, left.getInt(0));
        }

        // The same store also takes dropped counts, here all under MAX_RETRIES_REACHED: cct adds 2
        // + 1 = 3 and fll keeps 5.
        MatrixCursor rows = new MatrixCursor(new String[]{"count", "source"});
        rows.addRow(new Object[]{2, "cct"});
        rows.addRow(new Object[]{5, "fll"});
        rows.addRow(new Object[]{1, "cct"});
        new ActionHandler(storage).handle(rows);
        try (Cursor counts = storage.db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped ORDER BY log_source", null)) {
            int maxRetries = DroppedEvent.Reason.MAX_RETRIES_REACHED.ordinal();
            assertTrue(counts.moveToNext());
            assertEquals("cct", counts.getString(0));
            assertEquals(maxRetries, counts.getInt(1));
            assertEquals(3, counts.getInt(2));
            assertTrue(counts.moveToNext());
            assertEquals("fll", counts.getString(0));
            assertEquals(maxRetries, counts.getInt(1));
            assertEquals(5, counts.getInt(2));
            assertFalse(counts.moveToNext());
        }
    }

    @Test
    public void everyActiveJobIsScheduledWithOne() {
        JobScheduler scheduler = new JobScheduler();
        // The stale event shares cct/0 with a fresh one, so only two distinct pairs remain, and
        // two jobs are expected, each at attempt 1.
        new DispatchingCallback(new JobInitializer(storage(), scheduler)).flush();
        assertEquals(2, scheduler.scheduled.size());
        assertEquals(Collections.nCopies(2, 1), scheduler.attempts);
        Set<String> backends = new java.util.HashSet<>();
        // Order is not checked, because SELECT DISTINCT gives no fixed order; priorities 0 and 2
        // map to DEFAULT and HIGHEST.
        for (transport.Job job : scheduler.scheduled) backends.add(job.backendName + "/" + job.priority);
        assertTrue(backends.contains("fcm/HIGHEST") && backends.contains("cct/DEFAULT"));
    }

    @Test
    public void analyticsEventsReachTheWrappedLogger() {
        List<Object> logged = new ArrayList<>();
        Bundle data = new Bundle();
        // The lambda implements EventLogger and records each event name and bundle it receives.
        new DispatchingCallback(new EventLoggerProxy((event, bundle) -> { logged.add(event); logged.add(bundle); }))
                .logEvent("call_scheduled", data);
        assertEquals("call_scheduled", logged.get(0));
        // The very same Bundle instance must arrive, not a copy.
        assertSame(data, logged.get(1));
    }

    @Test
    public void reportResultDeletesTheFileOnlyOnSuccess() throws Exception {
        DispatchingCallback callback = new DispatchingCallback(new ReportCoordinator());
        File report = File.createTempFile("report", ".json");
        // A task that carries an exception yields false.
        assertEquals(false, callback.onReportResult(new PendingTask(null, new IOException("offline"))));
        // A successful task with a report yields true and deletes the report's file.
        assertEquals(true, callback.onReportResult(new PendingTask(new ReportWithSession("r1", report), null)));
        assertFalse(report.exists());
        // A report whose file is already gone still yields true.
        assertEquals(true, callback.onReportResult(new PendingTask(new ReportWithSession("r2", report), null)));

        // Wrapped around a CountDownLatch, a report result is expected to count the latch down
        // once and return null.
        CountDownLatch latch = new CountDownLatch(1);
        assertNull(new DispatchingCallback(latch).onReportResult(new PendingTask(null, null)));
        assertEquals(0, latch.getCount());
    }

    @Test
    public void theProvidedNativeComponentBecomesTheProxys() {
        NativeComponentProxy proxy = new NativeComponentProxy();
        NativeComponent component = new NativeComponent();
        // Receiving the provider is expected to store the provider's value into the proxy's
        // reference.
        new ActionHandler(proxy).whenAvailable(new Provider(component));
        assertSame(component, proxy.component.get());
    }

    @Test
    public void priorityMapsBothWaysAndRefusesUnknowns() {
        for (Priority priority : Priority.values()) {
            assertSame(priority, PriorityMapping.fromValue(PriorityMapping.toValue(priority)));
        }
        assertEquals(1, PriorityMapping.toValue(Priority.VERY_LOW));
        // 3 is not a stored priority value, so fromValue throws, while a null priority makes
        // toValue throw IllegalStateException instead.
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.fromValue(3));
        assertThrows(IllegalStateException.class, () -> PriorityMapping.toValue(null));
    }

    /** Hands out the given chunks one read at a time. */
    private static InputStream chunks(String... parts) {
        return new InputStream() {
            int next;
            // Single-byte reads are not supported, so the reader under test must read in blocks.
            @Override public int read() { throw new UnsupportedOperationException(); }
            // Each call returns exactly one part, so every refill ends at a boundary the test
            // chooses, and -1 follows the last part.
            @Override public int read(byte[] b, int off, int len) {
                if (next == parts.length) return -1;
                byte[] part = parts[next++].getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(part, 0, b, off, part.length);
                return part.length;
            }
        };
    }

    @Test
    public void lineReaderSplitsLinesAcrossRefills() throws Exception {
        // A line of 9000 characters, split at 8000 across the second and third chunks, so the
        // reader must join one line over more than one refill.
        String longLine = String.join("", Collections.nCopies(9000, "x"));
        // The first chunk ends inside a \r\n pair, so the reader must treat a \r at the end of one
        // refill and the \n at the start of the next as one line break.
        LineReader reader = new LineReader(chunks("one\ntwo\r\nthree\r", "\n" + longLine.substring(0, 8000),
                longLine.substring(8000) + "\n"), CharsetUtil.DEFAULT);
        assertEquals("one", reader.readLine());
        assertEquals("two", reader.readLine());
        assertEquals("three", reader.readLine());
        assertEquals(longLine, reader.readLine());
        // Reading past the last line throws EOFException rather than returning null.
        assertThrows(EOFException.class, reader::readLine);
        reader.close();
        assertThrows(IOException.class, reader::readLine);
        // Passing StandardCharsets.UTF_8 is refused with IllegalArgumentException, even for an
        // empty stream.
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(new byte[0]), StandardCharsets.UTF_8));
    }
}
