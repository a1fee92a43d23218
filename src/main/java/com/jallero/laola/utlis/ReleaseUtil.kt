/*
 * Holds process-wide mutable draft state in companion vars that any caller can overwrite. The
 * three lists start null, and the other fields start at fixed defaults.
 */
package com.jallero.laola.utlis

import com.jallero.laola.data.protocol.Request

class ReleaseUtil {
    companion object {
        var mSelectlist: MutableList<Request.IMGData>? = null

        var mReleaselist: MutableList<Request.IMGData>? = null

        var type = "1:1";
        var label_index = 0;
        var context = ""

        var lst_select: MutableList<Request.CutData>? = null

        var location_title = ""
        var location_Lat = ""
        var location_Lng = ""
        var tab = "home";
        var comeFrom = "other";

        var topic = ""

        var topic_come = "no"

    }
}
