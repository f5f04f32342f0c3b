package com.google.gson.internal;

import idservice.IdServiceConnector;

/**
 * The id-service client of NativeAdHelper.getInstance: one per process (instance), over the shared
 * vendor id-service connector (connector). kind says which client it is (22: the id service).
 */
public final class IdServiceClient {
    public static IdServiceClient instance;
    public static IdServiceConnector connector;

    public final int kind;

    public IdServiceClient(int kind) {
        this.kind = kind;
    }
}
