/*
 * Stand-in for the AWS API Gateway client annotation (com.amazonaws.mobileconnectors.apigateway.
 * annotation.Service), written for this project: the base address of the API that a client
 * interface describes, read by ApiClientFactory.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    String endpoint();
}
