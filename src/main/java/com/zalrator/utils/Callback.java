package com.zalrator.utils;

/**
 * Action run once the user confirms a message, e.g. the OK button of AlertManager.showAlert.
 */
public interface Callback {
    void go();
}
