/*
 * Handles taps on the home screen's sub-app grid. When the adapter has a cap, the trailing cell
 * opens the full app list. Every other cell opens its SubApp through RedDotUtils with the
 * fragment's activity.
 */
package com.belvaza.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.activity.SubAppActivity;

class HomeSubAppClickListener implements AdapterView.OnItemClickListener {
    final FragmentHomeNew homeFragment;

    HomeSubAppClickListener(FragmentHomeNew fragment) {
        super();
        this.homeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // with a cap set, the last cell is the "all apps" button and opens the full list
        if(this.homeFragment.subAppAdapter.getMaxCount() != -1
                && position == this.homeFragment.subAppAdapter.getCount() - 1) {
            SubAppActivity.start(this.homeFragment.getActivity());
            return;
        }

        // With no cap (-1), the last position is an ordinary app and also reaches this line.
        SubApp subApp = ((SubApp) this.homeFragment.subAppAdapter.getItem(position));
        new RedDotUtils(this.homeFragment.getActivity()).openApp(subApp);
    }
}
