package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the Umeng analytics SDK's event API (com.umeng.analytics.MobclickAgent). Nothing
 * is sent anywhere: each event is kept in memory, in order, and {@link #getEvents()} hands them out.
 */
public final class MobclickAgent {
    /** One recorded event: its id and its parameters (a label is kept under "label"). */
    public static final class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, new LinkedHashMap<>()));
    }

    public static void onEvent(Context context, String eventId, String label) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("label", label);
        events.add(new Event(eventId, params));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new Event(eventId, new LinkedHashMap<>(params)));
    }

    /** Kept as the event "error" with the throwable under "error". */
    public static void reportError(Context context, Throwable error) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("error", error);
        events.add(new Event("error", params));
    }

    /** The SDK saves its queue here before the process ends; the kept events stay. */
    public static void onKillProcess(Context context) {
    }

    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
