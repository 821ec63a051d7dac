/*
 * Checks that a boot-completed broadcast makes the app start the reminder service Iservice, read
 * back from the services the application has started.
 */
package com.example.mreceiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.example.AppTest;
import com.example.servicres.Iservice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class BootRestartTest extends AppTest {
    @Test
    public void bootCompletedStartsTheReminderService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The condition is always true, so only what await does before returning matters here.
        await(() -> true);
        assertEquals(Iservice.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
