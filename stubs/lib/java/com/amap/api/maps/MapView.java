// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves:
// not a map renderer. It draws a placeholder (light background, a marker dot at the centre and the
// camera target as text), keeps the camera across saved state, and reports taps to the map-click
// listener with the camera target.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.util.Locale;

/**
 * A view standing for a map. The owner forwards its lifecycle: onCreate(Bundle) restores the
 * camera saved by onSaveInstanceState(Bundle); drawing is refreshed only between onResume and
 * onPause; after onDestroy taps are no longer reported.
 */
public class MapView extends View {

    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (saved != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4])));
        }
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        map.setOnMapClickListener(null);
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    /** Called by the map when its camera moved. */
    void onCameraChanged() {
        if (resumed) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        AMap.OnMapClickListener listener = map.getOnMapClickListener();
        if (!destroyed && listener != null) {
            listener.onMapClick(map.getCameraPosition().target);
            return true;
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawColor(Color.parseColor("#EEF3E8"));
        float radius = Math.min(getWidth(), getHeight()) / 20f;
        paint.setColor(Color.parseColor("#E53935"));
        canvas.drawCircle(cx, cy, radius, paint);
        CameraPosition camera = map.getCameraPosition();
        paint.setColor(Color.parseColor("#555555"));
        canvas.drawText(String.format(Locale.ROOT, "%.6f, %.6f", camera.target.latitude, camera.target.longitude),
                cx, cy + radius * 2 + paint.getTextSize(), paint);
    }
}
