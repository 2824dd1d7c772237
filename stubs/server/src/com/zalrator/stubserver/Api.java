/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * One part of the stand-in: a group of routes that answers the calls it knows.
 */
package com.zalrator.stubserver;

import java.io.IOException;

public interface Api {

    /**
     * Answers the call when it is one of this API's routes and returns true; returns false, and
     * leaves the call unanswered, when the call is not one of them.
     */
    boolean serve(Call call) throws IOException;
}
