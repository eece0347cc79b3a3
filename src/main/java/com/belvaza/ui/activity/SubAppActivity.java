/*
 * Lists the apps from the cached home page data in a grid. onCreate reads the cache through
 * DbHelper, parses it with fastjson, drops entries of type "1" and fills HomeSubAppAdapter. A tap
 * opens the app through RedDotUtils and redraws the grid. Nothing is fetched from the server, so
 * the grid stays empty until home data has been cached.
 */
package com.belvaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.belvaza.db.DbHelper;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.activity.circleadapter.HomeSubAppAdapter;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.fragment.RedDotUtils;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部应用：首页九宫格放不下的应用都在这里（数据取自首页缓存），点击打开应用。
 */
public class SubAppActivity extends AppBaseActivity implements AdapterView.OnItemClickListener {

    private HomeSubAppAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubAppActivity.class));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_sub_app;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("全部应用");
        GridView gridView = (GridView) getViewById(R.id.gv_all_sub_app);
        adapter = new HomeSubAppAdapter(this);
        adapter.addAll(loadSubApps());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /** The apps of the cached home data, without those of type "1" (as on the home page). */
    private List<SubApp> loadSubApps() {
        List<SubApp> apps = new ArrayList<SubApp>();
        String homeData = DbHelper.getInstance().getIndexData();
        // Empty or missing cached data skips parsing, and an empty list is returned.
        if (!TextUtils.isEmpty(homeData)) {
            IndexInfoResult result = JSON.parseObject(homeData, IndexInfoResult.class);
            // A parse result without sub-apps also yields an empty list and no error.
            if (result != null && result.getSubApps() != null) {
                for (SubApp app : result.getSubApps()) {
                    // Comparing with "1".equals keeps apps whose type is null, and drops only
                    // those whose type is exactly "1".
                    if (!"1".equals(app.getType())) {
                        apps.add(app);
                    }
                }
            }
        }
        return apps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new RedDotUtils(this).openApp(adapter.getItem(position));
        // The whole grid is redrawn after each tap, once openApp has returned.
        adapter.notifyDataSetChanged();
    }
}
