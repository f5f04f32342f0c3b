/*
 * Prepares the float layout of a FloatingAd before a show: it empties the layout and applies
 * FrameLayout params when the slot supplies them. Without slot params, it picks fallback params,
 * either the layout's current FrameLayout params or a wrap_content pair. It then passes them to
 * CallbackRouter kind 5 with the ad and the params holder.
 */
package ads.container;

import android.widget.FrameLayout;

import ads.image.CallbackRouter;
import ads.image.OptionalHolder;

import adslot.FloatingAdSlot;

import consumer.ValueConsumer;

public final class LayoutAttachCallback implements ValueConsumer {
    public final FloatingAd owner;

    public LayoutAttachCallback(FloatingAd floatingAd) {
        this.owner = floatingAd;
    }

    @Override // ValueConsumer
    public void accept(Object obj) {
        FrameLayout frameLayout = (FrameLayout) obj;
        FloatingAd floatingAd = this.owner;
        // Removes whatever an earlier show rendered, so each show starts from an empty layout.
        frameLayout.removeAllViews();
        OptionalHolder params = OptionalHolder.of(((FloatingAdSlot) floatingAd.adSlot).layoutParams);
        // Runs only when the slot has no params. setLayoutParams below runs only if CallbackRouter
        // kind 5 fills params from the fallback.
        if (params.value == null) {
            // Fall back to the layout's own FrameLayout params, or wrap_content
            OptionalHolder currentParams = OptionalHolder.of(frameLayout.getLayoutParams());
            OptionalHolder frameParams = !currentParams.isPresent()
                    ? OptionalHolder.empty()
                    : OptionalHolder.of(currentParams.value instanceof FrameLayout.LayoutParams
                            ? (FrameLayout.LayoutParams) currentParams.value
                            : null);
            if (frameParams.value == null) {
                frameParams.value = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            frameParams.ifPresent(new CallbackRouter(5, floatingAd, params));
        }
        if (params.value != null) {
            // The cast requires the slot's layoutParams to be FrameLayout.LayoutParams.
            frameLayout.setLayoutParams((FrameLayout.LayoutParams) params.value);
        }
    }
}
