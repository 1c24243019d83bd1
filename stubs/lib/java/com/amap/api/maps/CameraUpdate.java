// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves:
// a camera change, made by CameraUpdateFactory and applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * A camera change that moves the map to a given camera position.
 */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
