/* Stand-in for the Tencent IM presentation layer: data-refresh event, an Observable singleton. */
package com.tencent.qcloud.presentation.event;

import java.util.Observable;

public class RefreshEvent extends Observable {
    private static final RefreshEvent instance = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return instance;
    }

    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
