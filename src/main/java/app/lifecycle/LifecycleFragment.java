package app.lifecycle;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: an androidx Fragment, so they follow their activity's lifecycle.
 */
public abstract class LifecycleFragment extends Fragment {
}
