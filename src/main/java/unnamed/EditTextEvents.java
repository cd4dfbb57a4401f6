/*
 * Wraps a TextWatcher in an Observable; each subscription adds its own watcher and removes it when
 * unsubscribed.
 */
package unnamed;

import android.text.Editable;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Text changes of a text view as an Observable.
 */
public class EditTextEvents {

    /**
     * Emits the view's current text at once and then its text after every change; unsubscribing
     * removes the watcher. Subscribe on the main thread.
     */
    public static Observable<CharSequence> textChanges(final TextView view) {
        return Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(final Subscriber<? super CharSequence> subscriber) {
                final SimpleTextWatcher watcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // s is the view's live Editable, not a copy, so a subscriber that keeps it
                        // sees later edits.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(s);
                        }
                    }
                };
                view.addTextChangedListener(watcher);
                // Added before the first emission, so an unsubscribe from inside that first onNext
                // still removes the watcher.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        view.removeTextChangedListener(watcher);
                    }
                }));
                subscriber.onNext(view.getText());
            }
        });
    }
}
