/*
 * Extends SimpleTextWatcher and overrides only afterTextChanged, passing the watched EditText
 * along with the text so that one listener can serve several fields.
 */
package unnamed;

import android.text.Editable;
import android.widget.EditText;

/**
 * TextWatcher that tells its listener the new text of the edit text after each change.
 */
public class TextChangeWatcher extends SimpleTextWatcher {

    public final EditText editText;
    public final OnTextChangedListener listener;

    public TextChangeWatcher(EditText editText, OnTextChangedListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            // A null Editable is reported as an empty string, so listeners never receive null
            // text.
            listener.onTextChanged(editText, s == null ? "" : s.toString());
        }
    }

    public interface OnTextChangedListener {
        void onTextChanged(EditText v, String text);
    }
}
