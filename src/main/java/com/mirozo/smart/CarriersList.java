/*
 * Lets the user pick one of four carrier options for a remote (CHOOSE_CARRIER 1) or a scene (2),
 * identified by ID; both values come from the launching intent. onCreate reads the current code
 * from AppState.deviceGroup, builds DeviceItems with the matching one flagged selected, and shows
 * them through DeviceListAdapter, with taps going to CarrierItemClickListener. The tick button
 * writes selectedCarrier's type back to the device group and returns result 18 carrying the same
 * two extras. The back button only closes the screen.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.content.pm.ActivityInfo;
import android.view.Window;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceItem;
import com.mirozo.smart.util.DeviceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarriersList extends Activity implements View.OnClickListener {
    private int carrierId;
    private int chooseCarrierType;
    private ListView listView;
    private ImageView tickButton;
    DeviceListAdapter carrierAdapter;
    /**
     * Stays null when the stored carrier code matches none of 7, 9, 10 or 12.
     */
    DeviceItem selectedCarrier;
    List<DeviceItem> carriers = new ArrayList<DeviceItem>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_header_tick:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result carries the same mode and id the screen was started with.
                bundle.putInt("CHOOSE_CARRIER", this.chooseCarrierType);
                bundle.putInt("ID", this.carrierId);
                intent.putExtras(bundle);
                // Mode 1 writes a remote's carrier and mode 2 a scene's; any other mode stores
                // nothing but still returns result 18.
                if (this.chooseCarrierType == 1) {
                    AppState.deviceGroup.setRemoteCarrier(this.carrierId, this.selectedCarrier.type);
                } else if (this.chooseCarrierType == 2) {
                    AppState.deviceGroup.setSceneCarrier(this.carrierId, this.selectedCarrier.type);
                }
                // Callers must check for code 18, which is not RESULT_OK (-1).
                setResult(18, intent);
                finish();
                return;
            case R.id.image_header_back:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int choose;
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.carrierslist_main);
        // The launching intent must carry extras, or getExtras() is null; a missing key reads as
        // 0.
        this.chooseCarrierType = getIntent().getExtras().getInt("CHOOSE_CARRIER");
        this.carrierId = getIntent().getExtras().getInt("ID");
        this.listView = (ListView) findViewById(R.id.list);
        // Without the shared device group there is nothing to show, so the app's launch activity
        // is started and this process is killed. The return keeps onCreate from touching the null
        // group.
        if (AppState.deviceGroup == null) {
            Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        if (this.chooseCarrierType == 1) {
            choose = AppState.deviceGroup.getRemoteCarrier(this.carrierId);
        } else if (this.chooseCarrierType == 2) {
            choose = AppState.deviceGroup.getSceneCarrier(this.carrierId);
        } else {
            // An unknown mode leaves choose at 0, so no item starts out selected.
            choose = 0;
        }
        // Options are added in a fixed order, 38k, 42k, 54k and 64k, with codes 7, 9, 10 and 12,
        // and only the one equal to choose is flagged. For example, choose 10 flags the third
        // item.
        if (choose == 7) {
            this.carriers.add(new DeviceItem(getResources().getString(R.string.carrier_38k), (byte) 7, true));
        } else {
            this.carriers.add(new DeviceItem(getResources().getString(R.string.carrier_38k), (byte) 7, false));
        }
        if (choose == 9) {
            this.carriers.add(new DeviceItem(getResources().getString(R.string.carrier_42k), (byte) 9, true));
        } else {
            this.carriers.add(new DeviceItem(getResources().getString(R.string.carrier_42k), (byte) 9, false));
        }
        if (choose == 10) {
            this.carriers.add(new DeviceItem(getResources().getString(R.string.carrier_54k), (byte) 10, true));
        } else {
            this.carriers.add(new DeviceItem(getResources().getString(R.string.carrier_54k), (byte) 10, false));
        }
        if (choose == 12) {
            this.carriers.add(new DeviceItem(getResources().getString(R.string.carrier_64k), (byte) 12, true));
        } else {
            this.carriers.add(new DeviceItem(getResources().getString(R.string.carrier_64k), (byte) 12, false));
        }
        // The codes are distinct, so at most one item is flagged, and this loop finds it.
        for (int i2 = 0; i2 < this.carriers.size(); i2++) {
            if (((DeviceItem) this.carriers.get(i2)).selected) {
                this.selectedCarrier = (DeviceItem) this.carriers.get(i2);
            }
        }
        this.carrierAdapter = new DeviceListAdapter(this, this.carriers);
        this.listView.setAdapter(this.carrierAdapter);
        this.listView.setOnItemClickListener(new CarrierItemClickListener(this));
        ((ImageView) findViewById(R.id.image_header_back)).setOnClickListener(this);
        this.tickButton = (ImageView) findViewById(R.id.image_header_tick);
        this.tickButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home key is consumed; back key closes the screen
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }
}
