/*
 * Stand-in for AMap location's AMapLocationClient (com.amap.api:location). The SDK is served, but
 * it needs AMap's service and a phone's position, which no machine here has. startLocation()
 * reports one fix, on the main thread, taken from the System property "laola.location" ("lat,lng",
 * GCJ-02 like AMap). Without it the fix is the default: Peking University, Haidian, Beijing
 * (39.9929,116.3105), with its address. A malformed setting reports errorCode 1 (bad parameter).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String SETTING = "laola.location";
    public static final double DEFAULT_LAT = 39.9929;
    public static final double DEFAULT_LNG = 116.3105;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(currentLocation());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stopLocation() {
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        AMapLocation l = new AMapLocation("gps");
        l.setTime(System.currentTimeMillis());
        l.setAccuracy(10f);
        String setting = System.getProperty(SETTING);
        if (setting == null || setting.trim().isEmpty()) {
            l.setLatitude(DEFAULT_LAT);
            l.setLongitude(DEFAULT_LNG);
            l.address = "北京市海淀区颐和园路5号北京大学";
            l.country = "中国";
            l.province = "北京市";
            l.city = "北京市";
            l.district = "海淀区";
            l.street = "颐和园路";
            l.streetNum = "5号";
            l.cityCode = "010";
            l.adCode = "110108";
            l.aoiName = "北京大学";
            return l;
        }
        try {
            String[] parts = setting.split(",");
            if (parts.length != 2) throw new NumberFormatException(setting);
            l.setLatitude(Double.parseDouble(parts[0].trim()));
            l.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            l.errorCode = 1;
            l.errorInfo = SETTING + " is not \"lat,lng\": " + setting;
        }
        return l;
    }
}
