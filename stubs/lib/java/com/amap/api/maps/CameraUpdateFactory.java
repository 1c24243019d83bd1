// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves:
// builds camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Makes {@link CameraUpdate}s for {@link AMap#moveCamera(CameraUpdate)}.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
