package com.nordelor.libcoolmoney.api.entity

/** One activity as the server gives it: progress steps done of total, and whether it is claimed. */
data class ActivityDetail(
    val id: Int,
    val key: String,
    val name: String,
    var progress: Int,
    val total: Int,
    var awards: List<Award>?,
    var extra: String?,
    var claimed: Boolean
)
