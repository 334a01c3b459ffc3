/*
 * Screen for writing a new diary entry or editing one passed in through the intent. It shows the
 * entry's date, title, content and stored tags. On back press, or through the edit menu item, it
 * writes the text, media files, date fields and tag links to the database and returns the entry
 * and its list position as the result. Typed tags become chips in a flow layout and go into mTags.
 * Removing a stored tag records its id in mTagIds so the save can unlink it. A BottomView holds
 * the date, media paths, address, weather and music state, and onActivityResult fills it from
 * other screens. onInitCreateP must bind the views and build mBottomView before setData runs.
 */
package com.alratix.yuiop.addEditDiary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shehabic.droppy.DroppyMenuPopup;
import com.shehabic.droppy.animations.DroppyFadeInAnimation;
import com.garlenor.common.ObjectUtils;
import com.garlenor.common.pinyin.PinYin;
import com.garlenor.phone.common.DialogHelper;
import com.garlenor.phone.widget.MEditTextRightClick;
import com.priromex.bll.DiaryMainBll;
import com.priromex.bll.DiaryMainTagBll;
import com.priromex.bll.DiaryTagBll;
import com.priromex.common.image.LGImgCompressor;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTag;
import com.priromex.entity.DiaryTag;
import com.priromex.interfaces.ForResult;
import com.priromex.phone.common.PermissionUtil;
import com.priromex.phone.common.SDPath;
import com.priromex.phone.common.async.AsyncTaskX;
import com.priromex.phone.widget.TextSharedElementCallback;
import com.priromex.phone.widget.TextViewUndoRedo;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;

