/*
 * Describes one site page entry, with property names matching snake_case keys; url, site_page_slug
 * and featured are nullable.
 */
package com.zalrator.data.pnrr

data class SitePage (
    val site_page_id       : Int,
    val title              : String,
    val short_description  : String,
    val updated_at         : String,
    val url                : String?,
    val site_page_slug     : String?,
    val featured           : Boolean?,
    val item_type          : String
)
