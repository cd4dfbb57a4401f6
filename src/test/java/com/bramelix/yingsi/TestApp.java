/*
 * Application class for the tests. Robolectric calls its TestLifecycleApplication hooks around
 * each test, and only afterTest does work. afterTest first waits for network replies through
 * settle(), then finishes and destroys every activity still tracked at any lifecycle stage. It
 * then closes all windows, runs what the teardown posted, and drops EventBus's default instance.
 * settle() and requestsInFlight() are public and static so tests can also wait for quiet
 * themselves.
 */
package com.bramelix.yingsi;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;

import okhttp3.OkHttpClient;
import unnamed.RetrofitClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the tests run it: after each test it waits until the requests still in flight have
 * come back and their replies have reached the main thread, then finishes and destroys the test's
 * activities and closes their windows, so that no reply or polling of one test lands in the next
 * one (robolectric.properties names this class).
 */
public class TestApp extends App implements TestLifecycleApplication {

    /**
     * Left empty: the interface requires this hook, but nothing needs doing before a test.
     */
    @Override
    public void beforeTest(Method method) {
    }

    /**
     * Left empty for the same reason as beforeTest.
     */
    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Settling comes first so that replies land while their activities still exist, instead of
        // arriving after teardown.
        settle();
        // Its activities finish and are destroyed, as leaving them would, and their windows close:
        // what they started stops with them (a polling loop, say), and a reply that comes back
        // later finds no window to lay out.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // EnumSet.range takes the stages in the enum's declaration order from PRE_ON_CREATE
        // through STOPPED.
        for (Stage stage : EnumSet.range(Stage.PRE_ON_CREATE, Stage.STOPPED)) {
            // The list is copied because the lifecycle calls below move activities between stages,
            // which would change the live collection during the loop.
            for (Activity activity : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                activity.finish();
                // Each activity gets only the callbacks its stage still lacks: a resumed one is
                // paused, stopped and destroyed, while a stopped one is only destroyed.
                if (stage == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (stage == Stage.STARTED || stage == Stage.RESUMED || stage == Stage.PAUSED) {
                    instrumentation.callActivityOnStop(activity);
                }
                // An activity that never ran onCreate is finished but not destroyed.
                if (stage != Stage.PRE_ON_CREATE) {
                    instrumentation.callActivityOnDestroy(activity);
                }
            }
        }
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        // Runs what the finishes, destroys and window closing posted, so none of it spills into
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Not every screen unregisters from EventBus, and work of this test may still post to one
        // from a background thread; the looper's queue is cleared before the next test, so
        // EventBus's main-thread poster would stay marked busy and hand no such event on again.
        // The next test gets a new bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * Waits (five seconds at most) until no request is in flight and the main looper has nothing
     * to run, three checks in a row: replies and what they post (a next page, say) are all done.
     */
    public static void settle() {
        // Each check counts as busy if calls are in flight or the looper has pending work, judged
        // before idle() runs it. A check that had work to run therefore resets the count.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        // quiet counts consecutive calm checks: three in a row, about 60 ms at least, end the
        // wait, and so does the five-second deadline even when the app is never calm.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            boolean busy = requestsInFlight() > 0 || !main.isIdle();
            main.idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static int requestsInFlight() {
        // With no Retrofit built yet, no request can be in flight.
        if (RetrofitClient.retrofit == null) {
            return 0;
        }
        // The call factory is cast to OkHttpClient. The sum covers both the calls its dispatcher
        // is running and those it has queued, so a call waiting for a free slot still counts.
        OkHttpClient client = (OkHttpClient) RetrofitClient.retrofit.callFactory();
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }
}
