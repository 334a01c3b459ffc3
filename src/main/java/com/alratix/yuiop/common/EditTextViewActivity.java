/*
 * Lets the user type text and returns it to the activity that started this one. On creation it
 * shows the layout and binds the views, then uses the caller's "ISSUE" and "TITLE" extras as the
 * field hint and the toolbar title. Clicking the edit button sends back the typed text under
 * "ISSUE" with RESULT_OK, along with the caller's "SUDOKUDIARYMAIN_POSITION" (0 if it was absent),
 * and then finishes.
 */
package com.alratix.yuiop.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;

public class EditTextViewActivity extends PinToolBarActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.btnEdit)
    Button mBtnEdit;
    @Bind(R.id.etxt)
    EditText mEtxt;

    /**
     * 初始化界面
     */
    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        // 初始化布局
        setContentView(R.layout.view_edittextview);

        // Must follow setContentView, because the bound views are found in the layout that call
        // inflates.
        ButterKnife.bind(this);

        // 获取父活动传来的内容
        mEtxt.setHint(getIntent().getStringExtra("ISSUE"));
        mToolbar.setTitle(getIntent().getStringExtra("TITLE"));
    }

    /**
     * 初始化事件监听器
     */
    @Override
    protected void onInitListenerP() {
        // The incoming text is only a hint, so if the user types nothing the returned "ISSUE" is
        // an empty string, not the original text.
        mBtnEdit.setOnClickListener(view -> {
            // 自定义Intent
            Intent intent = new Intent();
            // Intent传入数据
            intent.putExtra("ISSUE", mEtxt.getText().toString());
            // 同时传回父活动传来的位置
            intent.putExtra("SUDOKUDIARYMAIN_POSITION", getIntent().getIntExtra("SUDOKUDIARYMAIN_POSITION", 0));

            // 设置返回数据
            setResult(RESULT_OK, intent);
            // 关闭自身Activity
            finish();
        });
    }
}
