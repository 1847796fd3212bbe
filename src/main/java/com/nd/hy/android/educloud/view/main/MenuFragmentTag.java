/*
 * Maps each screen ContainerActivity can host to its fragment class; as an enum it is
 * Serializable, so it can travel as an Intent extra.
 */
package com.nd.hy.android.educloud.view.main;

import android.support.v4.app.Fragment;

import com.nd.hy.android.educloud.view.theory.search.SearchFragment;

public enum MenuFragmentTag {
    CommonWebFragment(CommonWebFragment.class),
    SearchFragment(SearchFragment.class),
    CommonArticleDetailFragment(CommonArticleDetailFragment.class);

    final Class<? extends Fragment> fragmentClass;

    MenuFragmentTag(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }
}
