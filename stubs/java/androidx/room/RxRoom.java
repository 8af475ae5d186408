// Stand-in for androidx.room.RxRoom from room-rxjava2, which no registry here serves (Room runtime
// 2.2.5 and RxJava 2.2.21 themselves are the real libraries). createFlowable gives a Flowable that
// runs the query when subscribed and again each time Room's InvalidationTracker reports that one
// of the given tables changed; null results are skipped. Queries run on the database's query
// executor; the tracker observer is removed when the subscription is cancelled. Written from its
// caller (ChatDaoImpl) only.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {

    /** What the change signal carries: only that something changed. */
    private static final Object CHANGED = new Object();

    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(final RoomDatabase database,
                                                 final String[] tableNames,
                                                 final Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        final Maybe<T> query = Maybe.fromCallable(callable); // empty when the callable gives null
        return changes(database, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe(new Function<Object, Maybe<T>>() {
                    @Override
                    public Maybe<T> apply(Object signal) {
                        return query;
                    }
                });
    }

    /**
     * Emits once when subscribed, then once per invalidation of any of the tables. Signals that
     * pile up while a query runs collapse into one (LATEST), as they all mean "query again".
     */
    private static Flowable<Object> changes(final RoomDatabase database,
                                            final String[] tableNames) {
        return Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(final FlowableEmitter<Object> emitter) {
                final InvalidationTracker.Observer observer =
                        new InvalidationTracker.Observer(tableNames) {
                            @Override
                            public void onInvalidated(Set<String> tables) {
                                if (!emitter.isCancelled()) {
                                    emitter.onNext(CHANGED);
                                }
                            }
                        };
                if (!emitter.isCancelled()) {
                    database.getInvalidationTracker().addObserver(observer);
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() {
                            database.getInvalidationTracker().removeObserver(observer);
                        }
                    });
                }
                // The first query runs after the observer is in place, so no change is missed.
                if (!emitter.isCancelled()) {
                    emitter.onNext(CHANGED);
                }
            }
        }, BackpressureStrategy.LATEST);
    }
}
