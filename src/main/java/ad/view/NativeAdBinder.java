/*
 * Binds a self-render ad into views in two modes, chosen by the constructor used. Mode 0 takes a
 * FrameLayout, makes sure the owner's ad container is inflated, moves the container into that
 * frame, and then runs a mode 1 binder on the attached container. Mode 1 picks a layout style by
 * weighted random choice from the slot's adCSGroup list, starts the owner's pulse animation on the
 * action layout, and gathers views into a local list by style. It also fills the title and
 * description from the loaded NativeCustomAd and loads its image with Glide. The owner's
 * adContainer, containerHolder and pulseAnimator fields are shared state read and written here.
 */
package ad.view;

import adcore.AdCategory;
import adcore.EventType;
import adapi.NativeCustomAd;
import adapters.SelfRenderAdApi;
import ads.image.Maybe;
import ads.image.RandomSource;
import app.ads2.WeightRange;
import app.ads2.ItemCallback;
import app.ads2.NativeEventListener;
import kotlin.jvm.functions.Function1;
import app.util.AppUtils;
import binder.ViewBinder;
import provider.SelfRenderProvider;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.belnotra.ads.MediaView;
import com.belnotra.ads.R;
import com.belnotra.ads.SelfRenderAdContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class NativeAdBinder implements ViewBinder {
    // 0: attach the ad container to a frame, 1: bind the ad views of the container
    public final int kind;
    public final SelfRenderAd owner;

    /**
     * Mode 0: bind expects the FrameLayout that will host the ad container.
     */
    public NativeAdBinder(SelfRenderAd owner) {
        this.kind = 0;
        this.owner = owner;
    }

    /**
     * Mode 1: bind expects the SelfRenderAdContainer that was just attached.
     */
    public NativeAdBinder(SelfRenderAd owner, FrameLayout parent) {
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public final void bind(Object view) {
        SelfRenderAd selfRenderAd = this.owner;
        switch (kind) {
            case 0: {
                FrameLayout parent = (FrameLayout) view;
                // The frame is emptied first, so the ad container ends up as its only child.
                parent.removeAllViews();
                // The container is inflated once per owner and reused on later binds; if the
                // layout root is not a SelfRenderAdContainer, the field stays null and inflation
                // is tried again on the next bind.
                if (selfRenderAd.adContainer == null) {
                    selfRenderAd.adContainer = selfRenderAd.inflateContainer(R.layout.ad_self_render);
                }
                SelfRenderAdContainer container = selfRenderAd.adContainer;
                // containerHolder is overwritten only when a container exists, so an earlier value
                // otherwise stays in place.
                if (container != null) {
                    selfRenderAd.containerHolder.value = container;
                }
                Maybe containerHolder = selfRenderAd.containerHolder;
                // The SHOW event goes out only when no container is held. The cast assumes spec is
                // a SelfRenderProvider and its listener a NativeEventListener.
                if (containerHolder.value == null) {
                    Object listener = ((SelfRenderProvider) selfRenderAd.spec).holder.listener;
                    if (listener != null) {
                        ((NativeEventListener) listener).onEvent(selfRenderAd.containerAd, EventType.SHOW);
                    }
                }
                Maybe detached;
                if (!containerHolder.isPresent()) {
                    detached = Maybe.empty();
                } else {
                    View adView = (SelfRenderAdContainer) containerHolder.value;
                    // An Android view may have only one parent, and adding one that is still
                    // attached elsewhere throws IllegalStateException. So the container is first
                    // detached from any earlier frame, and errors during removal are ignored.
                    ViewParent viewParent = adView.getParent();
                    if (viewParent instanceof ViewGroup) {
                        try {
                            ((ViewGroup) viewParent).removeView(adView);
                        } catch (Throwable ignored) {}
                    }
                    parent.addView(adView);
                    parent.setVisibility(View.VISIBLE);
                    detached = Maybe.of(adView);
                }
                // Mode 1 runs only after the container is attached and only when one exists, so
                // the views it looks up all come from that container.
                detached.ifPresent(new NativeAdBinder(selfRenderAd, parent));
                return;
            }

            default: {
                View container = (SelfRenderAdContainer) view;
                // The loaded native ad whose texts and image are bound.
                NativeCustomAd ad = (NativeCustomAd) ((SelfRenderAdApi) selfRenderAd.apiHolder.api).adHolder.value;
                ArrayList list = new ArrayList<>();
                // Style stays 1 when the slot has no adCSGroup list or the list is empty.
                List groups = (List) selfRenderAd.adSlot.get(null, "adCSGroup");
                int style;
                if (groups != null) {
                    if (((Collection) groups).isEmpty()) {
                        groups = null;
                    }
                    if (groups != null) {
                        Collection collection = (Collection) groups;
                        Function1<Object, Object> callback = item -> ((AdCategory) item).weight;
                        Object picked;
                        if (!collection.isEmpty()) {
                            AtomicInteger totalWeight = new AtomicInteger();
                            HashMap ranges = new HashMap<>();
                            Iterable iterable = (Iterable) collection;
                            // ItemCallback gets the weight function, the counter and the map.
                            // After the loop, totalWeight bounds the roll and ranges maps each
                            // item to a WeightRange.
                            ItemCallback itemCallback = new ItemCallback(callback, totalWeight, ranges);
                            for (Object item : iterable) {
                                itemCallback.invoke(item);
                            }
                            int roll = RandomSource.random.nextInt(totalWeight.get());
                            Iterator iterator = ranges.entrySet().iterator();
                            WeightRange range;
                            // weighted pick: the entry whose range holds the roll
                            do {
                                // The loop stops at the first entry whose range satisfies start <=
                                // roll < end. With ranges [0,3) and [3,4), a roll of 3 skips the
                                // first and picks the second. If no range holds the roll, a random
                                // item of the whole list is used instead.
                                if (!iterator.hasNext()) {
                                    picked = AppUtils.pickRandom(collection);
                                    break;
                                }
                                Map.Entry entry = (Map.Entry) iterator.next();
                                picked = entry.getKey();
                                range = (WeightRange) entry.getValue();
                            } while (roll < range.start || roll >= range.end);
                        } else {
                            picked = null;
                        }
                        AdCategory category = (AdCategory) picked;
                        Integer styleId;
                        if (category != null) {
                            // The picked category's id becomes the style; a null category or a
                            // null id falls back to style 1.
                            styleId = category.id;
                        } else {
                            styleId = null;
                        }
                        if (styleId != null) {
                            style = styleId;
                        } else {
                            style = 1;
                        }
                    } else {
                        style = 1;
                    }
                } else {
                    style = 1;
                }

                FrameLayout actionLayout = (FrameLayout) container.findViewById(R.id.ad_action_layout);
                if (actionLayout != null) {
                    list.add(actionLayout);
                    // One AnimatorSet belongs to each owner, so every bind moves it to the new
                    // action layout and restarts it.
                    AnimatorSet animator = selfRenderAd.pulseAnimator;
                    if (animator != null) {
                        animator.setTarget(actionLayout);
                        animator.start();
                    }
                }

                TextView actionText = (TextView) container.findViewById(R.id.ad_action_text);

                // Style 2 gathers the action text and the video container, style 3 only the action
                // text, and any other style, including the default 1, gathers the action text and
                // the whole container.
                switch (style) {
                    case 2: {
                        if (actionText != null) {
                            list.add(actionText);
                        }
                        Maybe found = Maybe.of(container.findViewById(R.id.ad_video_container));
                        Maybe mediaMaybe;
                        if (!found.isPresent()) {
                            mediaMaybe = Maybe.empty();
                        } else {
                            Object value = found.value;
                            mediaMaybe = Maybe.of(value instanceof View ? (View) value : null);
                        }
                        Object media = mediaMaybe.value;
                        if (media != null) {
                            list.add((View) media);
                        }
                        break;
                    }
                    case 3:
                        if (actionText != null) {
                            list.add(actionText);
                        }
                        break;
                    default:
                        if (actionText != null) {
                            list.add(actionText);
                        }
                        list.add(container);
                        break;
                }

                // The list always ends up with at least one view, the container itself.
                if (list.size() == 0) {
                    list.add(container);
                }

                Maybe titleFound = Maybe.of(container.findViewById(R.id.ad_title));
                Maybe titleMaybe;
                if (!titleFound.isPresent()) {
                    titleMaybe = Maybe.empty();
                } else {
                    Object value = titleFound.value;
                    titleMaybe = Maybe.of(value instanceof TextView ? (TextView) value : null);
                }
                Object title = titleMaybe.value;
                // Title and description are set only when the layout has a TextView with that id;
                // a view of another type with the same id is skipped.
                if (title != null) {
                    TextView titleView = (TextView) title;
                    titleView.setText(ad.title);
                }

                Maybe descFound = Maybe.of(container.findViewById(R.id.ad_desc));
                Maybe descMaybe;
                if (!descFound.isPresent()) {
                    descMaybe = Maybe.empty();
                } else {
                    Object value = descFound.value;
                    descMaybe = Maybe.of(value instanceof TextView ? (TextView) value : null);
                }
                Object desc = descMaybe.value;
                if (desc != null) {
                    TextView descView = (TextView) desc;
                    descView.setText(ad.description);
                }

                Object action = Maybe.of(actionText).value;
                // The action text is made visible whenever the layout has one, whatever the style.
                if (action != null) {
                    TextView actionView = (TextView) action;
                    actionView.setVisibility(View.VISIBLE);
                }

                Maybe logoFound = Maybe.of(container.findViewById(R.id.ad_logo));
                Maybe logoMaybe;
                if (!logoFound.isPresent()) {
                    logoMaybe = Maybe.empty();
                } else {
                    Object value = logoFound.value;
                    logoMaybe = Maybe.of(value instanceof View ? (View) value : null);
                }
                Object logo = logoMaybe.value;
                if (logo != null) {
                    View foundLogo = (View) logo;
                }
                Object fallback = new View(selfRenderAd.activity);
                Object logoValue = logoMaybe.value;
                // With no ad_logo view in the layout, a new empty View stands in for it.
                View logoView = (View) (logoValue != null ? logoValue : fallback);

                // These casts throw ClassCastException if the ids belong to views that are not
                // MediaView.
                MediaView videoContainer = (MediaView) container.findViewById(R.id.ad_video_container);
                MediaView imageContainer = (MediaView) container.findViewById(R.id.ad_image_container);
                // An image is shown only when the layout has an image container and the ad has an
                // image URL; a new ImageView is added on each bind, and Glide fills it
                // asynchronously.
                if (imageContainer != null && ad.imageUrl != null) {
                    ImageView image = new ImageView(selfRenderAd.activity);
                    imageContainer.addView(image);
                    Glide.with(selfRenderAd.activity).load(ad.imageUrl).into(image);
                }
                // The container is made visible only after all of its views are filled.
                container.setVisibility(View.VISIBLE);
            }
        }
    }
}
