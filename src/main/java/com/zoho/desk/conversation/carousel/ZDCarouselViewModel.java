package com.zoho.desk.conversation.carousel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.database.ZDChatDatabase;
import com.zoho.desk.conversation.database.ZDChatLocalDataSource;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * State shared by the pages of one media carousel (scoped to its activity): the message's layout
 * elements with their selection, and the page in front. A choice made on a page is stored with
 * updateChatLayouts and posted to every page.
 */
public final class ZDCarouselViewModel extends ViewModel {

    private static final String TAG = "ZDCarouselViewModel";

    /** The message's layout elements, with what is selected; every page observes it. */
    public final MutableLiveData<ArrayList<ZDLayoutDetail>> layoutsLiveData = new MutableLiveData<>();

    /** Position of the page in front; pages not in front pause their playback. */
    public final MutableLiveData<Integer> currentPage = new MutableLiveData<>();

    private final ZDChatLocalDataSource dataSource;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The carousel pages build this with no data source (ZDChatViewModelFactory's no-argument
     * form); the chat's own database is used then.
     */
    public ZDCarouselViewModel(ZDChatLocalDataSource dataSource) {
        // The SDK's context is read here, when the view model is built, not when a choice is
        // stored.
        this.dataSource = dataSource != null ? dataSource
                : new ZDChatLocalDataSource(ZDChatDatabase.getInstance(ZDChatSDK.getInstance().context).chatDao());
    }

    /** Stores the chats (with the value chosen) and the layouts (with the selection), and shows them. */
    public void updateChatLayouts(ArrayList<ZDChat> chats, ArrayList<ZDLayoutDetail> layouts) {
        // The pages see the selection at once, before the write ends, and keep it if the write
        // fails. setValue must run on the main thread.
        layoutsLiveData.setValue(layouts);
        // There is no observeOn, so both callbacks run on the io thread and touch no view.
        disposables.add(Completable.fromRunnable(() -> dataSource.insertMessage(chats, layouts))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> {
                    // A failed insert is only logged. It is not retried.
                    if (ZDChatSDK.getInstance().isLogsEnabled()) {
                        Log.w(TAG, "Storing the carousel choice failed", error);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        // Drops the callbacks of writes still pending when the carousel's activity finishes.
        disposables.dispose();
        super.onCleared();
    }
}
