/*
 * Runs a QQ sign-in screen. Tapping the QQ icon starts a Tencent login. loginListener then stores
 * the token and openid and fetches the QQ profile, which a background thread posts to a web
 * service. The service reply becomes QQHandler message 0, 1 or 2: show an error, finish as logged
 * in, or open PassWordActivity. The password from that page returns in onActivityResult, where an
 * AsyncTaskX encrypts it into the cached user and sends it to the service. mPDialog is the one
 * progress dialog shared by every step of this chain.
 */
package com.alratix.yuiop.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garlenor.common.ObjectUtils;
import com.garlenor.phone.common.DialogHelper;
import com.priromex.common.encrypto.DesUtil;
import com.priromex.entity.MessageReturn;
import com.priromex.interfaces.ForResult;
import com.priromex.entity.User;
import com.priromex.phone.common.async.AsyncTaskX;
import com.priromex.webservice.GsonDiary;
import com.priromex.webservice.Internet.WebserviceConfigUser;
import com.priromex.webservice.WebserviceConfigDiary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 登录类
 */
public class LoginActivity extends PinToolBarActivity {

    @Bind(R.id.imgQQ)
    ImageView mImgQQ;

    @Bind(R.id.imgAccount)
    ImageView mImgAccount;

    @Bind(R.id.imgPassword)
    ImageView mImgPassword;

    /**
     * Created lazily and reused by all steps. Most paths only hide it; the final confirm buttons
     * dismiss it.
     */
    public ProgressDialog mPDialog;

    /**
     * Static, so it outlives one activity. It is created once in onInitCreateP and also read by
     * the static initOpenidAndToken.
     */
    public static Tencent mTencent;

    // QQ的AppId
    public static String mAppid = "YOUR_QQ_APP_ID";

    // 用于保存QQ获取到的信息
    JSONObject mQQResponse;
    /**
     * Parses the LoginSDK reply inside the background thread of updateUserInfo.
     */
    Gson mGson;

