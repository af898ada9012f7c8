/*
 * Launcher activity that finishes as soon as it is created, so it shows no UI, and its click
 * handler does nothing.
 */
package com.pelmezo.ktv.tssystemservice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
