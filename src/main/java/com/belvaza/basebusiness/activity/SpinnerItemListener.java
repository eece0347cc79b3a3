/*
 * Handles the server choice in the network config dialog. Selecting a spinner entry copies the
 * matching R.array.urls string into the address field and saves the position in
 * ApplicationPreference; showNetworkConfigDialog reads that position back to reselect the entry.
 */
package com.belvaza.basebusiness.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.app.support.ApplicationPreference;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

	private final SplashActivity activity;
	private final EditText text;
	private final ApplicationPreference preference;

	SpinnerItemListener(SplashActivity splashActivity, EditText ip_input, ApplicationPreference preference){
		this.activity = splashActivity;
		this.text = ip_input;
		this.preference = preference;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
		((TextView) view).setTextColor(Color.TRANSPARENT);
		// The position indexes the urls array directly, so the array must hold an entry for every
		// spinner row.
		String[] url = activity.getResources().getStringArray(R.array.urls);
		text.setText(url[position]);
		preference.setRemoteIpPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent){

	}

}
