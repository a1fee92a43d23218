package cn.teltenor.common.common

import android.app.Activity

import java.util.Stack

/**
 * Desc : the stack of live activities
 */
class AppManager private constructor() {

    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * Removes the activity and finishes it; calling it again from onDestroy does nothing more.
     */
    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    companion object {
        @JvmField
        val instance = AppManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
