/*
 * Background loop that wakes about every six seconds, resolves a host name and prints the address,
 * then sends a broadcast with the widget update action through the ServiceTest it holds.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.services.HeartBeatService;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class BroadcastPollThread extends Thread {
    final ServiceTest service;

    BroadcastPollThread(ServiceTest test) {
        this.service = test;
    }

    @Override
    public final void run() {
        do {
                try {
                    // An interrupt only prints a stack trace, so it never ends the loop.
                    sleep(6000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("-------------thread--------------");
                Intent intent = new Intent();
                intent.setAction("com.mirozo.smart.appWidgetUpdate");
                try {
                    // The name comes from HeartBeatService.address, and the resolved address is
                    // only printed.
                    String addr = InetAddress.getByName(HeartBeatService.address("www.baidu.com")).getHostAddress();
                    System.out.println(addr);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                    // Sent on every pass, whether or not the lookup above failed.
                    service.sendBroadcast(intent);
        } while (true);
    }
}
