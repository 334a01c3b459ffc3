/*
 * Drives the diary editor through its views and fields, then reads the saved rows back from the
 * database. Geocoder is replaced by CityGeocoder, whose static address each test sets through
 * locateIn, so the place found for any fix is chosen by the test. open() builds AddActivity from a
 * Bulider's start intent. saved() requires an OK result and reloads the returned diary's row by
 * id, so assertions check what was stored rather than the parcel. await() polls for work that
 * other threads post back to the main looper. clickSheetItem() taps a bottom-sheet entry by its
 * menu id.
 */
package com.alratix.yuiop.addEditDiary;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.alratix.yuiop.music.activity.MusicMainActivity;
import com.alratix.yuiop.settings.SettingsActivity;
import com.example.facedemo.FaceConversionUtil;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTag;
import com.priromex.entity.DiaryTag;
import com.priromex.phone.common.SDPath;
import com.shehabic.droppy.views.DroppyMenuItemView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.WeatherStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor (J8-J10): a diary written and edited through AddActivity's views and found in the
 * database, and the bottom panel's tools.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddActivityTest.CityGeocoder.class)
public class AddActivityTest {

    /** The device's geocoder answers with the address a test sets (test input, like a GPS fix). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so it outlives a test. setUp clears it, which makes every test start with no
         * place.
         */
        static Address address;

