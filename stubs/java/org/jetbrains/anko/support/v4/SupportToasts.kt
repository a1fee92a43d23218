/*
 * Stand-in for Anko's support-v4 commons (org.jetbrains.anko:anko-support-v4-commons), which no
 * registry serves: toast from a support Fragment.
 */
@file:JvmName("AnkoSupportToasts")

package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import android.widget.Toast
import org.jetbrains.anko.toast

fun Fragment.toast(message: CharSequence): Toast = requireActivity().toast(message)
