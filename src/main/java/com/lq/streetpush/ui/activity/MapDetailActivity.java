package com.lq.streetpush.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.common.MyActivity;

/**
 * Where an activity takes place: its banner, title and address, and a map centred on the place.
 * Extras (all String): "y" latitude, "x" longitude, "location_title", "location_address" and
 * "banner" (a path relative to the server).
 */
public class MapDetailActivity extends MyActivity {

    ImageView imgBack;
    AppCompatTextView tvTitle;
    ImageView imgBanner;
    TextView tvLocationTitle;
    TextView tvLocationAddress;
    MapView mapView;

    private AMap aMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_detail;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        imgBanner = findViewById(R.id.img_banner);
        tvLocationTitle = findViewById(R.id.tv_location_title);
        tvLocationAddress = findViewById(R.id.tv_location_address);
        mapView = findViewById(R.id.map_view);

        tvTitle.setText("活动地点");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // MapView must get onCreate with the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        String banner = getIntent().getStringExtra("banner");
        if (banner != null && banner.length() > 0) {
            ImageLoader.with(this).load(banner.startsWith("http") ? banner : "https://app.example/" + banner).into(imgBanner);
        }
        tvLocationTitle.setText(getIntent().getStringExtra("location_title"));
        tvLocationAddress.setText(getIntent().getStringExtra("location_address"));

        // LatLng takes latitude first, so "y" is the latitude and "x" the longitude. Restored
        // state keeps the camera where the user left it.
        if (savedInstanceState == null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
                    Double.valueOf(getIntent().getStringExtra("y")), Double.valueOf(getIntent().getStringExtra("x"))), 18, 30, 0));
            aMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