        /**
         * Reports a geocoder as present, so the editor uses it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Grants location, phone state, camera and storage up front, so the editor never stops at
        // a permission request. The photo test revokes the camera itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CityGeocoder.address = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work that other threads hand back to the main thread (location, HTTP, tag loading). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 400 × 25 ms, 10 seconds, idling the main looper each round. The final
        // assertion fails if the condition never became true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private AddActivity open(AddActivity.Bulider builder) {
        // The Bulider's start intent carries its options, such as the diary to edit, its list
        // position or a photo.
        AddActivity activity = Robolectric.buildActivity(AddActivity.class, builder.getStartIntent(app)).setup().get();
        idle();
        return activity;
    }

    private static void addTag(AddActivity activity, String tag) {
        activity.mEtxtTag.setText(tag);
        // Only a key-up ENTER is sent, which is enough for the editor to turn the typed text into
        // a tag chip.
        activity.mEtxtTag.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Collects every view of the type, root first and depth-first, into found, and returns that
     * same list.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                find(((ViewGroup) root).getChildAt(i), type, found);
        return found;
    }

    /** Taps the item of the bottom sheet that is showing. */
    private static void clickSheetItem(int itemId) {
        // Takes the most recent dialog as the sheet on screen and its first GridView as the item
        // grid. Each adapter item is read as a MenuItem and matched by id.
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = find(sheet.getWindow().getDecorView(), GridView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((MenuItem) grid.getAdapter().getItem(i)).getItemId() == itemId) {
                // The position is passed as the item id too. The test fails if no item has the id.
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        fail("no sheet item " + itemId);
    }

    /** The place the device's geocoder names for a fix. */
    private static void locateIn(String city, String addressLine) {
        CityGeocoder.address = new Address(Locale.CHINA);
        CityGeocoder.address.setLocality(city);
        CityGeocoder.address.setAddressLine(0, addressLine);
    }

    /** Asks for the weather again from the weather menu. */
    private static void askWeather(AddActivity activity) {
        activity.findViewById(R.id.imgWeather).performClick();
        idle();
        clickSheetItem(R.id.itemGetWeather);
    }

    private static DiaryMain row(long id) {
        // get(0) throws if no row has that id.
        return DbUtil.getDiaryMainBll().queryRaw("where _id = ?", String.valueOf(id)).get(0);
    }

    private static List<String> tags(long id) {
        List<String> tags = new ArrayList<>();
        for (DiaryTag tag : DbUtil.getDiaryTagBll().QueryTags(id))
            tags.add(tag.getTag());
        // Sorted so that the check ignores link order. ASCII sorts before CJK, so "park" comes
        // before "旅行".
        Collections.sort(tags);
        return tags;
    }

    private static DiaryMain saved(AddActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result parcel is used only for its id; the values checked come from the row reloaded
        // from the database.
        DiaryMain diaryMain = shadow.getResultIntent().getParcelableExtra("DIARYMAIN");
        return row(diaryMain.getId());
    }

    @Test
    public void writeDiarySavesRowPhotoAndTags() throws Exception {
        // A mounted card lets SDPath write the photo files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Without the camera permission, choosing "take picture" has to ask for it first.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        AddActivity activity = open(new AddActivity.Bulider());
        activity.findViewById(R.id.imgPhoto).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickSheetItem(R.id.takingPictures);
        // The person allows the camera when asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not deliver the answer by itself, so the result callback is called
        // directly, as after a tap on allow.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A real JPEG is written where the camera would have put it, so the editor's result
        // handler finds an image file.
        try (FileOutputStream out = new FileOutputStream(SDPath.getFile("temp.jpg", SDPath.PHOTO_FILE_STR))) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(activity.mBottomView.mPicPath.endsWith("temp.jpg"));
        activity.mEtxtTitle.setText("周末");
        activity.mEtxtContent.setText("去公园散步");
        addTag(activity, "旅行");
        addTag(activity, "park");
        // Three children: the two tag chips plus the tag input field, which lives in the same flow
        // layout.
        assertEquals(3, activity.mFlowLayoutTag.getChildCount());
        // The star marks the diary as collected, saved as 1. The walk entry in the activity sheet
        // is saved as 3.
        activity.mBottomView.mImgAddFunctionOneStarred.performClick();
        activity.findViewById(R.id.imgAddFunctionOneStationary).performClick();
        idle();
        clickSheetItem(R.id.itemWalk);

        // Back both saves and finishes the editor.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        DiaryMain diaryMain = saved(activity);
        assertEquals("去公园散步", diaryMain.getContent());
        assertEquals("周末", diaryMain.getTitle());
        assertEquals(1, (int) diaryMain.getCollection());
        assertEquals(3, (int) diaryMain.getActivity());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), (int) diaryMain.getYear());
        // The stored photo path is relative to the card root and starts with the photo folder, and
        // the file exists under that root.
        assertTrue(diaryMain.getPhoto().startsWith(SDPath.PHOTO_FILE_STR));
        assertTrue(new File(SDPath.getSDPath() + diaryMain.getPhoto()).isFile());
        assertEquals(List.of("park", "旅行"), tags(diaryMain.getId()));
        // A Latin tag gets its upper-cased first letter as its index letter.
        assertEquals("P", DbUtil.getDiaryTagBll().queryRaw("where tag = ?", "park").get(0).getFirstLetter());
    }

    @Test
    public void editDiaryUpdatesRowKeepsItsStateAndUnlinksRemovedTag() throws Exception {
        // The row to edit is written directly with id 1000, with values the editor must carry over
        // unchanged.
        DiaryMain diaryMain = new DiaryMain();
        diaryMain.setId(1000L);
        diaryMain.setTitle("旧的标题");
        diaryMain.setContent("旧的内容");
        diaryMain.setYear(2024);
        diaryMain.setMoon(5);
        diaryMain.setDay(3);
        diaryMain.setDayWeek(5);
        diaryMain.setHourOfDay(9);
        diaryMain.setMinute(7);
        diaryMain.setSeconds(1);
        diaryMain.setCollection(1);
        diaryMain.setActivity(4);
        diaryMain.setWeather("5℃");
        diaryMain.setAddress("北京市海淀区");
        DbUtil.getDiaryMainBll().saveOrUpdate(diaryMain);
        for (String text : new String[]{"旅行", "park"}) {
            DiaryTag tag = new DiaryTag();
            tag.setTag(text);
            DiaryMainTag link = new DiaryMainTag();
            link.setDiaryMainId(1000L);
            // save returns the new tag id, which the link row needs.
            link.setTagId(DbUtil.getDiaryTagBll().save(tag));
            DbUtil.getDiaryMainTagBll().save(link);
        }

        // The list position 2 must come back in the result, so the caller can update that row.
        AddActivity activity = open(new AddActivity.Bulider().diaryMainAndPosition(diaryMain, 2));
        // Tags load off the main thread; three children means both chips plus the input field.
        await(() -> activity.mFlowLayoutTag.getChildCount() == 3);
        assertEquals("旧的内容", activity.mEtxtContent.getText().toString());
        activity.mEtxtContent.setText("新的内容");
        activity.mEtxtTitle.setText("");
        // both tags are removed, then one of them is typed in again
        String[] removed = new String[2];
        for (int i = 0; i < 2; i++) {
            // Each removal shifts the rest, so the first chip is always taken.
            TextView chip = (TextView) activity.mFlowLayoutTag.getChildAt(0);
            removed[i] = chip.getText().toString();
            chip.performLongClick();
            idle();
            // A long press opens a drop-down menu, and its first item removes the chip.
            find(activity.getWindow().getDecorView(), DroppyMenuItemView.class, new ArrayList<>()).get(0).performClick();
            idle();
        }
        // Only the input field is left.
        assertEquals(1, activity.mFlowLayoutTag.getChildCount());
        addTag(activity, removed[0]);

        activity.onBackPressed();

        DiaryMain edited = saved(activity);
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("DIARYMAIN_POSITION", -1));
        assertEquals("新的内容", edited.getContent());
        // A cleared title is stored as null, not as an empty string.
        assertNull(edited.getTitle());
        assertEquals(2024, (int) edited.getYear());
        assertEquals(1, (int) edited.getCollection());
        assertEquals(4, (int) edited.getActivity());
        assertEquals("5℃", edited.getWeather());
        assertEquals("北京市海淀区", edited.getAddress());
        // Only the tag typed again stays linked; the other link is gone.
        assertEquals(List.of(removed[0]), tags(1000L));
    }

    @Test
    public void doneSavesTheScreenAndClearsItForANewDiary() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = SDPath.getFile("done.jpg", SDPath.PHOTO_FILE_STR);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AddActivity activity = open(new AddActivity.Bulider().photo("file://" + photo));
        activity.mEtxtTitle.setText("晚饭");
        activity.mEtxtContent.setText("饺子和汤");
        activity.findViewById(R.id.imgAddFunctionOneStationary).performClick();
        idle();
        clickSheetItem(R.id.itemRestaurant);
        Thread.sleep(1100); // the editor's clock is the device's
        // Done saves the diary and returns its result without closing the editor.
        activity.findViewById(R.id.imgAddSettingAdd).performClick();
        DiaryMain first = saved(activity);
        assertEquals("晚饭", first.getTitle());
        assertEquals("饺子和汤", first.getContent());
        assertEquals(1, (int) first.getActivity());
        assertTrue(first.getPhoto().startsWith(SDPath.PHOTO_FILE_STR));
        // Title and content are both cleared after saving.
        assertEquals("", activity.mEtxtTitle.getText().toString() + activity.mEtxtContent.getText());
        // The tag input field is back in the tag area, ready for the next diary.
        assertSame(activity.mFlowLayoutTag, activity.mEtxtTag.getParent());

        // the diary written next, a while later, is a row of its own, without the first one's photo
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        activity.mEtxtContent.setText("上班");
        activity.onBackPressed();
        DiaryMain second = saved(activity);
        // The second diary gets a new row. It keeps neither the first one's photo nor its activity
        // (restaurant, 1); the activity falls back to 0.
        assertNotEquals(first.getId(), second.getId());
        assertNull(second.getPhoto());
        assertEquals(0, (int) second.getActivity());
        assertTrue(second.getCreationTime().after(first.getCreationTime()));
        // Writing the second diary left the first row untouched.
        assertEquals("饺子和汤", row(first.getId()).getContent());

        // a diary opened for editing and done: its row takes the new text
        AddActivity editor = open(new AddActivity.Bulider().diaryMain(second));
        editor.mEtxtContent.append("，开会");
        editor.findViewById(R.id.imgAddSettingAdd).performClick();
        // Done on a diary opened for editing updates its row in place, under the same id.
        assertEquals("上班，开会", row(second.getId()).getContent());

        // the panel's settings button opens the settings screen
        editor.findViewById(R.id.imgAddSettingSetting).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weatherAndAddressComeFromLocationAndWeatherServer() throws Exception {
        WeatherStandIn.start();
        locateIn("北京市", "北京市海淀区上地十街10号");
        // A GPS fix is set as the last known location, so the editor can ask for weather without
        // waiting for an update.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.05);
        fix.setLongitude(116.30);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        AddActivity activity = open(new AddActivity.Bulider());
        BottomView bottomView = activity.mBottomView;
        await(() -> bottomView.mTxtWeather.getText().length() > 0);

        // Text from the weather server for the Beijing address.
        assertEquals("5℃", bottomView.mTxtWeather.getText().toString());
        // The address comes from the geocoder's address line, not from its locality.
        assertEquals("北京市海淀区上地十街10号", bottomView.mAddress);
        // Turns the Calendar weekday (Sunday 1 to Saturday 7) into Monday 1 to Sunday 7: Monday
        // gives (2 + 5) % 7 + 1 = 1, and Sunday gives (1 + 5) % 7 + 1 = 7.
        int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        assertEquals(weekday, bottomView.mDayWeek);
        assertEquals(com.example.weather.R.drawable.ic_weather_cloud_sunny,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imgWeather)).getDrawable()).getCreatedFromResId());

        // Asked again from the weather menu, after the device has moved on.
        locateIn("上海市", "上海市黄浦区南京东路1号");
        askWeather(activity);
        await(() -> bottomView.mTxtWeather.getText().toString().equals("12℃"));

        // A weather that the icon table has no entry for still shows its text, without an icon.
        locateIn("天津市", "天津市和平区南京路1号");
        askWeather(activity);
        await(() -> bottomView.mTxtWeather.getText().toString().equals("4℃"));
        // The icon is cleared rather than left from the previous weather.
        assertNull(((android.widget.ImageView) activity.findViewById(R.id.imgWeather)).getDrawable());

        activity.mEtxtContent.setText("晴天");
        activity.onBackPressed();
        DiaryMain diaryMain = saved(activity);
        // The diary keeps the last answer received, not the first.
        assertEquals("4℃", diaryMain.getWeather());
        assertEquals("天津市和平区南京路1号", diaryMain.getAddress());
        assertEquals(weekday, (int) diaryMain.getDayWeek());
    }

    @Test
    public void weatherAskedAgainReplacesTheLocationRequestAndMayArriveAfterTheEditorCloses() throws Exception {
        WeatherStandIn.start();
        // AsyncTask work is held in a paused executor and runs only when runAll() is called, so
        // the test decides when the weather request goes out.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        locateIn("北京市", "北京市海淀区上地十街10号");
        // No fix yet: the editor waits for a location update, and asking again replaces the wait.
        ActivityController<AddActivity> editor = Robolectric.buildActivity(AddActivity.class, new AddActivity.Bulider().getStartIntent(app)).setup();
        AddActivity activity = editor.get();
        BottomView bottomView = activity.mBottomView;
        askWeather(activity);
        // Asking again leaves one listener: the new request replaced the pending one instead of
        // adding a second.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.05);
        fix.setLongitude(116.30);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // runAll() returns a count, which is never negative, so the first half of the condition
        // only runs the queued requests on each poll.
        await(() -> requests.runAll() >= 0 && bottomView.mTxtWeather.getText().toString().equals("5℃"));

        // Asked again; the editor is closed while the weather is on its way.
        locateIn("上海市", "上海市黄浦区南京东路1号");
        askWeather(activity);
        shadowOf(locationManager).simulateLocation(fix);
        // The address from the geocoder arrives before the weather request has run.
        await(() -> "上海市黄浦区南京东路1号".equals(bottomView.mAddress));
        // The editor is destroyed while its weather request is still queued.
        editor.pause().stop().destroy();
        // The queued request still finishes after the destroy and writes its answer into the
        // bottom panel.
        await(() -> requests.runAll() >= 0 && bottomView.mTxtWeather.getText().toString().equals("12℃"));
    }

    @Test
    public void mapReturnsAddressOfTheFix() throws Exception {
        locateIn("上海市", "上海市黄浦区南京东路1号");
        AddActivity activity = open(new AddActivity.Bulider());
        // The map button opens LocationDemo for a result.
        activity.findViewById(R.id.imgAddFunctionTwoMap).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationDemo.class.getName(), started.intent.getComponent().getClassName());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.24);
        fix.setLongitude(121.49);
        fix.setTime(System.currentTimeMillis());
        // A network fix is set as the last known location before the map screen is built, so it
        // can look up an address at once.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        LocationDemo map = Robolectric.buildActivity(LocationDemo.class, started.intent).setup().get();
        EditText address = (EditText) map.findViewById(R.id.etxtAddress);
        await(() -> address.getText().length() > 0);
        map.onBackPressed();
        // The map's result is handed back to the editor by hand, as Android would on return.
        shadowOf(activity).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        activity.mEtxtContent.setText("外滩");
        activity.onBackPressed();
        assertEquals("上海市黄浦区南京东路1号", saved(activity).getAddress());
    }

    @Test
    public void songFromMusicScreenIsKeptInDiary() {
        AddActivity activity = open(new AddActivity.Bulider());
        activity.findViewById(R.id.imgAddFunctionOneMusic).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicMainActivity.class.getName(), started.intent.getComponent().getClassName());
        // The music screen returns a long id, and the diary stores it as the string "42".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("MusicInfoId", 42L));

        activity.mEtxtContent.setText("听歌");
        activity.onBackPressed();
        assertEquals("42", saved(activity).getMusicInfoId());
    }

    @Test
    public void emojiIsInsertedAsImageSpanAndDeletedWhole() {
        AddActivity activity = open(new AddActivity.Bulider());
        activity.findViewById(R.id.imgAddFunctionFace).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlFacechoose).getVisibility());
        GridView page = find(activity.findViewById(R.id.vpFace), GridView.class, new ArrayList<>()).get(0);

        // The first face on the page inserts that emoji's character code, shown through exactly
        // one ImageSpan.
        page.performItemClick(null, 0, 0);
        String code = FaceConversionUtil.getInstace().emojiLists.get(0).get(0).getCharacter();
        assertEquals(code, activity.mEtxtContent.getText().toString());
        assertEquals(1, activity.mEtxtContent.getText().getSpans(0, code.length(), ImageSpan.class).length);

        // The last cell of a face page acts as delete and removes the whole code as one unit.
        page.performItemClick(null, FaceConversionUtil.getInstace().emojiLists.get(0).size() - 1, 0);
        assertEquals("", activity.mEtxtContent.getText().toString());

        // a "]" typed with no "[" before it is deleted as one character
        activity.mEtxtContent.setText("备注]");
        // The caret is at the end of the three characters.
        activity.mEtxtContent.setSelection(3);
        page.performItemClick(null, FaceConversionUtil.getInstace().emojiLists.get(0).size() - 1, 0);
        assertEquals("备注", activity.mEtxtContent.getText().toString());
    }

    @Test
    public void undoAndRedoOfContentEdits() {
        AddActivity activity = open(new AddActivity.Bulider());
        // Each append is its own undo step.
        activity.mEtxtContent.getText().append("今天");
        activity.mEtxtContent.getText().append("下雨");

        activity.onMenuItemClick.onMenuItemClick(new RoboMenuItem(R.id.action_undo));
        assertEquals("今天", activity.mEtxtContent.getText().toString());
        activity.onMenuItemClick.onMenuItemClick(new RoboMenuItem(R.id.action_undo));
        assertEquals("", activity.mEtxtContent.getText().toString());
        activity.onMenuItemClick.onMenuItemClick(new RoboMenuItem(R.id.action_redo));
        assertEquals("今天", activity.mEtxtContent.getText().toString());
        // A new edit after a redo drops what is left to redo, so the second redo does not bring
        // back "下雨".
        activity.mEtxtContent.getText().append("晴");
        activity.onMenuItemClick.onMenuItemClick(new RoboMenuItem(R.id.action_redo));
        assertEquals("今天晴", activity.mEtxtContent.getText().toString());
    }

    @Test
    public void keyboardKeysEditAtTheCaret() {
        AddActivity activity = open(new AddActivity.Bulider());
        EditText content = activity.mEtxtContent;
        content.setText("ab\ncd");
        // The caret is at the end of the second line, after "cd".
        content.setSelection(5);
        activity.findViewById(R.id.txtList).performClick();
        // Two taps on the list key still leave a single "- " at the start of the caret's line.
        activity.findViewById(R.id.txtList).performClick();
        assertEquals("ab\n- cd", content.getText().toString());

        // Parentheses inserts "()" with the caret between them, at 8. The left shift moves it back
        // to 7, so bold goes in before "()". The caret then sits inside the tags, at 7 + 3 = 10.
        activity.findViewById(R.id.txtParentheses).performClick();
        activity.findViewById(R.id.txtLeftShift).performClick();
        activity.findViewById(R.id.txtBold).performClick();
        assertEquals("ab\n- cd<b></b>()", content.getText().toString());
        assertEquals(10, content.getSelectionStart());

        activity.findViewById(R.id.txtColors).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llColor).getVisibility());
        activity.findViewById(R.id.vColor1).performClick();
        // The colour tag is inserted inside the bold tags, where the caret was.
        assertTrue(content.getText().toString().contains("<b><font color='#F44336'></font></b>"));
        activity.findViewById(R.id.txtSizes).performClick();
        // Opening the size palette hides the colour palette.
        assertEquals(View.GONE, activity.findViewById(R.id.llColor).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSize).getVisibility());

        content.setText("看");
        content.setSelection(1);
        activity.findViewById(R.id.txtLinks).performClick();
        ShadowActivity.IntentForResult www = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WwwActivity.class.getName(), www.intent.getComponent().getClassName());
        // The link screen returns its text under "WWW", and the editor inserts it at the caret,
        // after "看".
        shadowOf(activity).receiveResult(www.intent, Activity.RESULT_OK, new Intent().putExtra("WWW", "www.example.com"));
        assertEquals("看www.example.com", content.getText().toString());
    }

    @Test
    public void chosenAudioIsCopiedIntoMicFolderAndSaved() throws Exception {
        File audio = new File(app.getCacheDir(), "voice.aac");
        // A three-byte file stands for the recorded audio, so its copy can be compared byte for
        // byte.
        Files.write(audio.toPath(), new byte[]{1, 2, 3});
        AddActivity activity = open(new AddActivity.Bulider());
        activity.findViewById(R.id.imgAddFunctionOneMic).performClick();
        idle();
        clickSheetItem(R.id.chooseMic);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser asks for AAC audio only.
        assertEquals("audio/aac", chooser.intent.getType());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));

        activity.mEtxtContent.setText("录音");
        activity.onBackPressed();
        File kept = new File(saved(activity).getPathMic());
        // The saved path lies under the card's mic folder, and the file there holds the same
        // bytes.
        assertTrue(kept.getPath().startsWith(SDPath.getSDPath() + SDPath.MIC_FILE_STR));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(kept.toPath()));
    }

    @Test
    public void datePickerAndTimePickerSetDiaryDateAndTime() {
        AddActivity activity = open(new AddActivity.Bulider());
        activity.findViewById(R.id.imgDate).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("datepicker");
        // Calendar.MARCH is 2, counted from 0, and the saved month is 3, counted from 1.
        date.onDayOfMonthSelected(2018, Calendar.MARCH, 15);
        date.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle();
        activity.findViewById(R.id.imgTime).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("timepicker");
        // The time is set on the radial picker inside the dialog, as a drag on the clock face
        // would.
        find(time.getDialog().getWindow().getDecorView(), RadialPickerLayout.class, new ArrayList<>()).get(0)
                .setTime(new Timepoint(21, 5, 0));
        time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle();

        activity.mEtxtContent.setText("补记");
        activity.onBackPressed();
        DiaryMain diaryMain = saved(activity);
        assertEquals(List.of(2018, 3, 15, 21, 5), List.of(diaryMain.getYear(), diaryMain.getMoon(), diaryMain.getDay(),
                diaryMain.getHourOfDay(), diaryMain.getMinute()));
    }
}
