package ads.container;

import android.widget.FrameLayout;

import ads.image.CallbackRouter;
import ads.image.OptionalHolder;

import adslot.FloatingAdSlot;

import consumer.ValueConsumer;

/**
 * Empties the float layout and applies layout params to it. It uses the slot's own params when
 * they are set; otherwise it uses the layout's existing FrameLayout params, or wrap_content.
 */
public final class LayoutAttachCallback implements ValueConsumer {
    public final FloatingAd owner;

    public LayoutAttachCallback(FloatingAd floatingAd) {
        this.owner = floatingAd;
    }

    @Override // ValueConsumer
    public void accept(Object obj) {
        FrameLayout frameLayout = (FrameLayout) obj;
        FloatingAd floatingAd = this.owner;
        frameLayout.removeAllViews();
        OptionalHolder optionalHolderOf = OptionalHolder.of(((FloatingAdSlot) floatingAd.adSlot).layoutParams);
        // Runs only when the slot has no params. setLayoutParams below runs only if CallbackRouter
        // kind 5 fills optionalHolderOf from the fallback.
        if (optionalHolderOf.value == null) {
            // Fall back to the layout's own FrameLayout params, or wrap_content
            OptionalHolder optionalHolderOf2 = OptionalHolder.of(frameLayout.getLayoutParams());
            // Params of any other LayoutParams type are dropped here, so those also fall back to
            // wrap_content in both directions (-2).
            OptionalHolder optionalHolderMap = !optionalHolderOf2.isPresent()
                    ? OptionalHolder.empty()
                    : OptionalHolder.of(optionalHolderOf2.value instanceof FrameLayout.LayoutParams
                            ? (FrameLayout.LayoutParams) optionalHolderOf2.value
                            : null);
            if (optionalHolderMap.value == null) {
                optionalHolderMap.value = new FrameLayout.LayoutParams(-2, -2);
            }
            optionalHolderMap.ifPresent(new CallbackRouter(5, floatingAd, optionalHolderOf));
        }
        if (optionalHolderOf.value != null) {
            frameLayout.setLayoutParams((FrameLayout.LayoutParams) optionalHolderOf.value);
        }
    }
}
