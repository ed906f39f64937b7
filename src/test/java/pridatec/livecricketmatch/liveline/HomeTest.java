/*
 * Tests the launcher screen. open() checks that the manifest's launcher is home and that it has
 * three AdView banners. It then taps the view tagged with a category and returns the intent that
 * tap started, without starting that activity. The other test classes build their screens from
 * this intent.
 */
package pridatec.livecricketmatch.liveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Starts the launcher activity as the host does and taps the button tagged with the category;
     * the screens' AsyncTasks then run inline, so they have finished when setup() returns.
     */
    static Intent open(String category) {
        // Must come before any activity is built. Replacing the executor with Runnable::run makes
        // execute() run the task on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("pridatec.livecricketmatch.liveline");
        // Fails fast if the launcher changes, so every other test still starts where a user does.
        assertEquals(home.class.getName(), launch.getComponent().getClassName());
        home activity = Robolectric.buildActivity(home.class, launch).setup().get();
        for (int id : new int[]{R.id.adView_top, R.id.adView_middle, R.id.adView_bottom}) {
            assertTrue(activity.findViewById(id) instanceof AdView);
        }
        // findViewWithTag searches the whole window. An unknown tag gives null, and performClick
        // then throws, failing the test.
        activity.getWindow().getDecorView().findViewWithTag(category).performClick();
        // This returns the next started intent and removes it from the queue, so every call to
        // open() sees only its own click.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachCategoryOpensItsScreenWithItsKey() {
        Intent live = open("Live Score");
        assertEquals(MainActivity.class.getName(), live.getComponent().getClassName());
        // MainActivity gets "livescore" and DetailActivity gets "videos"; DetailActivity shows its
        // key as the title.
        assertEquals("livescore", live.getStringExtra("key"));

        Intent videos = open("Videos");
        assertEquals(DetailActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("videos", videos.getStringExtra("key"));
    }
}
