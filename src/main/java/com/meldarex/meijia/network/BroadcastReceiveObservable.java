/*
 * Turns Android broadcasts for one action string into an RxJava 1 stream of Intents. The static
 * factory wraps this OnSubscribe in Observable.create and share(), so concurrent subscribers reuse
 * one receiver registration. Subscribing registers a receiver, and the subscription attached to it
 * unregisters that receiver on the main thread when the shared stream is torn down.
 */
package com.meldarex.meijia.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class BroadcastReceiveObservable implements Observable.OnSubscribe<Intent> {

    private final Context context;

    private final String strAction;

    private BroadcastReceiveObservable(Context context, String strAction) {
        this.context = context;
        this.strAction = strAction;
    }

    /**
     * Because of share(), the receiver is registered for the first subscriber and removed once
     * every subscriber has unsubscribed; a later subscription then registers a fresh receiver.
     */
    public static Observable<Intent> fromBroadCastReceiveObservable(Context context, String strAction) {
        return Observable.create(new BroadcastReceiveObservable(context, strAction)).share();
    }

    /**
     * Runs the action at once when already on the main looper; otherwise posts it through a
     * one-off main-thread worker, which is unsubscribed right after the action runs.
     */
    private static Subscription unsubscribeInUiThread(final Action0 unsubscribe) {
        return Subscriptions.create(() -> {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                unsubscribe.call();
            } else {
                final Scheduler.Worker inner = AndroidSchedulers.mainThread().createWorker();
                inner.schedule(() -> {
                    unsubscribe.call();
                    inner.unsubscribe();
                });
            }
        });
    }

    @Override
    public void call(Subscriber<? super Intent> subscriber) {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                subscriber.onNext(intent);
            }
        };
        // Each call builds its own receiver, so the unregister action added next captures this
        // exact instance.
        context.registerReceiver(receiver, new IntentFilter(strAction));
        subscriber.add(unsubscribeInUiThread(() -> context.unregisterReceiver(receiver)));
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }


}
