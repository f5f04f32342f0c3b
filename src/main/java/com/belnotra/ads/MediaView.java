/*
 * FrameLayout subtype with only the XML inflation constructor and no added behaviour.
 */
package com.belnotra.ads;

import android.widget.FrameLayout;

import android.content.Context;
import android.util.AttributeSet;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
