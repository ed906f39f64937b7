/*
 * Tests MainActivity, opened through the home screen's "Live Score" button. The first test serves
 * stubs/data, taps Refresh and checks that a new adapter replaces the old one with exactly two
 * matches. The second test runs with no server, then with a non-JSON reply, and expects a toast
 * each time.
 */
package pridatec.livecricketmatch.liveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity openLiveScores() {
        return Robolectric.buildActivity(MainActivity.class, HomeTest.open("Live Score")).setup().get();
    }

    @Test
    public void listsStartedMatchesOfListedTeamsAndRefreshShowsEachOnce() throws Exception {
        try (StubServer server = new StubServer(Paths.get("stubs/data"))) {
            MainActivity activity = openLiveScores();
            ListView list = activity.findViewById(R.id.list);
            // Keeping the first adapter lets the test show that Refresh installs a new one.
            Object first = list.getAdapter();
            ArrayList<View> refresh = new ArrayList<>();
            // Finds the button by its visible text. FIND_VIEWS_WITH_TEXT matches
            // case-insensitively on contained text, and the first match is clicked.
            activity.getWindow().getDecorView().findViewsWithText(refresh, "Refresh", View.FIND_VIEWS_WITH_TEXT);
            refresh.get(0).performClick();
            // Runs whatever the click posted to the main looper before the assertions below.
            shadowOf(Looper.getMainLooper()).idle();

            assertNotSame(first, list.getAdapter());
            // Still 2 after the refresh, so reloading replaces the rows instead of appending them
            // again.
            assertEquals(2, list.getAdapter().getCount());
            // Each row map uses the keys name, mobile, id and email, and the test compares the
            // map's toString.
            assertEquals("{name=India vs Australia, mobile=India 245/3 (40.2 ov), id=1001,"
                    + " email=India need 60 runs in 58 balls}", list.getAdapter().getItem(0).toString());
            assertEquals("{name=Namibia vs Kenya, mobile=true, id=1004, email=2026-12-15}",
                    list.getAdapter().getItem(1).toString());
        }
    }

    @Test
    public void noReplyAndBadJsonShowToasts() throws Exception {
        // No StubServer is open here, so the request fails, HttpHandler returns null and the list
        // stays empty.
        MainActivity activity = openLiveScores();
        assertEquals("Couldn't get json from server. Check LogCat for possible errors!",
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());

        // The matches file is placed at api/matches under the server root, which is why the server
        // is given the parent folder.
        Path root = Files.createDirectories(Files.createTempDirectory("matches").resolve("api"));
        Files.write(root.resolve("matches"), "<html>".getBytes());
        try (StubServer server = new StubServer(root.getParent())) {
            openLiveScores();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
        }
    }
}
