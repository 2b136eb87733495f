/*
 * Gson binds only title, which MainActivity shows as one text row.
 */
package com.vallavo.chhattisgarhi.model;

public class Video {

    private String title;

    public String getTitle() {
        return title;
    }
}
