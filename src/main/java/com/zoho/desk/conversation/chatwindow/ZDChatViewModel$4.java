package com.zoho.desk.conversation.chatwindow;

import io.reactivex.functions.Consumer;

/** On failure of a row's database task: the error is logged (when the SDK logs). */
public final class ZDChatViewModel$4 implements Consumer<Throwable> {
    private final ZDChatViewModel viewModel;

    public ZDChatViewModel$4(ZDChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable error) {
        // Only logs the error. Nothing is retried or rolled back here.
        viewModel.logError(error);
    }
}
