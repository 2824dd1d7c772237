/*
 * Two no-argument callbacks that an implementer receives on pause and on resume.
 */
package com.zalrator.utils.common;

public interface FragmentLifecycle {

    void onPauseFragment();

    void onResumeFragment();
}
