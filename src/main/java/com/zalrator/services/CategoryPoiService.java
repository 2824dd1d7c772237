/*
 * Realm service for CategoryPoi records that adds nothing to the inherited operations.
 */
package com.zalrator.services;

import com.zalrator.data.pois.CategoryPoi;

public class CategoryPoiService extends BaseService<CategoryPoi> {
}
