package com.jallero.laola

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {
    @Test
    fun appPackageMatchesBuildConfig() {
        assertEquals(BuildConfig.APPLICATION_ID, RuntimeEnvironment.getApplication().packageName)
    }
}
