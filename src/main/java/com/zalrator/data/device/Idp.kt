/*
 * Holds an identity provider's entity id, logo URI and organization display name.
 */
package com.zalrator.data.device

data class Idp (
    val entity_id: String,
    val logo_uri: String,
    val organization_display_name: String
)
