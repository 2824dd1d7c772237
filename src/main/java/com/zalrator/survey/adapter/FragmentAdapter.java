package com.zalrator.survey.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments built by the caller, in list order. getItem hands back the
 * caller's own instances, so a host can cast a page to FragmentData or FragmentLifecycle and
 * talk to the fragment that is on screen.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list itself, not a copy: it must not change once the adapter is set.
     */
    private final List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Saved pager state is ignored, so the pages shown are always the instances in the list and
     * getItem never points at a fragment restored behind the caller's back.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // noop
    }
}
