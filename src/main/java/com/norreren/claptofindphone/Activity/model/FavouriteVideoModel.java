/*
 * Copies a loaded VideoModel field by field into a FavouriteVideoModel; the order of the getters
 * here must match the parameter order of the VideoModel constructor.
 */
package com.norreren.claptofindphone.Activity.model;

/**
 * One favourite video for the favourites tab: a copy of the loaded video's eleven fields.
 */
public class FavouriteVideoModel extends VideoModel {

    public FavouriteVideoModel(VideoModel video) {
        super(video.getId(), video.getName(), video.getLikes(), video.getShares(), video.getDownloads(),
                video.getThumb(), video.getUrl(), video.getViews(), video.getBg_url(), video.getFeatured(),
                video.getCat());
    }
}
