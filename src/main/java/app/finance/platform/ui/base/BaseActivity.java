/*
 * Base activity whose showFragment adds a fragment to a container through the support fragment
 * manager.
 */
package app.finance.platform.ui.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's activities, each of which hosts its screens as fragments.
 */
public class BaseActivity extends AppCompatActivity {

    /** Puts the first fragment into the container. */
    public void showFragment(int containerId, Fragment fragment) {
        // Each call adds a new fragment; unlike BaseFragment.loadRootFragment, it does not check
        // the container first.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
