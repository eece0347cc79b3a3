/*
 * Shows a tabbed board screen: a ViewPager whose adapter builds an interest page at index 0 and
 * three FragmentBbsListItem pages (HOT, ALL, SCHOOL), with an UnderLineAndTabIndicator driving the
 * pager. The field currentItem is shared state: page selection and selectPage write it, and the
 * post button, tab-click refresh and refreshCurrentPage read it. A broadcast carrying
 * actionChangeCurrentItem lets other code switch the page. The post button works only on list
 * pages and calls the host activity's BbsCallback, which is captured in onAttach.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarara.fjykt.R;
import com.belvaza.interest.fragment.FragmentInterest;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.UnderLineAndTabIndicator;
import com.belvaza.utils.AppLog;

public class FragmentBbs extends BaseFragment {
	/**
	 * Loaded at the start of initViews, before the adapter exists, because getCount and
	 * getPageTitle read it.
	 */
	String[] menuTitles;
	private ViewPager viewPager;
	TabPagerAdapter adapter;
	private ImageView postButton;
	/**
	 * Only ever set to true, at the moment the adapter creates page 3.
	 */
	private boolean schoolTab;
	public static final String bundleKeyCurrentItem = "BUNDLE_KEY_CURRENT_ITEM";
	public static final String actionChangeCurrentItem = "ACTION_CHANGE_CURRENT_ITEM";
    BbsCallback callback;
	/**
	 * May be set by selectPage before the views exist; initViews then applies it to the pager.
	 */
	int currentItem = 0;
	// 接收切换当前页的广播
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (actionChangeCurrentItem.equals(intent.getAction())){
                // If the extra is missing, the pager goes to page 0.
                viewPager.setCurrentItem(intent.getIntExtra(bundleKeyCurrentItem, 0));
            }
		}
	};

	private void registerReceiver2() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionChangeCurrentItem);
		// Registered on the host activity, and again on each initViews call.
		getActivity().registerReceiver(updateReceiver, filter);

		IndexActivity.keepReceiver(updateReceiver);
	}

	private void loadMenuTitles() {
		menuTitles = getResources().getStringArray(R.array.bbs_top_menu);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bbs;
	}

	@Override
	protected void initViews() {
		loadMenuTitles();
		viewPager = (ViewPager) findView(R.id.fragment_bbs_viewPager);
		// Passes getFragmentManager(), not the child manager, to the adapter.
		adapter = new TabPagerAdapter(getFragmentManager());
		viewPager.setAdapter(adapter);
		UnderLineAndTabIndicator indicator = (UnderLineAndTabIndicator) findView(R.id.fragment_bbs_underLine);
		indicator.setViewPager(viewPager);
		postButton = (ImageView) findView(R.id.Fragment_bbs_postBBs);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Re-checks the post button against currentItem, which onPageSelected has already
				// updated.
				postButton.setEnabled(adapter.getFragmentAt(currentItem) instanceof FragmentBbsListItem);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				currentItem = arg0;
				// instanceof is false both for FragmentInterest and for a page the adapter has not
				// created yet (null), so either disables posting.
				postButton.setEnabled(adapter.getFragmentAt(currentItem) instanceof FragmentBbsListItem);
			}
		});
		indicator.setOnTabClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tab's tag holds its index as text. Clicking the tab that is already selected
				// refreshes its list; any other click does nothing here.
				int index = Integer.valueOf(String.valueOf(v.getTag()));
				
				if (index == currentItem)
				{
					refreshCurrentList();
				}
				
			} 
		});
		
		// Applies a page chosen through selectPage before the views were built.
		viewPager.setCurrentItem(currentItem);

		postButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checked again on click, because the enabled state only changes on page events.
				if (adapter.getFragmentAt(currentItem) instanceof FragmentBbsListItem
						&& callback!=null) {
					callback.onBbsAction();
				}
			}
		});

		registerReceiver2();
	}

	public void selectPage(int page) {
		if (viewPager == null)
		{
			currentItem = page;
			
		}
		else
		{
			currentItem = page;
			viewPager.setCurrentItem(currentItem);
			
		}
		
	}

	public boolean isSchoolTab() {
		return schoolTab;
	}

	class TabPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Holds each page the adapter has created. getFragmentAt returns null for an index whose
		 * getItem has not run yet.
		 */
		private BaseFragment[] fragments = new BaseFragment[4];

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public BaseFragment getFragmentAt(int index)
		{
			return fragments[index];
		}

		@Override
		public int getCount() {
			return menuTitles.length;
		}

		@Override
		public Fragment getItem(int i) {

			BaseFragment frag = null;
			// Cases 1 to 3 differ only in Bbs_Type; each receives the pager.
			switch (i) {
			case 0:
				frag = new FragmentInterest();
				break;
			case 1:
				frag = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.HOT, viewPager);
				break;
			case 2:
				frag = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.ALL, viewPager);
				break;
			case 3:
				frag = new FragmentBbsListItem(FragmentBbsListItem.Bbs_Type.SCHOOL, viewPager);
				schoolTab = true;
				break;
			}
			
			fragments[i] = frag;
			return frag;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array; for example, with 4 titles position 5
			// maps to 1.
			return menuTitles[position % menuTitles.length];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is skipped instead of being handed to the superclass.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}
	}
	
	/**
	 * The interest page is refreshed directly. A list page is refreshed through an
	 * ACTION_PUBLISH_BBS_UPDATE_FEED broadcast carrying its type. A page not created yet does
	 * nothing.
	 */
	public void refreshCurrentPage(){
		BaseFragment f = adapter.getFragmentAt(currentItem);
		if (f == null)
		{
			return;
		}
		if(f instanceof FragmentInterest){
			FragmentInterest temp=(FragmentInterest)f;
			temp.refreshList();
		}else if (f instanceof FragmentBbsListItem)
		{
			FragmentBbsListItem bbsFrag = (FragmentBbsListItem) f;
			Intent intent = new Intent();
			intent.setAction("ACTION_PUBLISH_BBS_UPDATE_FEED");
			intent.putExtra("bbs_type", bbsFrag.getBbsType());
			getContext().sendBroadcast(intent);
		}
	}
	public void refreshCurrentList()
	{
		// Reads the pager's own current index, not currentItem, and calls refreshList directly on
		// either page type.
		BaseFragment f = ((TabPagerAdapter)viewPager.getAdapter()).getFragmentAt(viewPager.getCurrentItem());
		if (f instanceof FragmentBbsListItem) {
			((FragmentBbsListItem) f).refreshList();
		} else if (f instanceof FragmentInterest) {
			((FragmentInterest) f).refreshList();
		}
	}
	
	public interface BbsCallback
	{
		public void onBbsAction();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// A host activity that does not implement BbsCallback only gets a log entry; callback
			// stays null and the post button does nothing.
			callback = (BbsCallback) activity;
		} catch (ClassCastException e) {
			AppLog.logMessage(e.getMessage());
		}

	}
}
