/*
 * Sends one prepared datagram on the service's udpReceiveSocket from a separate thread; each
 * instance sends its packet once, and an IOException is only printed.
 */
package com.mirozo.smart.services;

import java.io.IOException;
import java.net.DatagramPacket;

final class USocketSendThread extends Thread {
    final HeartBeatService service;
    private final DatagramPacket packet;
    USocketSendThread(HeartBeatService service, DatagramPacket packet) {
        super();
        this.service = service;
        this.packet = packet;
    }
    @Override
    public final void run() {
        try {
            service.udpReceiveSocket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
