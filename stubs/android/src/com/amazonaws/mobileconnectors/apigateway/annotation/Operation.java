/*
 * Stand-in for the AWS API Gateway client annotation (com.amazonaws.mobileconnectors.apigateway.
 * annotation.Operation), written for this project: the HTTP method and the path, below the
 * service's endpoint, that a client method calls. Read by ApiClientFactory.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Operation {
    String path();

    String method();
}
