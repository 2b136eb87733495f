/*
 * Runs MainActivity against StubServer under Robolectric, starting it twice over one app store.
 * The first start must fetch and keep a user id, cache settings, fill both sections and prompt for
 * a name. The second must reuse the id and skip the prompt.
 */
package com.vallavo.chhattisgarhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavo.chhattisgarhi.stub.StubServer;
import com.vallavo.chhattisgarhi.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Activity start(String deviceId) throws InterruptedException {
        // Set before the build because onCreate reads ANDROID_ID when no id is kept.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // Cleared so getLatestAlertDialog reports only a dialog shown by this start.
        ShadowAlertDialog.reset();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup returns before the enqueued calls answer; waiting here lets the lists, id and
        // settings land.
        StubServer.awaitCalls();
        return activity;
    }

    private static List<String> texts(Activity activity, int section) {
        LinearLayout layout = activity.findViewById(section);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++)
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void startKeepsIdAndSettingsAndShowsTheLists() throws Exception {
        // Only old-phone is known, with id 4, so new-phone is given 5, one past the highest.
        StubServer server = new StubServer("{\"users\":{\"old-phone\":\"4\"},"
                + "\"settings\":{\"youtube_api_key\":\"server-key\",\"ads_visibility\":0},"
                + "\"home\":{\"recommendedVideos\":[{\"title\":\"Sua geet\"},{\"title\":\"Karma\"}],"
                + "\"oldsongs\":[{\"title\":\"Panthi\"}]},"
                + "\"trending\":{\"trendingVideos\":[{\"title\":\"Raut Nacha\"}]}}");
        try {
            Activity activity = start("new-phone");
            // Lists absent from the answer, such as continue watching, add neither heading nor
            // rows.
            assertEquals(Arrays.asList("Recommended", "Sua geet", "Karma", "Old songs", "Panthi"), texts(activity, R.id.home));
            assertEquals(Arrays.asList("Trending", "Raut Nacha"), texts(activity, R.id.trending));
            assertEquals("5", Util.getUserId(activity));
            assertEquals("server-key", Util.getYoutubeApiKey(activity));
            assertEquals(1, Util.getAppOpenCount(activity));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

            // Saving a name is why the second start shows no dialog.
            Util.saveUserName(activity, "Asha");
            // A kept id is used as it is, whatever the device now reports.
            activity = start("other-phone");
            assertEquals("5", Util.getUserId(activity));
            assertEquals(2, Util.getAppOpenCount(activity));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server.stop();
        }
    }
}
