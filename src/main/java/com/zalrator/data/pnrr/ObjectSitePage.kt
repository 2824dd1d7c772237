/*
 * Wraps the list of SitePage entries found under the topics key.
 */
package com.zalrator.data.pnrr

import java.util.ArrayList

data class ObjectSitePage (
    val topics : ArrayList<SitePage>
)
