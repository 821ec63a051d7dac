package com.example;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.example.standin.StandIns;
import com.example.util.StringUtil;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Runs a test class under Robolectric against the stand-ins of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startStandIns() throws Exception {
        // @BeforeClass runs once for each concrete subclass, before any of its tests.
        StandIns.start();
    }

    /** The app's one preferences file. */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("usermsg", Context.MODE_PRIVATE);
    }

    /** Stores a user as a timetable import leaves it: the encoded id and the name, college and class. */
    protected static void registerUser(String id, String name) {
        // The id is stored through StringUtil.encode with mode 1, just as the app stores it, so
        // app code that decodes "username" gets the plain id back; commit writes synchronously, so
        // the values are in place before the test goes on.
        prefs().edit().putString("username", StringUtil.encode(id, 1)).putString("sname", name)
                .putString("scollege", "计算机学院").putString("sclass", "计科13-1").putBoolean("isAgreeProtocol", true).commit();
    }

    /** Runs the main looper, and lets worker threads and the stand-ins answer, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // The 15-second deadline is wall time, not the Robolectric clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle runs every main-looper task that is due now, so callbacks posted by worker
            // threads run before the condition is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop and the test.
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The class name of the activity that the given one started last, or null. */
    protected static String nextActivity(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the one
        // started before it, or null.
        android.content.Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
