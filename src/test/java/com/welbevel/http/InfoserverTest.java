/*
 * Robolectric tests of the infoserver screen, run against a local status server that is started
 * once per class. Each test writes per-server count files, starts the screen, waits a fixed time
 * and then reads what the views show. Counts are reset before every test, so a test that rewrites
 * them affects only itself.
 */
package com.welbevel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import statusserver.StatusServer;

@RunWith(RobolectricTestRunner.class)
public class InfoserverTest {
    /**
     * Each name is the count file the status server reads for a host with that first label. The
     * order matches VIEWS and the arguments to setCounts.
     */
    private static final String[] SERVERS = {"tigofree01", "tigofree02", "tigofree03", "movistarfree01",
            "movistarfree02", "operadoresfree01", "operadoresfree02"};
    private static final int[] VIEWS = {R.id.srv1, R.id.srv2, R.id.srv3, R.id.srv4, R.id.srv5, R.id.srv6, R.id.srv7};
    private static Path counts;
    private static HttpServer server;

    @BeforeClass
    public static void startStatusServer() throws Exception {
        counts = Files.createTempDirectory("counts");
        // Each answer takes 1 s, as over a slow network.
        server = StatusServer.start(counts, 1000);
    }

    @AfterClass
    public static void stopStatusServer() {
        server.stop(0);
    }

    @Before
    public void resetCounts() throws Exception {
        // These sum to 400, the total that the summing test and the blank-server test expect.
        setCounts(50, 100, 200, 7, 3, 30, 10);
    }

    /**
     * Needs at least SERVERS.length values. The server rereads each file on every request, so new
     * counts appear only after the next fetch.
     */
    private static void setCounts(int... values) throws Exception {
        for (int i = 0; i < SERVERS.length; i++) {
            Files.writeString(counts.resolve(SERVERS[i]), values[i] + "\n");
        }
    }

    /** Starts the screen and lets its fetches (3 s, then 1 s for each answer) and total reach the views. */
    private static infoserver startAndSettle() throws Exception {
        infoserver screen = Robolectric.buildActivity(infoserver.class).setup().get();
        settle();
        return screen;
    }

    private static void settle() throws Exception {
        // Five seconds covers the 3 s start plus the 1 s answers, which run side by side. idle()
        // then runs the view updates posted to the main thread.
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(infoserver screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int colour(infoserver screen, int id) {
        Spanned text = (Spanned) ((TextView) screen.findViewById(id)).getText();
        // Takes the first foreground span. It throws if the text has no colour span, so a view
        // showing plain text fails the test.
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void backStartsMainActivityAndLoadsThenShowsInterstitial() throws Exception {
        infoserver screen = Robolectric.buildActivity(infoserver.class).setup().get();
        // The ad field is private, so reflection is used to see whether the screen holds a loaded
        // ad.
        Field interstitial = infoserver.class.getDeclaredField("interstitialAd");
        interstitial.setAccessible(true);

        screen.findViewById(R.id.atras).performClick();
        assertEquals(SocketClayMainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(interstitial.get(screen));

        screen.findViewById(R.id.atras).performClick();
        // A second back press is expected to use up the loaded ad and leave the field null.
        assertNull(interstitial.get(screen));
    }

    @Test
    public void bannerLoadsOnlyWhenOnline() {
        AdView online = Robolectric.buildActivity(infoserver.class).setup().get().findViewById(R.id.adBannerMainView);
        assertEquals("Ad", online.getText().toString());

        Context app = RuntimeEnvironment.getApplication();
        // With no active network the screen is expected to skip loading the banner, so its text
        // stays empty instead of "Ad".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdView offline = Robolectric.buildActivity(infoserver.class).setup().get().findViewById(R.id.adBannerMainView);
        assertEquals("", offline.getText().toString());
    }

    @Test
    public void countsAreColouredAndSummed() throws Exception {
        infoserver screen = startAndSettle();

        String[] shown = {"50", "100", "200", "7", "3", "30", "10"};
        // Counts 50, 7, 3, 30 and 10 share the first colour, 100 gets the second and 200 the
        // third.
        int[] colours = {0xff228b22, 0xffffbc40, 0xffff0000, 0xff228b22, 0xff228b22, 0xff228b22, 0xff228b22};
        for (int i = 0; i < VIEWS.length; i++) {
            assertEquals(SERVERS[i], shown[i], text(screen, VIEWS[i]));
            assertEquals(SERVERS[i], colours[i], colour(screen, VIEWS[i]));
        }
        // 400 is 50+100+200+7+3+30+10.
        assertEquals("400", text(screen, R.id.resultado));
        assertEquals(Color.parseColor("#e69e2c"), ((TextView) screen.findViewById(R.id.resultado)).getCurrentTextColor());
    }

    @Test
    public void refreshFetchesAgainAndSpinsTheIcon() throws Exception {
        infoserver screen = startAndSettle();
        setCounts(50, 100, 300, 75, 3, 30, 10);

        screen.findViewById(R.id.btnRefrescar).performClick();
        // Checked before settle(), so the spin is seen while the new fetches are still pending.
        assertTrue(screen.findViewById(R.id.btnRefrescar).getAnimation() instanceof RotateAnimation);
        settle();

        assertEquals("300", text(screen, R.id.srv3));
        assertEquals("75", text(screen, R.id.srv4));
        assertEquals(0xff228b22, colour(screen, R.id.srv4));
        // 568 is 50+100+300+75+3+30+10. At this total the colour differs from the one shown for
        // 400.
        assertEquals("568", text(screen, R.id.resultado));
        assertEquals(Color.parseColor("#e6582c"), ((TextView) screen.findViewById(R.id.resultado)).getCurrentTextColor());
    }

    @Test
    public void serverWithoutANumberIsBlankAndTotalIsKept() throws Exception {
        infoserver screen = startAndSettle();
        // A missing file makes the server answer 404, and "many" is not a number. Both cases are
        // expected to blank their views.
        Files.delete(counts.resolve("movistarfree01"));
        Files.writeString(counts.resolve("operadoresfree01"), "many\n");

        screen.findViewById(R.id.btnRefrescar).performClick();
        settle();

        assertEquals("", text(screen, R.id.srv4));
        assertEquals("", text(screen, R.id.srv6));
        // The total from the first fetch is kept, rather than a sum that leaves out the blanked
        // servers.
        assertEquals("400", text(screen, R.id.resultado));
    }
}
