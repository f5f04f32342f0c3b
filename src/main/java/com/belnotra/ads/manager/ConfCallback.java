/*
 * Bridges an HTTP callback to a suspended coroutine by resuming its held continuation with the
 * outcome. The outcome is either the parsed LeyunAdNetworkConf or a failure that wraps a
 * RuntimeException.
 */
package com.belnotra.ads.manager;

import com.belnotra.ads.core.conf.LeyunAdNetworkConf;
import com.belnotra.core.net.Result;

import callback.HttpCallback;

import app.SystemUtils;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

public final class ConfCallback implements HttpCallback {
    public final CancellableContinuation continuation;

    public ConfCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // callback.HttpCallback
    public final void onSuccess(Result data) {
        // Assumes the request was made for LeyunAdNetworkConf; any other Result subtype throws
        // ClassCastException here.
        LeyunAdNetworkConf leyunAdNetworkConf = (LeyunAdNetworkConf) data;
        CancellableContinuation cancellableContinuation = this.continuation;
        // Both conditions must hold for success. For example, code 0 with null data still fails,
        // with the message "errorCode = 0 errorMsg = ...".
        if (leyunAdNetworkConf.getCode() == 0 && leyunAdNetworkConf.getData() != null) {
            SystemUtils.resumeSafely(cancellableContinuation, leyunAdNetworkConf);
            return;
        }
        cancellableContinuation.resumeWith(ResultKt.createFailure(new RuntimeException(
                "errorCode = " + leyunAdNetworkConf.getCode() + " errorMsg = " + leyunAdNetworkConf.getMsg())));
    }

    @Override // callback.HttpCallback
    public final void onFailed(String errorMsg) {
        // The transport's error text becomes the exception message as it stands.
        this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException(errorMsg)));
    }
}
