package com.norreren.claptofindphone.Activity.model;

/**
 * One favourite video for the favourites tab, with the same String fields as VideoModel.
 */
public class FavouriteVideoModel {
    public String id;
    public String name;
    public String likes;
    public String shares;
    public String downloads;
    public String thumb;
    public String url;
    public String views;
    public String bg_url;
    public String featured;
    public String cat;

    /**
     * Arguments in the same order as VideoModel's constructor.
     */
    public FavouriteVideoModel(
            String id,
            String name,
            String likes,
            String shares,
            String downloads,
            String thumb,
            String url,
            String views,
            String bg_url,
            String featured,
            String cat) {

        this.id = id;
        this.name = name;
        this.likes = likes;
        this.shares = shares;
        this.downloads = downloads;
        this.thumb = thumb;
        this.url = url;
        this.views = views;
        this.bg_url = bg_url;
        this.featured = featured;
        this.cat = cat;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLikes() {
        return likes;
    }

    public String getShares() {
        return shares;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getViews() {
        return views;
    }

    public String getBg_url() {
        return bg_url;
    }
}
