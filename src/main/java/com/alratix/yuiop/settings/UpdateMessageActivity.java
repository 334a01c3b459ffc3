/*
 * Shows the update-message screen: during the base activity's creation hook it sets the layout,
 * binds the toolbar through ButterKnife and then gives it its title.
 */
package com.alratix.yuiop.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;

public class UpdateMessageActivity extends PinToolBarActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.update_message);
        // Binding must follow setContentView, because it looks up R.id.toolbar in the content view
        // and mToolbar is used right after.
        ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    protected void onInitListenerP() {

    }

    /**
     * 初始化工具栏
     */
    private void initToolbar() {
        mToolbar.setTitle("更新内容");
    }

}
