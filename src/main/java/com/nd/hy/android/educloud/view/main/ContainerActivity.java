package com.nd.hy.android.educloud.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Starts every screen: shows the fragment that the tag names, with the Bundle as its arguments.
 */
public class ContainerActivity extends FragmentActivity {

    private static final String EXTRA_TAG = "menu_fragment_tag";
    private static final String EXTRA_ARGS = "menu_fragment_args";

    /**
     * A fragment that handles back first; returning false lets the activity leave.
     */
    public interface DispatchFragment {
        boolean handlerBackPressed();
    }

    public static void start(Activity activity, MenuFragmentTag tag, Bundle args) {
        activity.startActivity(new Intent(activity, ContainerActivity.class)
            .putExtra(EXTRA_TAG, tag).putExtra(EXTRA_ARGS, args));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MenuFragmentTag tag = (MenuFragmentTag) getIntent().getSerializableExtra(EXTRA_TAG);
            Fragment fragment = Fragment.instantiate(this, tag.fragmentClass.getName(),
                getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(fragment instanceof DispatchFragment && ((DispatchFragment) fragment).handlerBackPressed())) {
            super.onBackPressed();
        }
    }
}
