package com.nordelor.libcoolmoney.ui.carveupcash

import androidx.lifecycle.ViewModel

class CarveUpViewModel : ViewModel() {

    /** The user's state in one lottery round of the carve-up cash event. */
    enum class STATE { NOT_SIGN_UP, HAS_LOTTERY, INCOMPATIBLE }
}
