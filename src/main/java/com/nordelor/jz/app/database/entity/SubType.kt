/*
 * Mutable sub-type record; reordering code sets order to the row's index.
 */
package com.nordelor.jz.app.database.entity

class SubType {
    var id = 0
    var name = ""
    var resName = ""
    var type = 0
    var isCustom = false
    var order = 0
}
