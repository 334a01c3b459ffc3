/*
 * Runs the music library screen, linking a drawer, five tabbed FileFragment pages and a sliding-up
 * playback panel to the ServiceManager held by the application object. onInitCreateP binds views,
 * gets the Bll data helpers, starts the service connection and registers three receivers (playback
 * state, storage media events, sleep alarm), which onDestroy unregisters. Playback broadcasts
 * drive the panel: each state change updates the track text, artwork, favorite icon and play
 * button tag, and starts or stops the MusicTimer whose ticks reach MyHandler to refresh the seek
 * bar. loadMusic builds the pages on a background task and only then sets mAdapter, which the
 * playback receiver and loadFavoriteListView read by page index. Panel buttons send prev, next,
 * pause and replay commands to the service, toggle the stored favorite, or hand the current
 * track's id back to the calling activity.
 */
package com.alratix.yuiop.music.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.alratix.yuiop.aidl.IMediaService;
import com.alratix.yuiop.music.adapter.MusicMainAdapter;
import com.alratix.yuiop.music.bll.ArtistInfoBll;
import com.alratix.yuiop.music.bll.FavoriteInfoBll;
import com.alratix.yuiop.music.bll.MusicInfoBll;
import com.alratix.yuiop.music.entity.FavoriteInfo;
import com.alratix.yuiop.music.entity.MusicInfo;
import com.alratix.yuiop.music.framgment.FileFragment;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.alratix.yuiop.music.interfaces.IOnServiceConnectComplete;
import com.alratix.yuiop.music.service.ServiceManager;
import com.alratix.yuiop.music.utils.MusicTimer;
import com.alratix.yuiop.music.utils.MusicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.garlenor.common.ObjectUtils;
import com.priromex.db.FavoriteInfoDao;
import com.priromex.db.update.DbUtil;
import com.priromex.phone.MyApplicationDiary;
import com.priromex.phone.common.async.AsyncTaskX;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * IOnServiceConnectComplete lets the shared ServiceManager call back here once the media service
 * is bound.
 */
