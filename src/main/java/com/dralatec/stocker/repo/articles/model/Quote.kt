package com.dralatec.stocker.repo.articles.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Must stay Serializable, because TickerActivity reads it with getSerializableExtra and puts it in
 * fragment arguments. Only ticker and name must be non-null, and groupTicker falls back to false.
 */
@JsonClass(generateAdapter = true)
data class Quote(
    val ticker: String,
    val name: String,
    val price: Double?,
    val changePercentage: Double?,
    val change: Double?,
    val dayLow: Double?,
    val dayHigh: Double?,
    val yearHigh: Double?,
    val yearLow: Double?,
    val marketCap: Double?,
    val volume: Double?,
    val avgVolume: Double?,
    val exchange: String?,
    val open: Double?,
    val previousClose: Double?,
    val eps: Double?,
    val pe: Double?,
    val earningsTimestamp: Long?,
    val shares: Double?,
    val timestamp: Long?,
    val groupTicker: Boolean = false
) : Serializable
