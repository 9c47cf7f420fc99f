/*
 * MutableLiveData open for subclassing, with no members of its own.
 */
package com.nordelor.libcoolmoney.lifecycle

import androidx.lifecycle.MutableLiveData

open class EnhancedMutableLiveData<T> : MutableLiveData<T>()
