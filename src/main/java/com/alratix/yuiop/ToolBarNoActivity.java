/*
 * Abstract base for screens without a toolbar; its final onCreate only calls the superclass, so
 * subclasses cannot override it.
 */
package com.alratix.yuiop;

import android.os.Bundle;

import com.garlenor.phone.ui.BaseActivity;

/**
 * 类描述： 所有不带toolbar的Activity应该继承该类
 */
public abstract class ToolBarNoActivity extends BaseActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
