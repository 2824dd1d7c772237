package com.zalrator.metrics.interfaces;

import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.zalrator.metrics.event.AppUsageEvent;
import com.zalrator.metrics.event.Empty;

/**
 * Describes the APIs for a Client object.
 */
@Service(endpoint = "https://YOUR_API_ID.execute-api.eu-west-1.amazonaws.com/dev")
public interface MetricheUAppUsageClientDev {

    /**
     * Invoke the HTTP OPTIONS request to the API.  The client transforms
     * the returned JSON object into an instance of Empty.
     * <p>
     *
     * @return instance of Empty which is mapped from the returned JSON object
     */
    @Operation(path = "/", method = "OPTIONS")
    Empty rootOptions();

    /**
     * Invoke the HTTP OPTIONS request to the API.  The client transforms
     * the returned JSON object into an instance of Empty.
     * <p>
     *
     * @return instance of Empty which is mapped from the returned JSON object
     */
    @Operation(path = "/event", method = "OPTIONS")
    Empty eventOptions();

    /**
     * Invoke the HTTP POST request to the API.  The client transforms
     * the returned JSON object into an instance of Empty.
     * <p>
     *
     * @param body the event to post as body
     * @return instance of Empty which is mapped from the returned JSON object
     */
    @Operation(path = "/event", method = "POST")
    Empty eventPost(AppUsageEvent body);
}
