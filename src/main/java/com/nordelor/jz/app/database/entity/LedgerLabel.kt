/*
 * Ledger label holding a single name that can be changed.
 */
package com.nordelor.jz.app.database.entity

class LedgerLabel(var name: String)
