/*
 * Shows the cities from the screens_cities string array in a list and returns the tapped one to
 * the calling activity. initView finds the views by id and wires the back arrow. initData, which
 * MyActivity runs after initView, fills the list and installs the item listener.
 */
package com.lq.streetpush.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lq.streetpush.R;
import com.lq.streetpush.common.MyActivity;

/**
 * A list of cities; tapping one returns it to the caller as the String extra "city" with
 * RESULT_OK. Back returns RESULT_CANCELED.
 */
public class CityPickerActivity extends MyActivity {

    ImageView imgBack;
    AppCompatTextView tvTitle;
    ListView lvCity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        lvCity = findViewById(R.id.lv_city);

        tvTitle.setText("选择城市");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish without setResult leaves the result as RESULT_CANCELED with no
                // data.
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Final so the click listener can read it. Position indexes this same array because the
        // adapter wraps it, so a tap on the third row returns cities[2].
        final String[] cities = getResources().getStringArray(R.array.screens_cities);
        lvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("city", cities[position]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
