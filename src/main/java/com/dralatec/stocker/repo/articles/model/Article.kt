package com.dralatec.stocker.repo.articles.model

import com.squareup.moshi.JsonClass

/**
 * Property names match the JSON keys exactly, so renaming one breaks parsing.
 */
@JsonClass(generateAdapter = true)
data class Article(
    val title: String,
    val text: String,
    val source_name: String,
    val date: String,
    val timestamp: Long,
    val image_url: String,
    val news_url: String,
    val tickers: List<String>,
    val featured: Boolean = false
)
