/*
 * A Runnable that answers its callback with null; both variant values take the same path.
 */
package com.belnotra.ads.manager

import request.AnswerCallback

class NullResultRunnable(val result: AnswerCallback, val variant: Int) : Runnable {
    override fun run() {
        when (variant) {
            0 -> result.onAnswer(null)
            else -> result.onAnswer(null)
        }
    }
}
