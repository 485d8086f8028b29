/*
 * Timer step for ServiceTest: runs checkTime, then posts service.checkTask again after intervalMs.
 */
package com.mirozo.smart;

final class ServiceTestTask implements Runnable {
    final ServiceTest service;

    ServiceTestTask(ServiceTest test) {
        this.service = test;
    }

    @Override
    public final void run() {
        service.checkTime();
        // If checkTask holds this runnable, the check repeats every intervalMs.
        service.handler.postDelayed(service.checkTask, service.intervalMs);
    }
}
