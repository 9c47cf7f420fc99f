/*
 * Scans a SparseArray's values in index order and returns the first task whose key matches, or
 * null.
 */
package com.nordelor.money.feature.redpacket.task.util

import android.util.SparseArray
import com.nordelor.libcoolmoney.task.AbsTask

object TaskArrayUtils {
    fun findTask(array: SparseArray<AbsTask>, key: String): AbsTask? {
        for (i in 0 until array.size()) {
            if (array.valueAt(i).key == key) return array.valueAt(i)
        }
        return null
    }
}
