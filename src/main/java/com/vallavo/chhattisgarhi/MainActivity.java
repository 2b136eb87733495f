/*
 * Starts the home screen. It counts this open, then loads data with the kept user id. If no id is
 * kept, it first asks the server for one by the device's ANDROID_ID and saves the answer. load
 * fires three separate calls through enqueue, so settings, home lists and trending lists can
 * arrive in any order. showHome and showTrending append a heading and one title row per list to
 * their own LinearLayout. The name prompt opens at once, before any answer arrives, when no user
 * name is stored.
 */
package com.vallavo.chhattisgarhi;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavo.chhattisgarhi.model.HomeFragmentModel;
import com.vallavo.chhattisgarhi.model.Trending;
import com.vallavo.chhattisgarhi.model.Video;
import com.vallavo.chhattisgarhi.service.ApiClient;
import com.vallavo.chhattisgarhi.service.ApiService;
import com.vallavo.chhattisgarhi.util.Util;

import java.util.ArrayList;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: counts the open, makes sure of a user id, then caches the settings and shows the
 * home and trending lists.
 */
public class MainActivity extends Activity {

    private ApiService apiService;
    /**
     * Loaded once in onCreate and reused for every row that text builds.
     */
    private Typeface headingFont, titleFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        headingFont = Util.getTypeface(this, Util.MUKTAVANI_BOLD);
        titleFont = Util.getTypeface(this, Util.MUKTAVANI_MEDIUM);
        // Must be set before load or the getUserId call, both of which use it.
        apiService = ApiClient.getClient().create(ApiService.class);

        // Runs before load so getSettings is sent a count that includes this open;
        // MainActivityTest sees 1 after a first start and 2 after a second.
        Util.updateAppOpenCount(this);
        String userId = Util.getUserId(this);
        // An empty string means no id is kept; the lists then wait for the server's answer,
        // because load runs only inside that callback.
        if (userId.isEmpty()) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            enqueue(apiService.getUserId(deviceId), id -> {
                Util.saveUserId(this, id);
                load(id);
            });
        } else {
            load(userId);
        }
        // Runs alongside the id request rather than after it, so the dialog can show while calls
        // are still pending.
        if (Util.getUserName(this).isEmpty())
            Util.setupUsername(this);
    }

    private void load(String userId) {
        enqueue(apiService.getSettings(userId, Util.getAppOpenCount(this)), setting -> Util.saveSetting(this, setting));
        enqueue(apiService.getHomeFragment(userId, 0), this::showHome);
        enqueue(apiService.getTrendingFragment(userId, 0), this::showTrending);
    }

    private void showHome(HomeFragmentModel home) {
        LinearLayout section = findViewById(R.id.home);
        // Sections are added in this fixed order whatever order the answer's lists came in, each
        // after the ones before it in the same layout.
        show(section, R.string.recommended_videos, home.getRecommendedVideos());
        show(section, R.string.continue_watching, home.getContinueWatchingVideos());
        show(section, R.string.new_videos, home.getNewVideos());
        show(section, R.string.evergreen_songs, home.getEvergreensongs());
        show(section, R.string.old_songs, home.getOldsongs());
    }

    private void showTrending(Trending trending) {
        LinearLayout section = findViewById(R.id.trending);
        show(section, R.string.trending_videos, trending.getTrendingVideos());
        show(section, R.string.user_watching, trending.getUserWatchingVideos());
        // The new_videos heading also appears under home, so it can show twice, once per layout.
        show(section, R.string.new_videos, trending.getNewVideos());
    }

    /**
     * A list that the answer did not carry is left out, heading and all.
     */
    private void show(LinearLayout section, int heading, ArrayList<Video> videos) {
        if (videos == null)
            return;
        // A list that is present but empty still gets its heading, with no title rows under it.
        section.addView(text(getString(heading), headingFont));
        for (Video video : videos)
            section.addView(text(video.getTitle(), titleFont));
    }

    private TextView text(String text, Typeface font) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTypeface(font);
        return view;
    }

    /**
     * Like Util's own calls, a failed call is left alone; an answer without a body is too.
     */
    private <T> void enqueue(Call<T> call, Consumer<T> onAnswer) {
        // ApiClient's callback executor posts onResponse to the main looper, so onAnswer may touch
        // views.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit also gives a null body for non-2xx statuses, so error answers are
                // dropped here as well.
                if (response.body() != null)
                    onAnswer.accept(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {

            }
        });
    }
}
