/*
 * Stands in for a phone's launcher, run with `mvn test -Dtest=Launcher` (see README): starts the
 * stand-in server with stubs/data.json (or the file that -Dstubs.data names), launches the app's
 * launcher activity under Robolectric on a phone with its own device id, waits for its calls to
 * answer, prints what the screen shows and the title of an open dialog, then stops.
 */
package com.vallavo.chhattisgarhi.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        String data = System.getProperty("stubs.data", "stubs/data.json");
        StubServer server = new StubServer(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "launcher-phone");
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            View screen = Robolectric.buildActivity(activity, intent).setup().get().getWindow().getDecorView();
            StubServer.awaitCalls();
            print(screen);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing())
                System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
