/*
 * Stand-in for AMap search's AMapException (com.amap.api:search), written with the rest of the
 * search stand-in because the served SDK needs AMap's service. ToastUtil builds it with a message.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
