package com.dralatec.stocker.remoteConfig

import com.squareup.moshi.JsonClass

/**
 * When the key is absent from the JSON, adUnitId falls back to null.
 */
@JsonClass(generateAdapter = true)
data class AdPolicy(
    val id: String,
    val adUnitId: String? = null,
    val group: String,
    val enabled: Boolean
)
