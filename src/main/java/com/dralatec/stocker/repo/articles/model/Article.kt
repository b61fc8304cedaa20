package com.dralatec.stocker.repo.articles.model

import com.squareup.moshi.JsonClass

/**
 * ArticleJsonAdapter maps the JSON keys (source_name, image_url, news_url) to these properties.
 */
@JsonClass(generateAdapter = true)
data class Article(
    @JvmField val title: String,
    @JvmField val text: String,
    @JvmField val sourceName: String,
    @JvmField val date: String,
    @JvmField val timestamp: Long,
    @JvmField val imageUrl: String,
    @JvmField val newsUrl: String,
    @JvmField val tickers: List<String>,
    @JvmField val featured: Boolean = false
)
