/*
 * Empty subclass of AppCompatDialogFragment that adds no members of its own.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDialogFragment;

public class BaseDialogFragment extends AppCompatDialogFragment {
}
