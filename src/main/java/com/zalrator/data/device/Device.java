package com.zalrator.data.device;

import com.zalrator.app.Oracle;

/**
 * The user's contact details as last entered on this device, kept as one object in shared
 * preferences under DEVICE_PREFERENCES.
 */
public class Device {

    /**
     * Saving and loading both use this key.
     */
    public static final String DEVICE_PREFERENCES = "device-object";

    private String name;
    private String surname;
    private String email;
    private String phone;

    public Device() {
    }

    public static boolean isPresentInSharedPreferences() {
        return Oracle.isKeyPresent(DEVICE_PREFERENCES);
    }

    /**
     * Null when nothing was saved.
     */
    public static Device loadFromSharedPreferences() {
        return (Device) Oracle.getObject(DEVICE_PREFERENCES, Device.class);
    }

    /**
     * Replaces the object saved before.
     */
    public static void saveToSharedPreferences(Device device) {
        Oracle.putObject(DEVICE_PREFERENCES, device);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "Device{" +
                "name='" + name + '\'' +
                ", surname='" + surname + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
