/*
 * A template for activities: onCreate sets the layout from getLayoutResId, binds views with
 * ButterKnife, then calls initViews before initData, so both methods can use the bound views.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    public abstract void initData();

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initViews();
        initData();
    }
}
