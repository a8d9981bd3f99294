package com.valnerix.yjw.simulatedfinancialplatform.entity.bean

/**
 * One read article, kept as JSON in the local browsing-history table.
 */
data class LocalBrowsingHistoryBean(
    val title: String?,
    val summary: String? = null,
    val url: String?,
    val image: String?,
    val source: String?, // the list the article was opened from
    val time: String?,
    val author: String? = null,
    val tag: String? = null
)
