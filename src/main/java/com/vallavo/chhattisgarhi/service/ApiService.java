/*
 * Declares the Retrofit endpoints the app calls, and Util builds an implementation with
 * ApiClient.getClient().create(ApiService.class). Each method returns a Call that sends nothing
 * until it is enqueued or executed. Every request is a GET to a PHP script. Most paths embed a
 * fixed dbname query built from the name constant, and Retrofit appends the @Query parameters
 * after it. Replies are parsed into model types such as Video lists, Trending, HomeFragmentModel
 * and Setting, returned as a String, or left as a raw ResponseBody.
 */
package com.vallavo.chhattisgarhi.service;

import com.vallavo.chhattisgarhi.model.Ad;
import com.vallavo.chhattisgarhi.model.Category;
import com.vallavo.chhattisgarhi.model.CategoryVideo;
import com.vallavo.chhattisgarhi.model.Comment;
import com.vallavo.chhattisgarhi.model.Favourite;
import com.vallavo.chhattisgarhi.model.HomeFragmentModel;
import com.vallavo.chhattisgarhi.model.Leaderboard;
import com.vallavo.chhattisgarhi.model.Setting;
import com.vallavo.chhattisgarhi.model.Trending;
import com.vallavo.chhattisgarhi.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final, so this compile-time constant can be
     * joined into annotation paths, and every endpoint carrying dbname sends this same value.
     */
    String name = "exampleuser_chhattisgarhivideo";

    /**
     * The int offset is always present in the query and pages the list, while Retrofit leaves out
     * a userid or filter passed as null instead of sending it.
     */
    @GET("getHomeVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(
            @Query("userid") String userId,
            @Query("offset") int offset,
            @Query("filter") String filter
    );


    /**
     * Same reply shape as getHomeVideos, but scoped by categoryid with no userid; the subcategory
     * variant below differs only in the id parameter's name.
     */
    @GET("getHomeVideosByCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(
            @Query("offset") int offset,
            @Query("categoryid") int categoryId,
            @Query("filter") String filter
    );

    @GET("getHomeVideosBySubCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(
            @Query("offset") int offset,
            @Query("subcategoryid") int subCategoryId,
            @Query("filter") String filter
    );

    @GET("getTrendingVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(
            @Query("offset") int offset,
            @Query("filter") String filter
    );

    @GET("getLatestVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(
            @Query("offset") int offset,
            @Query("filter") String filter
    );

    /**
     * Takes only an offset, so unlike the neighbouring list calls it sends no filter.
     */
    @GET("getHDVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(
            @Query("offset") int offset
    );

    @GET("getNotificationVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getNotificationVideos(
            @Query("userid") String userId,
            @Query("offset") int offset,
            @Query("filter") String filter
    );

    /**
     * Singular form of getNotificationVideos: the body must hold one Video object rather than an
     * array, keyed only by userid.
     */
    @GET("getNotificationVideo.php?dbname=" + name)
    Call<Video> getNotificationVideo(
            @Query("userid") String userId
    );

    @GET("getSearchVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(
            @Query("userid") String userId,
            @Query("keyword") String keyword,
            @Query("offset") int offset
    );

    /**
     * Expects a Favourite object rather than a Video list, and sends the app package name along
     * with the user, video and category ids.
     */
    @GET("getSuggestedVideos2.php?dbname=" + name)
    Call<Favourite> getSuggestedVideos(
            @Query("userid") String userId,
            @Query("videoid") String videoId,
            @Query("categoryid") int categoryId,
            @Query("package") String packageName

    );

    /**
     * Favourites take no offset, so the whole list must come back in one reply; history below
     * pages with offset.
     */
    @GET("getFavouriteVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(
            @Query("userid") String userId,
            @Query("package") String packageName
    );

    @GET("getHistoryVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(
            @Query("userid") String userId,
            @Query("offset") int offset,
            @Query("package") String packageName

    );

    @GET("getComments.php?dbname=" + name)
    Call<ArrayList<Comment>> getComments(@Query("userid") String userId, @Query("videoid") String videoId);

    @GET("getLeaderboard.php?dbname=" + name)
    Call<ArrayList<Leaderboard>> getLeaderboard(@Query("userid") String userId, @Query("package") String packageName);

    /**
     * These mutation calls keep the raw ResponseBody, so no model converter has to parse the
     * reply; Util.saveUserName leaves its reply unread.
     */
    @GET("addFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> addFavouriteVideo(
            @Query("userid") String userId,
            @Query("package") String packageName,
            @Query("videoid") String videoId
    );

    @GET("removeFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> removeFavouriteVideo(
            @Query("userid") String userId,
            @Query("package") String packageName,
            @Query("videoid") String videoId
    );

    @GET("removeHistoryVideo.php?dbname=" + name)
    Call<ResponseBody> removeHistory(
            @Query("userid") String userId,
            @Query("package") String packageName,
            @Query("videoid") String videoId
    );

    /**
     * The bulk removals drop videoid and act on user and package alone.
     */
    @GET("removeAllHistoryVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllHistory(
            @Query("userid") String userId,
            @Query("package") String packageName
    );

    @GET("removeAllFavouriteVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllFavouriteVideos(
            @Query("userid") String userId,
            @Query("package") String packageName
    );


    /**
     * The three category endpoints share the Category list shape and send nothing beyond the fixed
     * dbname.
     */
    @GET("getCategories.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories();

    @GET("getCategories2.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories2();

    @GET("getCategories3.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories3();

    /**
     * Expects one Setting object; Util.saveSetting copies its fields into shared preferences.
     */
    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userId, @Query("count") int count);

    /**
     * Parsed into the Trending holder with its trending, user-watching and new video lists.
     */
    @GET("getTrendingFragment.php?dbname=" + name)
    Call<Trending> getTrendingFragment(@Query("userid") String userId, @Query("offset") int offset);

    /**
     * The getHomeFragment3 script backs this method and yields one CategoryVideo object.
     */
    @GET("getHomeFragment3.php?dbname=" + name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String userId);

    /**
     * Parsed into HomeFragmentModel, the five-list holder, and paged by offset like the list
     * calls.
     */
    @GET("getHomeFragment.php?dbname=" + name)
    Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userId, @Query("offset") int offset);

    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    /**
     * This path carries no dbname, so all five query values come from the parameters.
     */
    @GET("saveSuggestion.php")
    Call<ResponseBody> feedback(@Query("name") String name,
                                @Query("mobile") String mobile,
                                @Query("type") String type,
                                @Query("message") String message,
                                @Query("package") String packageName);


    /**
     * catid is a String here, while the other category parameters are ints.
     */
    @GET("insertUserVideo.php?dbname=" + name)
    Call<String> insertUserVideo(@Query("userid") String userId, @Query("videoid") String videoId, @Query("catid") String catId);

    /**
     * Expects a Favourite object back, unlike addFavouriteVideo and removeFavouriteVideo, which
     * also send the package and keep a raw body.
     */
    @GET("setFavouriteVideo.php?dbname=" + name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userId, @Query("videoid") String videoId);

    @GET("aboutus.php?dbname=" + name)
    Call<String> aboutUs();

    @GET("addComment.php?dbname=" + name)
    Call<String> addComment(@Query("userid") String userId, @Query("comment") String comment, @Query("videoid") String videoId);

    @GET("updateVideoError.php?dbname=" + name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId, @Query("userid") String userId);

    @GET("saveReview.php?dbname=" + name)
    Call<String> saveReview(@Query("userid") String userId, @Query("review") String review);

    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);

    /**
     * The name parameter shadows the interface constant here, so the dbname query names the
     * constant through the interface.
     */
    @GET("updateUserName.php?dbname=" + ApiService.name)
    Call<ResponseBody> updateUserName(@Query("userid") String userId, @Query("name") String name);

    /**
     * The ad endpoints use uid rather than userid and, like saveSuggestion, carry no dbname.
     */
    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String userId,
                     @Query("package") String packageName
                    );

    /**
     * updateAdsSeen and updateBackAdsSeen send the same uid, package and adid trio and differ only
     * in the script they call.
     */
    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(
                                  @Query("uid") String userId,
                                  @Query("package") String packageName,
                                  @Query("adid") String adId
                                  );

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(
            @Query("uid") String userId,
            @Query("package") String packageName,
            @Query("adid") String adId
    );

}
