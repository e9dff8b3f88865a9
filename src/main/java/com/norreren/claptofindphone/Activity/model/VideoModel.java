/*
 * Holds one video record as eleven string fields. The fields are public, so code can read or write
 * them directly or through the matching getters and setters, which touch the same fields. Counts
 * such as likes, shares, downloads and views are kept as text, so any caller that does arithmetic
 * on them must parse them first.
 */
package com.norreren.claptofindphone.Activity.model;

public class VideoModel {
    public String id;
    public String name;
    /**
     * Counts are strings: a value such as "41" must be parsed to an int before one can be added to
     * it.
     */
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
     * Arguments are assigned in declaration order with no checks, so null or non-numeric values
     * are stored as given. Swapping two adjacent string arguments still compiles.
     */
    public VideoModel(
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

    /**
     * Plain accessors with no validation; setters accept null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }
}
