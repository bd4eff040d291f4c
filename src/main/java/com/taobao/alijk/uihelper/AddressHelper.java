package com.taobao.alijk.uihelper;

import com.taobao.alijk.location.LocationManager;
import com.taobao.alijk.model.DdtLocation;
import com.taobao.alijk.model.DeliveryAddress;

/**
 * Keeps the delivery address the drug pages use. Matching asks for a location fix and takes the fix
 * it hands back as the address; until one comes there is no address.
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
        LocationManager.getInstance().updateLocation(new LocationManager.OnLocationListener() {
            @Override
            public void onLocationResult(boolean success, DdtLocation location) {
                if (location != null) {
                    mAddress = new DeliveryAddress(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }
}
