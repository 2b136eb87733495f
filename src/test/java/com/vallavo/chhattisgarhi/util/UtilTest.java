/*
 * Checks Util's stored values and helpers under Robolectric. Each test starts from fresh app
 * storage. Covered: getter defaults until settings are saved, prompts driven by the open count,
 * the name dialog and its server call, clipboard and share, back navigation, and fonts.
 */
package com.vallavo.chhattisgarhi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.vallavo.chhattisgarhi.MainActivity;
import com.vallavo.chhattisgarhi.model.Setting;
import com.vallavo.chhattisgarhi.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Built through Gson, as the API answer is read, because Setting has no setters; only
     * frequency and ads visibility vary.
     */
    private static Setting setting(int frequency, int adsVisibility) {
        return new Gson().fromJson("{\"exit_image_link\":\"e.png\",\"exit_image_click_link\":\"e\","
                + "\"youtube_api_key\":\"key\",\"local_ad_click_link\":\"a\",\"local_ad_img_type\":\"web\","
                + "\"local_ad_img_link\":\"a.png\",\"local_ad_frequency\":" + frequency
                + ",\"ads_visibility\":" + adsVisibility + "}", Setting.class);
    }

    /**
     * Shows a new name prompt and checks its title, so each step works on a fresh dialog.
     */
    private static AlertDialog nameDialog(Activity activity) {
        Util.setupUsername(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enter your name", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void userNameIsKeptAndSentOnlyWhenGiven() throws Exception {
        // Empty data is enough here, since updateUserName.php is answered and recorded regardless.
        StubServer server = new StubServer("{}");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // This id is the key the name is sent under, which server.names.get("7") checks.
            Util.saveUserId(activity, "7");

            // Pressing OK with the field left empty stores no name and sends no call.
            nameDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waiting first means a call, had one been made, would already be recorded.
            StubServer.awaitCalls();
            assertEquals("", Util.getUserName(activity));
            assertTrue(server.names.isEmpty());

            AlertDialog dialog = nameDialog(activity);
            ((EditText) shadowOf(dialog).getView()).setText("Asha Sahu");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StubServer.awaitCalls();
            assertEquals("Asha Sahu", Util.getUserName(activity));
            assertEquals("Asha Sahu", server.names.get("7"));

            dialog = nameDialog(activity);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs the main looper's pending work before checking that Cancel closed the dialog.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverSettingsReplaceResourceDefaults() {
        // Before any saveSetting, each getter gives a default, and ads are shown.
        assertEquals("local-youtube-api-key", Util.getYoutubeApiKey(context));
        assertEquals("http://localhost:8080/exit_ad.png", Util.getExitImageLink(context));
        assertEquals("http://localhost:8080/exit_ad.png", Util.getLocalAdImageLink(context));
        assertEquals("http://localhost:8080/", Util.getLocalAdImageClickLink(context));
        assertEquals("app", Util.getLocalAdImageType(context));
        assertTrue(Util.shouldShowAds(context));

        // ads_visibility 0 turns ads off; the later save with 1 turns them back on.
        Util.saveSetting(context, setting(3, 0));
        assertEquals("key", Util.getYoutubeApiKey(context));
        assertEquals("e.png", Util.getExitImageLink(context));
        assertEquals("e", Util.getExitImageClickLink(context));
        assertEquals("a.png", Util.getLocalAdImageLink(context));
        assertEquals("a", Util.getLocalAdImageClickLink(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        assertFalse(Util.shouldShowAds(context));

        Util.saveSetting(context, setting(3, 1));
        assertTrue(Util.shouldShowAds(context));
    }

    @Test
    public void promptsFollowTheAppOpenCount() {
        // The count reads 1 before any update, and the first update leaves it at 1.
        assertEquals(1, Util.getAppOpenCount(context));
        assertFalse(Util.shouldShowRateDialog(context));
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.saveSetting(context, setting(2, 1));
        Util.updateAppOpenCount(context);
        assertEquals(1, Util.getAppOpenCount(context));
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.updateAppOpenCount(context);
        // With frequency 2, the second open gives the local ad prompt and the first did not.
        assertTrue(Util.shouldShowLocalAdsDialog(context));
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        assertEquals(3, Util.getAppOpenCount(context));
        // The rate prompt first appears at the third open.
        assertTrue(Util.shouldShowRateDialog(context));
        Util.saveSetting(context, setting(0, 1));
        // Frequency 0 gives no local ad prompt, here at count 3.
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.saveAppRatedToTrue(context);
        // Once the app is marked rated, the prompt stays off whatever the count.
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void smallStoresKeepWhatIsSaved() {
        // Defaults: no user id, language en at position 0, and the blink flag on.
        assertEquals("", Util.getUserId(context));
        assertEquals("en", Util.getLanguage(context));
        assertEquals(0, Util.getLanguagePosition(context));
        assertTrue(Util.isShareInChatBlink(context));
        Util.saveUserId(context, "12");
        Util.saveLanguage(context, "hi", 2);
        // Two plays counted from none give 2.
        Util.updateVideoPlayCount(context);
        Util.updateVideoPlayCount(context);
        // One update turns the blink flag off.
        Util.updateShareInChatBlink(context);
        assertEquals("12", Util.getUserId(context));
        assertEquals("hi", Util.getLanguage(context));
        assertEquals(2, Util.getLanguagePosition(context));
        assertEquals(2, Util.getVideoPlayCount(context));
        assertFalse(Util.isShareInChatBlink(context));
    }

    @Test
    public void copyAndShareIgnoreNull() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text leaves the clipboard without a clip.
        Util.copyText(context, null);
        assertFalse(clipboard.hasPrimaryClip());
        Util.copyText(context, "watch this");
        assertEquals("watch this", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null message starts nothing; a text one starts a Share via chooser wrapping a send
        // intent with subject and text.
        Util.shareIntent(activity, "Video", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Util.shareIntent(activity, "Video", "watch this");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Video", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("watch this", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backActivityGoesUpOrRebuildsTheStack() {
        Activity sameTask = Robolectric.buildActivity(Activity.class).setup().get();
        // With the default launch intent, the target is started with CLEAR_TOP and the caller
        // finishes.
        Util.backActivity(sameTask, UtilTest.class);
        Intent up = shadowOf(sameTask).getNextStartedActivity();
        assertEquals(UtilTest.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(sameTask.isFinishing());

        // Launched by an ACTION_VIEW intent, the caller instead gets the target started with
        // NEW_TASK.
        Activity otherTask = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        Util.backActivity(otherTask, MainActivity.class);
        Intent root = shadowOf(otherTask).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), root.getComponent().getClassName());
        assertTrue((root.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Only one activity is started on that path.
        assertNull(shadowOf(otherTask).getNextStartedActivity());
        assertTrue(otherTask.isFinishing());
    }

    @Test
    public void typefacesLoadFromAssets() {
        // Each of the three font constants must give a Typeface.
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_BOLD));
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_MEDIUM));
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_SEMIBOLD));
    }
}
