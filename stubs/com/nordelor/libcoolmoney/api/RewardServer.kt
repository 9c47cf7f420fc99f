/*
 * Stand-in for the reward server, which is outside this code: CoolMoneyRepo calls it in place of
 * the HTTP server. It keeps the four red-packet activities and the user's cash in memory and
 * computes every answer from that state. While offline, every call fails.
 */
package com.nordelor.libcoolmoney.api

import com.nordelor.libcoolmoney.api.entity.ActivityDetail
import com.nordelor.libcoolmoney.api.entity.ActivityResult
import com.nordelor.libcoolmoney.api.entity.Award
import com.nordelor.libcoolmoney.api.entity.UserInfo
import java.io.IOException
import java.math.BigDecimal

class RewardServer {

    companion object {
        var instance = RewardServer()
    }

    var offline = false
    private var cash = BigDecimal("29.00")
    val details = listOf(
        ActivityDetail(1, "key_task_watch_video", "看视频领红包", 0, 5, listOf(Award("1.00")), "30", false),
        ActivityDetail(2, "key_task_watch_reward", "看激励视频", 0, 3, listOf(Award("0.60")), null, false),
        ActivityDetail(3, "key_task_scratch", "刮刮卡", 0, 3, listOf(Award("0.30")), null, false),
        ActivityDetail(4, "key_task_card", "翻卡牌", 0, 2, listOf(Award("0.00")), null, false)
    )

    private fun online() {
        if (offline) throw IOException("reward server unreachable")
    }

    private fun find(id: Int): ActivityDetail {
        online()
        return details.first { it.id == id }
    }

    fun serverTime(): Long {
        online()
        return System.currentTimeMillis()
    }

    fun activities(): List<ActivityDetail> {
        online()
        return details.map { it.copy() }
    }

    fun userInfo(): UserInfo {
        online()
        return UserInfo(cash.setScale(2).toPlainString(), "元")
    }

    fun addProgress(id: Int): ActivityResult {
        val detail = find(id)
        if (detail.progress < detail.total) detail.progress++
        return ActivityResult(detail.copy(), null)
    }

    fun claim(id: Int): ActivityResult {
        val detail = find(id)
        if (detail.claimed || detail.progress < detail.total) {
            throw IllegalStateException("activity $id can't be claimed")
        }
        detail.claimed = true
        val award = detail.awards?.firstOrNull()
        cash += BigDecimal(award?.content ?: "0")
        return ActivityResult(detail.copy(), award)
    }
}
