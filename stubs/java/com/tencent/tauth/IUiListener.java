/*
 * Stand-in for QQ Connect's IUiListener (Tencent open_sdk jar), which no registry serves and whose
 * sign-in service can't be reached from here. Exactly the three callbacks the app implements.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
