/*
 * Robolectric tests for DetailActivity. openVideos reaches the screen the way a user would, by
 * tapping "Videos" on the home screen and building the activity from the intent that tap started.
 * HomeTest.open makes AsyncTasks run inline, so the feed has loaded when setup() returns. The
 * first test serves stubs/data; the second serves a temporary folder holding a non-JSON feed.
 */
package pridatec.livecricketmatch.liveline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    static DetailActivity openVideos() {
        // setup() runs onCreate through onResume, and with the inline executor GetVideos has
        // already finished.
        return Robolectric.buildActivity(DetailActivity.class, HomeTest.open("Videos")).setup().get();
    }

    @Test
    public void listsTheFeedWithThumbnailsAndNullForAMissingOne() throws Exception {
        try (StubServer server = new StubServer(Paths.get("stubs/data"))) {
            DetailActivity activity = openVideos();
            // The title comes from the intent's "videos" key, not from the button's "Videos" tag.
            assertEquals("videos", activity.getTitle());
            // Config's arrays are static, so they hold the result of the most recent load.
            assertArrayEquals(new String[]{"v1", "v2", "v3"}, Config.ids);
            assertEquals("The captains speak", Config.description[2]);
            assertNotNull(Config.bitmaps[0]);
            // The third thumbnail does not load, yet the adapter below still counts all 3 rows.
            assertNull(Config.bitmaps[2]);

            ListView list = activity.findViewById(R.id.list);
            assertEquals(3, list.getAdapter().getCount());
            // Passing a null convertView makes the adapter inflate a fresh row and run the
            // ViewBinder on it.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Final over", ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals("The last six balls", ((TextView) row.findViewById(R.id.description)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable());
        }
    }

    @Test
    public void badJsonShowsAToast() throws Exception {
        Path root = Files.createTempDirectory("feed");
        // The file sits at the path the feed request asks for, so StubServer answers that request
        // with it.
        Path feed = Files.createDirectories(root.resolve("sample-user/json/master")).resolve("live.json");
        // "<html>" is not JSON, so the JSONObject constructor throws and the parsing-error toast
        // fires.
        Files.write(feed, "<html>".getBytes());
        try (StubServer server = new StubServer(root)) {
            openVideos();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
        }
    }
}
