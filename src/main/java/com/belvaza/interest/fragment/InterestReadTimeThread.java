/*
 * Runs off the main thread once FragmentInterest.saveReadTimes starts it. Each circle id not yet
 * in the fragment's readTimeCache gets the current time in milliseconds, so ids already present
 * keep their first time. After the loop, the red-dot state is refreshed through a new
 * MyInterestRedDotManager.
 */
package com.belvaza.interest.fragment;

import com.belvaza.interest.business.MyInterestRedDotManager;
import com.belvaza.interest.model.InterestInfo;

import java.util.Calendar;
import java.util.List;

class InterestReadTimeThread extends Thread
{
    final FragmentInterest fragment;

    final List interests;

    InterestReadTimeThread(FragmentInterest fragment, List interests)
    {
        this.fragment = fragment;
        this.interests = interests;
    }

    @Override
    public void run()
    {
        for (InterestInfo i : (List<InterestInfo>) interests)
        {
            if (!fragment.readTimeCache.contains(i.getId()))
            {
                fragment.readTimeCache.put(i.getId(), Calendar.getInstance().getTimeInMillis());
            }
        }
        new MyInterestRedDotManager().refreshRedDot();
    }
}
