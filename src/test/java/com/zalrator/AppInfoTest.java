/*
 * Stores an environment type through AppInfo, using a Robolectric activity as the context, and
 * reads it back with setTipoFromShared. It then checks the type now held by the AppInfo singleton
 * and the host that Environment.getUrl returns for it.
 */
package com.zalrator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalrator.network.apis.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The environment type that the debug screen switches, kept across starts, and the hosts it picks. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void environmentTypeIsKeptAndPicksTheHosts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo.get().setTipo(activity, AppInfo.Type.DEMO);
        // Reloads the type from what setTipo stored, so the check covers the saved setting and not
        // only the value in memory.
        AppInfo.get().setTipoFromShared(activity);
        assertEquals(AppInfo.Type.DEMO, AppInfo.get().getTipo());
        assertEquals("staging.portal.example", Environment.getUrl());

        AppInfo.get().setTipo(activity, AppInfo.Type.SMARTCITY);
        AppInfo.get().setTipoFromShared(activity);
        // SMARTCITY is set, but the check expects PRODUZIONE to come back, with the host following
        // that type.
        assertEquals(AppInfo.Type.PRODUZIONE, AppInfo.get().getTipo());
        assertEquals("cloud.portal.example", Environment.getUrl());
    }
}
