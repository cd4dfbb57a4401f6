/** Stand-in for rxlifecycle's RxFragment (served only for the old support library): only the members this app calls. */
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.Fragment;

/** The androidx Fragment that the app's BaseFragment builds on; the app calls none of its binding members. */
public class RxFragment extends Fragment {
}
