/*
 * Annotation with an optional string value; default retention hides it from runtime reflection.
 */
package com.zalrator.utils.annotations;

public @interface NotUsed {
    String value() default "";
}
