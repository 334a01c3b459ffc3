/*
 * Shows the signed-in user's profile screen and runs a three-stage, two-way sync of diaries, tags
 * and diary-tag links with a SOAP web service. A tap on the upload row starts the diary task, and
 * each task starts the next one from its onPostExecuteX only on success, so diaries finish before
 * tags and tags before links. Each stage first downloads pages of server rows newer than the local
 * maximum lastModified and saves them, then uploads each local row marked dirty and stores the
 * server's new lastModified on it. The exit row signs the user out.
 */
package com.alratix.yuiop.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlenor.common.ObjectUtils;
import com.garlenor.phone.common.DialogHelper;
import com.garlenor.util.log.PrintToFileLogger;
import com.priromex.bll.DiaryMainBll;
import com.priromex.bll.DiaryMainTagBll;
import com.priromex.bll.DiaryTagBll;
import com.priromex.common.encrypto.DesUtil;
import com.priromex.common.image.LGImgCompressor;
import com.priromex.db.DiaryMainDao;
import com.priromex.db.DiaryMainTagDao;
import com.priromex.db.DiaryTagDao;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTag;
import com.priromex.entity.DiaryTag;
import com.priromex.entity.MessageReturn;
import com.priromex.interfaces.DataKey;
import com.priromex.phone.common.BarImage;
import com.priromex.phone.common.async.AsyncTaskX;
import com.priromex.webservice.Diary.WebserviceConfigDiaryMain;
import com.priromex.webservice.Diary.WebserviceConfigDiaryMainTag;
import com.priromex.webservice.Diary.WebserviceConfigDiaryTag;
import com.priromex.webservice.GsonDiary;
import com.priromex.webservice.WebserviceConfigDiary;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.ksoap2.serialization.PropertyInfo;

/**
 * 用户管理
 *
 */
public class UserActivity extends PinToolBarActivity {