    /**
     * Built during construction, so it posts to the constructing thread's looper. It holds the
     * activity only through a WeakReference.
     */
    private final QQHandler mQQHandler = new QQHandler(getActivity());

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.login);
        // Must follow setContentView so the bound views exist, and must precede the color filter
        // calls that use them.
        ButterKnife.bind(this);

        // 设置imgview颜色
        mImgAccount.setColorFilter(ContextCompat.getColor(getActivity(), R.color.line_grey));
        mImgPassword.setColorFilter(ContextCompat.getColor(getActivity(), R.color.line_grey));

        // 设置gson
        this.mGson = GsonDiary.init();
        // Only the first activity creates the Tencent instance; later instances reuse the static
        // one.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mAppid, this);
        }
    }

    @Override
    protected void onInitListenerP() {
        // 登录QQ
        mImgQQ.setOnClickListener((view) -> {
            // Created once with the fetch message and reused by later taps and by the password
            // task.
            if (mPDialog == null) {
                mPDialog = new ProgressDialog(getActivity());
                mPDialog.setMessage("\u62c9\u53d6QQ\u4fe1\u606f\u4e2d...");
            }

            // Showing a dialog on a finishing activity is skipped.
            if (!getActivity().isFinishing()) {
                mPDialog.show();
            }

            // Without a valid session, login starts and its result reaches loginListener. With a
            // valid session, it logs out and calls updateUserInfo, which checks the session again
            // and shows the error dialog when it is not valid.
            if (!mTencent.isSessionValid()) {
                mTencent.login(getActivity(), "all", loginListener);
            } else {
                mTencent.logout(getActivity());
                updateUserInfo();
            }
        });

    }

    /**
     * 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**QQ登录返回*/
        if (requestCode == 11101
                || requestCode == 10102) {
            // These two request codes are forwarded to the Tencent SDK with loginListener, so the
            // login result reaches BaseUiListener.onComplete.
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    loginListener);
        }

        // Only RESULT_OK results are handled; the password page returns the new password under the
        // PassWord extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // QQ注册
                case ForResult.STARTACTIVITY_PASS_WORD:
                    final String passWord = data.getStringExtra("PassWord");

                    // Reached after a first QQ login that the server marked as needing a password
                    // (handler message 2).
                    AsyncTaskX updatePasswordTask = new AsyncTaskX<Object, Integer, Boolean>(getActivity()) {

                        @Override
                        protected void onPreExecute() {
                            // mPDialog usually exists already from the QQ click, so the password
                            // message is set only when it is still null.
                            if (mPDialog == null) {
                                mPDialog = new ProgressDialog(getActivity());
                                mPDialog.setMessage("\u8bbe\u7f6e\u5bc6\u7801\u4e2d...");
                            }
                            mPDialog.show();
                        }

                        @Override
                        protected Boolean doInBackgroundX(Object... object) throws Exception {
                            // Any exception, including a null reply from getObject hitting equals,
                            // ends as false.
                            Boolean updated = false;

                            try {
                                // 1.获取user
                                User user = getMyApplicationDiary().getMyApplicationDiaryCache().getUser();
                                // 对密码加密
                                user.setPassword(DesUtil.enCrypto(passWord));
                                // 2.user转换成json
                                String userJson = User.ConvertToJson(user);
                                // 3.webservice
                                PropertyInfo[] pi = new PropertyInfo[1];
                                // 创建属性
                                pi[0] = new PropertyInfo();
                                pi[0].setName("userJson");
                                pi[0].setValue(userJson);

                                String jsonString = WebserviceConfigDiary.getObject(getApplicationContext(), WebserviceConfigDiary.NAMESPACE, WebserviceConfigDiary.URL, WebserviceConfigUser.Html, WebserviceConfigUser.UpdatePassWord, pi);
                                // Only the exact reply "1" counts as success; for example, "0" or
                                // "true" both give false.
                                if (jsonString.equals("1")) {
                                    updated = true;
                                } else {
                                    updated = false;
                                }
                            } catch (Exception e) {
                                updated = false;
                            }
                            return updated;
                        }

                        @Override
                        protected void showRefreshView() {

                        }

                        @Override
                        protected void onPostExecuteX(Boolean isOK) {
                            if (isOK) {
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                sweetAlertDialog.setTitleText("\u8bbe\u7f6e\u5bc6\u7801\u6210\u529f");
                                sweetAlertDialog.setCancelable(false);
                                sweetAlertDialog.setConfirmText("\u786e\u5b9a");
                                // Confirm dismisses the shared progress dialog and finishes the
                                // activity, ending the QQ login flow.
                                sweetAlertDialog.setConfirmClickListener((dialog) -> {
                                    // 点击确定后，退出登录页面
                                    if (mPDialog != null) {
                                        mPDialog.dismiss();
                                    }
                                    finish();
                                });
                                if (!getActivity().isFinishing()) {
                                    sweetAlertDialog.show();
                                }
                            }
                        }
                    };
                    updatePasswordTask.execute();


                    break;
            }
        }
        // super runs last for every request code, after the QQ and password handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After BaseUiListener rejects null or empty responses, doComplete stores token and openid
     * first, because updateUserInfo needs the session they form.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);

            // 获取QQ用户信息
            updateUserInfo();
        }
    };

    /**
     * 从得到的json中构造Openid和access_token实例
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // A missing key throws JSONException, which is swallowed and leaves mTencent
            // unchanged.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // The values are written only when all three are non-empty; for example, an empty
            // openid leaves the session untouched.
            if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils
                    .isEmpty(openId))) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Base for Tencent callbacks: null or empty JSON hides the progress dialog and shows the retry
     * error, while valid objects go to doComplete for subclasses to handle.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                if (mPDialog != null && mPDialog.isShowing()) {
                    mPDialog.hide();
                }

                DialogHelper
                        .showSimpleDialog(getActivity(), "\u83b7\u53d6qq\u6570\u636e\u5931\u8d25,\u8bf7\u91cd\u8bd5", false,
                                SweetAlertDialog.ERROR_TYPE);
                return;
            }
            // Assumes the SDK delivers a JSONObject.
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse.length() == 0) {
                if (mPDialog != null && mPDialog.isShowing()) {
                    mPDialog.hide();
                }

                DialogHelper
                        .showSimpleDialog(getActivity(), "\u83b7\u53d6qq\u6570\u636e\u5931\u8d25,\u8bf7\u91cd\u8bd5", false,
                                SweetAlertDialog.ERROR_TYPE);
                return;
            }
            doComplete(jsonResponse);
        }

        /**
         * Empty by default; loginListener overrides it.
         */
        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
            DialogHelper.showSimpleDialog(getActivity(), "onError: " + e.errorDetail, false, SweetAlertDialog.ERROR_TYPE);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 用户信息
     */
    private void updateUserInfo() {
        // Fetching the profile needs a valid session; otherwise the progress dialog is hidden and
        // the retry error is shown.
        if (mTencent != null && mTencent.isSessionValid()) {// 会话有效时拉取QQ用户信息
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(Object response) {
                    // 停止加载样式
                    if (mPDialog != null && mPDialog.isShowing()) {
                        mPDialog.hide();
                    }

                    // Kept in a field so the background thread below can read it.
                    mQQResponse = (JSONObject) response;

                    // 启动一个线程去加载网络数据
                    new Thread() {
                        @Override
                        public void run() {

                            User user = new User();

                            try {
                                // Account and openid both become "QQ" followed by the Tencent
                                // openid. A missing profile key skips the remaining setters, but
                                // the user is still sent.
                                user.setAccount("QQ" + mTencent.getOpenId());
                                user.setPassword("");
                                user.setOpenId("QQ" + mTencent.getOpenId());
                                user.setGender(mQQResponse.getString("gender"));
                                user.setProvince(mQQResponse.getString("province"));
                                user.setCity(mQQResponse.getString("city"));
                                user.setNickName(mQQResponse.getString("nickname"));
                                user.setHeadPortrait(mQQResponse.getString("figureurl_qq_2"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String modelJson = User.ConvertToJson(user);

                            if (modelJson != null) {
                                // 创建属性
                                PropertyInfo[] pi = new PropertyInfo[1];
                                pi[0] = new PropertyInfo();
                                pi[0].setName("userJson");
                                pi[0].setValue(modelJson);

                                String userStr = WebserviceConfigDiary.getObject(getApplicationContext(), WebserviceConfigDiary.NAMESPACE, WebserviceConfigDiary.URL, WebserviceConfigUser.Html, WebserviceConfigUser.LoginSDK, pi);

                                // A null reply posts message 0, the failure case.
                                if (userStr == null) {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    mQQHandler.sendMessage(msg);
                                } else {
                                    // 返回json
                                    MessageReturn messageReturn = mGson.fromJson(userStr, MessageReturn.class);
                                    ArrayList array = (ArrayList) messageReturn.getReturnObject();
                                    LinkedTreeMap<String, String> userMap = (LinkedTreeMap<String, String>) array.get(0);
                                    User userSDK = new User();
                                    userSDK.setId(ObjectUtils.parseLong(userMap.get("_Id")));
                                    userSDK.setAccount(userMap.get("Account"));
                                    userSDK.setPassword(userMap.get("Password"));
                                    userSDK.setOpenId(userMap.get("OpenId"));
                                    userSDK.setNickName(userMap.get("NickName"));
                                    userSDK.setGender(userMap.get("Gender"));
                                    userSDK.setProvince(userMap.get("Province"));
                                    userSDK.setCity(userMap.get("City"));
                                    userSDK.setHeadPortrait(userMap.get("HeadPortrait"));
                                    // The server's user replaces the cached user, which the
                                    // password task later reads, encrypts into and sends back.
                                    getMyApplicationDiary().getMyApplicationDiaryCache().setUser(userSDK);

                                    Message msg = new Message();
                                    // The string "true" at index 1 means the login is done
                                    // (message 1); any other value means a password must be set
                                    // (message 2).
                                    if (ObjectUtils.parseString(array.get(1)).equals("true")) {
                                        // 说明成功登录
                                        msg.what = 1;
                                    } else {
                                        // 说明需要注册
                                        msg.what = 2;
                                    }
                                    mQQHandler.sendMessage(msg);
                                }
                            }
                        }
                    }.start();
                }

                @Override
                public void onCancel() {

                }
            };
            // getUserInfo calls the listener above back with the QQ profile JSON.
            UserInfo userInfo = new UserInfo(this, mTencent.getQQToken());
            userInfo.getUserInfo(listener);
        } else {
            if (mPDialog != null && mPDialog.isShowing()) {
                mPDialog.hide();
            }

            DialogHelper
                    .showSimpleDialog(getActivity(), "\u83b7\u53d6qq\u6570\u636e\u5931\u8d25,\u8bf7\u91cd\u8bd5", false,
                            SweetAlertDialog.ERROR_TYPE);

        }

    }

    /**
     * 用户获取QQ登录服务器结果的处理消息
     */
    static class QQHandler extends Handler {
        // WeakReference to the outer class's instance.
        WeakReference<Activity> mActivityReference;

        /**
         * The class is static and holds the activity weakly, so a queued message does not keep the
         * activity alive.
         */
        QQHandler(Activity activity) {
            mActivityReference = new WeakReference(activity);
        }

        /**
         * Dispatches on msg.what: 0 is failure, 1 is logged in, and 2 is a first QQ login needing
         * a password; other values do nothing.
         */
        public void handleMessage(Message msg) {
            final LoginActivity activity = (LoginActivity) mActivityReference.get();
            if (msg.what == 0) {// 获取失败
                // The error dialog appears only when the activity is not finishing, but the
                // progress dialog is hidden either way.
                if (!activity.isFinishing())
                    DialogHelper
                            .showSimpleDialog(activity, "\u83b7\u53d6qq\u6570\u636e\u5931\u8d25,\u8bf7\u91cd\u8bd5", false,
                                    SweetAlertDialog.ERROR_TYPE);

                // 停止加载样式
                if (activity.mPDialog != null && activity.mPDialog.isShowing()) {
                    activity.mPDialog.hide();
                }
            } else if (msg.what == 1) {// 登录成功
                // 停止加载样式
                if (activity.mPDialog != null && activity.mPDialog.isShowing()) {
                    activity.mPDialog.hide();
                }

                final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText("\u767b\u5f55\u6210\u529f");
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setConfirmText("\u786e\u5b9a");
                // Confirm dismisses both dialogs and finishes the activity.
                sweetAlertDialog.setConfirmClickListener((dialog) -> {
                    // 点击登录完毕后，退出登录页面
                    if (activity.mPDialog != null) {
                        activity.mPDialog.dismiss();
                    }
                    sweetAlertDialog.dismiss();
                    activity.finish();
                });
                if (!activity.isFinishing()) {
                    sweetAlertDialog.show();
                }

            } else if (msg.what == 2) {// 需要设置app密码
                // 停止加载样式
                if (activity.mPDialog != null && activity.mPDialog.isShowing()) {
                    activity.mPDialog.hide();
                }

                final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText("\u62c9\u53d6\u4fe1\u606f\u6210\u529f\uff01");
                sweetAlertDialog.setContentText("\u7b2c\u4e00\u6b21\u7528QQ\u767b\u5f55\uff0c\u8bf7\u8bbe\u7f6e\u4f60\u7684app\u5bc6\u7801");
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setConfirmText("\u786e\u5b9a");
                // Confirm opens PassWordActivity for a result; its password returns in
                // onActivityResult under STARTACTIVITY_PASS_WORD.
                sweetAlertDialog.setConfirmClickListener((dialog) -> {
                    if (activity.mPDialog != null) {
                        activity.mPDialog.dismiss();
                    }
                    sweetAlertDialog.dismiss();

                    // 转跳设置密码页面
                    Intent intent = new Intent();
                    intent.setClass(activity, PassWordActivity.class);
                    activity.startActivityForResult(intent, ForResult.STARTACTIVITY_PASS_WORD);
                });

                // When the activity is finishing, the prompt is dismissed instead of shown.
                if (!activity.isFinishing()) {
                    sweetAlertDialog.show();
                } else {
                    sweetAlertDialog.dismiss();
                }
            }
        }
    }
}
