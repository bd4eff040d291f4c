package com.taobao.alijk.uihelper;

import com.taobao.alijk.location.LocationManager;
import com.taobao.alijk.model.DdtLocation;
import com.taobao.alijk.model.DeliveryAddress;

/**
 * Keeps the delivery address the drug pages use. Matching takes the current location fix as the
 * address; with no fix there is no address yet.
 */
public class AddressHelper {
    private static final AddressHelper sInstance = new AddressHelper();

    private DeliveryAddress mAddress;

    public static AddressHelper i() {
        return sInstance;
    }

    public DeliveryAddress getAddress() {
        return mAddress;
    }

    public void doMatching() {
        DdtLocation location = LocationManager.getInstance().getLbsLocation();
        if (location != null) {
            mAddress = new DeliveryAddress(location.getLatitude(), location.getLongitude());
        }
    }
}
