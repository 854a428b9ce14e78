/*
 * Stops the given StorageTransferService when any message arrives, whatever its what code or
 * payload.
 */
package com.solvoza.jiangtan.business.services;

import android.os.Handler;
import android.os.Message;

final class StopServiceHandler extends Handler {
    final StorageTransferService service;

    StopServiceHandler(StorageTransferService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.service.stopSelf();
    }
}
