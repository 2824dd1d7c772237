/*
 * Realm service for EventODetail records that adds nothing to the inherited operations.
 */
package com.zalrator.services;

import com.zalrator.data.event.EventODetail;

public class DetailEventService extends BaseService<EventODetail> {
}
