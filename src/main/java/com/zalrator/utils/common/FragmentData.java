/*
 * A three-call contract: hand a string in, check it, and read a string back.
 */
package com.zalrator.utils.common;

public interface FragmentData {

    void sendData(String data);

    boolean checkData();

    String getData();
}
