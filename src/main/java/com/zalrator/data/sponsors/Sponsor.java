/*
 * Plain data holder that Gson fills from JSON, mapping snake_case keys such as municipality_id,
 * link_url and banner_image onto camelCase fields through SerializedName.
 */
package com.zalrator.data.sponsors;

import com.google.gson.annotations.SerializedName;

public class Sponsor {
    private String name;

    @SerializedName("municipality_id")
    private long municipalityId;

    @SerializedName("id")
    private long sponsorId;

    private boolean enabled;

    @SerializedName("banner_image")
    private BannerImage bannerImage;

    /**
     * Nested object for the banner_image key, holding only its url.
     */
    public class BannerImage {
        private String url;
    }

    private String content;

    @SerializedName("link_url")
    private String linkURL;

    @SerializedName("link_title")
    private String linkTitle;
}
