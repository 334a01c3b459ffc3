package com.alratix.yuiop.addEditDiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Picks the entry's address: the field is filled with the address of the current location fix and
 * can be edited; back returns it to the editor as the extra "address".
 */
public class LocationDemo extends PinToolBarActivity {
    private EditText mEtxtAddress;
    private LocationClient mLocClient;

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.location_demo);
        super.onInitToolBar((Toolbar) findViewById(R.id.toolbar), "地址", 0, null);
        mEtxtAddress = (EditText) findViewById(R.id.etxtAddress);

        mLocClient = new LocationClient(this);
        // The listener runs on every fix while the client is started. The check inside it keeps an
        // address that is already filled in or typed.
        mLocClient.registerLocationListener(location -> {
            // A fix without an address, or an address the user has started typing, is kept.
            if (location.getAddrStr() != null && mEtxtAddress.getText().length() == 0)
                mEtxtAddress.setText(location.getAddrStr());
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Without address lookup getAddrStr() stays null and the field is never filled.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onInitListenerP() {
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed() finishes the activity. An empty
        // field returns an empty string, not null.
        setResult(RESULT_OK, new Intent().putExtra("address", mEtxtAddress.getText().toString()));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so the listener no longer touches the field once the activity is
        // gone.
        mLocClient.stop();
        super.onDestroy();
    }
}
