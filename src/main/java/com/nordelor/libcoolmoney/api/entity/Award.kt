package com.nordelor.libcoolmoney.api.entity

/** One award of an activity; content is the amount as text, such as "1.00". */
data class Award(val content: String?)
