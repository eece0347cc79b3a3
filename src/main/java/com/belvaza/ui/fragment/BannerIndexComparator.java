/*
 * Sorts BannerInfo items in ascending order of their index string, read as an int. compare casts
 * both arguments to BannerInfo, and an index that is not a number makes parseInt throw
 * NumberFormatException.
 */
package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.index.BannerInfo;

import java.util.Comparator;

class BannerIndexComparator implements Comparator {
    final FragmentHomeNew homeFragment;

    BannerIndexComparator(FragmentHomeNew fragment) {
        super();
        this.homeFragment = fragment;
    }

    /**
     * Example: indexes "3" and "1" give 3 - 1 = 2, so the banner with index "1" sorts first.
     */
    public int compareByIndex(BannerInfo lhs, BannerInfo rhs) {
        return Integer.parseInt(lhs.getIndex()) - Integer.parseInt(rhs.getIndex());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareByIndex(((BannerInfo) lhs), ((BannerInfo) rhs));
    }
}
