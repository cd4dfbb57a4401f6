/*
 * A single factory: each call builds a new Observable whose subscription work is done by
 * TextViewTextOnSubscribe.
 */
package unnamed;

import android.widget.TextView;

import rx.Observable;

/**
 * Text changes of a view as an Observable (subscribe on the main thread).
 */
public class RxTextView {

    /**
     * Emits the current text at once, then the text after every change.
     */
    public static Observable<CharSequence> textChanges(TextView view) {
        return Observable.create(new TextViewTextOnSubscribe(view));
    }
}
