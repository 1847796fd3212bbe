/*
 * Hosts one fragment picked by a MenuFragmentTag in the content area: start puts the tag and an
 * argument Bundle in the Intent, onCreate builds the fragment from them, and back presses reach
 * that fragment first.
 */
package com.nd.hy.android.educloud.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ContainerActivity extends FragmentActivity {

    /** A fragment that handles back first; false lets the activity leave. */
    public interface DispatchFragment {
        boolean handlerBackPressed();
    }

    public static void start(Activity activity, MenuFragmentTag tag, Bundle args) {
        activity.startActivity(new Intent(activity, ContainerActivity.class)
            .putExtra("menu_fragment_tag", tag).putExtra("menu_fragment_args", args));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it here
        // again would stack a second one.
        if (savedInstanceState == null) {
            MenuFragmentTag tag = (MenuFragmentTag) getIntent().getSerializableExtra("menu_fragment_tag");
            // The Bundle becomes the fragment's arguments, which BaseFragment.onCreate reads into
            // @Restore fields.
            Fragment fragment = Fragment.instantiate(this, tag.fragmentClass.getName(),
                getIntent().getBundleExtra("menu_fragment_args"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Falls through to the default back handling only when the fragment is not a
        // DispatchFragment or returns false.
        if (!(fragment instanceof DispatchFragment && ((DispatchFragment) fragment).handlerBackPressed())) {
            super.onBackPressed();
        }
    }
}
