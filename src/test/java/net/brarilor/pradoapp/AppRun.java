/*
 * Shared base for the Robolectric tests. A server starts once per test class on the port taken
 * from BuildConfig.SERVER and stops afterwards. Helpers launch the app through its splash screen
 * and follow started intents one at a time. Started activities are not created automatically: next
 * reads the next started intent from the application shadow and builds that activity itself, so
 * every click that starts one must be followed by next or nextIntent to consume it. Waiting polls
 * with short sleeps while draining the main looper, where background work posts its results.
 */
package net.brarilor.pradoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import utils.SqlLiteHandler;

/**
 * Runs the app as Android would: the launcher activity, then each activity it starts, against the
 * stub server on the port that BuildConfig.SERVER names. Test classes extend it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    /**
     * Public and static so tests can seed users, read recorded likes, and stop and restart the
     * server between steps.
     */
    public static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The regex keeps only the digits after the last colon, allowing one trailing slash; for
        // example host:8080/ yields 8080. A value with no port is left unchanged, and parseInt
        // then throws.
        server = new StubServer(Integer.parseInt(BuildConfig.SERVER.replaceAll(".*:(\\d+)/?$", "$1")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static SqlLiteHandler db() {
        // Returns a new handler on each call over the application context, so tests read the same
        // database the app writes.
        return new SqlLiteHandler(RuntimeEnvironment.getApplication());
    }

    /** Starts SplashActivity, waits for its sync to end and returns the activity it opened. */
    public static Activity launch() throws Exception {
        // setup runs create, start and resume, which starts the splash sync.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash);
        return next();
    }

    /** Waits until the activity finishes itself, running what it posts to the main thread. */
    public static void waitFor(Activity activity) throws InterruptedException {
        // The 20 second limit stops a stuck sync from hanging the run. When it runs out the method
        // still returns, and the following next may find no intent.
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Each round drains the main looper, running callbacks that background work posted,
            // which is what lets the splash finish.
            idle();
        }
        // One last drain runs anything posted just before the activity finished.
        idle();
    }

    /** Waits until the image loader puts the stub server's 120 px image in the view; its width then. */
    public static int loadedWidth(ImageView image) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // A missing drawable and a drawable of any other width both count as not loaded yet.
        while ((image.getDrawable() == null || image.getDrawable().getIntrinsicWidth() != 120)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // After the 10 second timeout this returns whatever width is shown, or throws
        // NullPointerException if there is still no drawable.
        return image.getDrawable().getIntrinsicWidth();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the activity most recently started, from its intent; null when none was. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        Intent intent = nextIntent();
        if (intent == null) {
            return null;
        }
        // The class is resolved from the intent's component name, so an intent with no explicit
        // component would throw here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The intent is passed on so the activity sees its extras, and setup brings the activity
        // to the resumed state.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the activity most recently started, not created. */
    public static Intent nextIntent() {
        // Each call removes the intent from the shadow's queue, so a started intent can be read
        // only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
