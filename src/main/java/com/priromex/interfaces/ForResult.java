/*
 * Collects string keys for passing extras between screens and integer request codes for
 * startActivityForResult. Every request code here differs from the others, so a result handler can
 * tell which launch came back. A new code must avoid every value already taken. PhotoUtil uses the
 * two picture codes to start the camera and the album picker, and doPhoto branches on them when
 * the result arrives.
 */
package com.priromex.interfaces;

public class ForResult {
    public static final String PHOTO = "PHOTO";//拍照

    public static final String IS_ANIMATION = "IS_ANIMATION";//是否动画

    public static final String WWW = "WWW";//网址
    public static final String TIME_TYPE = "TIME_TYPE";//时间类型 int型 0 开始时间 1 结束时间 2开始和结束时间
    public static final String TAG_ID = "TAG_ID";//标签ID
    public static final String SHOWUPANDDOWN = "SHOWUPANDDOWN";//MUSIC startactivity 搜索有点特殊，上下滑动确定的那个要放在父layout才可以执行。所以加此参数给事件接收下
    public static final String DIARYMAIN_POSITION = "DIARYMAIN_POSITION";//日记记录第几个
    public static final String DIARYMAIN_ID = "DIARYMAIN_ID";//当前日记的ID
    public static final String DIARYMAIN_ISEXPANDED = "DIARYMAIN_ISEXPANDED";//日记内部变量：是否展开
    public static final String TITLE = "TITLE";//内部字段 导航的标题
    public static final String SUDOKUDIARYMAIN_POSITION = "SUDOKUDIARYMAIN_POSITION";//要填写记事本的第几个
    public static final String DIARYMAIN = "DIARYMAIN";//日记
    public static final String ISDESC = "ISDESC";//是否升序
    public static final String BACKFORWARDISPHOTO = "BACKFORWARDISPHOTO";//是否拍照，拍照完后在返回的时候烦人写和着
    public static final String ISSUE = "ISSUE";//是否是搜索进入的

    //调用系统拍照/录像/录音

    public static final int REQUEST_CODE_VIDEO_CAPTURE = 106;
    public static final int REQUEST_CODE_VIDEO_CHOSS = 107;
    public static final int REQUEST_CODE_MIC_CAPTURE = 108;
    public static final int REQUEST_CODE_MIC_CHOSS = 109;
    /**
     * SELECT_PIC_BY_TACK_PHOTO is what PhotoUtil.takePhoto passes to startActivityForResult.
     * SELECT_PIC_BY_PICK_PHOTO is what PhotoUtil.pickPhoto passes to Album. doPhoto must receive
     * the same values back.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 110;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 111;

    //startactivity
    public static final int STARTACTIVITY_ADD = 99;
    /**
     * Screen codes run 99 to 105 and resume at 112, after the capture codes 106 to 111, so the
     * next unused value above them is 116.
     */
    public static final int STARTACTIVITY_EDIT = 100;
    public static final int STARTACTIVITY_MUSIC_MAIN = 101;
    public static final int STARTACTIVITY_LOCATION_DEMO = 102;
    public static final int STARTACTIVITY_TAGS = 103;
    public static final int STARTACTIVITY_WWW = 104;
    public static final int STARTACTIVITY_INDEX = 105;
    public static final int STARTACTIVITY_SUDO_MAIN_TEMP = 112;//数独选中模板
    public static final int STARTACTIVITY_SUDO_ISSU = 113;//数独概况界面
    public static final int STARTACTIVITY_SUDO_EDIT = 114;//数独
    public static final int STARTACTIVITY_PASS_WORD = 115;//密码锁

    //数独模板
    public static final String SUDOKU_TEMPLATES = "SUDOKU_TEMPLATES";//模板集合
}