public class AddActivity extends PinToolBarActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.etxtTitle)
    EditText mEtxtTitle;
    @Bind(R.id.imgTitleSelectTag)
    ImageView mImgTitleSelectTag;
    @Bind(R.id.llTag)
    LinearLayout mLlTag;
    @Bind(R.id.etxtContent)
    EditText mEtxtContent;
    @Bind(R.id.flowLayoutTag)
    FlowLayout mFlowLayoutTag;
    @Bind(R.id.etxtTag)
    MEditTextRightClick mEtxtTag;

    /**
     * Holds the attachment state that addOrUpdateDiary reads. It is created in onInitCreateP,
     * either new or from five restored fragments, and the touch listeners, onActivityResult and
     * onDestroy all expect it to be set.
     */
    BottomView mBottomView;

    /**
     * Undo and redo history of the content field, driven by the toolbar's undo and redo items.
     */
    TextViewUndoRedo mTextViewUndoRedo;

    /**
     * Reads the entry, position and photo extras written by Bulider.getStartIntent and fills the
     * screen from them. Stored tags are loaded off the main thread only when the entry already has
     * a database id.
     */
    private void setData() {
        mDiaryMain = getIntent().getParcelableExtra("DIARYMAIN");
        mPosition = getIntent().getIntExtra("DIARYMAIN_POSITION", 0);
        mPhoto = getIntent().getStringExtra("PHOTO");
        // The title uses the entry's own year, month and day joined with 年, 月 and 日 only when a
        // year is set. Otherwise it shows today's date in the same shape.
        if (mDiaryMain != null && mDiaryMain.getYear() != null) {
            mToolbar.setTitle(mDiaryMain.getYear() + "年" + mDiaryMain.getMoon() + "月" + mDiaryMain.getDay() + "日");
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            mToolbar.setTitle(dateFormat.format(new Date()));
        }
        // Passes onMenuItemClick, so the undo, redo and edit items work with the title set above.
        super.onInitToolBar(mToolbar, null, R.drawable.ic_launcher, onMenuItemClick);
        if (mDiaryMain != null) {
            // Title and content are copied only when they are non-empty; otherwise the fields keep
            // their layout defaults.
            if (!ObjectUtils.parseString(mDiaryMain.getTitle()).equals(""))
                mEtxtTitle.setText(mDiaryMain.getTitle());
            if (!ObjectUtils.parseString(mDiaryMain.getContent()).equals("")) {
                mEtxtContent.setText(mDiaryMain.getContent());
                // Puts the cursor after the last character so typing continues at the end of the
                // loaded text.
                mEtxtContent.setSelection(mEtxtContent.getText().length());
            }

            // Queries the entry's tags in the background, then builds one chip per tag on the main
            // thread. Loaded tags go only into the layout, not into mTags, and the save links only
            // the texts held in mTags.
            AsyncTaskX<DiaryMain, Integer, List<DiaryTag>> tagTask = new AsyncTaskX<DiaryMain, Integer, List<DiaryTag>>(this.getActivity()) {
                @Override
                protected List<DiaryTag> doInBackgroundX(DiaryMain... diaryMain) throws Exception {
                    return mDiaryTagBll.QueryTags(diaryMain[0].getId());
                }

                @Override
                protected void onPostExecuteX(List<DiaryTag> diaryTag) {
                    // The layout is shown even when the query returns no tags, so the tag field
                    // stays reachable.
                    mFlowLayoutTag.setVisibility(View.VISIBLE);
                    if (diaryTag.size() > 0) {
                        for (DiaryTag dt : diaryTag) {
                            final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.add_tag_text, mFlowLayoutTag, false);
                            // The tag id on the chip marks it as a stored tag, and
                            // showDeleteButton copies that id into mTagIds when the chip is
                            // removed.
                            tv.setTag(dt.getId());
                            tv.setText(dt.getTag());
                            //长按
                            tv.setOnLongClickListener(v -> {
                                showDeleteButton(tv, mFlowLayoutTag);
                                return true;
                            });
                            // Inserting at childCount - 1 keeps the tag field as the layout's last
                            // child, which clear() relies on.
                            mFlowLayoutTag.addView(tv, mFlowLayoutTag.getChildCount() - 1);
                        }
                    }
                }

                @Override
                protected void showRefreshView() {

                }
            };
            if (mDiaryMain.getId() != null) {
                tagTask.execute(mDiaryMain);
            }
        }
    }

    /**
     * Texts of tags typed on this screen, in the order entered. The Enter handler keeps them
     * unique with an exact, case-sensitive match.
     */
    ArrayList<String> mTags = new ArrayList<>();

    /**
     * Ids, as strings, of stored tags the user removed. Each one is unlinked from the entry on
     * save.
     */
    ArrayList<String> mTagIds = new ArrayList<>();
    /**
     * List position from the intent, 0 when absent. It is returned unchanged with the result.
     */
    int mPosition;
    String mPhoto;
    /**
     * Entry being edited. It stays null for a new entry until addOrUpdateDiary creates it.
     */
    DiaryMain mDiaryMain;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    /**
     * The save runs before super finishes the screen, so the result set there is the one delivered
     * to the caller.
     */
    @Override
    public void onBackPressed() {
        // 自动保存
        addOrUpdateDiary();
        super.onBackPressed();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onInitListenerP() {
        // Enter is acted on at key up only. Trimmed, non-empty text becomes a new chip, unless
        // mTags already holds the same text, in which case a warning dialog appears. For example,
        // typing "  work " adds "work", and typing "work" again shows the warning. The event
        // counts as handled for both outcomes. With empty text, and for all other keys, the method
        // returns false so the field handles the key itself.
        mEtxtTag.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            boolean isEnter = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {    //修改回车键功能
                if (!mEtxtTag.getText().toString().trim().equals("")) {
                    final String txt = mEtxtTag.getText().toString().trim();
                    if (!mTags.contains(txt)) {
                        mTags.add(txt);
                        final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.add_tag_text, mFlowLayoutTag, false);
                        tv.setText(txt);
                        //长按
                        tv.setOnLongClickListener(view -> {
                            showDeleteButton(tv, mFlowLayoutTag);
                            return true;
                        });
                        mFlowLayoutTag.addView(tv, mFlowLayoutTag.getChildCount() - 1);
                        // Clears the field for the next tag and hides the tag-select image once a
                        // tag exists.
                        mEtxtTag.setText(null);
                        mImgTitleSelectTag.setVisibility(View.GONE);

                        //获取焦点
                        mEtxtTag.requestFocus();
                        //确保是可聚焦模式
                        mEtxtTag.setFocusable(true);
                    } else {
                        DialogHelper.showSimpleDialog(getActivity(), "已经有相同的标签", false, SweetAlertDialog.WARNING_TYPE);
                    }
                    isEnter = true;
                }

            }
            return isEnter;
        });

        // Any touch on the tag row moves focus to the tag field and asks for the keyboard. Unlike
        // the three field listeners below, this one acts on every touch event, not only on finger
        // up. Returning false lets the row go on handling the touch.
        mLlTag.setOnTouchListener((v, event) -> {
            //获取焦点
            mEtxtTag.requestFocus();
            //弹开输入法
            InputMethodManager inputMethodManager = (InputMethodManager) mEtxtTag.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput is requested only while the input method manager reports it is active.
            if (inputMethodManager.isActive()) {
                inputMethodManager.showSoftInput(mEtxtTag, InputMethodManager.SHOW_FORCED);
            }
            mBottomView.showViewHideAll(null);
            return false;
        });

        // On finger up in a text field, mBottomView.showViewHideAll(null) is called. Returning
        // false leaves cursor placement and focus to the field's own handling; the tag and title
        // fields below do the same.
        mEtxtContent.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
                mBottomView.showViewHideAll(null);
            return false;
        });

        mEtxtTag.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
                mBottomView.showViewHideAll(null);
            return false;
        });

        mEtxtTitle.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
                mBottomView.showViewHideAll(null);
            return false;
        });
    }

    /**
     * 删除按钮显示
     */
    final void showDeleteButton(final TextView txtView, final FlowLayout flowLayoutTag) {
        // Opens the droppy_tag menu next to a chip. Because triggerOnAnchorClick is false, a plain
        // tap does nothing and only the long-press listeners open it. The click handler ignores
        // which item was chosen, so any item removes the chip and its text from mTags.
        DroppyMenuPopup droppyMenu = new DroppyMenuPopup.Builder(this, txtView)
                .fromMenu(R.menu.droppy_tag)
                .triggerOnAnchorClick(false)
                .setOnClick((view, id) -> {
                    flowLayoutTag.removeView(txtView);
                    mTags.remove(txtView.getText().toString());
                    // Only chips built from stored tags carry a view tag, so only those add an id
                    // to mTagIds. Typed chips are simply dropped.
                    if (txtView.getTag() != null)
                        mTagIds.add(txtView.getTag().toString());
                })
                .setPopupAnimation(new DroppyFadeInAnimation())
                .setXOffset(5)
                .setYOffset(5)
                .build();
        droppyMenu.show();
    }

    /**
     * Last id returned by newId; it starts at 0, so the first call returns the current time.
     */
    private long mLastId;

    /**
     * Id of a new tag or link row: the current time, or one more than the last id when rows are
     * saved within the same millisecond, so that they do not replace each other.
     */
    private long newId() {
        // Ids also keep rising if the clock steps back. For example, with mLastId = 1000 and a
        // clock reading of 990, the call returns 1001.
        mLastId = Math.max(System.currentTimeMillis(), mLastId + 1);
        return mLastId;
    }

    // 数据库操作
    DiaryMainBll mDiaryMainBll = DbUtil.getDiaryMainBll();
    /**
     * Data-access objects taken from DbUtil when the activity is constructed.
     */
    DiaryTagBll mDiaryTagBll = DbUtil.getDiaryTagBll();
    DiaryMainTagBll mDiaryMainTagBll = DbUtil.getDiaryMainTagBll();

    /**
     * 添加日记
     */
    public void addOrUpdateDiary() {
        // 日志修改
        boolean isSave = false;
        // 尝试添加数据
        boolean isAdd = false;
        if (mDiaryMain != null && mDiaryMain.getId() != null) {
            isSave = true;
        }
        // 如果是新建，先创建
        else if (!mEtxtContent.getText().toString().replace("　", "").equals("") || !ObjectUtils.parseString(mBottomView.mPicPath).equals("")) {
            mDiaryMain = new DiaryMain();
            // A new entry's id is the current time in milliseconds.
            mDiaryMain.setId(System.currentTimeMillis());
            isSave = true;
            isAdd = true;
        }
        // Stored media paths have this prefix removed, so the database holds them relative to it.
        String sdPath = getMyApplicationDiary().getMyApplicationDiaryCache().getSDPath();
        // 需要新增或者修改
        if (isSave && (isAdd || isSave)) {
            if (getMyApplicationDiary().getMyApplicationDiaryCache().getUser() != null)
                mDiaryMain.setUserId(getMyApplicationDiary().getMyApplicationDiaryCache().getUser().getId());
            mDiaryMain.setContent(mEtxtContent.getText().toString());
            // A title of only whitespace is stored as null. Any other title is stored as typed,
            // without trimming.
            if (mEtxtTitle.getText().toString().trim().length() > 0) {
                mDiaryMain.setTitle(mEtxtTitle.getText().toString());
            } else {
                mDiaryMain.setTitle(null);
            }
            // 保存新的照片
            if (mBottomView.mPicPathOutputFileStr != null && mBottomView.mPicPathOutputFileStr.lastIndexOf(".") != -1) {
                String suffix = mBottomView.mPicPathOutputFileStr.substring(mBottomView.mPicPathOutputFileStr.lastIndexOf("."), mBottomView.mPicPathOutputFileStr.length());
                File file = SDPath.getFile(System.currentTimeMillis() + suffix, SDPath.PHOTO_FILE_STR);
                // 压缩文件保存
                assert file != null;
                LGImgCompressor.getInstance(this.getBaseContext()).compressImage(mBottomView.mPicPathOutputFileStr, file.getPath(), 2000, 2000, 800);
                // 压缩后图片的地址
                mDiaryMain.setPhoto(file.toString().replace(sdPath, ""));
            } else {
                mDiaryMain.setPhoto(null);
            }
            // 保存新的视频
            if (mBottomView.mVideoOutputFileStr != null) {
                String suffix = mBottomView.mVideoOutputFileStr.substring(mBottomView.mVideoOutputFileStr.lastIndexOf("."), mBottomView.mVideoOutputFileStr.length());
                File file = SDPath.getFile(System.currentTimeMillis() + suffix, SDPath.VIDEO_FILE_STR);
                if (file != null) {
                    File vFile = new File(mBottomView.mVideoOutputFileStr);
                    boolean flag = vFile.renameTo(file);
                    if (flag) {
                        mDiaryMain.setVideo(file.toString().replace(sdPath, ""));
                    }
                }
            }
            // 保存新的录音
            if (mBottomView.mMicOutputFileStr != null) {
                String suffix = mBottomView.mMicOutputFileStr.substring(mBottomView.mMicOutputFileStr.lastIndexOf("."), mBottomView.mMicOutputFileStr.length());
                File file = SDPath.getFile(System.currentTimeMillis() + suffix, SDPath.MIC_FILE_STR);
                if (file != null) {
                    File mFile = new File(mBottomView.mMicOutputFileStr);
                    boolean flag = mFile.renameTo(file);
                    if (flag) {
                        mDiaryMain.setMic(file.toString().replace(sdPath, ""));
                        mDiaryMain.setMic(file.toString());
                    }
                }
            }
            mDiaryMain.setDirty(true);
            mDiaryMain.setYear(mBottomView.mYear);
            mDiaryMain.setMoon(mBottomView.mMoon);
            mDiaryMain.setDay(mBottomView.mDay);
            mDiaryMain.setDayWeek(mBottomView.mDayWeek);
            mDiaryMain.setHourOfDay(mBottomView.mHourOfDay);
            mDiaryMain.setMinute(mBottomView.mMinute);
            mDiaryMain.setSeconds(mBottomView.mSeconds);
            // The creation time is parsed from the BottomView fields. The ParsePosition form
            // returns null instead of throwing when parsing fails. Because letter counts are
            // ignored when parsing separated fields, single digits such as month 3 or minute 5
            // still parse.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = formatter.parse(mBottomView.mYear + "-" + mBottomView.mMoon + "-" + mBottomView.mDay + " " + mBottomView.mHourOfDay + ":" + mBottomView.mMinute + ":" + mBottomView.mSeconds, pos);
            mDiaryMain.setCreationTime(strtodate);
            mDiaryMain.setAddress(mBottomView.mAddress);
            //天气
            mDiaryMain.setWeather(mBottomView.mTxtWeather.getText().toString());
            // 活动
            mDiaryMain.setActivity(mBottomView.mEnumActivity.getCode());
            // 是否收藏
            mDiaryMain.setCollection(mBottomView.mImgAddFunctionOneStarred.getTag() == null ? 0 : ObjectUtils.parseInt(mBottomView.mImgAddFunctionOneStarred.getTag()));
            // 音乐: the song attached from the music screen; an entry keeps its song until another is chosen
            if (mBottomView.mMusicInfoId != null)
                mDiaryMain.setMusicInfoId(String.valueOf(mBottomView.mMusicInfoId));

            // The returned row id is the one used for the tag links below.
            long diaryMain_id = mDiaryMainBll.saveOrUpdate(mDiaryMain);

            // Removed tags are unlinked first, so a removed tag typed in again keeps its new link.
            for (String tagId : mTagIds) {
                mDiaryMainTagBll.PseudoDelete(diaryMain_id, ObjectUtils.parseLong(tagId));
            }
            // Each typed tag reuses the first stored tag with exactly the same text, or creates
            // one. A new tag gets its first letter from PinYin applied to the tag's upper-cased
            // first character, upper-cased again. firstLetterId is that letter's char code; for
            // example, "W" gives 87.
            for (String tag : mTags) {
                List<DiaryTag> diaryTags = mDiaryTagBll.queryRaw("where tag = ?", tag);
                DiaryTag diaryTag = null;
                if (diaryTags.size() > 0)
                    diaryTag = diaryTags.get(0);
                if (diaryTag == null) {
                    diaryTag = new DiaryTag();
                    diaryTag.setId(newId());
                    diaryTag.setTag(tag);
                    diaryTag.setFirstLetter(ObjectUtils.parseString(PinYin.getFirstLetter(tag.toUpperCase().charAt(0))).toUpperCase(Locale.CANADA));
                    diaryTag.setFirstLetterId((int) diaryTag.getFirstLetter().charAt(0));
                    diaryTag.setDirty(true);
                    // The id saved in the tag row is the one returned by save, not the one from
                    // newId.
                    diaryTag.setId(mDiaryTagBll.save(diaryTag));
                }

                // Each save adds a fresh link row for every text in mTags, using its own id from
                // newId.
                DiaryMainTag diaryMainTag = new DiaryMainTag();
                diaryMainTag.setId(newId());
                diaryMainTag.setDiaryMainId(diaryMain_id);
                diaryMainTag.setTagId(diaryTag.getId());
                diaryMainTag.setDirty(true);
                mDiaryMainTagBll.save(diaryMainTag);
            }
            // Returns the updated entry with its position, so the caller can refresh that row.
            Intent intent = new Intent().putExtra("DIARYMAIN", mDiaryMain).putExtra("DIARYMAIN_POSITION", mPosition);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        //在界面未出来之前加载的背景
        getWindow().setBackgroundDrawableResource(android.R.color.white);

        // The layout must be set before ButterKnife.bind, and every view field is read only after
        // this point.
        setContentView(R.layout.add);
        //使用ButterKnife绑定控件
        ButterKnife.bind(this);

        // Both requests are answered in onRequestPermissionsResult under the request codes given
        // here.
        PermissionUtil permissionUtil = new PermissionUtil(this.getApplicationContext(), this.getActivity());
        // 动态权限申请
        permissionUtil.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, "日记diary想要请求您的位置权限！每次写完日记可以自动记录地址！", PermissionUtil.LOCATION_ACCESS_FINE_LOCATION, null);
        permissionUtil.requestPermission(Manifest.permission.READ_PHONE_STATE, "日记diary想要请求您的电话位置权限！每次写完日记可以自动记录地址！", PermissionUtil.PHONE_READ_PHONE_STATE, null);

        // setElevation exists only from Lollipop on, so older versions keep the default shadow.
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            mAppBarLayout.setElevation(0);
        }

        if (getIntent().getBooleanExtra("DIARYMAIN_ISEXPANDED", false)) {
            //展开AppBar
            mAppBarLayout.setExpanded(true, true);
        }

        //再初始化一次工具栏
        super.onInitToolBar(mToolbar, null, R.drawable.ic_launcher, onMenuItemClick);
        //设置给予启动页面的转场动画
        Resources res = this.getResources();
        // These text-size and padding dimensions are handed to the shared-element callback for the
        // enter transition. Both overrides below only call super.
        int dayNumberTextSize = res.getDimensionPixelSize(R.dimen.category_item_text_size);
        int dayNumberPaddingStart = res.getDimensionPixelSize(R.dimen.spacing_double);
        ActivityCompat.setEnterSharedElementCallback(this, new TextSharedElementCallback(dayNumberTextSize, dayNumberPaddingStart) {
            @Override
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
            }
        });

        // On a fresh start BottomView builds its own fragments. After recreation, the five
        // fragments are restored under the keys written in onSaveInstanceState: the fragment class
        // name plus "one" through "five". The two lists of keys must match.
        if (savedInstanceState == null) {
            mBottomView = new BottomView((AddActivity) this.getActivity());
        } else {
            BottomFragment mBottomFragmentOne = (BottomFragment) getSupportFragmentManager().getFragment(savedInstanceState, BottomFragment.class.getName() + "one");
            BottomFragment mBottomFragmentTwo = (BottomFragment) getSupportFragmentManager().getFragment(savedInstanceState, BottomFragment.class.getName() + "two");
            BottomFragment mBottomFragmentThree = (BottomFragment) getSupportFragmentManager().getFragment(savedInstanceState, BottomFragment.class.getName() + "three");
            BottomFragment mBottomFragmentFour = (BottomFragment) getSupportFragmentManager().getFragment(savedInstanceState, BottomFragment.class.getName() + "four");
            BottomFragment mBottomFragmentFive = (BottomFragment) getSupportFragmentManager().getFragment(savedInstanceState, BottomFragment.class.getName() + "five");
            mBottomView = new BottomView((AddActivity) this.getActivity(), mBottomFragmentOne, mBottomFragmentTwo, mBottomFragmentThree, mBottomFragmentFour, mBottomFragmentFive);
        }
        // 加载数据
        setData();
        // 初始化BottomView
        mBottomView.init();

        mTextViewUndoRedo = new TextViewUndoRedo(mEtxtContent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存当前fragment的状态
        getSupportFragmentManager().putFragment(outState, BottomFragment.class.getName() + "one", mBottomView.mBottomFragmentOne);
        getSupportFragmentManager().putFragment(outState, BottomFragment.class.getName() + "two", mBottomView.mBottomFragmentTwo);
        getSupportFragmentManager().putFragment(outState, BottomFragment.class.getName() + "three", mBottomView.mBottomFragmentThree);
        getSupportFragmentManager().putFragment(outState, BottomFragment.class.getName() + "four", mBottomView.mBottomFragmentFour);
        getSupportFragmentManager().putFragment(outState, BottomFragment.class.getName() + "five", mBottomView.mBottomFragmentFive);
    }

    /**
     * Only successful results are handled. The photo helper sees every request code first, and the
     * switch then handles the rest.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果正常时处理
        if (resultCode == RESULT_OK) {
            // 处理拍照结果
            if (mBottomView.mPhotoUtil != null) {
                mBottomView.mPhotoUtil.doPhoto(requestCode, data);
            }
            switch (requestCode) {
                // 如果是直接摄像或者选择视频
                case ForResult.REQUEST_CODE_VIDEO_CAPTURE:
                case ForResult.REQUEST_CODE_VIDEO_CHOSS:
                    // Both video codes show the recording image. Only a chosen video has a Uri,
                    // which is resolved to a path and saved into the video folder. The saved path
                    // is kept for addOrUpdateDiary.
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.record_gif, mBottomView.mImgVideo, this.getDisplayImageOptions1000());
                    if (requestCode == ForResult.REQUEST_CODE_VIDEO_CHOSS) {
                        //获取到用户所选择的视频的Uri
                        String path = SDPath.getPath(this.getActivity(), data.getData());
                        mBottomView.mVideoOutputFileStr = SDPath.savefile(path, SDPath.VIDEO_FILE_STR);
                    }
                    break;
                // 录音或者选择音频
                case ForResult.REQUEST_CODE_MIC_CAPTURE:
                case ForResult.REQUEST_CODE_MIC_CHOSS: {
                    // Recorded and chosen audio are both resolved from the returned Uri and saved
                    // into the recording folder before the icon turns green.
                    String path = SDPath.getPath(this.getActivity(), data.getData());
                    mBottomView.mMicOutputFileStr = SDPath.savefile(path, SDPath.MIC_FILE_STR);
                    // 设置icon
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_action_mic_green, mBottomView.mImgMic, this.getDisplayImageOptions1000());
                    break;
                }
                // 界面选择回执
                case ForResult.STARTACTIVITY_LOCATION_DEMO:
                case 131173:
                    // Both location codes return the address as an "address" string extra.
                    mBottomView.mAddress = data.getStringExtra("address");
                    break;
                case ForResult.STARTACTIVITY_WWW:
                    // Text from the web screen is inserted at the content cursor.
                    insertContent(data.getStringExtra("WWW"));
                    break;
                case ForResult.STARTACTIVITY_MUSIC_MAIN:
                    // The music id defaults to 0 when the extra is missing.
                    mBottomView.mMusicInfoId = data.getLongExtra("MusicInfoId", 0);
                    break;
            }
        }
        //处理结果
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获得权限执行动作
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // With camera permission granted the photo is taken at once; otherwise a toast
            // explains why nothing happens.
            case PermissionUtil.CAMERA_CAMERA_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 获得授权
                    mBottomView.mPhotoUtil.takePhoto();
                } else {
                    Toast.makeText(getMyApplication(), "权限不允许不能拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            // When location or phone-state permission is granted, the screen closes with a toast
            // asking the user to reopen it. A refusal does nothing.
            case PermissionUtil.LOCATION_ACCESS_FINE_LOCATION:
                // 判断权限被允许还是拒绝
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(AddActivity.this, "授权成功！请重新打开添加日记让地图生效", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case PermissionUtil.PHONE_READ_PHONE_STATE:
                // 判断权限被允许还是拒绝
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(AddActivity.this, "授权成功！请重新打开添加日记让地图生效", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Stops the BottomView timer and, when one exists, the location client before the activity
        // is destroyed.
        mBottomView.cancelTimer();
        if (mBottomView.mLocClient != null)
            mBottomView.mLocClient.stop();
        super.onDestroy();
    }

    public void clear() {
        // Clears the typed tags, the chips and the content. mTagIds and the title are left as they
        // are.
        mTags = new ArrayList<>();
        // The tag field, the layout's last child, stays.
        mFlowLayoutTag.removeViews(0, mFlowLayoutTag.getChildCount() - 1);
        mEtxtContent.setText(null);
    }

    /**
     * 插入文字
     *
     * @param str 要插入的文字
     */
    public void insertContent(CharSequence str) {
        // Inserts at the cursor, or at the start of the selection. For example, with content "ab"
        // and the cursor at 1, inserting "X" gives "aXb".
        int index = mEtxtContent.getSelectionStart();//获取光标所在位置
        Editable edit = mEtxtContent.getText();//获取EditText的文字
        edit.insert(index, str);//光标所在位置插入文字
    }

    /**
     * The edit item goes through onBackPressed, so it saves and closes the screen. Every item
     * click is reported as handled.
     */
    public Toolbar.OnMenuItemClickListener onMenuItemClick = menuItem -> {
        switch (menuItem.getItemId()) {
            case R.id.action_undo:
                mTextViewUndoRedo.undo();
                break;
            case R.id.action_redo:
                mTextViewUndoRedo.redo();
                break;
            case R.id.action_edit:
                onBackPressed();
                break;
        }
        return true;
    };

    @SuppressWarnings("unused")
    public static class Bulider {
        private DiaryMain diaryMain;
        private int position = -1;
        private String photo;
        private boolean isExpanded;

        public Bulider diaryMain(DiaryMain diaryMain) {
            this.diaryMain = diaryMain;
            return this;
        }

        public Bulider diaryMainAndPosition(DiaryMain diaryMain, int position) {
            this.diaryMain = diaryMain;
            this.position = position;
            return this;
        }

        public Bulider photo(String photo) {
            this.photo = photo;
            return this;
        }

        public Bulider isExpanded(boolean isExpanded) {
            this.isExpanded = isExpanded;
            return this;
        }

        public Intent getStartIntent(Context context) {
            Intent intent = new Intent(context, AddActivity.class);
            if (photo != null) {
                intent.putExtra("PHOTO", photo);
            }
            if (diaryMain != null) {
                intent.putExtra("DIARYMAIN", diaryMain);
            }
            if (position != -1) {
                intent.putExtra("DIARYMAIN_POSITION", position);
            }
            intent.putExtra("DIARYMAIN_ISEXPANDED", isExpanded);
            return intent;
        }
    }
}