public class MusicMainActivity extends PinToolBarActivity implements
        IConstants, View.OnClickListener, IOnServiceConnectComplete {
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.mainDrawerLayout)
    DrawerLayout mMainDrawerLayout;
    @Bind(R.id.main)
    SlidingUpPanelLayout mMain;
    @Bind(R.id.imgPlay2)
    ImageView mImgPlay2;
    @Bind(R.id.imgAddPlay)
    ImageView mImgAddPlay;
    @Bind(R.id.imgPlay)
    ImageView mImgPlay;
    @Bind(R.id.imgPlayPrevious)
    ImageView mImgPlayPrevious;
    @Bind(R.id.imgPlayNext)
    ImageView mImgPlayNext;
    @Bind(R.id.imgFavorite)
    ImageView mImgFavorite;
    @Bind(R.id.imgMove)
    ImageView mImgMove;
    @Bind(R.id.txtMusicname)
    TextView mTxtMusicName;
    @Bind(R.id.txtArtist)
    TextView mTxtArtist;
    @Bind(R.id.imgHeadIcon)
    ImageView mHeadIcon;
    @Bind(R.id.imgIconBig)
    ImageView mImgIconBig;
    @Bind(R.id.txtPosition)
    TextView mTxtPosition;
    @Bind(R.id.txtDuration)
    TextView mTxtDuration;
    @Bind(R.id.pbPlaybackSeekbar)
    ProgressBar mPbPlaybackSeekbar;
    @Bind(R.id.navigation_view)
    NavigationView mNavigationView;

    /**
     * Mirrors the current track's favorite flag. refreshUI sets it from getFavorite() == 1, and
     * the favorite button flips it; its value decides whether a click saves or deletes.
     */
    private boolean mIsFavorite = false;
    /**
     * Guards loadMusic. refreshNum only loads while this is false, and sets it to true first.
     */
    private boolean mIsLoad = false;
    /**
     * Created once with the activity and handed to MusicTimer, whose messages make it refresh the
     * seek bar.
     */
    private final MyHandler mHandler = new MyHandler(this);

    // 播放服务管理类（操作中心）
    public ServiceManager mServiceManager;
    private FavoriteInfoBll mFavoriteInfoBll;
    /**
     * The last track reported by a playback broadcast, via refreshUI. It stays null until the
     * first broadcast, and while null the add, previous, next and favorite buttons do nothing and
     * play will not resume.
     */
    private MusicInfo mCurrentMusicInfo;
    private MusicPlayBroadcast mPlayBroadcast;// 播放服务广播
    private MenuItem mMenuPlayMode;// 播放模式菜单
    public static final String ALARM_CLOCK_BROADCAST = "alarm_clock_broadcast";
    /**
     * Index 0 to 2 into modeName and modeDrawable, cycled by the play-mode drawer item.
     */
    private int mCurMode;
    /**
     * Parallel to modeDrawable: the same index gives a mode's title and its icon.
     */
    private static final String[] modeName = {"列表循环", "随机播放", "单曲循环"};
    private int[] modeDrawable = new int[]{R.drawable.ic_repeat_blue500_24dp,
            R.drawable.ic_shuffle_blue500_24dp,
            R.drawable.ic_repeat_one_blue500_24dp};
    private ArtistInfoBll mArtistInfoBll;
    private MusicTimer mMusicTimer;
    private MusicInfoBll mMusicInfoBll;
    private ViewPager mViewPager;
    /**
     * Stays null until loadMusic's onPostExecuteX runs; the code that reads it must run after that
     * point or check for null.
     */
    MusicMainAdapter mAdapter;
    private int mScreenWidth;

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        // The layout must be set and bound before any of the @Bind fields are touched below.
        setContentView(R.layout.musicmain);
        ButterKnife.bind(this);
        mMusicInfoBll = DbUtil.getMusicInfoBll();
        mArtistInfoBll = DbUtil.getArtistInfoBll();
        this.mFavoriteInfoBll = DbUtil.getFavoriteInfoBll();
        // Sets the toolbar title, navigation icon and menu listener through the base activity.
        super.onInitToolBar(mToolbar, "我的乐库", R.drawable.ic_menu_white_24dp, onMenuItemClick);
        ActionBarDrawerToggle drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, mMainDrawerLayout, mToolbar, R.string.drawer_open,
                R.string.drawer_close);
        // Makes the drawer toggle's icon match the drawer's current open or closed state.
        drawerToggle.syncState();
        mMainDrawerLayout.setDrawerListener(drawerToggle);
        // The manager is shared through the application object, not created by this screen; this
        // activity registers itself as its connect-complete listener.
        mServiceManager = MyApplicationDiary.getMyApplicationDiary().mServiceManager;
        mServiceManager.connectService();
        mServiceManager.setOnServiceConnectComplete(this);

        // 注册播放广播
        mPlayBroadcast = new MusicPlayBroadcast();
        // Also subscribes to the query-complete action, but MusicPlayBroadcast only reacts to
        // BROADCAST_NAME.
        IntentFilter filter = new IntentFilter(BROADCAST_NAME);
        filter.addAction(BROADCAST_NAME);
        filter.addAction(BROADCAST_QUERY_COMPLETE_NAME);
        // 注册播放广播
        getActivity().registerReceiver(mPlayBroadcast, filter);
        //注册sdcard事件
        initSDCard();

        // Starting at MPS_PAUSE makes the first play click count as a resume rather than a pause.
        mImgPlay.setTag(MPS_PAUSE);
        // The timer posts to mHandler; playback states start and stop it.
        mMusicTimer = new MusicTimer(mHandler);

        mNavigationView.setNavigationItemSelectedListener(naviListener);
        // Returning false declines every drag event offered to the navigation view.
        mNavigationView.setOnDragListener(new View.OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // 获取实际的屏幕分辨率
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 注册睡眠定时广播
        IntentFilter alarmfilter = new IntentFilter();
        alarmfilter.addAction(ALARM_CLOCK_BROADCAST);
        // Receives the broadcast that setSleepClock schedules through AlarmManager.
        registerReceiver(mAlarmReceiver, alarmfilter);
        // 加载媒体库
        this.refreshNum();

    }

    /**
     * 播放广播
     */
    private class MusicPlayBroadcast extends BroadcastReceiver {
        /**
         * Only BROADCAST_NAME is handled. Missing extras default to -1 for both state and index; a
         * state of -1 matches no case below, so the only effect is passing -1 to the list adapter.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 播放状态变化时
            if (intent.getAction().equals(BROADCAST_NAME)) {
                // Starts as an empty MusicInfo, so the UI is refreshed from blank fields when the
                // intent has no "music" bundle.
                MusicInfo music = new MusicInfo();
                // 获取播放状态
                int playState = intent.getIntExtra(PLAY_STATE_NAME, -1);
                int curPlayIndex = intent.getIntExtra(PLAY_MUSIC_INDEX, -1);
                // 获取当前播放信息
                Bundle bundle = intent.getBundleExtra("music");
                if (bundle != null) {
                    music = bundle.getParcelable("music");
                }
                // mAdapter is only set once loadMusic finishes; a broadcast that arrives earlier
                // has no list to mark. Page 0 is the "type 3" music list.
                if (mAdapter != null) {
                    FileFragment f = (FileFragment) mAdapter.getItem(0);
                    f.mMyMusicFragmentAdapter.setPlayState(playState, curPlayIndex);
                }
                // The cases differ in position and timer. INVALID and PREPARE show position 0,
                // PLAYING and PAUSE ask the service for its position, and only PLAYING leaves the
                // timer running.
                switch (playState) {
                    // A track that fails shows zero progress and a play icon, and the service is
                    // told to move to the next track.
                    case MPS_INVALID:
                        // 停止进度条定时器
                        mMusicTimer.stopTimer();
                        // 更新界面及通知栏
                        refreshUI(0, music.getDuration(), music);
                        // 更新播放按钮
                        showPlay(true);
                        //播放下一首
                        mServiceManager.next();
                        break;
                    case MPS_PREPARE:
                        // 停止进度条定时器
                        mMusicTimer.stopTimer();
                        // 更新界面及通知栏
                        refreshUI(0, music.getDuration(), music);
                        // 更新播放按钮
                        showPlay(true);
                        break;
                    case MPS_PLAYING:
                        // 启动进度条定时器
                        mMusicTimer.startTimer();
                        // 更新界面及通知栏
                        refreshUI(mServiceManager.position(), music.getDuration(), music);
                        // 更新播放按钮
                        showPlay(false);
                        break;
                    case MPS_PAUSE:
                        // 停止进度条定时器
                        mMusicTimer.stopTimer();
                        // 更新界面及通知栏
                        refreshUI(mServiceManager.position(), music.getDuration(), music);
                        // 更新播放按钮
                        showPlay(true);
                        // 通知栏选项
                        mServiceManager.cancelNotification();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onInitListenerP() {
        // Binds again so the fields used by the listeners below refer to the current views.
        ButterKnife.bind(this);
        // Returns the current track's id under "MusicInfoId" with RESULT_OK and closes this
        // screen; without a current track the click is ignored.
        mImgAddPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentMusicInfo == null) {
                    return;
                }
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putLong("MusicInfoId", mCurrentMusicInfo.getId());
                i.putExtras(b);
                getActivity().setResult(Activity.RESULT_OK, i);
                getActivity().finish();
            }
        });

        mImgPlayPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentMusicInfo != null) {
                    //播放前一首
                    mServiceManager.prev();
                }
            }

        });

        mImgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the state a click acts on. MPS_PAUSE means "resume now", anything
                // else means "pause now"; showPlay also rewrites the tag from broadcasts, so it
                // follows the service as well as the clicks.
                if (ObjectUtils.parseInt(mImgPlay.getTag()) == MPS_PAUSE) {
                    // 继续播放
                    if (mCurrentMusicInfo != null) {
                        mServiceManager.rePlay();
                        // The tag flips right away, so a second quick click pauses without waiting
                        // for the playing broadcast.
                        mImgPlay.setTag(MPS_PLAYING);
                    }
                } else {
                    mServiceManager.pause();
                    mImgPlay.setTag(MPS_PAUSE);
                }
            }
        });
        mImgPlayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentMusicInfo != null) {
                    //播放下一首
                    mServiceManager.next();
                }
            }
        });

        this.mImgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding saves a FavoriteInfo row and sets the track's favorite to 1. Removing
                // looks up the row by MusicInfoId, deletes it and sets favorite to 0; both paths
                // then store the track.
                if (mCurrentMusicInfo != null) {
                    FavoriteInfo favoriteInfo = new FavoriteInfo();
                    favoriteInfo.setMusicInfo(mCurrentMusicInfo);
                    favoriteInfo.setMusicInfoId(mCurrentMusicInfo.getId());
                    if (!mIsFavorite) {
                        startAnimation(mImgMove);
                        //存数据
                        mFavoriteInfoBll.save(favoriteInfo);
                        //更新最爱
                        mCurrentMusicInfo.setFavorite(1);
                        mMusicInfoBll.saveOrUpdate(mCurrentMusicInfo);
                        mImgFavorite.setImageResource(R.drawable.music_icon_favorite_on);

                    } else {
                        // unique() expects at most one favorite row per track id.
                        FavoriteInfo storedFavoriteInfo = mFavoriteInfoBll.queryBuilder().where(FavoriteInfoDao.Properties.MusicInfoId.eq(mCurrentMusicInfo.getId())).unique();
                        //删我的最爱
                        mFavoriteInfoBll.delete(storedFavoriteInfo);
                        mCurrentMusicInfo.setFavorite(0);
                        mMusicInfoBll.saveOrUpdate(mCurrentMusicInfo);
                        //更新按钮
                        mImgFavorite.setImageResource(R.drawable.music_icon_favorite);
                    }
                    // Flipped after the stores change, so the next click takes the other branch.
                    mIsFavorite = !mIsFavorite;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // 关闭后不再接收播放广播，否则一首播完时每个旧界面都会再切一次下一首
        mMusicTimer.stopTimer();
        // Releases the three receivers registered in onInitCreateP and initSDCard.
        unregisterReceiver(mPlayBroadcast);
        unregisterReceiver(sdCardReceiver);
        unregisterReceiver(mAlarmReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an expanded panel, and only a second back finishes the screen; both
        // paths return false, while other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mMain.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mMain.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 初始化sdcard事件
     */
    private void initSDCard() {
        IntentFilter intentFilter = new IntentFilter();
        // The high priority puts this receiver early in the order for ordered broadcasts.
        intentFilter.setPriority(1000);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media intents carry a file: data URI, and a filter with no data scheme would not match
        // them.
        intentFilter.addDataScheme("file");
        this.registerReceiver(sdCardReceiver, intentFilter);
    }

    /**
     * sd卡事件广播
     */
    private final BroadcastReceiver sdCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any of the four removal-type actions closes the screen; ACTION_MEDIA_MOUNTED is
            // registered but leads to no action here.
            if (action.equals(Intent.ACTION_MEDIA_REMOVED)
                    || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                    || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
                    || action.equals(Intent.ACTION_MEDIA_SHARED)) {
                finish();
                Toast.makeText(getActivity(),"SD卡以外拔出，本地数据没法初始化!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each listed id maps to one service command; ids that are not listed are ignored.
        switch (v.getId()) {
            // 继续播放
            case R.id.imgPlay:
                mServiceManager.rePlay();
                break;
            case R.id.imgPlayPrevious:
                mServiceManager.pause();

                break;
            // 下一首
            case R.id.imgPlayNext:
                mServiceManager.next();
                break;
            default:
                break;
        }
    }

    @Override
    public void onServiceConnectComplete(IMediaService iMediaService) {
        // Sets mIsLoad before calling refreshNum, and with mIsLoad already true refreshNum returns
        // without loading.
        mIsLoad = true;
        this.refreshNum();
    }


    /**
     * 更新数量统计
     */
    public void refreshNum() {
        // Loads at most once while mIsLoad stays true.
        if (!mIsLoad) {
            mIsLoad = true;
            this.loadMusic();

        }
    }

    /**
     * 加载
     */
    public void loadMusic() {
        // The background part runs the five MusicUtils queries only when mMusicInfoBll holds no
        // rows. It always returns an empty string, which onPostExecuteX ignores.
        AsyncTaskX<Object, Integer, String> loadTask =
                new AsyncTaskX<Object, Integer, String>(getActivity()) {
                    @Override
                    protected String doInBackgroundX(Object[] params) throws Exception {
                        if (mMusicInfoBll.count() <= 0) {
                            ArrayList<Long> counts = new ArrayList<>();
                            long musicCount = MusicUtils.queryMusic(MusicMainActivity.this.getActivity(), START_FROM_LOCAL).size();
                            long artistCount = MusicUtils.queryArtist(MusicMainActivity.this.getActivity()).size();
                            long albumCount = MusicUtils.queryAlbums(MusicMainActivity.this.getActivity()).size();
                            long folderCount = MusicUtils.queryFolder(MusicMainActivity.this.getActivity()).size();
                            long favoriteCount = MusicUtils.queryFavorite().size();
                            counts.add(musicCount);
                            counts.add(artistCount);
                            counts.add(albumCount);
                            counts.add(folderCount);
                            counts.add(favoriteCount);
                        }
                        return "";
                    }

                    @Override
                    protected void onPostExecuteX(String result) {

                        // Title order matches fragment order: local, favorite, folder, artist,
                        // album. Page 0 is read by the playback receiver and page 1 by
                        // loadFavoriteListView, so reordering breaks both.
                        String[] titles = {"音乐", "最爱", "文件夹", "歌手", "专辑"};
                        List<Fragment> fragments = new ArrayList<>();
                        //实现滑动标签，添加导航条标题
                        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]));
                        // 实例化fragment
                        FileFragment musicFragment = new FileFragment();
                        //创建一个bundle
                        Bundle musicBundle = new Bundle();
                        // Each FileFragment learns which list to show only from its "type"
                        // argument.
                        musicBundle.putInt("type", START_FROM_LOCAL);
                        //将bundle数据添加到fragment中
                        musicFragment.setArguments(musicBundle);
                        //添加fragment进入集合
                        fragments.add(musicFragment);

                        mTabLayout.addTab(mTabLayout.newTab().setText(titles[1]));
                        FileFragment favoriteFragment = new FileFragment();
                        //创建一个bundle
                        Bundle favoriteBundle = new Bundle();
                        favoriteBundle.putInt("type", START_FROM_FAVORITE);
                        //将bundle数据添加到fragment中
                        favoriteFragment.setArguments(favoriteBundle);
                        //添加fragment进入集合
                        fragments.add(favoriteFragment);

                        mTabLayout.addTab(mTabLayout.newTab().setText(titles[2]));
                        FileFragment folderFragment = new FileFragment();
                        //创建一个bundle
                        Bundle folderBundle = new Bundle();
                        folderBundle.putInt("type", START_FROM_FOLDER);
                        //将bundle数据添加到fragment中
                        folderFragment.setArguments(folderBundle);
                        //添加fragment进入集合
                        fragments.add(folderFragment);

                        mTabLayout.addTab(mTabLayout.newTab().setText(titles[3]));
                        FileFragment artistFragment = new FileFragment();
                        //创建一个bundle
                        Bundle artistBundle = new Bundle();
                        artistBundle.putInt("type", START_FROM_ARTIST);
                        artistFragment.setArguments(artistBundle);
                        //添加fragment进入集合
                        fragments.add(artistFragment);

                        mTabLayout.addTab(mTabLayout.newTab().setText(titles[4]));
                        FileFragment albumFragment = new FileFragment();
                        //创建一个bundle
                        Bundle albumBundle = new Bundle();
                        albumBundle.putInt("type", START_FROM_ALBUM);
                        albumFragment.setArguments(albumBundle);
                        // 添加fragment进入集合
                        fragments.add(albumFragment);
                        mAdapter = new MusicMainAdapter(getSupportFragmentManager(), fragments, titles);
                        mViewPager.setAdapter(mAdapter);
                        // With five pages, a limit of 4 keeps every page alive from any position,
                        // so pages fetched by index keep their state.
                        mViewPager.setOffscreenPageLimit(4);
                        mTabLayout.setupWithViewPager(mViewPager);
                    }

                    @Override
                    protected void showRefreshView() {

                    }
                };
        loadTask.execute();

    }


    /**
     * 加载收藏的音乐
     */
    public void loadFavoriteListView() {
        // Re-queries the favorites and pushes them into page 1's favorite adapter. This needs
        // mAdapter, so it only works after loadMusic has finished.
        List<MusicInfo> musicInfos = MusicUtils.queryFavorite();
        FileFragment f = (FileFragment) mAdapter.getItem(1);
        f.myMusicFragmentAdapterFavorite.setData(musicInfos);
        f.myMusicFragmentAdapterFavorite.notifyDataSetChanged();
    }

    public NavigationView.OnNavigationItemSelectedListener naviListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            // Scan reruns loadMusic. Play mode steps mCurMode 0 → 1 → 2 → 0 (for example 2 becomes
            // 3 and is reset to 0), sends it to the service, then updates the menu item.
            switch (menuItem.getItemId()) {
                // 本地扫描
                case R.id.menu_scan:
                    loadMusic();
                    break;
                // 播放模式
                case R.id.menu_play_mode:
                    mCurMode++;
                    if (mCurMode > 2) {
                        mCurMode = 0;
                    }
                    mServiceManager.setPlayMode(mCurMode);
                    initPlayMode();
                    break;
                default:
                    break;
            }
            mMainDrawerLayout.closeDrawer(mNavigationView);
            // The drawer closes after any item, and returning false leaves the selected item
            // unhighlighted.
            return false;
        }
    };

    /**
     * 更改播放模式图标
     */
    @SuppressWarnings("deprecation")
    private void initPlayMode() {
        // Looks the menu item up on first use only, then reuses it.
        if (mMenuPlayMode == null)
            mMenuPlayMode = mNavigationView.getMenu().findItem(
                    R.id.menu_play_mode);
        mMenuPlayMode.setTitle(modeName[mCurMode]);
        Drawable drawable;
        // API 21 and later resolve the icon against the current theme; older versions use the
        // one-argument getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable =
                    getResources().getDrawable(modeDrawable[mCurMode], getTheme());
        } else {
            //设置图标
            drawable = getResources().getDrawable(modeDrawable[mCurMode]);
        }
        // Bounds are set to the drawable's minimum size so the icon has a defined size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mMenuPlayMode.setIcon(drawable);
    }

    private BroadcastReceiver mAlarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 退出软件
            MusicMainActivity.this.finish();
        }
    };

    // 开启睡眠定时
    private void setSleepClock(String timeS) {
        // 定义一个Intent
        Intent intent = new Intent(ALARM_CLOCK_BROADCAST);
        // 意图操作
        PendingIntent operation = PendingIntent.getBroadcast(this.getActivity(),
                0, intent, 0);
        // 转为整型
        int time = Integer.parseInt(timeS);
        // 计时间隔，单位毫秒（min*60*1000ms）
        long delayMillis = time * 60 * 1000L;
        // 获取AlarmManager服务
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // 开始计时
        am.set(AlarmManager.RTC,
                System.currentTimeMillis() + delayMillis, operation);
        // At this point the alarm is due at now plus timeS minutes; for example "30" gives 30 * 60
        // * 1000 = 1,800,000 ms. A non-numeric timeS throws NumberFormatException before anything
        // is scheduled or flagged.
        MyApplicationDiary.getMyApplicationDiary().mIsSleepClockSetting = true;// 开启睡眠定时标识
        Toast.makeText(getApplicationContext(),
                "将在" + timeS + "分钟后退出软件", Toast.LENGTH_SHORT).show();
    }

    // 取消睡眠定时
    private void cancleSleepClock() {
        // Rebuilds an equal Intent with the same request code 0, so getBroadcast yields a
        // PendingIntent matching the scheduled one and cancel removes that alarm.
        Intent intent = new Intent(ALARM_CLOCK_BROADCAST);
        PendingIntent operation = PendingIntent.getBroadcast(this.getActivity(),
                0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(operation);
        MyApplicationDiary.getMyApplicationDiary().mIsSleepClockSetting = false;// 关闭睡眠定时标识
    }

    /**
     * Static and holding the activity weakly, so pending timer messages do not keep a destroyed
     * activity in memory; a message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MusicMainActivity> mActivity;

        public MyHandler(MusicMainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicMainActivity activity = mActivity.get();
            if (activity != null) {
                // Each tick reads the live position and duration from the service.
                activity.refreshSeekProgress(
                        activity.mServiceManager.position(),
                        activity.mServiceManager.duration());
            }
        }
    }

    /**
     * 更新主界面
     *
     * @param music
     */
    public void refreshUI(int curTime, int totalTime, MusicInfo music) {
        // Stores music as the current track, which enables the panel buttons, and sets the
        // favorite flag and icon from getFavorite().
        mCurrentMusicInfo = music;
        if ((music.getFavorite() == 1)) {
            mIsFavorite = true;
            //更新按钮
            mImgFavorite.setImageResource(R.drawable.music_icon_favourite_checked);
        } else {
            mIsFavorite = false;
            //更新按钮
            mImgFavorite.setImageResource(R.drawable.music_icon_favourite_normal);
        }
        // For example, totalTime 215000 ms gives 215 s, then 3 min 35 s, which formats as "03:35";
        // leftover milliseconds are truncated.
        int totalSec = totalTime / 1000;// 总秒数
        int totalminute = totalSec / 60;// 分
        int totalsecond = totalSec % 60;// 秒
        String totalTimeString = String.format("%02d:%02d", totalminute, totalsecond);
        // 总时间
        mTxtDuration.setText(totalTimeString);
        mTxtMusicName.setText(music.getMusicName());
        mTxtArtist.setText(music.getArtist());
        // 设置大图临时的地址
        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/albumart");
        // 将当前专辑加入到相应的URI中
        Uri uri = ContentUris.withAppendedId(sArtworkUri, music.getAlbumId());
        //加载头像
        ImageLoader.getInstance().displayImage(uri.toString(), this.mHeadIcon,
                getDisplayImageOptionsMusic());

        ImageLoader.getInstance().displayImage(uri.toString(), mImgIconBig,
                getDisplayImageOptionsMusic());
        //刷新进度
        this.refreshSeekProgress(curTime, totalTime);
    }

    /**
     * 刷新seek进度条
     *
     * @param curTime
     * @param totalTime
     */
    public void refreshSeekProgress(int curTime, int totalTime) {
        // For example, curTime 95000 and totalTime 215000 give 95 s and 215 s, "01:35" on screen,
        // and a rate of 95 / 215 * 100 = 44.18, truncated to 44.
        int curSec = curTime / 1000;// 当前秒数
        int totalSec = totalTime / 1000;// 总秒数
        int curminute = curSec / 60;// 当前分
        int cursecond = curSec % 60;// 当前秒
        // 格式化输出时间显示
        String curTimeString = String.format("%02d:%02d", curminute, cursecond);
        // 当前进度
        mTxtPosition.setText(curTimeString);
        int rate = 0;
        // A zero total, as in the INVALID and PREPARE cases or an empty MusicInfo, leaves the
        // progress at 0 instead of dividing by zero.
        if (totalSec != 0) {
            // 计算进度
            rate = (int) (((float) curSec / totalSec) * 100);
        }
        //设置进度
        mPbPlaybackSeekbar.setProgress(rate);
    }

    /**
     * 刷新播放按钮
     *
     * @param flag true 显示播放图标，false 显示暂停图标
     */
    public void showPlay(boolean flag) {
        // 按钮的 tag 跟随播放状态，点一下才是暂停或继续
        mImgPlay.setTag(flag ? MPS_PAUSE : MPS_PLAYING);
        // true means the track is not playing, so both buttons show the play icon; false shows
        // pause on both.
        if (flag) {
            mImgPlay.setImageResource(R.drawable.ic_play_circle_filled_blue500_24dp);
            mImgPlay2.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_play_arrow_grey600_24dp));
        } else {
            mImgPlay.setImageResource(R.drawable.ic_pause_circle_filled_blue500_24dp);
            mImgPlay2.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_pause_grey600_24dp));

        }
    }

    /**
     * For the first 600 ms the view scales up from nothing and fades in, both about an absolute
     * 2,2 px pivot. From 600 ms it shrinks and fades out over 800 ms while sliding by (-left,
     * -top) toward its parent's top-left corner over 600 ms.
     */
    private void startAnimation(View view) {
        // 先设置可见
        view.setVisibility(View.VISIBLE);
        // 坐标
        int fromX = view.getLeft();
        int fromY = view.getTop();
        // 动画集
        AnimationSet animSet = new AnimationSet(true);
        // 移动动画
        TranslateAnimation transAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -fromX,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -fromY);
        // 透明度动画
        AlphaAnimation alphaAnim1 = new AlphaAnimation(0.0f, 1.0f);
        // 放大动画
        ScaleAnimation scaleAnim1 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                2.0f, 2.0f);
        // 透明度动画
        AlphaAnimation alphaAnim2 = new AlphaAnimation(1.0f, 0.0f);
        // 缩小动画
        ScaleAnimation scaleAnim2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                2.0f, 2.0f);
        transAnim.setDuration(600);// 播放时间
        scaleAnim1.setDuration(600);// 播放时间
        alphaAnim1.setDuration(600);// 播放时间
        scaleAnim2.setDuration(800);// 播放时间
        alphaAnim2.setDuration(800);// 播放时间
        scaleAnim2.setStartOffset(600);// 开始所需时间
        alphaAnim2.setStartOffset(600);// 开始所需时间
        transAnim.setStartOffset(600);// 开始所需时间
        // 将动画添加到动画集中
        animSet.addAnimation(scaleAnim1);
        animSet.addAnimation(alphaAnim1);
        animSet.addAnimation(scaleAnim2);
        animSet.addAnimation(alphaAnim2);
        animSet.addAnimation(transAnim);
        view.startAnimation(animSet);
        view.setVisibility(View.GONE);
    }

    /**
     * Toolbar 菜单点击监听
     */

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            // Handles no toolbar menu item: every click returns false, marking it as not consumed
            // here.
            return false;
        }

    };
}
