/*
 * Holds one ad placement's settings, parsed by a Moshi-generated adapter; adUnitId may be absent.
 */
package com.dralatec.stocker.remoteConfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdPolicy(
    @JvmField val id: String,
    @JvmField val adUnitId: String? = null,
    @JvmField val group: String,
    @JvmField val enabled: Boolean
)
