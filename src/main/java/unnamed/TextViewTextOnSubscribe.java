/*
 * Turns a TextView's text into an Observable. It emits the current text on subscribe, then the new
 * text after each change, and removes its watcher on unsubscribe.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class TextViewTextOnSubscribe implements Observable.OnSubscribe<CharSequence> {
  public final TextView view;

  public TextViewTextOnSubscribe(TextView view) {
    this.view = view;
  }

  @Override public void call(final Subscriber<? super CharSequence> subscriber) {
    // Subscribing off the main thread throws before any listener is added.
    MainThreadSubscription.verifyMainThread();

    final TextWatcher watcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes after unsubscribing are not emitted.
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(s);
        }
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    // The watcher is added before the current text is sent, so no change made between the two
    // steps is lost.
    view.addTextChangedListener(watcher);

    // MainThreadSubscription runs onUnsubscribe on the main thread, where the listener may be
    // removed.
    subscriber.add(new MainThreadSubscription() {
      @Override public void onUnsubscribe() {
        view.removeTextChangedListener(watcher);
      }
    });

    // Emit initial value.
    subscriber.onNext(view.getText());
  }
}
