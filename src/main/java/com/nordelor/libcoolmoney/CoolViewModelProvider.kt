/*
 * All providers share one static ViewModelStore, and NewInstanceFactory builds each class once, so
 * every new CoolViewModelProvider() returns the same instance per class.
 */
package com.nordelor.libcoolmoney

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** Hands every caller the same app-wide view models. */
class CoolViewModelProvider {

    companion object {
        private val store = ViewModelStore()
    }

    fun <T : ViewModel> get(modelClass: Class<T>): T =
        ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(modelClass)
}
