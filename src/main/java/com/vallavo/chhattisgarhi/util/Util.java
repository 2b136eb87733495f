/*
 * Gathers static helpers built around one private SharedPreferences file, which stores user
 * identity, language, usage counters, ad and rating flags, and server-supplied settings under the
 * key constants declared first. Writers use apply, so the in-memory preferences change at once
 * while the disk write happens in the background. Each reader passes a fallback for an absent key.
 * saveSetting stores the server Setting, which the link, ad and API key getters read back, and the
 * app open counter feeds the rate and local ad dialog checks. The remaining helpers load fonts,
 * ask for a user name, copy to the clipboard, share text and navigate up.
 */
package com.vallavo.chhattisgarhi.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.vallavo.chhattisgarhi.R;
import com.vallavo.chhattisgarhi.model.Setting;
import com.vallavo.chhattisgarhi.service.ApiClient;
import com.vallavo.chhattisgarhi.service.ApiService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Util {

    /**
     * Every helper here opens this one preferences file, so renaming it would leave all values
     * already stored out of reach.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    /**
     * The keys name the preference entries; renaming one makes its stored value unreachable, and
     * its reader then returns the fallback.
     */
    public static final String USER_ID = "userid";
    public static final String USERNAME = "username";
    public static final String LANGUAGE = "language";
    public static final String LANGUAGE_POSITION = "language_position";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String VIDEO_PLAY_OPEN_COUNT = "videoPlayOpenCount";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String SHARE_IN_CHAT_BLINK = "shareInChatBlink";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String ADS_VISIBILITY = "adsVisibility";

    /**
     * Font asset file names, looked up under the fonts/ assets folder by getTypeface.
     */
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";


    /**
     * Joins fonts/ and the given name, so MUKTAVANI_BOLD loads fonts/MuktaVaani-Bold.ttf from the
     * app assets.
     */
    public static Typeface getTypeface(Context context, String fontName) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }

    public static void saveUserId(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_ID, "");
    }

    /**
     * Stores the name locally first, then reports it to the server with the id saved by
     * saveUserId, so that id should be stored before this runs.
     */
    public static void saveUserName(Context context, String userName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USERNAME, userName);
        editor.apply();

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<ResponseBody> call = apiService.updateUserName(getUserId(context), userName);
        // The request runs asynchronously and both callbacks are empty, so a server failure leaves
        // the local name saved and is neither retried nor reported.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    public static String getUserName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USERNAME, "");
    }

    public static boolean shouldShowAds(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean ads = sharedPreferences.getBoolean(ADS_VISIBILITY, true);

        // Ads show only when two switches agree: the stored flag, which defaults to true and is
        // written by saveSetting, and the ADS_VISIBILITY string resource being exactly YES. Stored
        // false with YES gives false; no stored flag with YES gives true.
        if(ads && context.getString(R.string.ADS_VISIBILITY).equals("YES"))
        {
            return true;
        }
            return false;
    }

    /**
     * Writes the language code and its list position in one edit, so the pair is committed
     * together.
     */
    public static void saveLanguage(Context context, String language, int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LANGUAGE, language);
        editor.putInt(LANGUAGE_POSITION, position);
        editor.apply();
    }

    /**
     * Returns en, and getLanguagePosition returns 0, until saveLanguage has run.
     */
    public static String getLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LANGUAGE, "en");
    }

    public static int getLanguagePosition(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(LANGUAGE_POSITION, 0);
    }


    public static void updateAppOpenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Read, increment, write: with no stored value the count starts at 0, so the first call
        // stores 1.
        int count = sharedPreferences.getInt(APP_OPEN_COUNT, 0);
        count++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(APP_OPEN_COUNT, count);
        editor.apply();
    }



    public static void updateVideoPlayCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt(VIDEO_PLAY_OPEN_COUNT, 0);
        count++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(VIDEO_PLAY_OPEN_COUNT, count);
        editor.apply();
    }

    /**
     * Only ever sets the flag to false, and no method here sets it to true, so isShareInChatBlink
     * reports true until the first call and false after it.
     */
    public static void updateShareInChatBlink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARE_IN_CHAT_BLINK, false);
        editor.apply();
    }
    public static boolean isShareInChatBlink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARE_IN_CHAT_BLINK, true);
    }



    /**
     * Returns 1 when nothing is stored, while updateAppOpenCount starts from 0 before adding one,
     * so both give 1 after the first open.
     */
    public static int getAppOpenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(APP_OPEN_COUNT, 1);
    }

    public static int getVideoPlayCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(VIDEO_PLAY_OPEN_COUNT, 1);
    }


    /**
     * Returns a key stored by saveYoutubeApiKey or saveSetting, or else the bundled apiKey string
     * resource.
     */
    public static String getYoutubeApiKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.apiKey));
    }

    public static void saveYoutubeApiKey(Context context, String youtubeApiKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(YOUTUBE_API_KEY, youtubeApiKey);
        editor.apply();
    }

    public static void setupUsername(final Context context) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        // The EditText is final so the Save listener can read its text after the user taps.
        final EditText edittext = new EditText(context);
        alert.setMessage(context.getResources().getString(R.string.please_enter_your_name));
        alert.setTitle(context.getResources().getString(R.string.enter_your_name));

        alert.setView(edittext);

        alert.setPositiveButton(context.getString(R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String name = edittext.getText().toString();
                // Only a non-empty entry is saved, and saving also sends the name to the server
                // through saveUserName; Cancel just dismisses the dialog.
                if (!name.isEmpty())
                    saveUserName(context, name);
            }
        });

        alert.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Each link getter falls back to a string resource until saveSetting stores a value, and the
     * local ad image getters below reuse the exit image default resources.
     */
    public static String getExitImageLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    /**
     * Returns app when no type has been stored.
     */
    public static String getLocalAdImageType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_TYPE,"app");
    }

    /**
     * Never prompts once saveAppRatedToTrue has run; otherwise it prompts on every third app open.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean isAppRated = sharedPreferences.getBoolean(IS_APP_RATED, false);
        if (isAppRated)
            return false;
        int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
        // For counts 1 to 6 this is true only at 3 and 6; an absent count reads as 1 and gives
        // false.
        if (appOpenCount % 3 == 0)
            return true;
        else
            return false;
    }

    public static boolean shouldShowLocalAdsDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        int adFrequency = sharedPreferences.getInt(LOCAL_AD_IMG_FREQUENCY, 0);

        // A frequency of 0, which is also the default, turns the dialog off and keeps the modulo
        // below from dividing by zero.
        if(adFrequency==0)
            return false;

        int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);

        // With frequency 4 the dialog shows at opens 4, 8 and 12; open 9 gives 9 % 4 = 1, so
        // false.
        if (appOpenCount % adFrequency == 0){
            return true;
        }
        else
        {
            return false;
        }

    }

    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }

    /**
     * Overwrites every server-driven value in one edit. A null string from the Setting removes its
     * key, so that getter falls back to its resource default again.
     */
    public static void saveSetting(Context context, Setting setting) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EXIT_IMAGE_LINK, setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY, setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());
        // Any positive ads_visibility turns ads on and zero or a negative value turns them off;
        // shouldShowAds reads this flag.
        if(setting.getAds_visibility()>0){
            editor.putBoolean(ADS_VISIBILITY, true);
        }else{
            editor.putBoolean(ADS_VISIBILITY, false);
        }
        editor.apply();
    }




    /**
     * Null text returns before the clipboard is touched or the toast is shown.
     */
    public static void copyText(Context context, String text) {
        if (text == null)
            return;
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();

    }

    /**
     * Null text returns without starting anything; the chooser lets the user pick the target app
     * and takes its title from share_via.
     */
    public static void shareIntent(Context context, String subject, String text) {
        if (text == null)
            return;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_via)));
    }

    public static void backActivity(Activity activity, Class klass) {
        Intent upIntent = new Intent(activity, klass);
        // When up navigation needs a new task, a back stack is built from the parents declared for
        // klass plus klass itself, started, and the current activity finished.
        if (NavUtils.shouldUpRecreateTask(activity, upIntent)) {
            TaskStackBuilder.from(activity)
                    .addParentStack(klass)
                    .addNextIntent(upIntent)
                    .startActivities();
            activity.finish();
        } else {
            // Otherwise the activity returns to klass within the current task.
            NavUtils.navigateUpTo(activity, upIntent);
        }
    }




}
