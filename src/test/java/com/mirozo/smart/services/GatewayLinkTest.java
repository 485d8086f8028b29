package com.mirozo.smart.services;

import static com.mirozo.smart.AppHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.mirozo.smart.util.AppState;

import gateway.Gateway;
import gateway.Relay;

import java.net.DatagramSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The app's own HeartBeatService against the gateway (and relay) stand-ins on loopback. */
@RunWith(RobolectricTestRunner.class)
public class GatewayLinkTest {
    /**
     * Read by awaitAck and cleared by tests to drop the ACKs they have already seen.
     */
    private final List<Bundle> acks = new CopyOnWriteArrayList<>();
    private ServiceController<HeartBeatService> controller;
    private HeartBeatService service;
    private DeviceService binder;

    @Before
    public void setUp() throws Exception {
        database().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                acks.add(intent.getExtras());
            }
        }, new IntentFilter("com.mirozo.smart.jiajiazhienng"));
        Gateway.start(0);
    }

    private void startService(int gatewayPort) {
        controller = Robolectric.buildService(HeartBeatService.class).create();
        service = controller.get();
        // Set before the binder is taken, so the service looks for the gateway on the port the
        // test chose.
        service.broadcastPort = gatewayPort;
        binder = (DeviceService) service.onBind(new Intent("com.mirozo.smart.services.HeartBeatService"));
    }

    @After
    public void tearDown() {
        // Resets the statics that tests change, so the next test starts with no panel keys,
        // screenWidth 0 and the 9000 check period.
        controller.destroy();
        Gateway.stop();
        Relay.stop();
        Gateway.panelKeys = 0;
        AppState.screenWidth = 0;
        TimerInterval.CHECK_GATEWAY.period = 9000;
    }

    private Bundle awaitAck(int ack) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds, before failing; each round calls idle(0)
        // before looking, and the first Bundle with the wanted BROADCAST_ACK is returned.
        for (int i = 0; i < 200; i++) {
            idle(0);
            for (Bundle bundle : acks)
                if (bundle.getByte("BROADCAST_ACK") == ack)
                    return bundle;
            Thread.sleep(50);
        }
        fail("no ACK " + ack);
        return null;
    }

    @Test
    public void linkingSaysConnected() throws Exception {
        startService(Gateway.port);
        awaitAck(19);
        assertTrue(binder.isConnected());
    }

    @Test
    public void storedCodeReachesGatewayFramedAndItsResultIsAck6() throws Exception {
        startService(Gateway.port);
        awaitAck(19);
        binder.send(new byte[] { (byte) 0xD1, 0x50, 0x01, 0x00, 0x00, 0x12, 0x34 }, 0);
        awaitAck(6);
        assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xEE, (byte) 0xD1, 0x50, 0x01, 0x00, 0x00, 0x12, 0x34,
                0x68, (byte) 0xEF, (byte) 0xFE }, lastFrame(0xD1));
    }

    @Test
    public void learnedCodeComesBackAsAck1WithItsData() throws Exception {
        startService(Gateway.port);
        awaitAck(19);
        AppState.screenWidth = 1;
        Gateway.code = new byte[] { 0x20, 0x01, 0x02, 0x03 };
        binder.sendCommand((byte) 0xB1, (byte) 0);
        assertArrayEquals(new byte[] { (byte) 0xB2, 0x20, 0x01, 0x02, 0x03 }, awaitAck(1).getByteArray("DATA"));
    }

    @Test
    public void withNoGatewayAnsweringTheStateTurnsOffline() throws Exception {
        // A 1000 ms check period lets the offline state arrive well within awaitAck's 10 seconds.
        TimerInterval.CHECK_GATEWAY.period = 1000;
        startService(Gateway.port);
        awaitAck(19);
        Gateway.stop();
        acks.clear();
        awaitAck(18);
        assertFalse(binder.isConnected());
    }

    @Test
    public void awayFromTheLanTheRelayReachesTheGateway() throws Exception {
        AppState.deviceGroup.insertDevice(Gateway.ID, "0", 1, 0);
        // Binds a free port and then closes it, so the service searches a port with no gateway and
        // must go through the relay.
        DatagramSocket unused = new DatagramSocket();
        int noGateway = unused.getLocalPort();
        unused.close();
        startService(noGateway);
        // The relay also takes any free port, and that port becomes the service's server port.
        service.serverPort = Relay.start(0);
        awaitAck(20);
        binder.send(new byte[] { (byte) 0xD3, 0x50, 0x01, 0x00, 0x00, 0x12 }, 0);
        awaitAck(22);
        Thread.sleep(200);
        assertArrayEquals(HeartBeatService.frame(new byte[] { (byte) 0xD3, 0x50, 0x01, 0x00, 0x00, 0x12 }), lastFrame(0xD3));
        Gateway.panelKeys = 2;
        acks.clear();
        binder.resetScan();
        awaitAck(22);
        binder.startScan();
        awaitAck(12);
        assertEquals(3, HeartBeatService.devices.get(0).group);
        assertEquals(2, HeartBeatService.devices.get(0).mode);
    }
}
