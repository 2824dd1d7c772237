/*
 * Stand-in for the AWS SDK's fixed credentials provider
 * (com.amazonaws.internal.StaticCredentialsProvider), written for this project: it holds the one
 * set of credentials that it is given.
 */
package com.amazonaws.internal;

import com.amazonaws.auth.BasicAWSCredentials;

public class StaticCredentialsProvider {

    private final BasicAWSCredentials credentials;

    public StaticCredentialsProvider(BasicAWSCredentials credentials) {
        this.credentials = credentials;
    }
}
