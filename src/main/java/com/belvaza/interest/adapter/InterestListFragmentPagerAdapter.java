/*
 * Builds a new list fragment for each position from the type's id and uses the type's name as the
 * tab title; the type list is held by reference and a null list gives no pages.
 */
package com.belvaza.interest.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvaza.interest.fragment.FragmentInterestList;
import com.belvaza.interest.model.InterestCircleTypeModle;

import java.util.ArrayList;
import java.util.List;

/**
 * One FragmentInterestList page per circle type, titled with the type's name.
 */
public class InterestListFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<InterestCircleTypeModle.CircleType> types;

    public InterestListFragmentPagerAdapter(FragmentManager fm, List<InterestCircleTypeModle.CircleType> types) {
        super(fm);
        this.types = types == null ? new ArrayList<InterestCircleTypeModle.CircleType>() : types;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment yet for the position.
        return new FragmentInterestList(types.get(position).getId());
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getName();
    }
}
