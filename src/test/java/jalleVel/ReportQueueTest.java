/*
 * Drives the report upload queue through bridge calls against ReportServer. Its failNext,
 * garbleNext and forgetMsgids make the next requests fail, get a reply that is not JSON, or find
 * the stored ids gone. Each event's msgid is followed through kept from EventReporterTest.
 */
package jalleVel;

import static analytics.EventReporterTest.kept;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.java.game.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.ReportServer;

/** The message-id protocol of the upload queue the app uses. */
@RunWith(RobolectricTestRunner.class)
public class ReportQueueTest {

    @Test
    public void numberedFromTheServersLastIdResentOnAFailedPostOrAReplyNotJsonRenumberedWhenTheServerForgets() throws Exception {
        AppHost host = AppHost.start();
        ReportServer server = AppHost.report;
        // The first request fails, so after login the id query is made twice before any batch;
        // neither request 0 nor request 1 carries events.
        server.failNext(1);
        host.call("GameSdkBridge.onLoginSuccess q1 " + server.getUrl());
        assertTrue(host.await(() -> server.requests.size() == 1));
        host.call("GameSdkBridge.logEvent q_first");
        assertTrue(host.await(() -> !kept("q_first").isEmpty()));
        assertFalse("the first post asks for the last id", server.requests.get(0).body.contains("events"));
        assertFalse("and asks again when that failed", server.requests.get(1).body.contains("events"));
        // The first batch numbers its first event 1, and the server's stored last id then equals
        // the msgid kept for q_first.
        assertEquals(1, server.batches.get(0).getJSONArray("events").getJSONObject(0).getLong("msgid"));
        long last = server.getLastMsgid("q1");
        assertEquals(last, kept("q_first").get(0).msgid);

        // A failed batch keeps q_failed queued with its number. With last = 2, the failed post
        // carries msgid 3, q_failed is kept once as 3, and q_next follows as 4.
        server.failNext(1);
        int failed = server.requests.size();
        host.call("GameSdkBridge.logEvent q_failed");
        assertTrue(host.await(() -> server.requests.size() > failed));
        host.call("GameSdkBridge.logEvent q_next");
        assertTrue(host.await(() -> !kept("q_next").isEmpty()));
        assertTrue(server.requests.get(failed).body.contains("{\"msgid\":" + (last + 1) + ","));
        assertEquals(1, kept("q_failed").size());
        assertEquals(last + 1, kept("q_failed").get(0).msgid);
        assertEquals(last + 2, kept("q_next").get(0).msgid);

        // Once the server has dropped its ids, the batch with msgid last+3 is rejected. The queue
        // asks for the id again and renumbers its held events, so q_lost ends as 1 and q_after as
        // 2.
        server.forgetMsgids();
        int rejected = server.batches.size();
        host.call("GameSdkBridge.logEvent q_lost");
        assertTrue(host.await(() -> server.batches.size() > rejected));
        int asked = server.requests.size();
        server.garbleNext(1); // the id is asked again; an answer that is not JSON leaves the events queued
        host.call("GameSdkBridge.logEvent q_after");
        assertTrue(host.await(() -> server.requests.size() > asked));
        host.call("GameSdkBridge.logEvent q_last");
        assertTrue(host.await(() -> !kept("q_last").isEmpty()));
        assertTrue(server.batches.get(rejected).toString().contains("{\"msgid\":" + (last + 3) + ","));
        assertEquals(1, kept("q_lost").get(0).msgid);
        assertEquals(2, kept("q_after").get(0).msgid);

        int sent = server.requests.size();
        server.garbleNext(1); // so does such an answer to a batch
        host.call("GameSdkBridge.logEvent q_garbled");
        assertTrue(host.await(() -> server.requests.size() > sent));
        host.call("GameSdkBridge.logEvent q_then");
        assertTrue(host.await(() -> !kept("q_then").isEmpty()));
        // q_garbled stays queued after the non-JSON reply, goes out again with q_then, and is
        // still kept only once.
        assertEquals(1, kept("q_garbled").size());
    }
}
