/*
 * Sends one prepared datagram on the service's vSocket from a separate thread; each instance sends
 * its packet once, and an IOException is only printed.
 */
package com.mirozo.smart.services;

import java.io.IOException;
import java.net.DatagramPacket;

final class VSocketSendThread extends Thread {
    final HeartBeatService service;
    private final DatagramPacket packet;

    VSocketSendThread(HeartBeatService service, DatagramPacket packet) {
        super();
        this.service = service;
        this.packet = packet;
    }

    @Override
    public final void run() {
        try {
            service.vSocket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
