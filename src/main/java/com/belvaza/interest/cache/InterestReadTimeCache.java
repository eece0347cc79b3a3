package com.belvaza.interest.cache;

import com.belvaza.interest.dao.InterestAccessTimeDao;

import java.util.HashSet;
import java.util.Set;

/**
 * First-seen times of the circles shown in the feed. It writes through to InterestAccessTimeDao,
 * the store the red dot request reads, and remembers in memory which circles it already has.
 */
public class InterestReadTimeCache {

    private final InterestAccessTimeDao dao = new InterestAccessTimeDao();
    private final Set<Long> known = new HashSet<Long>();

    public synchronized boolean contains(long id) {
        if (known.contains(id)) {
            return true;
        }
        if (dao.hasAccessTime(id)) {
            known.add(id);
            return true;
        }
        return false;
    }

    public synchronized void put(long id, long millis) {
        dao.saveAccessTime(id, millis);
        known.add(id);
    }
}
