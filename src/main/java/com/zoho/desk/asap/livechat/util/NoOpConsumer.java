package com.zoho.desk.asap.livechat.util;

import io.reactivex.functions.Consumer;

// Ignores every value it receives
public final class NoOpConsumer implements Consumer {

    /**
     * Used where a Consumer is required but the emitted values do not matter.
     */
    @Override
    public final void accept(Object value) throws Exception {
    }
}
