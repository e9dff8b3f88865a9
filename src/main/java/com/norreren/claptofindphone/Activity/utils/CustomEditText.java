/*
 * Adds click detection to the compound drawables of an EditText. On a finger lift, onTouchEvent
 * compares the touch point with each drawable's edge band. It reports the side that was hit to the
 * listener set through setDrawableClickListener.
 */
package com.norreren.claptofindphone.Activity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.norreren.claptofindphone.Activity.interfaces.DrawableClickListener;
import com.norreren.claptofindphone.Activity.interfaces.DrawableClickListener.DrawablePosition;

/**
 * EditText that reports a touch released on one of its compound drawables.
 */
public class CustomEditText extends AppCompatEditText {
    public DrawableClickListener drawableClickListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableClickListener != null) {
            // getCompoundDrawables gives left, top, right, bottom.
            Drawable[] drawables = getCompoundDrawables();
            float x = event.getX();
            float y = event.getY();
            // Sides are tried in the order right, left, top, bottom, so a lift inside two bands
            // reports the first match. Example: width 400, right padding 16 and a drawable 48 wide
            // give a right band starting at x = 336.
            if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                drawableClickListener.onClick(DrawablePosition.RIGHT);
                // Returning true skips super.onTouchEvent for this lift, so the EditText does not
                // also handle it as a tap on the text.
                return true;
            }
            if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
                drawableClickListener.onClick(DrawablePosition.LEFT);
                return true;
            }
            if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
                drawableClickListener.onClick(DrawablePosition.TOP);
                return true;
            }
            if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
                drawableClickListener.onClick(DrawablePosition.BOTTOM);
                return true;
            }
        }
        // Without a listener, or when no band was hit, the event takes the normal EditText path.
        return super.onTouchEvent(event);
    }
}
