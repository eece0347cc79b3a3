package com.belvaza.basebusiness.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.app.support.ApplicationPreference;

/**
 * Fills the IP field from R.array.urls at the selected index. The position is saved at selection
 * time, not when the dialog is confirmed.
 */
class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

	private final SplashActivity activity;
	private final EditText text;
	private final ApplicationPreference preference;

	SpinnerItemListener(SplashActivity splashActivity, EditText ip_input, ApplicationPreference preference2){
		this.activity = splashActivity;
		this.text = ip_input;
		this.preference = preference2;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
		((TextView) view).setTextColor(Color.TRANSPARENT);
		String[] url = activity.getResources().getStringArray(R.array.urls);
		String a = url[position];
		text.setText(a);
		preference.setRemoteIpPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent){

	}

}
