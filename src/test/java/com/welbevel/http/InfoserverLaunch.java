package com.welbevel.http;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (its host): starts the launcher activity that the manifest
 * names and prints what the screen shows once its fetches and total are in. Needs the status
 * server stand-in running; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoserverLaunch {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.welbevel.http");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.srv1, R.id.srv2, R.id.srv3, R.id.srv4, R.id.srv5, R.id.srv6, R.id.srv7, R.id.resultado}) {
            System.out.println(screen.getResources().getResourceEntryName(id) + ": " + ((TextView) screen.findViewById(id)).getText());
        }
    }
}
