package com.alratix.yuiop.addEditDiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;

public class WwwActivity extends PinToolBarActivity {

    @Bind(R.id.btnWWW) Button mBtnWWW;
    @Bind(R.id.btnCOM) Button mBtnCOM;
    @Bind(R.id.etxtWWW) EditText mEtxtWWW;

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {

        setContentView(R.layout.www);
        ButterKnife.bind(this);
    }

    @Override
    protected void onInitListenerP() {
        mBtnWWW.setOnClickListener((View view) -> mEtxtWWW.getEditableText().insert(0, "www."));
        mBtnCOM.setOnClickListener((View view) -> mEtxtWWW.append(".com"));
    }

    @Override
    public void onBackPressed() {
        Intent resultAddWww = new Intent();
        resultAddWww.putExtra("WWW", mEtxtWWW.getText().toString());
        // The result must be set before super.onBackPressed finishes the activity, since the
        // caller receives whatever result is set at that point.
        setResult(RESULT_OK, resultAddWww);
        super.onBackPressed();
    }
}
