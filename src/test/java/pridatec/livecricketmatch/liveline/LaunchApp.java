/*
 * Not a test: it starts StubServer on stubs/data, finds the manifest's launcher activity by class
 * name and builds it through onResume. It then prints the text of every TextView on its window,
 * depth first.
 */
package pridatec.livecricketmatch.liveline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** The start, not a test: launches the manifest's launcher activity with the server's stand-in up, prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        try (StubServer server = new StubServer(Paths.get("stubs/data"))) {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("pridatec.livecricketmatch.liveline");
            // The class is read from the launch intent, so a different launcher needs no change
            // here. asSubclass throws ClassCastException if that class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            print(Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView());
        }
    }

    /**
     * Prints the node first and then recurses into each child in order. A Button is a TextView, so
     * button labels print too. Any view that is not a ViewGroup fails the loop condition at once.
     */
    static void print(View view) {
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
