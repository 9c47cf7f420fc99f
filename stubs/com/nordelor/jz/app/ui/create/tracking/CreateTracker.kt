/* Stand-in for the analytics service: logs each event. */
package com.nordelor.jz.app.ui.create.tracking

import com.nordelor.base.utils.LogUtil

object CreateTracker {
    fun logSubTypeDelete() = LogUtil.d("statistics", "sub_type_delete")
}
