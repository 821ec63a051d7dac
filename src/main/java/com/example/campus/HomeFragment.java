/*
 * Builds a two-page home screen: a ViewPager holding a message-session page and a friends page,
 * with two tab indicators above it. TabPageChangeListener reads tabColor and both tab views from
 * this fragment to keep the highlight in step with the pager. Each tab layout also gets its own
 * click listener. onHiddenChanged mirrors this fragment's visibility into
 * MessageSessionFragment.messagePageShown.
 */
package com.example.campus;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.adapter.FragmentListPagerAdapter;
import com.example.campus.R;

import java.util.ArrayList;
import java.util.List;

public final class HomeFragment extends Fragment {

	private View rootView;

	ViewPager viewPager;

	private List<Fragment> fragments;
	/**
	 * Static, so each onCreateView replaces the one adapter that all instances share.
	 */
	private static FragmentListPagerAdapter pagerAdapter;

	private RelativeLayout firstTabLayout;
	private RelativeLayout secondTabLayout;

	/**
	 * Parsed from the orangered color resource in onCreateView and read by TabPageChangeListener
	 * when it paints the selected tab.
	 */
	int tabColor;
	View firstTab;
	View secondTab;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragmentg_home, null);
		System.out.println("执行了creat");

		viewPager = (ViewPager) rootView.findViewById(R.id.chat_pager);
		firstTabLayout = (RelativeLayout) rootView.findViewById(R.id.message_fragment);
		secondTabLayout = (RelativeLayout) rootView.findViewById(R.id.friends_fragment);
		firstTab = rootView.findViewById(R.id.first_tab);
		secondTab = rootView.findViewById(R.id.second_tab);

		getActivity();
		// The list is rebuilt on every view creation, so recreating the view also creates new page
		// fragments.
		fragments = new ArrayList<Fragment>();
		fragments.add(new MessageSessionFragment());
		fragments.add(new FriendsFragment());

		pagerAdapter = new FragmentListPagerAdapter(getFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		tabColor = Color.parseColor(getResources().getString(R.color.orangered));
		// The pager starts on page 0 without a page-selected callback, so the first tab is
		// highlighted by hand here.
		firstTab.setBackgroundColor(tabColor);

		viewPager.setOnPageChangeListener(new TabPageChangeListener(HomeFragment.this));
		firstTabLayout.setOnClickListener(new MessagesTabClickListener(this));
		secondTabLayout.setOnClickListener(new FriendsTabClickListener(this));

		return rootView;
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The flag is true while this fragment is shown and false while it is hidden.
		if (!hidden) {
			MessageSessionFragment.messagePageShown = true;
			System.out.println("当前界面显示");
		} else {
			MessageSessionFragment.messagePageShown = false;
			System.out.println("当前界面不显示");
		}
	}
}
