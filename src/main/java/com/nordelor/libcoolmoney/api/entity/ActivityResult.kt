package com.nordelor.libcoolmoney.api.entity

/** The server's answer to a step or a claim: the activity as it now stands and the award paid. */
data class ActivityResult(val activity: ActivityDetail, val firstAward: Award?)
