/*
 * Wraps an App passed in by the caller, keeping that reference unchanged.
 */
package com.zalrator.data.utils;

public class PostApp {
    private App app;

    public PostApp(App app) {
        this.app = app;
    }
}
