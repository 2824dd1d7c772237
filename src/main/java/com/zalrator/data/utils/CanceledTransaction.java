/*
 * Pairs a unique id with an App object that the constructor creates, so app is set from the start;
 * the id is the only field with a setter.
 */
package com.zalrator.data.utils;

public class CanceledTransaction {
    private String uniqueId;
    private App app;

    public CanceledTransaction() {
        this.app = new App();
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String toString() {
        return "CanceledTransaction{" +
                "uniqueId='" + uniqueId + '\'' +
                ", app=" + app +
                '}';
    }
}
