package com.belnotra.ads.manager

import request.StateHolder

class NullResultRunnable(val result: StateHolder, val variant: Int) : Runnable {
    override fun run() {
        // Both variants post null.
        when (variant) {
            0 -> result.set(null)
            else -> result.set(null)
        }
    }
}
