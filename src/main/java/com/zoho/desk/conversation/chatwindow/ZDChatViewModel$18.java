/*
 * Disposes the CompositeDisposable a row's database task was subscribed through, once that task
 * completes; it is built with the view model and that container.
 */
package com.zoho.desk.conversation.chatwindow;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

/** On success of a row's database task: releases the task's subscription. */
public final class ZDChatViewModel$18 implements Action {
    private final ZDChatViewModel viewModel;
    private final CompositeDisposable disposable;

    public ZDChatViewModel$18(ZDChatViewModel viewModel, CompositeDisposable disposable) {
        this.viewModel = viewModel;
        this.disposable = disposable;
    }

    @Override
    public void run() {
        // Disposing a CompositeDisposable disposes every member and makes it dispose anything
        // added later, so the container cannot take another task.
        disposable.dispose();
    }
}
