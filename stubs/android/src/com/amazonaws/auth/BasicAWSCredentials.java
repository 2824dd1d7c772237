/*
 * Stand-in for the AWS SDK's key pair (com.amazonaws.auth.BasicAWSCredentials), written for this
 * project: it holds the access key and the secret key exactly as the app passes them.
 */
package com.amazonaws.auth;

public class BasicAWSCredentials {

    private final String accessKey;
    private final String secretKey;

    public BasicAWSCredentials(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }
}
