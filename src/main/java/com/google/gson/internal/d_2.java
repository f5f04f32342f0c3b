package com.google.gson.internal;

import idservice.IdServiceConnector;

/**
 * The id-service client of NativeAdHelper.getInstance: one per process (b), over the shared vendor
 * id-service connector (c). kind says which client it is (22: the id service).
 */
public final class d_2 {
    public static d_2 b;
    public static IdServiceConnector c;

    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