    /**
     * These views are filled by ButterKnife.bind in onInitCreateP and stay null until then; the
     * binder requires every one of these ids in R.layout.user.
     */
    @Bind(R.id.fbtnEdit)
    FloatingActionButton mFbtnEdit;
    @Bind(R.id.cimgHeadPortrait)
    CircleImageView mCimgHeadPortrait;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rlUserExit)
    RelativeLayout mRlUserExit;
    @Bind(R.id.rlUpload)
    RelativeLayout mRlUpload;
    @Bind(R.id.pgbUpload)
    ProgressBar mPgbUpload;
    @Bind(R.id.txtUploadMessage)
    TextView mTxtUploadMessage;
    /**
     * Data-access objects for the three synced tables, taken from DbUtil once in the constructor
     * and then used from the sync tasks' background threads.
     */
    DiaryMainBll mDiaryMainBll;
    DiaryTagBll mDiaryTagBll;
    DiaryMainTagBll mDiaryMainTagBll;
    /**
     * Dirty diaries selected for upload; reassigned on each diary sync run and read only inside
     * that run's upload loop.
     */
    List<DiaryMain> mDiaryMainDirtys;
    /**
     * Gson from GsonDiary.init(), used both to build the query and item JSON sent to the server
     * and to parse every MessageReturn reply.
     */
    Gson mGson;



    /**
     * The Bll objects are fetched here rather than in onInitCreateP, so they exist before any
     * lifecycle callback or listener can run.
     */
    public UserActivity() {
        mDiaryMainBll = DbUtil.getDiaryMainBll();
        mDiaryTagBll = DbUtil.getDiaryTagBll();
        mDiaryMainTagBll = DbUtil.getDiaryMainTagBll();
    }

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binder looks up each
        // annotated view in the current content view.
        setContentView(R.layout.user);
        ButterKnife.bind(this);
        // mGson must be ready before any sync task runs, since every request and reply passes
        // through it.
        mGson = GsonDiary.init();

        // initToolbar reads the user from the application cache, so this screen needs a signed-in
        // user; a null user would throw on getNickName().
        initToolbar();
        ((ImageView) findViewById(R.id.imgbar)).setImageResource(BarImage.getImage());
        ((ImageView) findViewById(R.id.imgUserExit)).setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.black));
        ((ImageView) findViewById(R.id.imgUpload)).setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.black));

    }

    /**
     * Wires the three clickable areas: the exit row signs out, the upload row runs the chained
     * sync, and the edit button only shows a notice.
     */
    @Override
    protected void onInitListenerP() {
        mRlUserExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog that cannot be dismissed by tapping outside
                // (setCancelable(false)), so the user must pick confirm or cancel.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
                        getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog
                        .setTitleText("确定要退出用户?数据依然保留");
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setConfirmText("退出");
                sweetAlertDialog.setCancelText("取消");
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Sign-out clears the stored user string to empty instead of removing the
                        // key; commit writes synchronously, so the cleared value is on disk before
                        // the activity closes.
                        SharedPreferences sp = getActivity().getSharedPreferences(DataKey.USERSTR, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(DataKey.USERSTR, "");
                        editor.commit();
                        // The in-memory cached user is dropped as well. Local diary data is not
                        // touched, which matches the dialog's note that data is kept.
                        getMyApplicationDiary().getMyApplicationDiaryCache().setUser(null);
                        finish();
                        sDialog.dismiss();
                    }
                });
                sweetAlertDialog.showCancelButton(true);
                // Showing a dialog on an activity that is already finishing would attach a window
                // to a dying activity, so the dialog is shown only while the activity is alive.
                if ((!getActivity().isFinishing())) {
                    sweetAlertDialog.show();
                }
            }

        });
        // The three tasks are built in reverse order of execution because each anonymous task
        // captures the next as a final local, which must already be declared; only diaryMainTask
        // is started directly.
        mRlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同步标签关系
                final AsyncTaskX<Object, Integer, MessageReturn> diaryMainTagTask = new AsyncTaskX<Object, Integer, MessageReturn>(getActivity()) {

                    // Runs on the UI thread before the background work, turning on the progress
                    // bar and the status text for the link stage.
                    @Override
                    protected void onPreExecute() {
                        mPgbUpload.setVisibility(View.VISIBLE);
                        mTxtUploadMessage.setText("同步标签关系中……");
                        mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text));
                    }

                    // Same two phases as the other stages: download server links newer than the
                    // local maximum, then upload each local link with Dirty = 1.
                    @Override
                    protected MessageReturn doInBackgroundX(Object... params) throws Exception {
                        //查找标签关系表最大更新时间
                        DiaryMainTag diaryQuery = new DiaryMainTag();
                        // The query carries the current user id and the largest lastModified held
                        // locally; the server is expected to page back rows after that point.
                        diaryQuery.setUserId(getMyApplicationDiary().getMyApplicationDiaryCache().getUser().getId());
                        diaryQuery.setLastModified(mDiaryMainTagBll.getMaxLastModified());
                        // Serialized once, so every page request and every upload in this run
                        // carries the same cutoff, even after downloaded rows have been saved
                        // locally.
                        String diaryJson = mGson.toJson(diaryQuery);

                        // pageCount starts at 2 only so the loop runs at least once; the real
                        // count comes from the first reply.
                        int pageNo = 1;
                        int pageCount = 2;
                        Object[] returnValue = null;
                        MessageReturn messageReturn = null;
                        while (pageNo <= pageCount) {
                            // 向服务器提交本地最大lastmodified，然后下载分页数据
                            returnValue = downLoadDataDiaryMainTag(pageNo, diaryJson);
                            messageReturn = (MessageReturn) returnValue[0];
                            // An error reply, or the synthetic error from a null response, ends
                            // the task at once with that MessageReturn.
                            if (messageReturn.isError()) {
                                return messageReturn;
                            }
                            List objects = (ArrayList) messageReturn.getReturnObject();
                            // Slot 1 of the reply list holds the server's page count; slot 0 held
                            // the page data, which the download method has already saved.
                            int serverPageCount = ObjectUtils.parseInt(objects.get(1));
                            // 通知进度更新，onProgressUpdate运行在UI线程中
                            publishProgress(ObjectUtils.parseInt(returnValue[1]), 1);
                            // Example: if the first reply reports 3 pages, pages 2 and 3 follow; a
                            // report of 0 or 1 ends the loop after page 1.
                            pageCount = serverPageCount;
                            pageNo = pageNo + 1;
                        }
                        //查找需要上传的标签关系数据
                        List<DiaryMainTag> dirtyDiaryMainTags = mDiaryMainTagBll.queryBuilder().where(DiaryMainTagDao.Properties.Dirty.eq(1)).list();
                        //上传标签关系数据
                        int diaryMainTagUploadNo = 1;
                        for (DiaryMainTag diaryMainTag : dirtyDiaryMainTags) {
                            // Each row is stamped with the current user id before upload, so rows
                            // created offline are sent under this user.
                            diaryMainTag.setUserId(getMyApplicationDiary().getMyApplicationDiaryCache().getUser().getId());
                            // Progress code 0 marks an upload; the value is the 1-based position
                            // of the row, e.g. the third dirty row publishes (3, 0).
                            publishProgress(diaryMainTagUploadNo, 0);
                            diaryMainTagUploadNo = diaryMainTagUploadNo + 1;
                            String diaryMainTagItemJson = mGson.toJson(diaryMainTag);
                            //创建属性
                            PropertyInfo proDiaryMainTag = new PropertyInfo();
                            proDiaryMainTag.setName("diaryMainTagJson");  //属性名称为参数
                            // The first parameter is the shared query JSON, not the item; the item
                            // itself travels in diaryMainTagItemJson.
                            proDiaryMainTag.setValue(diaryJson);//属性值为参数值
                            PropertyInfo proDiaryMainTagItem = new PropertyInfo();
                            proDiaryMainTagItem.setName("diaryMainTagItemJson");  //属性名称为参数
                            proDiaryMainTagItem.setValue(diaryMainTagItemJson);
                            PropertyInfo[] props = new PropertyInfo[2];
                            props[0] = proDiaryMainTag;
                            props[1] = proDiaryMainTagItem;
                            // Blocking SOAP call; a null result is treated as a failed request.
                            String diaryMainTagStr = WebserviceConfigDiary.getObject(getApplicationContext(), WebserviceConfigDiary.NAMESPACE, WebserviceConfigDiary.URL, WebserviceConfigDiaryMainTag.Html, WebserviceConfigDiaryMainTag.UploadingData, props);
                            if (diaryMainTagStr == null) {
                                //更新出错，请重新同步
                                MessageReturn errorReturn = new MessageReturn();
                                errorReturn.setError(true);
                                errorReturn.setMessage("更新出错，请重新同步");
                                return errorReturn;
                            }
                            // The reply is parsed; when it is null, this row is left dirty and the
                            // loop moves on.
                            messageReturn = mGson.fromJson(diaryMainTagStr, MessageReturn.class);
                            if (messageReturn != null) {
                                if (messageReturn.isError()) {
                                    return messageReturn;
                                }
                                ArrayList objects = (ArrayList) messageReturn.getReturnObject();
                                // Slot 0 of the upload reply holds the server-assigned
                                // lastModified as a string; storing it and clearing Dirty means
                                // the row is not uploaded again.
                                String lastModified = (String) objects.get(0);
                                diaryMainTag.setLastModified(ObjectUtils.parseLong(lastModified));
                                diaryMainTag.setDirty(false);
                                mDiaryMainTagBll.update(diaryMainTag);
                            }
                        }
                        // With no dirty rows this returns the last page reply from the download
                        // loop, which is non-error and so counts as success.
                        return messageReturn;
                    }

                    @Override
                    protected void onPostExecuteX(MessageReturn messageReturn) {
                        mPgbUpload.setVisibility(View.INVISIBLE);
                        // A MessageReturn with isError() set shows the network-failure text in
                        // pink and writes the server or local error message to the file logger.
                        if (messageReturn.isError()) {
                            mTxtUploadMessage.setText("同步标签时网络出现异常！请重试！");
                            mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.accent_pink));
                            PrintToFileLogger logger = new PrintToFileLogger();
                            logger.println(messageReturn.getMessage());
                        } else {
                            // This is the last stage, so success here ends the whole sync with a
                            // dialog, shown only if the activity is not finishing.
                            if (!getActivity().isFinishing())
                                DialogHelper.showSimpleDialog(getActivity(), "同步成功！", false, SweetAlertDialog.SUCCESS_TYPE);
                            mTxtUploadMessage.setText("同步成功！");
                            mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text));
                        }
                    }

                    // Reports a program error, unlike the network-error text of onPostExecuteX,
                    // and hides the progress bar so the screen does not stay busy.
                    @Override
                    protected void showRefreshView() {
                        mPgbUpload.setVisibility(View.INVISIBLE);
                        mTxtUploadMessage.setText("同步标签时程序出现异常！请重试！");
                        mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.accent_pink));
                    }
                };

                //同步日记标签表
                final AsyncTaskX<Object, Integer, MessageReturn> diaryTagTask = new AsyncTaskX<Object, Integer, MessageReturn>(getActivity()) {

                    @Override
                    protected void onPreExecute() {
                        mPgbUpload.setVisibility(View.VISIBLE);
                        mTxtUploadMessage.setText("同步标签中……");
                        mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text));
                    }

                    // Same download-then-upload flow as the link stage, applied to the tag table
                    // and its endpoints.
                    @Override
                    protected MessageReturn doInBackgroundX(Object... params) throws Exception {
                        //查找标签表最大更新时间
                        DiaryTag diaryQuery = new DiaryTag();
                        diaryQuery.setUserId(getMyApplicationDiary().getMyApplicationDiaryCache().getUser().getId());
                        // The cutoff is the tag table's own maximum lastModified, independent of
                        // the other two tables.
                        diaryQuery.setLastModified(mDiaryTagBll.getMaxLastModified());
                        String diaryTagJson = mGson.toJson(diaryQuery);

                        int pageNo = 1;
                        int pageCount = 2;
                        Object[] returnValue = null;
                        MessageReturn messageReturn = null;
                        while (pageNo <= pageCount) {
                            // 向服务器提交本地最大lastmodified，然后下载分页数据
                            returnValue = downLoadDataDiaryTag(pageNo, diaryTagJson);
                            messageReturn = (MessageReturn) returnValue[0];
                            if (messageReturn.isError()) {
                                // A failure in any tag page stops this stage before
                                // diaryMainTagTask is ever started.
                                return messageReturn;
                            }
                            List objects = (ArrayList) messageReturn.getReturnObject();
                            int serverPageCount = ObjectUtils.parseInt(objects.get(1));
                            // 通知进度更新，onProgressUpdate运行在UI线程中
                            publishProgress(ObjectUtils.parseInt(returnValue[1]), 1);
                            pageCount = serverPageCount;
                            pageNo = pageNo + 1;
                        }
                        //查找需要上传的标签数据
                        List<DiaryTag> dirtyDiaryTags = mDiaryTagBll.queryBuilder().where(DiaryTagDao.Properties.Dirty.eq(1)).list();
                        //上传标签数据
                        int diaryTagUploadNo = 1;
                        for (DiaryTag diaryTag : dirtyDiaryTags) {
                            diaryTag.setUserId(getMyApplicationDiary().getMyApplicationDiaryCache().getUser().getId());
                            publishProgress(diaryTagUploadNo, 0);
                            diaryTagUploadNo = diaryTagUploadNo + 1;
                            String diaryTagItemJson = mGson.toJson(diaryTag);
                            //创建属性
                            PropertyInfo proDiaryTag = new PropertyInfo();
                            proDiaryTag.setName("diaryTagJson");  //属性名称为参数
                            proDiaryTag.setValue(diaryTagJson);//属性值为参数值
                            PropertyInfo proDiaryTagItem = new PropertyInfo();
                            proDiaryTagItem.setName("diaryTagItemJson");  //属性名称为参数
                            proDiaryTagItem.setValue(diaryTagItemJson);
                            PropertyInfo[] props = new PropertyInfo[2];
                            props[0] = proDiaryTag;
                            props[1] = proDiaryTagItem;
                            String diaryTagStr = WebserviceConfigDiary.getObject(getApplicationContext(), WebserviceConfigDiary.NAMESPACE, WebserviceConfigDiary.URL, WebserviceConfigDiaryTag.Html, WebserviceConfigDiaryTag.UploadingData, props);
                            if (diaryTagStr == null) {
                                //更新出错，请重新同步
                                MessageReturn errorReturn = new MessageReturn();
                                errorReturn.setError(true);
                                errorReturn.setMessage("更新出错，请重新同步");
                                return errorReturn;
                            }
                            messageReturn = mGson.fromJson(diaryTagStr, MessageReturn.class);
                            if (messageReturn != null) {
                                if (messageReturn.isError()) {
                                    return messageReturn;
                                }
                                ArrayList objects = (ArrayList) messageReturn.getReturnObject();
                                String lastModified = (String) objects.get(0);
                                // The server's lastModified replaces the local one, so the next
                                // run's maximum cutoff reflects this upload.
                                diaryTag.setLastModified(ObjectUtils.parseLong(lastModified));
                                diaryTag.setDirty(false);
                                mDiaryTagBll.update(diaryTag);
                            }
                        }
                        return messageReturn;
                    }

                    @Override
                    protected void onPostExecuteX(MessageReturn messageReturn) {
                        mPgbUpload.setVisibility(View.INVISIBLE);
                        // On error the chain stops here and the link stage does not run.
                        if (messageReturn.isError()) {
                            mTxtUploadMessage.setText("同步标签时网络出现异常！请重试！");
                            mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.accent_pink));
                            PrintToFileLogger logger = new PrintToFileLogger();
                            logger.println(messageReturn.getMessage());
                        } else {
                            // Success hands over to the link stage; links are synced only after
                            // tags.
                            diaryMainTagTask.execute();
                        }
                    }

                    @Override
                    protected void showRefreshView() {
                        mPgbUpload.setVisibility(View.INVISIBLE);
                        mTxtUploadMessage.setText("同步标签时程序出现异常！请重试！");
                        mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.accent_pink));
                    }
                };

                //同步日记表
                final AsyncTaskX<Object, Integer, MessageReturn> diaryMainTask = new AsyncTaskX<Object, Integer, MessageReturn>(getActivity()) {


                    @Override
                    protected void onPreExecute() {
                        mPgbUpload.setVisibility(View.VISIBLE);
                        mTxtUploadMessage.setText("同步日记中……");
                        mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text));
                    }

                    // First stage of the chain; diaries are downloaded with their photos and
                    // decrypted content, then dirty local diaries are uploaded.
                    @Override
                    protected MessageReturn doInBackgroundX(Object... params) throws Exception {
                        //查找日记表最大更新时间
                        DiaryMain diaryQuery = new DiaryMain();
                        diaryQuery.setUserId(getMyApplicationDiary().getMyApplicationDiaryCache().getUser().getId());
                        // The cutoff is the diary table's maximum lastModified, computed before
                        // any page of this run is saved.
                        diaryQuery.setLastModified(mDiaryMainBll.getMaxLastModified());
                        String diaryJson = mGson.toJson(diaryQuery);

                        int pageNo = 1;
                        int pageCount = 2;
                        Object[] returnValue = null;
                        MessageReturn messageReturn = null;
                        while (pageNo <= pageCount) {
                            // 向服务器提交本地最大lastmodified，然后下载分页数据
                            returnValue = downLoadDataDiaryMain(pageNo, diaryJson);
                            messageReturn = (MessageReturn) returnValue[0];
                            if (messageReturn.isError()) {
                                return messageReturn;
                            }
                            List objects = (ArrayList) messageReturn.getReturnObject();
                            int serverPageCount = ObjectUtils.parseInt(objects.get(1));
                            // 通知进度更新，onProgressUpdate运行在UI线程中
                            publishProgress(ObjectUtils.parseInt(returnValue[1]), 1);
                            pageCount = serverPageCount;
                            pageNo = pageNo + 1;
                        }
                        //查找需要上传的日记数据
                        mDiaryMainDirtys = mDiaryMainBll.queryBuilder().where(DiaryMainDao.Properties.Dirty.eq(1)).list();
                        int diaryMainUploadNo = 1;
                        for (DiaryMain diaryMain : mDiaryMainDirtys) {
                            diaryMain.setUserId(getMyApplicationDiary().getMyApplicationDiaryCache().getUser().getId());
                            // 通知进度更新，onProgressUpdate运行在UI线程中
                            publishProgress(diaryMainUploadNo, 0);
                            diaryMainUploadNo = diaryMainUploadNo + 1;
                            // 转图片Byte
                            if (diaryMain.getPhoto() != null && !diaryMain.getPhoto().equals("")) {
                                // The "file:" scheme prefix is removed to get a filesystem path;
                                // source and destination are the same path, so the image is
                                // compressed in place before it is read.
                                LGImgCompressor.getInstance(getBaseContext()).compressImage(diaryMain.getPathPhoto().replace("file:", ""), diaryMain.getPathPhoto().replace("file:", ""), 2000, 2000, 800);

                                // A missing file is skipped silently, and the diary is then sent
                                // without setting photo bytes.
                                File file = new File(diaryMain.getPathPhoto().replace("file:", ""));
                                if (file.exists()) {
                                    FileInputStream fin = new FileInputStream(file);
                                    // The buffer is sized to the file length plus slack and filled
                                    // by a single read; only the count bytes actually read are
                                    // Base64-encoded.
                                    byte[] buffer = new byte[(int) file.length() + 100];
                                    int count = fin.read(buffer);
                                    fin.close();
                                    diaryMain.setPhotoByte(Base64.encodeToString(buffer, 0, count, Base64.DEFAULT));
                                }
                            }
                            // The plaintext is saved because the content is encrypted only for
                            // transport and must be put back before the local row is updated.
                            String plainContent = diaryMain.getContent();
                            // DesUtil.enCrypto replaces the content with ciphertext on the entity
                            // itself, so the JSON built next carries the encrypted text.
                            diaryMain.setContent(DesUtil.enCrypto(diaryMain.getContent()));
                            String diaryMainItemJson = mGson.toJson(diaryMain);
                            //创建属性
                            PropertyInfo proDiaryMain = new PropertyInfo();
                            proDiaryMain.setName("diaryMainJson");  //属性名称为参数
                            // As in the other stages, the first parameter repeats the query JSON
                            // and the encrypted diary goes in diaryMainItemJson.
                            proDiaryMain.setValue(diaryJson);//属性值为参数值
                            PropertyInfo proDiaryMainItem = new PropertyInfo();
                            proDiaryMainItem.setName("diaryMainItemJson");  //属性名称为参数
                            proDiaryMainItem.setValue(diaryMainItemJson);
                            PropertyInfo[] props = new PropertyInfo[2];
                            props[0] = proDiaryMain;
                            props[1] = proDiaryMainItem;
                            String diaryMainStr = WebserviceConfigDiary.getObject(getApplicationContext(), WebserviceConfigDiary.NAMESPACE, WebserviceConfigDiary.URL, WebserviceConfigDiaryMain.Html, WebserviceConfigDiaryMain.UploadingData, props);
                            if (diaryMainStr == null) {
                                //更新出错，请重新同步
                                MessageReturn errorReturn = new MessageReturn();
                                errorReturn.setError(true);
                                errorReturn.setMessage("更新出错，请重新同步");
                                return errorReturn;
                            }
                            messageReturn = mGson.fromJson(diaryMainStr, MessageReturn.class);
                            if (messageReturn != null) {
                                if (messageReturn.isError()) {
                                    return messageReturn;
                                }
                                ArrayList objects = (ArrayList) messageReturn.getReturnObject();
                                String lastModified = (String) objects.get(0);
                                // Content is restored to plaintext before update, so the local
                                // database keeps readable text while the server holds the
                                // encrypted form.
                                diaryMain.setContent(plainContent);
                                diaryMain.setLastModified(ObjectUtils.parseLong(lastModified));
                                diaryMain.setDirty(false);
                                mDiaryMainBll.update(diaryMain);

                            }
                        }
                        // With no dirty diaries this is the last download reply, which counts as
                        // success and moves on to the tag stage.
                        return messageReturn;
                    }

                    @Override
                    protected void onProgressUpdate(Integer... progress) {
                        super.onProgressUpdate(progress);
                        // Any other code leaves the text unchanged but still resets its color.
                        if (progress[1] == 0) {
                            mTxtUploadMessage.setText("正在上传第 " + progress[0] + " 条数据");
                        } else if (progress[1] == 1) {
                            mTxtUploadMessage.setText("正在下载第 " + progress[0] + " 条数据");
                        }
                        mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text));
                    }

                    @Override
                    protected void onPostExecuteX(MessageReturn messageReturn) {
                        mPgbUpload.setVisibility(View.INVISIBLE);
                        if (messageReturn.isError()) {
                            mTxtUploadMessage.setText("同步日记时网络出现异常！请重试！");
                            mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.accent_pink));
                            PrintToFileLogger logger = new PrintToFileLogger();
                            logger.println(messageReturn.getMessage());
                        } else {
                            // Success starts the tag stage, whose own success starts the link
                            // stage.
                            diaryTagTask.execute();
                        }
                    }

                    @Override
                    protected void showRefreshView() {
                        mPgbUpload.setVisibility(View.INVISIBLE);
                        mTxtUploadMessage.setText("同步日记时程序出现异常！请重试！");
                        mTxtUploadMessage.setTextColor(ContextCompat.getColor(getActivity(), R.color.accent_pink));
                    }
                };
                // Only the first stage is started here; the rest follow through the onPostExecuteX
                // chain.
                diaryMainTask.execute();
            }

        });
        mFbtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit button does not edit anything; it shows an error-type notice dialog.
                DialogHelper.showSimpleDialog(getActivity(), "功能暂未开放", false, SweetAlertDialog.ERROR_TYPE);
            }
        });


    }

    /**
     * Requires a cached user; it shows the nickname as the collapsing title and loads the head
     * portrait URL into the circular image with the base class's display options.
     */
    private void initToolbar() {
        mCollapsingToolbarLayout.setTitle(getMyApplicationDiary().getMyApplicationDiaryCache().getUser().getNickName());
        ImageLoader.getInstance().displayImage(getMyApplicationDiary().getMyApplicationDiaryCache().getUser().getHeadPortrait(), mCimgHeadPortrait, getDisplayImageOptions0());
        // Installs the bound toolbar as the action bar; mToolbar is set only after
        // ButterKnife.bind, so this must run after binding.
        setSupportActionBar(mToolbar);
    }

    /**
     * Fetches one page of diaries and stores them locally, returning {MessageReturn, rowCount};
     * the MessageReturn is the server reply whose list holds the data in slot 0 and the page count
     * in slot 1.
     */
    private Object[] downLoadDataDiaryMain(int pageNo, String diaryMainJson) throws IllegalBlockSizeException, NoSuchPaddingException, BadPaddingException, InvalidKeySpecException, InvalidKeyException {
        //创建属性
        PropertyInfo proDiaryMainJson = new PropertyInfo();
        proDiaryMainJson.setName("diaryMainJson");  //属性名称为参数
        proDiaryMainJson.setValue(diaryMainJson);
        PropertyInfo proPageNo = new PropertyInfo();
        proPageNo.setName("pageNo");  //属性名称为参数
        proPageNo.setValue(pageNo);
        PropertyInfo proPageSize = new PropertyInfo();
        proPageSize.setName("pageSize");  //属性名称为参数
        // Fixed page size of 10 rows, shared by all three download methods.
        proPageSize.setValue(10);

        PropertyInfo[] props = new PropertyInfo[3];
        props[0] = proDiaryMainJson;
        props[1] = proPageNo;
        props[2] = proPageSize;

        // 下载分页数据
        String diaryMainPageStr = WebserviceConfigDiary.getObject(getApplicationContext(), WebserviceConfigDiary.NAMESPACE, WebserviceConfigDiary.URL, WebserviceConfigDiaryMain.Html, WebserviceConfigDiaryMain.DownLoadData, props);
        Object[] returnValues;
        // A null response is turned into an error MessageReturn with count 0, so the caller's
        // isError() check stops the loop.
        if (diaryMainPageStr == null) {
            //更新出错，请重新同步
            MessageReturn messageReturn = new MessageReturn();
            messageReturn.setError(true);
            messageReturn.setMessage("更新出错，请重新同步");
            returnValues = new Object[]{messageReturn, 0};
        } else {
            MessageReturn messageReturn = mGson.fromJson(diaryMainPageStr, MessageReturn.class);
            List<DiaryMain> diaryMainSynchroDatas = new ArrayList<>();
            // A server-side error is passed through unchanged with count 0.
            if (messageReturn.isError()) {
                returnValues = new Object[]{messageReturn, 0};
            } else {
                List objects = (ArrayList) messageReturn.getReturnObject();
                // When the data slot is null nothing is parsed or saved, and the count stays 0
                // from the empty list.
                if (objects.get(0) != null) {
                    String diaryMainSynchroDatasStr = (String) objects.get(0);
                    // The anonymous TypeToken subclass keeps the generic List<DiaryMain> type so
                    // Gson builds DiaryMain objects rather than maps.
                    diaryMainSynchroDatas = mGson.fromJson(diaryMainSynchroDatasStr, new TypeToken<List<DiaryMain>>() {
                    }.getType());
                    //处理分页数据
                    for (DiaryMain diaryMain : diaryMainSynchroDatas) {
                        // 转图片
                        if (diaryMain.getPhoto() != null && !diaryMain.getPhoto().equals("")) {
                            // The photo is written to the diary's own path. The parent folders are
                            // created first, and an existing file is deleted so the download
                            // replaces it.
                            File file = new File(diaryMain.getPathPhoto().replace("file:", ""));
                            file.getParentFile().mkdirs();
                            if (file.exists()) {
                                file.delete();
                            }
                            // Decoded with Base64.DEFAULT, the same flag the upload uses for
                            // encoding.
                            byte[] bytes = Base64.decode(diaryMain.getPhotoByte(), Base64.DEFAULT);
                            try {
                                InputStream is = new ByteArrayInputStream(bytes);
                                FileOutputStream fileOut = new FileOutputStream(file);
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                // Copies the decoded bytes to the file in 1024-byte chunks until
                                // the stream reports -1.
                                while ((len = is.read(buffer)) != -1) {
                                    fileOut.write(buffer, 0, len);
                                }
                                is.close();
                                fileOut.close();
                            } catch (IOException e) {
                                messageReturn = new MessageReturn();
                                messageReturn.setError(true);
                                messageReturn.setMessage("下载图片出错，请重新更新，具体错误：" + e.toString());
                                returnValues = new Object[]{messageReturn, 0};
                                return returnValues;
                            }
                        }
                        // Content arrives encrypted, so it is decrypted before saving and the
                        // local table holds plaintext, the reverse of the upload step.
                        diaryMain.setContent(DesUtil.deCrypto(diaryMain.getContent()));
                        mDiaryMainBll.save(diaryMain);
                    }
                }
                // Returns the server reply itself, not a new object, so the caller can read the
                // page count from its slot 1.
                returnValues = new Object[]{messageReturn, diaryMainSynchroDatas.size()};
            }
        }
        return returnValues;
    }

    /**
     * Tag version of the page download: same parameters, page size and {MessageReturn, rowCount}
     * result, but with no photo or content processing.
     */
    private Object[] downLoadDataDiaryTag(int pageNo, String diaryTagJson) {
        //创建属性
        PropertyInfo proDiaryTagJson = new PropertyInfo();
        proDiaryTagJson.setName("diaryTagJson");  //属性名称为参数
        proDiaryTagJson.setValue(diaryTagJson);
        PropertyInfo proPageNo = new PropertyInfo();
        proPageNo.setName("pageNo");  //属性名称为参数
        proPageNo.setValue(pageNo);
        PropertyInfo proPageSize = new PropertyInfo();
        proPageSize.setName("pageSize");  //属性名称为参数
        proPageSize.setValue(10);

        PropertyInfo[] props = new PropertyInfo[3];
        props[0] = proDiaryTagJson;
        props[1] = proPageNo;
        props[2] = proPageSize;

        // 下载分页数据
        String diaryTagPageStr = WebserviceConfigDiary.getObject(getApplicationContext(), WebserviceConfigDiary.NAMESPACE, WebserviceConfigDiary.URL, WebserviceConfigDiaryTag.Html, WebserviceConfigDiaryTag.DownLoadData, props);
        Object[] returnValues;
        if (diaryTagPageStr == null) {
            //更新出错，请重新同步
            MessageReturn messageReturn = new MessageReturn();
            messageReturn.setError(true);
            messageReturn.setMessage("更新出错，请重新同步");
            returnValues = new Object[]{messageReturn, 0};
        } else {
            MessageReturn messageReturn = mGson.fromJson(diaryTagPageStr, MessageReturn.class);
            List<DiaryTag> diaryTagSynchroDatas = new ArrayList<>();
            if (messageReturn.isError()) {
                returnValues = new Object[]{messageReturn, 0};
            } else {
                List objects = (ArrayList) messageReturn.getReturnObject();
                if (objects.get(0) != null) {
                    String diaryTagSynchroDatasStr = (String) objects.get(0);
                    diaryTagSynchroDatas = mGson.fromJson(diaryTagSynchroDatasStr, new TypeToken<List<DiaryTag>>() {
                    }.getType());
                    //处理分页数据
                    if (diaryTagSynchroDatas.size() > 0) {
                        mDiaryTagBll.save(diaryTagSynchroDatas);
                    }
                }
                // The count is the size of the parsed page, or 0 when the data slot was null.
                returnValues = new Object[]{messageReturn, diaryTagSynchroDatas.size()};
            }
        }
        return returnValues;
    }

    /**
     * Link version of the page download; it differs from the tag version only in the entity type
     * and the endpoint constants.
     */
    private Object[] downLoadDataDiaryMainTag(int pageNo, String diaryMainTagJson) {
        //创建属性
        PropertyInfo proDiaryMainTagJson = new PropertyInfo();
        proDiaryMainTagJson.setName("diaryMainTagJson");  //属性名称为参数
        proDiaryMainTagJson.setValue(diaryMainTagJson);
        PropertyInfo proPageNo = new PropertyInfo();
        proPageNo.setName("pageNo");  //属性名称为参数
        proPageNo.setValue(pageNo);
        PropertyInfo proPageSize = new PropertyInfo();
        proPageSize.setName("pageSize");  //属性名称为参数
        proPageSize.setValue(10);

        PropertyInfo[] props = new PropertyInfo[3];
        props[0] = proDiaryMainTagJson;
        props[1] = proPageNo;
        props[2] = proPageSize;

        // 下载分页数据
        String diaryMainTagPageStr = WebserviceConfigDiary.getObject(getApplicationContext(), WebserviceConfigDiary.NAMESPACE, WebserviceConfigDiary.URL, WebserviceConfigDiaryMainTag.Html, WebserviceConfigDiaryMainTag.DownLoadData, props);
        Object[] returnValues;
        if (diaryMainTagPageStr == null) {
            //更新出错，请重新同步
            MessageReturn messageReturn = new MessageReturn();
            messageReturn.setError(true);
            messageReturn.setMessage("更新出错，请重新同步");
            returnValues = new Object[]{messageReturn, 0};
        } else {
            MessageReturn messageReturn = mGson.fromJson(diaryMainTagPageStr, MessageReturn.class);
            List<DiaryMainTag> diaryMainTagSynchroDatas = new ArrayList<>();
            if (messageReturn.isError()) {
                returnValues = new Object[]{messageReturn, 0};
            } else {
                List objects = (ArrayList) messageReturn.getReturnObject();
                if (objects.get(0) != null) {
                    String diaryMainTagSynchroDatasStr = (String) objects.get(0);
                    diaryMainTagSynchroDatas = mGson.fromJson(diaryMainTagSynchroDatasStr, new TypeToken<List<DiaryMainTag>>() {
                    }.getType());
                    //处理分页数据
                    if (diaryMainTagSynchroDatas.size() > 0) {
                        mDiaryMainTagBll.save(diaryMainTagSynchroDatas);
                    }
                }
                returnValues = new Object[]{messageReturn, diaryMainTagSynchroDatas.size()};
            }
        }
        return returnValues;
    }
}
