/*
 * Holds one image as a set of string fields, one per named variant. Jackson binds snake_case keys
 * such as site_gallery and base_url through @JsonProperty.
 */
package com.zalrator.data.pnrr

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only i640 is nullable. Every other property is a non-null String, so each of those keys must be
 * present in the input.
 */
data class Image (
    val i1440x1920: String,
    val i1334x750 : String,
    val thumb     : String,
    val i720x960  : String,
    @JsonProperty("site_gallery") val siteGallery     : String,
    @JsonProperty("base_url") val baseUrl         : String,
    val url          : String,
    val i150x150     : String,
    @JsonProperty("site_banner") val siteBanner      : String,
    val i2048x1536   : String,
    val i1920x1280   : String,
    val cloud        : String,
    val i450x450     : String,
    val default      : String,
    val i1136x640    : String,
    val i1280x1920   : String,
    val i300x300     : String,
    val i320         : String,
    val i320x240     : String,
    val i640         : String?,
    @JsonProperty("site_640_480_limit") val site640480Limit: String,
    val i1280        : String
)
