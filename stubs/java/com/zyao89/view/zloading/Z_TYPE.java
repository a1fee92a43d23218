/*
 * Stand-in for ZLoading (com.zyao89:zloading), which no registry serves: the loading animation types.
 * Only the names matter here; ZLoadingDialog shows every type as a plain spinner.
 */
package com.zyao89.view.zloading;

public enum Z_TYPE {
    SNAKE_CIRCLE,
    STAIRS_PATH
}
