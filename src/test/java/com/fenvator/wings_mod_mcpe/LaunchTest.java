package com.fenvator.wings_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Jobs 1 to 3: the notice check, consent at launch and the no-network dialog. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * A market: link. The https case below, which differs only in its link, shows no notice, so
     * the form of the link matters.
     */
    private static final String MARKET_LINK = "market://details?id=com.example.next";
    /**
     * Set by serve and stopped after each test. A second serve while one is running would fail to
     * bind the same port.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** Answers every request on the port that R.string.lrhnrep names with status and lines. */
    private void serve(int status, String... lines) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The string must carry an explicit port: Uri.getPort gives -1 otherwise, and
        // InetSocketAddress rejects -1.
        int port = Uri.parse(context.getString(R.string.lrhnrep)).getPort();
        // Lines are joined by single newlines with none at the end; for example (200, "3", "0:US")
        // sends the six bytes of 3, a newline and 0:US.
        byte[] body = String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
        // Bound to loopback only. A backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every path and method gets the same status and body. The length is sent up front, so the
        // reply is not chunked.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Launches MainActivity and runs the UI thread until the notice check has been handled. */
    static MainActivity launch() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible before the wait
        // begins.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The reply comes back on another thread, and Robolectric runs the main looper only when
        // it is idled. So the loop alternates idling with real 10 ms sleeps, for up to 1000 rounds
        // or about ten seconds, until regionStatus is set.
        for (int i = 0; i < 1000 && activity.regionStatus == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the notice check never reached the UI thread", activity.regionStatus);
        // Runs work the activity scheduled up to 300 ms ahead, so dialogs it posts are up before
        // callers inspect them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /**
     * A showing dialog counts as the consent dialog when it holds R.id.X0m9mltzuuajyo1tt. A null
     * or dismissed dialog gives false.
     */
    static boolean isConsentDialog(Dialog dialog) {
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.X0m9mltzuuajyo1tt) != null;
    }

    /**
     * Gives false both when no answer was ever stored and when the preferences were cleared, so
     * the two cases look the same here.
     */
    static boolean consentAnswered(Context context) {
        return context.getSharedPreferences(MainActivity.CONSENT_PREFS, Context.MODE_PRIVATE).getBoolean("ict2avz6ju", false);
    }

    /**
     * Only a showing AlertDialog counts. A dismissed dialog, or a latest dialog of another Dialog
     * class, gives null.
     */
    private static AlertDialog shownAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        // Fails the test with an exception if the id is missing or is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void updateNoticeShowsAfterConsentAndOpensItsLink() throws Exception {
        // Code 3, region 1:FR and a market link: consent comes first, and the notice appears only
        // once consent is answered.
        serve(200, "3", "1:FR", "server text", "New version", "Get it from the store.", MARKET_LINK);
        MainActivity activity = launch();

        assertTrue(isConsentDialog(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.X0m9mltzuuajyo1tt).performClick();
        assertTrue(consentAnswered(activity));
        // Gives the notice, which follows the consent answer, time to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        AlertDialog update = shownAlert();
        assertNotNull(update);
        assertEquals("New version", text(update, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("Get it from the store.", text(update, android.R.id.message));
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(MARKET_LINK, opened.getDataString());
    }

    @Test
    public void otherCodesAndLinksShowNoNotice() throws Exception {
        // Each reply misses one condition: code 3 with an https link, then codes 0 and 2 with a
        // market link. None of them may show a notice. Region 0:US keeps consent away, so any
        // showing alert would be a notice.
        String[][] replies = {
                {"3", "0:US", "", "Title", "Message", "https://example.com/next"},
                {"0", "0:US", "", "Title", "Message", MARKET_LINK},
                {"2", "0:US", "", "Title", "Message", MARKET_LINK}};
        for (String[] reply : replies) {
            serve(200, reply);
            launch();
            // The joined reply names the failing case in the assertion message.
            assertNull(String.join(",", reply), shownAlert());
            stopServer();
        }
    }

    @Test
    public void consentDialogShowsOnlyForRegionFlagOneUntilAnswered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        serve(200, "0", "0:US");
        // regionStatus holds the region line exactly as served.
        assertEquals("0:US", launch().regionStatus);
        assertFalse(isConsentDialog(ShadowDialog.getLatestDialog()));
        stopServer();

        serve(200, "0", "1:DE");
        launch();
        assertTrue(isConsentDialog(ShadowDialog.getLatestDialog()));
        // R.id.hupyd8ugigtgel stores an answer just as R.id.X0m9mltzuuajyo1tt does.
        ShadowDialog.getLatestDialog().findViewById(R.id.hupyd8ugigtgel).performClick();
        assertTrue(consentAnswered(context));

        // Forgets earlier dialogs, so a null afterwards proves that the third launch showed none.
        // The server still replies 1:DE, so only the answer stored by the second launch, which
        // lasts within the test, keeps the dialog away.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void unusableRepliesKeepTheDefaults() throws Exception {
        // Nothing listens on the port, so the request fails. launch still returns because
        // regionStatus gets the fallback value.
        launch(); // no server
        assertNull(shownAlert());
        // A 500 status is ignored even though its body is complete and says 0:US.
        serve(500, "3", "0:US", "", "Title", "Message", MARKET_LINK);
        assertEquals("1:FR", launch().regionStatus);
        stopServer();
        serve(200, "3"); // no region line
        assertEquals("1:FR", launch().regionStatus);
        stopServer();
        // A code that is not a number rejects the whole reply. The region stays 1:FR although the
        // reply says 0:US, updateUrl stays empty, and region 1:FR brings up consent.
        serve(200, "three", "0:US", "", "Title", "Message", MARKET_LINK);
        MainActivity activity = launch();
        assertEquals("1:FR", activity.regionStatus);
        assertEquals("", activity.updateUrl);
        assertTrue(isConsentDialog(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void noNetworkShowsBlockingDialogWhoseOkCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the activity treats as offline. The alert is up as soon as
        // setup returns, so launch() and its wait are not used.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = shownAlert();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.m1ypbc2kuwud9jk), text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(activity.getString(R.string.ytltpmp1e9pyiu), text(dialog, android.R.id.message));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK finishes the activity, not just the dialog.
        assertTrue(activity.isFinishing());
    }
}
