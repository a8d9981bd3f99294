/*
 * Gives the app's fragments one way to move between screens. start puts a new fragment over this
 * one on the back stack, and pop takes it off again or ends the activity. A host can hand its own
 * fragment to a child through attachNavigator; getNavigator then returns that host, so screens the
 * child opens fill the host's container rather than the child's. loadRootFragment fills views of
 * this fragment with child fragments, and onResume forwards to onSupportVisible for subclasses.
 */
package app.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's fragments. New screens are shown over the navigator's own view, in the
 * container it was added to, and the navigator is kept on the back stack below them.
 */
public class BaseFragment extends Fragment {
    /** Set by a host that opens screens for this fragment; null means this fragment does. */
    private BaseFragment navigator;

    /** The activity while this fragment has its view; null before the view exists or once it is gone. */
    public Activity getHostActivity() {
        // Checking getView keeps callers from reaching the activity while the fragment is attached
        // but has no view.
        return getView() != null ? getActivity() : null;
    }

    /** Empties a subclass's view cache; subclasses call it from their onDestroyView. */
    public void clearViewCache() {
    }

    /**
     * Called by a host on a child it created, before the child opens any screen; passing null
     * makes the child its own navigator again.
     */
    public void attachNavigator(BaseFragment navigator) {
        this.navigator = navigator;
    }

    /** The fragment that opens new screens: this one unless a host handed its own on. */
    public BaseFragment getNavigator() {
        return navigator != null ? navigator : this;
    }

    /** Shows the fragment over this one, in the container this one was added to. */
    public void start(BaseFragment fragment) {
        // The new fragment goes into this fragment's own container id in the parent manager. This
        // one is hidden, not removed, so its view and state remain. The back stack entry lets pop
        // undo both steps at once: the new fragment is removed and this one is shown.
        getParentFragmentManager().beginTransaction()
                .add(getId(), fragment)
                .hide(this)
                .addToBackStack(null)
                .commit();
    }

    /** Back to the fragment below, or finishes the activity when this is the root. */
    public void pop() {
        FragmentManager manager = getParentFragmentManager();
        // A count of zero means this fragment is the root of its manager, so going back leaves the
        // activity.
        if (manager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous; the screen changes once the manager runs the pending
            // pop.
            manager.popBackStack();
        } else {
            Activity activity = getActivity();
            if (activity != null) activity.finish();
        }
    }

    /** Puts a child fragment into a view of this one, unless the view holds one already. */
    public void loadRootFragment(int containerId, BaseFragment fragment) {
        // A second call for a container that already holds a fragment keeps the first and drops
        // the new one, so calling this again for the same view does not stack a copy.
        if (getChildFragmentManager().findFragmentById(containerId) != null) return;
        getChildFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    /** Called each time the fragment resumes. */
    public void onSupportVisible() {
    }

    /**
     * Hiding and showing by start and pop do not change the lifecycle, so this is not called again
     * when a screen above is popped.
     */
    @Override
    public void onResume() {
        super.onResume();
        onSupportVisible();
    }
}
