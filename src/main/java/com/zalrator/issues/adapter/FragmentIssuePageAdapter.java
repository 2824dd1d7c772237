package com.zalrator.issues.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages the steps of a new issue from a list built by the caller, in list order. The behavior is
 * passed on to FragmentStatePagerAdapter: 1 (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) resumes only
 * the page on screen. getItem returns the caller's instances, so a host can cast a page to
 * FragmentData and reach the fragment that is shown.
 */
public class FragmentIssuePageAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list itself, not a copy: it must not change once the adapter is set.
     */
    private final List<Fragment> fragments;

    public FragmentIssuePageAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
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
     * Saved pager state is ignored, so the pages shown are always the instances in the list.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // noop
    }
}
