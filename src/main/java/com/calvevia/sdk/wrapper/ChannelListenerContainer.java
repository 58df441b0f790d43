/*
 * Collects ChannelListeners in one shared instance and forwards each onResult to all of them, in
 * the order they were added.
 */
package com.calvevia.sdk.wrapper;

import java.util.ArrayList;
import java.util.List;

public class ChannelListenerContainer implements ChannelListener {
    private static final ChannelListenerContainer INSTANCE = new ChannelListenerContainer();
    /**
     * Duplicates are kept and nothing is removed, so a listener added twice fires twice.
     */
    private final List<ChannelListener> listeners = new ArrayList<>();

    public static ChannelListenerContainer getInstance() {
        return INSTANCE;
    }

    public void addListener(ChannelListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onResult(int code, String msg, Object data) {
        for (ChannelListener listener : listeners) {
            listener.onResult(code, msg, data);
        }
    }
}
