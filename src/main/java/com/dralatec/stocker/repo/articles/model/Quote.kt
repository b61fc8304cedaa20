/*
 * Carries one security's market data, parsed from JSON by a Moshi-generated adapter and
 * Serializable so TickerActivity can receive it as an intent extra. Most numeric fields are
 * nullable, so a missing value stays null rather than zero.
 */
package com.dralatec.stocker.repo.articles.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * groupTicker falls back to false when the JSON omits it.
 */
@JsonClass(generateAdapter = true)
data class Quote(
    @JvmField val ticker: String,
    @JvmField val name: String,
    @JvmField val price: Double?,
    @JvmField val changePercentage: Double?,
    @JvmField val change: Double?,
    @JvmField val dayLow: Double?,
    @JvmField val dayHigh: Double?,
    @JvmField val yearHigh: Double?,
    @JvmField val yearLow: Double?,
    @JvmField val marketCap: Double?,
    @JvmField val volume: Double?,
    @JvmField val avgVolume: Double?,
    @JvmField val exchange: String?,
    @JvmField val open: Double?,
    @JvmField val previousClose: Double?,
    @JvmField val eps: Double?,
    @JvmField val pe: Double?,
    @JvmField val earningsTimestamp: Long?,
    @JvmField val shares: Double?,
    @JvmField val timestamp: Long?,
    @JvmField val groupTicker: Boolean = false
) : Serializable
