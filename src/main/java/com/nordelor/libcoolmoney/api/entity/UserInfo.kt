/*
 * Cash and currency as user info returns them; either may be null.
 */
package com.nordelor.libcoolmoney.api.entity

data class UserInfo(val cash: String?, val currency: String?)
