/*
 * Callback contract with two argument-free hooks, one for when progress starts and one for when it
 * stops.
 */
package com.zalrator.utils.progress;

public interface ProgressCallback {
    void onProgressStart();
    void onProgressStop();
}
