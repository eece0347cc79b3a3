package com.belvaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarara.fjykt.R;
import com.belvaza.rest.entities.regist.SchoolListReqData;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.ui.activity.circleadapter.RegisterSchoolListAdapter;
import com.belvaza.ui.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * School picker of the registration: lists the schools from the server; a tap returns RESULT_OK
 * with the chosen school as the Serializable extra "schoolInfo".
 */
public class Register_SelectSchool1Activity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** Request code of mode 1 (phone registration) and of mode 2 (third-party sign-in). */
	public static final int REQUEST_PHONE_REGIST = 920;
	public static final int REQUEST_THIRD_LOGIN = 950;

	private final List<SchoolResult> schools = new ArrayList<SchoolResult>();
	private RegisterSchoolListAdapter adapter;

	/**
	 * Opens the picker for a result: mode 1 answers with request code 920, any other mode with 950.
	 */
	public static void start(Activity activity, int mode) {
		Intent intent = new Intent(activity, Register_SelectSchool1Activity.class);
		activity.startActivityForResult(intent, mode == 1 ? REQUEST_PHONE_REGIST : REQUEST_THIRD_LOGIN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity_select_school);
		TitleView titleView = findView(R.id.tv_titleView);
		titleView.setTitle(getString(R.string.register_select_school));
		ListView listView = findView(R.id.lv_schools);
		adapter = new RegisterSchoolListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadSchools();
	}

	private void loadSchools() {
		SchoolListReqData reqData = new SchoolListReqData();
		getRemoteAccessor().sendRequest(reqData.getRequestMethod(), null, reqData.toJsonString(),
				new SchoolListCallback(this));
	}

	/** Shows the schools the server returned. */
	void showSchools(List<SchoolResult> result) {
		schools.clear();
		if (result != null) {
			schools.addAll(result);
		}
		adapter.setDataList(schools);
		if (schools.isEmpty()) {
			showShortToast(getString(R.string.register_no_school));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("schoolInfo", schools.get(position));
		setResult(RESULT_OK, data);
		finish();
	}
}
