package com.like;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the LikeButton library's LikeButton, without its animation: it shows the like
 * drawable when liked and the unlike drawable otherwise; a tap toggles the state and then tells
 * the OnLikeListener. setLiked changes the state without telling the listener.
 */
public class LikeButton extends ImageView {
    private boolean liked;
    private Drawable likeDrawable;
    private Drawable unlikeDrawable;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        // With no unlike drawable given, the unliked state shows the like drawable faded, where
        // the library would show its own default icon.
        boolean faded = !liked && unlikeDrawable == null;
        setImageDrawable(liked || faded ? likeDrawable : unlikeDrawable);
        // An alpha of 80 out of 255 leaves the faded icon at about a third of full opacity.
        setImageAlpha(faded ? 80 : 255);
    }

    public void setLikeDrawable(Drawable likeDrawable) {
        this.likeDrawable = likeDrawable;
        setLiked(liked);
    }

    public void setUnlikeDrawable(Drawable unlikeDrawable) {
        this.unlikeDrawable = unlikeDrawable;
        setLiked(liked);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }
}
