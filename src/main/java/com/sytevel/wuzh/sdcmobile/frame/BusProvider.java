/*
 * Holds one Otto Bus created at class load; every getInstance call returns that same bus.
 */
package com.sytevel.wuzh.sdcmobile.frame;

import com.squareup.otto.Bus;

/**
 * 事件总线
 */
public class BusProvider {
    private static final String TAG = "BusProvider";

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() {
    }
}
