/*
 * Checks the first-run path: the splash screen leads to the guide, whose jump button opens the
 * main screen, and a second launch from the splash goes straight to the main screen, so the guide
 * must be remembered as seen between launches.
 */
package com.jallero.laola.jobs

import com.jallero.laola.AppTest
import com.jallero.laola.R
import com.jallero.laola.ui.activity.GuideActivity
import com.jallero.laola.ui.activity.MainActivity
import com.jallero.laola.ui.activity.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class FirstStartTest : AppTest() {

    @Test
    fun firstStartShowsTheGuideThenMainAndTheNextStartGoesStraightToMain() {
        launch(SplashActivity::class.java)
        shadowIdle(2100)
        val guide = follow()
        assertTrue(guide is GuideActivity)
        guide.findViewById<android.view.View>(R.id.jump).performClick()
        assertTrue(follow() is MainActivity)

        launch(SplashActivity::class.java)
        shadowIdle(2100)
        assertTrue(follow() is MainActivity)
    }
}
