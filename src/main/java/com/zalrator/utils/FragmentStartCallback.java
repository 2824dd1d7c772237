package com.zalrator.utils;

import androidx.fragment.app.Fragment;

/**
 * Receives the fragment to open next together with the raw server response that chose it.
 */
public interface FragmentStartCallback {
    void start(Fragment fragment, String response);
}
