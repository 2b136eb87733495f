/*
 * Holds the five video lists that ApiService.getHomeFragment parses for the home screen:
 * recommended, continue-watching, new, evergreen and old songs. The getters and setters pass
 * references straight through with no copying or checks, so each list is null until it is set or
 * parsed, and callers share the one ArrayList instance the holder keeps.
 */
package com.vallavo.chhattisgarhi.model;

import java.util.ArrayList;

public class HomeFragmentModel {

    private ArrayList<Video> recommendedVideos, continueWatchingVideos, newVideos, evergreensongs, oldsongs;

    public ArrayList<Video> getRecommendedVideos() { return recommendedVideos; }

    public void setRecommendedVideos(ArrayList<Video> recommendedVideos) {
        this.recommendedVideos = recommendedVideos;
    }

    public ArrayList<Video> getContinueWatchingVideos() {
        return continueWatchingVideos;
    }

    public void setContinueWatchingVideos(ArrayList<Video> continueWatchingVideos) {
        this.continueWatchingVideos = continueWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }

    public ArrayList<Video> getEvergreensongs() {
        return evergreensongs;
    }

    public void setEvergreensongs(ArrayList<Video> evergreensongs) {
        this.evergreensongs = evergreensongs;
    }

    public ArrayList<Video> getOldsongs() {
        return oldsongs;
    }

    public void setOldsongs(ArrayList<Video> oldsongs) {
        this.oldsongs = oldsongs;
    }
}
