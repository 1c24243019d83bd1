// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves:
// the map controller of a MapView. It keeps the camera and the tap listener; no map is rendered.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Controller of one {@link MapView}: holds the camera (target, zoom, tilt, bearing) that the view
 * draws, and the listener the view calls when it is tapped.
 */
public class AMap {

    /** Called with the camera target when the map view is tapped. */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView mapView;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private OnMapClickListener onMapClickListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        mapView.onCameraChanged();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }
}
