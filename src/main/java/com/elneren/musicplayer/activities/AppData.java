/*
 * Gson-mapped holder for three Boolean switches and one Integer, each bound to the JSON key named
 * in its annotation.
 */
package com.elneren.musicplayer.activities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppData {

    @SerializedName("downloader")
    @Expose
    public Boolean downloader;

    @SerializedName("ads")
    @Expose
    public Boolean ads;

    @SerializedName("steaming")
    @Expose
    public Boolean steaming;

    /**
     * Stays 1 when the parsed JSON lacks this key, because Gson only overwrites fields whose keys
     * appear.
     */
    @SerializedName("rem_ads_time")
    @Expose
    public Integer remAdsTime=1;

}
