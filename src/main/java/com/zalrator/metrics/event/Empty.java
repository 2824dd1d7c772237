package com.zalrator.metrics.event;

/**
 * The GSON definition of the empty class. Metrics API resources does not have any
 * response to model, so we use this to emulate an empty response.
 */
public class Empty {
}
