/*
 * Lists every region the phone number library supports as a row of country name and calling code,
 * sorted by name, and returns the tapped one. The region keys are sorted once and the rows are
 * built from them in the same order. A tap looks its key up by list position, so keys and rows
 * must stay in step. The chosen key is saved through CountryUtils before the result is set.
 */
package com.tuya.smart.android.demo.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.activity.BaseActivity;
import com.tuya.smart.android.demo.base.utils.CountryUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Countries with their calling codes, sorted by name; a pick returns COUNTRY_NAME and PHONE_CODE.
 */
public class CountryListActivity extends BaseActivity {
    public static final String COUNTRY_NAME = "COUNTRY_NAME";
    public static final String PHONE_CODE = "PHONE_CODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.share_country);

        // Copied into a list because the supported regions come as a set, which cannot be sorted
        // or indexed by position.
        final List<String> keys = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions());
        final Collator collator = Collator.getInstance();
        // Sorts by display title rather than region code, using the default locale's Collator so
        // names follow that language's rules instead of raw character order.
        Collections.sort(keys, (a, b) -> collator.compare(CountryUtils.getCountryTitle(a), CountryUtils.getCountryTitle(b)));
        List<String> rows = new ArrayList<>();
        for (String key : keys) {
            rows.add(getString(R.string.country_item, CountryUtils.getCountryTitle(key), CountryUtils.getCountryNum(key)));
        }
        ListView list = findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes keys directly because rows was built from keys in the same
                // order.
                String key = keys.get(position);
                CountryUtils.saveCountryKey(CountryListActivity.this, key);
                setResult(RESULT_OK, new Intent().putExtra(COUNTRY_NAME, CountryUtils.getCountryTitle(key))
                        .putExtra(PHONE_CODE, CountryUtils.getCountryNum(key)));
                finish();
            }
        });
    }
}
