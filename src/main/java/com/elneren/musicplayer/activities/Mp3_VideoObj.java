package com.elneren.musicplayer.activities;

import java.io.Serializable;

/**
 * One track of a search result or one downloaded file: its name, its description (the album of a
 * search result), the link it plays from (a stream URL or a file path) and its duration as "m:s".
 * The lists of these go to the players as a Serializable extra.
 */
public class Mp3_VideoObj implements Serializable {
    private String name;
    private String description;
    private String linkMp4;
    private String duration;
    /**
     * Set once the track is saved (or is a saved file), so the download button refuses it.
     */
    public boolean isDownloaded = false;

    public Mp3_VideoObj() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkMp4() {
        return linkMp4;
    }

    public void setLinkMp4(String linkMp4) {
        this.linkMp4 = linkMp4;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
