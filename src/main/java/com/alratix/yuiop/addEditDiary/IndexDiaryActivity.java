/*
 * Shows one diary entry in full: photo, activity, star, video and mic icons, address, title,
 * linkified content, weekday, time, date and its tags. The entry and the browsing options come
 * from the launching intent. setData fills every view and runs again when the edit screen returns
 * and when the toolbar arrows load the previous or next entry. With IS_ANIMATION on API 21+, the
 * enter transition is postponed until the first photo load ends, and the toolbar is set up only
 * after the shared-element transition ends. mDiaryMain and mPosition are the shared state: click
 * listeners read them at click time, and onBackPressed hands them back to the caller as the
 * result.
 */
package com.alratix.yuiop.addEditDiary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.example.facedemo.FaceConversionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garlenor.common.ObjectUtils;
import com.garlenor.phone.common.DialogHelper;
import com.priromex.bll.DiaryMainBll;
import com.priromex.bll.DiaryTagBll;
import com.priromex.common.EnumActivity;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryTag;
import com.priromex.phone.common.BarImage;
import com.priromex.phone.common.async.AsyncTaskX;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;

public class IndexDiaryActivity extends PinToolBarActivity {

    /**
     * Shared by the four app-bar animations in onInitListenerP, so the bottom bar and the bottom
     * fab move with the same easing.
     */
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    // butterknife
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.fab)
    FloatingActionButton mFab;
    @Bind(R.id.fabBottom)
    FloatingActionButton mFabBottom;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.rlBottom)
    RelativeLayout mRlBottom;
    @Bind(R.id.imgPhoto)
    ImageView mImgPhoto;
    @Bind(R.id.imgAddFunctionOneStationary)
    ImageView mImgAddFunctionOneStationary;
    @Bind(R.id.imgAddFunctionOneStarred)
    ImageView mImgAddFunctionOneStarred;
    @Bind(R.id.imgAddFunctionOneVideo)
    ImageView mImgAddFunctionOneVideo;
    @Bind(R.id.imgAddFunctionOneMic)
    ImageView mImgAddFunctionOneMic;
    @Bind(R.id.imgWeather)
    ImageView mImgWeather;
    @Bind(R.id.txtTitle)
    TextView mTxtTitle;
    @Bind(R.id.txtContent)
    TextView mTxtContent;
    @Bind(R.id.txtTime)
    TextView mTxtTime;
    @Bind(R.id.txtDay)
    TextView mTxtDay;
    @Bind(R.id.txtDate)
    TextView mTxtDate;
    @Bind(R.id.txtAddress)
    TextView mTxtAddress;
    @Bind(R.id.flowLayoutTag)
    FlowLayout mFlowLayoutTag;

    /**
     * 当前显示的日记
     */
    DiaryMain mDiaryMain;
    /**
     * 当前显示的位置
     */
    int mPosition;
    /**
     * 上一条/下一条是否照片
     */
    boolean mBackForwardIsPhoto;
    /**
     * 上一条/下一条是否降序
     */
    boolean mIsDesc;
    /**
     * 是否打开了上下拨动详情
     */
    boolean mShowUpAndDown;
    /**
     * 第一次打开详情
     */
    boolean mIsOne = true;
    /**
     * 图片显示配置
     */
    DisplayImageOptions mOptions;

    /**
     * Each activity instance gets both data objects from DbUtil once. The tag one is used by the
     * tag query in setData, and the main one by arrowDiary.
     */
    DiaryTagBll mDiaryTagBll = DbUtil.getDiaryTagBll();
    DiaryMainBll mDiaryMainBll = DbUtil.getDiaryMainBll();

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind looks up every @Bind id in
        // it and fails on any id that is missing.
        setContentView(R.layout.index_diary);
        ButterKnife.bind(this);
        // 常用
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(BarImage.getImage()) // 空图片
                .showImageOnFail(BarImage.getImage()) // 错误图片
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
                .displayer(new FadeInBitmapDisplayer(0)) // 图片加载好后渐入的动画时间
                .build();

        // The extra keys here must match the ones onBackPressed and onActivityResult use. setData
        // reads the entry's title straight away, so the caller must supply DIARYMAIN.
        mDiaryMain = getIntent().getParcelableExtra("DIARYMAIN");
        // Defaults to 0 when absent. arrowDiary shifts it by one per successful move, and it is
        // echoed back in the result.
        mPosition = getIntent().getIntExtra("DIARYMAIN_POSITION", 0);
        mBackForwardIsPhoto = getIntent().getBooleanExtra("BACKFORWARDISPHOTO", false);
        mIsDesc = getIntent().getBooleanExtra("ISDESC", false);
        mShowUpAndDown = getIntent().getBooleanExtra("SHOWUPANDDOWN", false);

        // There are three start paths: animated on API 21+, animated on older APIs, and not
        // animated. Each one ends by calling setData once with the intent's entry.
        if (getIntent().getBooleanExtra("IS_ANIMATION", false)) {
            if (Build.VERSION.SDK_INT >= 21) {
                // setToolbar waits for the end of the shared-element enter transition. Its
                // null-action-bar guard makes a second call harmless.
                getActivity().getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {

                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        setToolbar();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });
                // Postponing must come before setData, because the photo listener attached there
                // (mIsOne still true, IS_ANIMATION set) is what starts the postponed transition
                // again.
                supportPostponeEnterTransition();
                setData(mDiaryMain);
                if (getIntent().getBooleanExtra("IS_ANIMATION", false)) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // 隐藏淡出
                        Fade fade = new Fade();
                        getWindow().setReturnTransition(fade);
                        // 进入
                        Slide slide = new Slide(Gravity.BOTTOM);
                        slide.addTarget(R.id.rlBottom);
                        slide.addTarget(R.id.cvContent);
                        getWindow().setEnterTransition(slide);
                    }
                    // The fab fades in over 2001 ms.
                    setShowAnimation(mFab, 2001);
                }
            } else {
                // Below API 21 there is no transition to wait for.
                setToolbar();
                setData(mDiaryMain);
            }

        } else {
            // Without animation, the toolbar is attached first and the entry is filled in at once.
            setToolbar();
            setData(mDiaryMain);
        }
    }

    @Override
    protected void onInitListenerP() {
        // The bar counts as fully collapsed when the toolbar height plus the scrolled distance
        // equals the bar height. For example, a 600 px bar and a 168 px toolbar match at an offset
        // of -432. Any other offset counts as expanded.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (mToolbar.getHeight() + Math.abs(verticalOffset) == appBarLayout.getHeight()) {
                // When collapsed, the bottom bar slides down 168 px and fades out over 1000 ms.
                // Its end listener then sets it to GONE so it stops taking touches.
                ViewCompat.animate(mRlBottom)
                        .translationY(168)
                        .alpha(0)
                        .setDuration(1000)
                        .setInterpolator(INTERPOLATOR)
                        .withLayer()
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                view.setVisibility(View.GONE);
                            }
                        }).start();

                // It is set VISIBLE before animating, because the expanded branch's end listener
                // leaves it GONE.
                mFabBottom.setVisibility(View.VISIBLE);
                ViewCompat.animate(mFabBottom)
                        .translationY(0)
                        .scaleX(1)
                        .scaleY(1)
                        .alpha(1)
                        .setDuration(1000)
                        .setInterpolator(INTERPOLATOR)
                        .withLayer()
                        .setListener(null)
                        .start();
            } else {
                // Made visible again before it animates back, since the collapsed branch's end
                // listener set it to GONE.
                mRlBottom.setVisibility(View.VISIBLE);
                ViewCompat.animate(mRlBottom)
                        .translationY(0)
                        .scaleX(1)
                        .scaleY(1)
                        .alpha(1)
                        .setDuration(1000)
                        .setInterpolator(INTERPOLATOR)
                        .withLayer()
                        .setListener(null)
                        .start();
                // This mirrors the collapsed branch: the bottom fab slides down and fades, and is
                // then GONE. The offset listener can fire on every scroll step, so these
                // animations restart often.
                ViewCompat.animate(mFabBottom)
                        .translationY(168)
                        .alpha(0)
                        .setDuration(1000)
                        .setInterpolator(INTERPOLATOR)
                        .withLayer()
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {
                            }

                            @Override
                            public void onAnimationCancel(View view) {
                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                view.setVisibility(View.GONE);
                            }
                        }).start();
            }
        });
        // Both fabs open the editor with the entry shown at click time, under request code 99, and
        // onActivityResult handles that code.
        mFabBottom.setOnClickListener((View v) -> {
            getActivity().startActivityForResult(new AddActivity.Bulider().diaryMain(mDiaryMain).getStartIntent(getActivity()), 99);
        });
        mFab.setOnClickListener((View v) -> {
            getActivity().startActivityForResult(new AddActivity.Bulider().diaryMain(mDiaryMain).getStartIntent(getActivity()), 99);
        });
        // 点击查看大图
        mImgPhoto.setOnClickListener((View v) -> {
            // Opens the large photo only when a path exists. It pairs this view with its
            // transition name so the next screen can animate from it. The options bundle form of
            // startActivity needs API 16, so older versions use a plain start.
            if (mDiaryMain.getPathPhoto() != null) {
                //用转换动画打开大图页面
                Pair<View, String> square_photo = new Pair<>(mImgPhoto, ViewCompat.getTransitionName(mImgPhoto));
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), square_photo);
                Intent it = new Intent(getActivity(), BigPhotoActivity.class);
                it.putExtra("photo", mDiaryMain.getPathPhoto());
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    getActivity().startActivity(it, options.toBundle());
                } else {
                    getActivity().startActivity(it);
                }
            }
        });
        // 点击打开视频
        mImgAddFunctionOneVideo.setOnClickListener((View v) -> {
            if (mDiaryMain.getVideo() != null) {
                // This is an ACTION_VIEW intent for a local file typed video/mp4. When no app
                // handles it, the overridden startActivity below shows a toast instead of failing.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String type = "video/mp4";
                // 打开本地的文件
                File fileVideo = new File(mDiaryMain.getPathVideo());
                Uri videoOutput = Uri.fromFile(fileVideo);
                intent.setDataAndType(videoOutput, type);
                startActivity(intent);
            }
        });
        // 点击打开语音
        mImgAddFunctionOneMic.setOnClickListener((View v) -> {
            // The same pattern as the video icon, but it checks getMic, opens getPathMic and uses
            // the type audio/aac.
            if (mDiaryMain.getMic() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String type = "audio/aac";
                // 打开本地的文件
                File fileMic = new File(mDiaryMain.getPathMic());
                Uri micOutput = Uri.fromFile(fileMic);
                intent.setDataAndType(micOutput, type);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for request 99 shows new data. The returned entry goes through
        // setData, which also replaces mDiaryMain, so a later back press returns the edited entry.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 99:
                    DiaryMain diaryMain = data.getParcelableExtra("DIARYMAIN");
                    setData(diaryMain);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        // Overriding this one-argument form means every exception from launching (for example, no
        // app for the video or audio type) is caught and turned into a short toast.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            DialogHelper.ToastMsg(getApplicationContext(), "找不到你想打开的界面，也许是格式错误，请重新编辑", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Menu id to direction: back maps to 0 (previous entry) and forward to 1 (next entry). It
     * returns true for every item, including ids it ignores.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = menuItem -> {
        switch (menuItem.getItemId()) {
            case R.id.action_arrow_back:
                arrowDiary(0);
                break;
            case R.id.action_arrow_forward:
                arrowDiary(1);
                break;
            default:
                break;
        }
        return true;
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The arrow menu is inflated only when the caller passed SHOWUPANDDOWN. Without it the
        // toolbar has no items, so onMenuItemClick never runs.
        if (mShowUpAndDown) {
            getMenuInflater().inflate(R.menu.menu_add_index, menu);
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void setData(DiaryMain diaryMain) {
        // Replacing the current entry first means the click listeners and the back result refer to
        // whatever entry is now on screen.
        mDiaryMain = diaryMain;
        // A null or empty title sets a single space as the collapsing title.
        if (mDiaryMain.getTitle() != null && !mDiaryMain.getTitle().equals("")) {
            mCollapsingToolbarLayout.setTitle(mDiaryMain.getTitle());
        } else {
            mCollapsingToolbarLayout.setTitle(" ");
        }
        // 照片
        if (mIsOne) {
            if (getIntent().getBooleanExtra("IS_ANIMATION", false)) {
                ImageLoader.getInstance().displayImage(diaryMain.getPathPhoto(), mImgPhoto, mOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        supportStartPostponedEnterTransition();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Resumes the enter transition postponed in onInitCreateP, whether the photo
                        // loaded, failed or was cancelled.
                        supportStartPostponedEnterTransition();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        supportStartPostponedEnterTransition();
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(diaryMain.getPathPhoto(), mImgPhoto, mOptions);
            }
            mIsOne = false;
        } else {
            ImageLoader.getInstance().displayImage(diaryMain.getPathPhoto(), mImgPhoto, mOptions);
        }

        // 活动名称
        mImgAddFunctionOneStationary.setImageResource(EnumActivity.getResult(diaryMain.getActivity()));
        // 收藏
        if (diaryMain.getCollection() == 0) {
            mImgAddFunctionOneStarred.setImageResource(R.drawable.ic_star_border_grey600_24dp);
        } else {
            mImgAddFunctionOneStarred.setImageResource(R.drawable.ic_star_yellowa200_24dp);
        }
        // 视频
        if (diaryMain.getVideo() != null) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.record_gif, mImgAddFunctionOneVideo, getDisplayImageOptions1000());
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_videocam_grey600_24dp, mImgAddFunctionOneVideo, getDisplayImageOptions1000());
        }
        // 录音
        if (diaryMain.getMic() != null) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_action_mic_green, mImgAddFunctionOneMic, getDisplayImageOptions1000());
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_action_mic_grey, mImgAddFunctionOneMic, getDisplayImageOptions1000());
        }
        // 地址
        if (!ObjectUtils.parseString(diaryMain.getAddress()).equals("")) {
            mTxtAddress.setText(diaryMain.getAddress());
            mImgWeather.setVisibility(View.VISIBLE);
            mTxtAddress.setVisibility(View.VISIBLE);
        } else {
            mImgWeather.setVisibility(View.GONE);
            mTxtAddress.setVisibility(View.GONE);
        }
        // 标题
        if (!ObjectUtils.parseString(diaryMain.getTitle()).equals("")) {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(diaryMain.getTitle());
        } else {
            mTxtTitle.setVisibility(View.GONE);
        }
        // 内容
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(getApplicationContext(),
                Html.fromHtml(diaryMain.getContent().replace("\n", "<br />")));
        // 自动识别链接、电话、Email（须在setText之前）
        mTxtContent.setAutoLinkMask(Linkify.ALL);
        // The SPANNABLE buffer keeps the spans from the converter and from the link mask, so
        // LinkMovementMethod can act on them.
        mTxtContent.setText(spannableString, TextView.BufferType.SPANNABLE);
        // 让它可以点击
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 不处理通用动作事件
        mTxtContent.setOnGenericMotionListener((v, event) -> false);

        // 日期
        switch (diaryMain.getDayWeek()) {
            case 1:
                mTxtDay.setText("星期一");
                break;
            case 2:
                mTxtDay.setText("星期二");
                break;
            case 3:
                mTxtDay.setText("星期三");
                break;
            case 4:
                mTxtDay.setText("星期四");
                break;
            case 5:
                mTxtDay.setText("星期五");
                break;
            case 6:
                mTxtDay.setText("星期六");
                break;
            case 7:
                mTxtDay.setText("星期日");
                break;
            default:
                break;
        }
        // 时间
        if (diaryMain.getHourOfDay() >= 12) {
            mTxtTime.setText("下午 " + (diaryMain.getHourOfDay() > 12 ? diaryMain.getHourOfDay() - 12 : diaryMain.getHourOfDay()) + ":" + String.format(Locale.CHINA, "%02d", diaryMain.getMinute()));
        } else {
            mTxtTime.setText("上午" + diaryMain.getHourOfDay() + ":" + String.format(Locale.CHINA, "%02d", diaryMain.getMinute()));
        }
        // 日期
        mTxtDate.setText("," + diaryMain.getYear() + "年" + diaryMain.getMoon() + "月" + diaryMain.getDay() + "日");

        // Every setData call starts its own tag query for this entry's id. The result returned by
        // doInBackgroundX is the list that onPostExecuteX receives.
        AsyncTaskX<Object, Integer, List<DiaryTag>> tagTask = new AsyncTaskX<Object, Integer, List<DiaryTag>>(getActivity()) {
            @Override
            protected List<DiaryTag> doInBackgroundX(Object[] params) throws Exception {
                return mDiaryTagBll.QueryTags(diaryMain.getId());
            }

            @Override
            protected void showRefreshView() {
            }

            @Override
            protected void onPostExecuteX(List<DiaryTag> data) {
                // The old chips are removed first, so moving between entries does not pile up tags
                // from earlier entries.
                mFlowLayoutTag.removeAllViews();
                // An empty list hides the whole tag area instead of leaving an empty row.
                if (data.size() > 0) {
                    mFlowLayoutTag.setVisibility(View.VISIBLE);
                    for (DiaryTag tag : data) {
                        // Inflating with the flow layout as parent but without attaching gives the
                        // chip that parent's layout params. addView then attaches it.
                        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.add_tag_text, mFlowLayoutTag, false);
                        textView.setText(tag.getTag());
                        // Each tag is appended, so the tags keep the order of the query.
                        mFlowLayoutTag.addView(textView);
                    }
                } else {
                    mFlowLayoutTag.setVisibility(View.GONE);
                }
            }
        };
        tagTask.execute();

    }

    private void setToolbar() {
        // The guard makes setup run once, even though both the transition end and the start paths
        // may call this method.
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            mToolbar.setNavigationOnClickListener((View v) -> {
                onBackPressed();
            });
            // Arrow clicks go through onMenuItemClick, which calls arrowDiary.
            mToolbar.setOnMenuItemClickListener(onMenuItemClick);
            mCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
            mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        }
    }

    @Override
    public void onBackPressed() {
        // For animated launches, the collapsing title is cleared and the top fab hidden before
        // leaving, on any API. Only API 21+ finishes through the shared-element return transition.
        if (getIntent().getBooleanExtra("IS_ANIMATION", false)) {
            if (Build.VERSION.SDK_INT >= 21) {
                ActivityCompat.finishAfterTransition(this);
            }
            mCollapsingToolbarLayout.setTitle("");
            mFab.setVisibility(View.GONE);
        }
        // 编辑页面数据返回会外层
        Intent resultIntent = new Intent().putExtra("DIARYMAIN", mDiaryMain)
                .putExtra("DIARYMAIN_POSITION", mPosition);
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A single field holds the fade, so a new call cancels a fade that is still running before
     * starting its own.
     */
    private AlphaAnimation mShowAnimation = null;

    /**
     * 设置View渐变出现
     *
     * @param duration 渐变时间（毫秒）
     */
    private void setShowAnimation(final View view, int duration) {
        // A null view or a negative duration does nothing. A duration of 0 shows the view at once
        // with full alpha.
        if (view == null || duration < 0) return;
        view.setVisibility(View.VISIBLE);

        if (mShowAnimation != null) mShowAnimation.cancel();
        mShowAnimation = new AlphaAnimation(0, 1);
        mShowAnimation.setDuration(duration);
        // Keeps the final alpha of 1 after the animation ends. The view is made VISIBLE first,
        // because an animation on a GONE view is never drawn and so never ends.
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
        // The listener is attached after the fade has started. When the fade ends, it sets VISIBLE
        // again on the view.
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 上下拨动查询数据
     * <p/>
     * 0:上一条
     * 1:下一条
     */
    private void arrowDiary(int upAndDown) {
        // This loads the neighbouring entry with a progress bar shown: onPreExecute shows it, and
        // the post step or showRefreshView hides it again.
        AsyncTaskX<Integer, Integer, DiaryMain> arrowTask = new AsyncTaskX<Integer, Integer, DiaryMain>(getActivity()) {
            @Override
            protected void onPreExecute() {
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected DiaryMain doInBackgroundX(Integer[] params) throws Exception {
                DiaryMain model = null;
                // params[0] is the upAndDown value passed to execute. A value of 0 queries
                // backwards, and any other value queries forwards. Both queries use the current
                // entry's creation time and the photo-only and order flags from the intent.
                if (params[0] == 0) {
                    model = mDiaryMainBll.arrowBack(mDiaryMain.getCreationTime(), mBackForwardIsPhoto, mIsDesc);
                    if (model != null) {
                        // The position moves only when a neighbour was found. For example, 5
                        // becomes 4 going back, and stays 5 when there is no previous entry.
                        mPosition = mPosition - 1;
                    }
                } else {
                    model = mDiaryMainBll.arrowForward(mDiaryMain.getCreationTime(), mBackForwardIsPhoto, mIsDesc);
                    if (model != null) {
                        mPosition = mPosition + 1;
                    }
                }
                return model;
            }

            @Override
            protected void showRefreshView() {
                // This hides the progress bar too, so the bar is cleared whichever of the two
                // callbacks runs.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            protected void onPostExecuteX(DiaryMain temp) {
                mProgressBar.setVisibility(View.GONE);
                // 已经是第一条或最后一条时保持当前日记
                if (temp != null) {
                    setData(temp);
                }
            }
        };
        // The single argument becomes params[0] in doInBackgroundX.
        arrowTask.execute(upAndDown);
    }

}
