/*
 * Stand-in for the view animation library (com.bartoszlipinski.viewpropertyobjectanimator) that the
 * search bar of the issue map (FloatingSearchView) uses, written for this project. It gathers the
 * target values asked for and builds one ObjectAnimator of the view from them.
 */
package com.bartoszlipinski.viewpropertyobjectanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewPropertyObjectAnimator {

    private final View view;
    private final List<PropertyValuesHolder> values = new ArrayList<>();
    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
    private long duration = -1;
    private Interpolator interpolator;

    private ViewPropertyObjectAnimator(View view) {
        this.view = view;
    }

    public static ViewPropertyObjectAnimator animate(View view) {
        return new ViewPropertyObjectAnimator(view);
    }

    private ViewPropertyObjectAnimator to(String property, float value) {
        values.add(PropertyValuesHolder.ofFloat(property, value));
        return this;
    }

    public ViewPropertyObjectAnimator alpha(float value) {
        return to("alpha", value);
    }

    public ViewPropertyObjectAnimator rotation(float value) {
        return to("rotation", value);
    }

    public ViewPropertyObjectAnimator scaleX(float value) {
        return to("scaleX", value);
    }

    public ViewPropertyObjectAnimator scaleY(float value) {
        return to("scaleY", value);
    }

    public ViewPropertyObjectAnimator translationX(float value) {
        return to("translationX", value);
    }

    public ViewPropertyObjectAnimator translationXBy(float value) {
        return to("translationX", view.getTranslationX() + value);
    }

    public ViewPropertyObjectAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewPropertyObjectAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewPropertyObjectAnimator addListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
        return this;
    }

    public ObjectAnimator get() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                values.toArray(new PropertyValuesHolder[0]));
        if (duration >= 0) animator.setDuration(duration);
        if (interpolator != null) animator.setInterpolator(interpolator);
        for (Animator.AnimatorListener listener : listeners) animator.addListener(listener);
        return animator;
    }
}
