/*
 * Shows a four-digit PIN pad whose purpose comes from the intent: mState picks setting the lock,
 * clearing it, or checking the PIN, and mCount tells a first entry from a confirming one.
 * onInitCreate reads the extras and sets the prompt, and onInitListener wires the digit keys,
 * backspace and the forget link. Each digit tap in LockOnClick appends to mNumber and fills one
 * dot. At four digits, a first pass of state 0 (or of state 1, once it matches the stored PIN)
 * restarts this activity with the entry as the expected value. A confirming pass or state 2 is
 * checked in passwordLastStep, which saves the outcome and finishes, or calls passwordError to
 * reset the pad.
 */
package com.alratix.yuiop.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alratix.yuiop.R;
import com.alratix.yuiop.ToolBarActivity;
import com.garlenor.common.ObjectUtils;
import com.garlenor.phone.common.DialogHelper;

public class LockActivity extends ToolBarActivity {

    @Bind(R.id.txtOne)
    TextView mTxtOne;
    @Bind(R.id.txtTwo)
    TextView mTxtTwo;
    @Bind(R.id.txtThree)
    TextView mTxtThree;
    @Bind(R.id.txtFour)
    TextView mTxtFour;
    @Bind(R.id.txtFiver)
    TextView mTxtFive;
    @Bind(R.id.txtSix)
    TextView mTxtSix;
    @Bind(R.id.txtSeven)
    TextView mTxtSeven;
    @Bind(R.id.txtEight)
    TextView mTxtEight;
    @Bind(R.id.txtNine)
    TextView mTxtNine;
    @Bind(R.id.txtZero)
    TextView mTxtZero;
    @Bind(R.id.imgBackspace)
    ImageView mImgBackspace;
    @Bind(R.id.imgOne)
    ImageView mImgOne;
    @Bind(R.id.imgTwo)
    ImageView mImgTwo;
    @Bind(R.id.imgThree)
    ImageView mImgThree;
    @Bind(R.id.imgFour)
    ImageView mImgFour;
    @Bind(R.id.txtMessage)
    TextView mTxtMessage;
    @Bind(R.id.txtForget)
    TextView mTxtForget;
    /**
     * mNumber holds the digits typed so far and mNumberLength counts them. The digit and backspace
     * handlers keep the two in step, and passwordError resets both together.
     */
    String mNumber = "";
    int mNumberLength;//个数
    int mCount;//第几次
    /**
     * Carries the "password" extra, which is null when the launch supplies none. It is read only
     * when mCount is not 0.
     */
    String mFirstEntry;
    int mState;//0:加锁，1：解锁,2:直接进入应用
    @Override
    protected void onInitCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);
        // Missing extras default to 0, so a bare launch is a first pass of state 0.
        mCount = getIntent().getIntExtra("count", 0);
        mState = getIntent().getIntExtra("state", 0);
        mFirstEntry = getIntent().getStringExtra("password");
        // Each state has its own prompt, and states 0 and 1 switch to a second prompt when mCount
        // is not 0. Any other state leaves the layout's text unchanged.
        if (mState == 0) {
            if (mCount == 0) {
                mTxtMessage.setText("请输入您的4位密码进行加锁");
            } else {
                mTxtMessage.setText("再次输入您的4位密码进行加锁");
            }
        } else if (mState == 1) {
            if (mCount == 0) {
                mTxtMessage.setText("请输入您的4位密码进行解锁");
            } else {
                mTxtMessage.setText("再次输入您的4位密码进行解锁");
            }
        } else if (mState == 2) {
            mTxtMessage.setText("请输入您的4位密码");
        }

    }

    @Override
    protected void onInitListener() {

        // Each key gets its own LockOnClick instance, but all of them share the activity's fields,
        // so the taps build one sequence whichever keys are used.
        mTxtOne.setOnClickListener(new LockOnClick());
        mTxtTwo.setOnClickListener(new LockOnClick());
        mTxtThree.setOnClickListener(new LockOnClick());
        mTxtFour.setOnClickListener(new LockOnClick());
        mTxtFive.setOnClickListener(new LockOnClick());
        mTxtSix.setOnClickListener(new LockOnClick());
        mTxtSeven.setOnClickListener(new LockOnClick());
        mTxtEight.setOnClickListener(new LockOnClick());
        mTxtNine.setOnClickListener(new LockOnClick());
        mTxtZero.setOnClickListener(new LockOnClick());

        // Removes the last digit and empties the dot for the new count. With three digits typed,
        // mNumberLength drops to 2 and case 2 clears mImgThree, the third dot. With nothing typed,
        // the length stays 0 and only the already empty first dot is reset.
        mImgBackspace.setOnClickListener(view -> {
            if (mNumberLength > 0) {
                mNumber = mNumber.substring(0, mNumber.length() - 1);
                mNumberLength--;
            }
            switch (mNumberLength) {
                case 0:
                    mImgOne.setImageResource(R.drawable.pin_code_round_empty);
                    break;
                case 1:
                    mImgTwo.setImageResource(R.drawable.pin_code_round_empty);
                    break;
                case 2:
                    mImgThree.setImageResource(R.drawable.pin_code_round_empty);
                    break;
                case 3:
                    mImgFour.setImageResource(R.drawable.pin_code_round_empty);
                    break;
            }
        });

        // Only shows a dialog; no stored PIN is changed here.
        mTxtForget.setOnClickListener(view -> {
            DialogHelper.showSimpleDialog(getActivity(), "请卸载此app再重新安装就可以重新设置密码", false, SweetAlertDialog.SUCCESS_TYPE);
        });
    }

    /**
     * The digit comes from the tapped view's tag, not its text. The tag is passed through
     * ObjectUtils.parseString and the result is appended to mNumber.
     */
    private class LockOnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A tap after the fourth digit, while the screen moves on, is not an entry.
            if (mNumberLength == 4)
                return;
            mNumber += ObjectUtils.parseString(view.getTag());
            if (mNumberLength != 4) {
                mNumberLength += 1;
            }
            // The new count picks which dot to fill: the first tap fills mImgOne and the fourth
            // fills mImgFour.
            switch (mNumberLength) {
                case 1:
                    mImgOne.setImageResource(R.drawable.pin_code_round_full);
                    break;
                case 2:
                    mImgTwo.setImageResource(R.drawable.pin_code_round_full);
                    break;
                case 3:
                    mImgThree.setImageResource(R.drawable.pin_code_round_full);
                    break;
                case 4:
                    mImgFour.setImageResource(R.drawable.pin_code_round_full);
                    break;
            }
            // Four digits end the entry. Example: in state 1, a first pass of 1234 against a
            // stored 1234 calls secondStep, which relaunches with count 1 and password 1234. The
            // second pass of 1234 then matches mFirstEntry in passwordLastStep, and the stored PIN
            // is cleared.
            if (mNumberLength == 4) {
                if (mCount == 0) {
                    switch (mState) {
                        case 0:
                            secondStep();
                            break;
                        case 1:
                            if (mNumber.equals(getMyApplicationDiary().getMyApplicationDiaryCache().getLockPassWord())){
                                secondStep();
                            }else {
                                passwordError("密码不正确，请重新输入");
                            }
                            break;
                        case 2:
                            passwordLastStep(mNumber, getMyApplicationDiary().getMyApplicationDiaryCache().getLockPassWord());
                            break;
                    }
                } else {
                    // Whenever mCount is not 0, the entry is compared with mFirstEntry rather than
                    // the stored PIN, whatever the state.
                    passwordLastStep(mNumber, mFirstEntry);
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In state 2 the back key is consumed, so it cannot close this screen. Other keys, and
        // every other state, get the default handling.
        if (mState == 2 && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Finishes this instance and starts a fresh one carrying count 1, the typed PIN and the same
     * state. The new instance reads these in onInitCreate, and nothing else from this one carries
     * over.
     */
    private void secondStep() {
        mCount = 1;
        Intent intent = new Intent();
        intent.setClass(this, LockActivity.class);
        intent.putExtra("count", mCount);
        intent.putExtra("password", mNumber);
        intent.putExtra("state", mState);
        finish();
        startActivity(intent);
    }

    /**
     * On a match, state 0 stores the entry with second argument 1, state 1 stores an empty PIN
     * with 0, and state 2 records the current time through setLockDate; the activity then
     * finishes. A mismatch keeps the activity open, and state 2 shows a different message from a
     * failed confirmation.
     */
    private void passwordLastStep(String entered, String expected) {
        if (entered.equals(expected)) {
            if (mState == 0) {
                getMyApplicationDiary().getMyApplicationDiaryCache().setLockPassWord(entered, 1);
                Toast.makeText(this, "加锁 启用", Toast.LENGTH_SHORT).show();
                mState = 1;
            } else if (mState == 1) {
                getMyApplicationDiary().getMyApplicationDiaryCache().setLockPassWord("", 0);
                Toast.makeText(this, "加锁 禁用", Toast.LENGTH_SHORT).show();
                mState = 0;
            } else if (mState == 2) {
                getMyApplicationDiary().getMyApplicationDiaryCache().setLockDate(System.currentTimeMillis());
            }
            finish();
        } else {
            if (mState == 2) {
                passwordError("密码不正确，请重新输入");
            } else {
                passwordError("密码跟上一个不符合，请重新输入");
            }

        }
    }

    /**
     * Shakes the message, shows the given text and empties all four dots. It also clears mNumber
     * and mNumberLength, so the next tap starts a new four-digit entry in the same pass; mCount
     * and mFirstEntry are kept.
     */
    private void passwordError(String text) {
        Animation animationShake = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        mTxtMessage.startAnimation(animationShake);
        if (mState == 2) {
            mTxtMessage.setText(text);
        } else {
            mTxtMessage.setText(text);
        }
        mImgOne.setImageResource(R.drawable.pin_code_round_empty);
        mImgTwo.setImageResource(R.drawable.pin_code_round_empty);
        mImgThree.setImageResource(R.drawable.pin_code_round_empty);
        mImgFour.setImageResource(R.drawable.pin_code_round_empty);
        mNumber = "";
        mNumberLength = 0;
    }
}
