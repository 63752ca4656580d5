/*
 * Serves as a launch check rather than an assertion test: the single test method builds the
 * launcher screen with setup(), which takes it through create, start and resume, then walks its
 * view tree depth first from the decor view and prints every visible text view that has an id.
 */
package info.evvovio.mytaskmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taskmanagerservice.TaskManagerService;

/**
 * The start, run with `mvn -q -B test -Dtest=StartApp`: starts the TaskManagerService stand-in, points the
 * app at it, opens the manifest's launcher activity under Robolectric and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the system property "port", so -Dport=8080 fixes the port;
        // without it the value is 0 and the service picks a free one.
        TaskManagerService service = new TaskManagerService(Integer.getInteger("port", 0));
        service.start();
        // Set before the activity is built, so the URL is in place when the screen's lifecycle
        // callbacks run.
        AppData.getCurrentInstance().setServiceUrl(service.getUrl());
        System.out.println("TaskManagerService stand-in at " + service.getUrl());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher's class is loaded by name; asSubclass throws ClassCastException if it is
        // not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), activity);
        service.stop();
    }

    private static void print(View view, Activity activity) {
        // A hidden or gone view returns here, so its whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextView subclasses, so they are printed too; views without an
        // id are skipped, but their children are still visited below.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + activity.getResources().getResourceEntryName(view.getId())
                    + ": text=\"" + text.getText() + "\" hint=\"" + (text.getHint() == null ? "" : text.getHint()) + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
