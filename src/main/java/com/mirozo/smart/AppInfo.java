/*
 * Shows an about screen: a list of three localized entries whose clicks go to
 * AppInfoItemClickListener, plus a back button. While the activity lives, it receives broadcasts
 * sent with the updateAction string through FirmwareVersionReceiver and stays bound to the
 * heartbeat service through AppInfoServiceConnection. onCreate sets up both and onDestroy releases
 * both, so any change to one method must be matched in the other.
 */
package com.mirozo.smart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.content.pm.ActivityInfo;
import android.view.Window;

import java.util.List;

public class AppInfo extends Activity implements View.OnClickListener {
    com.mirozo.smart.services.DeviceService heartBeatService;
    private ListView listView;
    private List items = null;
    private SimpleAdapter adapter = null;
    /**
     * The receiver is registered for this action only, so a broadcast must use exactly this string
     * to reach FirmwareVersionReceiver.
     */
    String updateAction = "com.mirozo.smart.jiajiazhienng";
    /**
     * A field initializer creates a single instance that goes to both bindService and
     * unbindService; unbinding with any other instance would throw.
     */
    private ServiceConnection serviceConnection = new AppInfoServiceConnection(this);
    private BroadcastReceiver receiver = new FirmwareVersionReceiver(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_header_back:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.appinfo_activity);
        String[] strings = {getResources().getString(R.string.appinfo_website), getResources().getString(R.string.appinfo_weibo), getResources().getString(R.string.appinfo_contact)};
        this.listView = (ListView) findViewById(R.id.list3);
        this.listView.setAdapter(new ListItemAdapter(this, strings));
        this.listView.setOnItemClickListener(new AppInfoItemClickListener(this));
        ((ImageView) findViewById(R.id.image_header_back)).setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.updateAction);
        registerReceiver(this.receiver, intentFilter);
        // Naming the package makes the intent explicit, which bindService requires on current
        // Android versions.
        Intent intent = new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName());
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        bindService(intent, this.serviceConnection, 1);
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
        // The method returns false even after finish(), so the key event still reaches the default
        // handling.
        return false;
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        // This must mirror the registration in onCreate, because unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(this.receiver);
        unbindService(this.serviceConnection);
    }
}
