package com.jallero.laola.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * The "send code" button. sendVerifyCode() disables it and counts down 60 seconds ("60s",
 * "59s", ...), then restores its text and enables it again. While counting, setEnabled(true)
 * from outside is ignored, so the code can't be sent twice.
 */
class CountdownButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    private var timer: CountDownTimer? = null
    private var normalText: CharSequence = ""

    fun sendVerifyCode() {
        if (timer != null) return
        normalText = text
        super.setEnabled(false)
        text = "60s"
        timer = object : CountDownTimer(60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                stop()
            }
        }.start()
    }

    private fun stop() {
        timer?.cancel()
        timer = null
        text = normalText
        super.setEnabled(true)
    }

    override fun setEnabled(enabled: Boolean) {
        if (timer == null) super.setEnabled(enabled)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (timer != null) stop()
    }
}
