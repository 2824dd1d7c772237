package com.zalrator.survey.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrator.issues.adapter.FragmentIssuePageAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments built by the caller, in list order, as FragmentIssuePageAdapter
 * does, with the pager's default behaviour (the pages' user-visible hint is set).
 */
public class FragmentAdapter extends FragmentIssuePageAdapter {

    @SuppressWarnings("deprecation")
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT, fragments);
    }
}
