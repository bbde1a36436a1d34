/*
 * Builds a ready-to-run Android view animation for one of ten named movements. The eight slide
 * kinds translate the view by the given width or height toward or away from its own position, and
 * the two fade kinds ramp alpha between transparent and opaque. The caller passes the view's size
 * and a duration in milliseconds, then starts the returned animation itself.
 */
package com.belrotec.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    public static Animation getAnimation(AnimationType type, int width, int height, int duration) {
        Animation animation = null;
        // Offsets are pixels relative to the view's resting place. For example, OPEN_UP with
        // height 200 starts the view 200 px above and slides it down to 0, and CLOSE_UP runs the
        // same path in reverse.
        switch (type) {
            case OPEN_UP:
                animation = new TranslateAnimation(0, 0, -height, 0);
                break;
            case CLOSE_UP:
                animation = new TranslateAnimation(0, 0, 0, -height);
                break;

            case OPEN_BOTTOM:
                animation = new TranslateAnimation(0, 0, height, 0);
                break;
            case CLOSE_BOTTOM:
                animation = new TranslateAnimation(0, 0, 0, height);
                break;
            case OPEN_LEFT:
                animation = new TranslateAnimation(-width, 0, 0, 0);
                break;
            case CLOSE_LEFT:
                animation = new TranslateAnimation(0, -width, 0, 0);
                break;
            case OPEN_RIGHT:
                animation = new TranslateAnimation(width, 0, 0, 0);
                break;
            case CLOSE_RIGHT:
                animation = new TranslateAnimation(0, width, 0, 0);
                break;
            case SHOW:
                animation = new AlphaAnimation(0.0f, 1.0f);
                break;
            case HIDE:
                animation = new AlphaAnimation(1.0f, 0.0f);
                break;
        }

        if (animation != null) {
            animation.setDuration(duration);
        }
        return animation;
    }

    public enum AnimationType {
        OPEN_UP, CLOSE_UP,
        OPEN_BOTTOM, CLOSE_BOTTOM,
        OPEN_LEFT, CLOSE_LEFT,
        OPEN_RIGHT, CLOSE_RIGHT,
        SHOW, HIDE
    }
}
