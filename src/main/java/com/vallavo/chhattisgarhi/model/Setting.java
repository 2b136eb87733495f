/*
 * Holds the server's settings as read-only values. Its fields use the JSON key names, so Gson's
 * default field mapping binds them without annotations.
 */
package com.vallavo.chhattisgarhi.model;

/**
 * Filled by Gson from the getSettings response; Util.saveSetting caches every field.
 */
public class Setting {

    private String exit_image_link, exit_image_click_link, youtube_api_key, local_ad_click_link,
            local_ad_img_type, local_ad_img_link;
    /**
     * A key absent from the JSON leaves these at 0; UtilTest shows ads_visibility 0 makes
     * shouldShowAds false and 1 makes it true.
     */
    private int local_ad_frequency, ads_visibility;

    public String getExit_image_link() {
        return exit_image_link;
    }

    public String getExit_image_click_link() {
        return exit_image_click_link;
    }

    public String getYoutube_api_key() {
        return youtube_api_key;
    }

    public String getLocal_ad_click_link() {
        return local_ad_click_link;
    }

    public int getLocal_ad_frequency() {
        return local_ad_frequency;
    }

    public String getLocal_ad_img_type() {
        return local_ad_img_type;
    }

    public String getLocal_ad_img_link() {
        return local_ad_img_link;
    }

    public int getAds_visibility() {
        return ads_visibility;
    }
}
