/*
 * Carries the three video lists that ApiService.getTrendingFragment parses: trending,
 * user-watching and new. The getters and setters pass references straight through, so each list is
 * null until assigned and is shared, not copied.
 */
package com.vallavo.chhattisgarhi.model;

import java.util.ArrayList;

public class Trending {

    private ArrayList<Video> trendingVideos, userWatchingVideos, newVideos;

    public ArrayList<Video> getTrendingVideos() {
        return trendingVideos;
    }

    public void setTrendingVideos(ArrayList<Video> trendingVideos) {
        this.trendingVideos = trendingVideos;
    }

    public ArrayList<Video> getUserWatchingVideos() {
        return userWatchingVideos;
    }

    public void setUserWatchingVideos(ArrayList<Video> userWatchingVideos) {
        this.userWatchingVideos = userWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }
}
