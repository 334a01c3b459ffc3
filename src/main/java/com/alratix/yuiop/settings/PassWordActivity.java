/*
 * Collects a new password twice, checks it, and hands it back to the calling activity as a result.
 * onInitCreateP inflates the layout and binds the fields, and the button handler set in
 * onInitListenerP reads those fields. The handler stops at the first failed check and shows an
 * error dialog. Only when every check passes does it set RESULT_OK with the password and finish.
 */
package com.alratix.yuiop.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.garlenor.phone.common.DialogHelper;
import com.priromex.common.RegExpValidatorUtils;

/**
 * description：修改密码
 */
public class PassWordActivity extends PinToolBarActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.btnEdit)
    Button mBtnEdit;
    @Bind(R.id.etxtPassWord)
    EditText mEtxtPassWord;
    @Bind(R.id.etxtPassWord2)
    EditText mEtxtPassWord2;

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.pass_word);
        ButterKnife.bind(this);
    }

    @Override
    protected void onInitListenerP() {
        mBtnEdit.setOnClickListener(view -> {
                // 1。密码验证
                String pass = mEtxtPassWord.getText().toString();
                String pass2 = mEtxtPassWord2.getText().toString();
                // The checks run in a fixed order and stop at the first failure, so a password
                // that is both too short and lacks digits reports only the length message.
                if (!RegExpValidatorUtils.IsPasswLength(pass)) {
                    DialogHelper.showSimpleDialog(getActivity(), "密码长度为6-18位,请重新修改", false, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                if (!RegExpValidatorUtils.IsPasswordNumber(pass)) {
                    DialogHelper.showSimpleDialog(getActivity(), "密码需要同时有字母和数字", false, SweetAlertDialog.ERROR_TYPE);
                    return;
                }
                // The second entry is compared only after the first passes both rule checks, and
                // equality means it needs no rule check of its own.
                if (!pass.equals(pass2)) {
                    DialogHelper.showSimpleDialog(getActivity(), "两个密码不一样，请重新设置", false, SweetAlertDialog.ERROR_TYPE);
                    return;
                }

                // 2.返回数据
                Intent intent = new Intent();
                // The caller must read the result under this same "PassWord" key.
                intent.putExtra("PassWord", pass);
                setResult(RESULT_OK, intent);
                finish();

        });
    }
}
