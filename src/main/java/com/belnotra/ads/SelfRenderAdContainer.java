package com.belnotra.ads;

import widget.FetchNetworkState;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Only the (Context, AttributeSet) constructor is forwarded, so layout inflation works but code
 * cannot build this view from a Context alone.
 */
public class SelfRenderAdContainer extends FetchNetworkState {
    public SelfRenderAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
