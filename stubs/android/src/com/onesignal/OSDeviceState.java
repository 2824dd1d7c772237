/*
 * Stand-in for the OneSignal push SDK's device state (com.onesignal.OSDeviceState), written for
 * this project: the push id (player id) that the push service gave this device.
 */
package com.onesignal;

public class OSDeviceState {

    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
