package com.cytenia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvarel.sunpowerapplocktheme.AppThemeFragment;
import com.renvarel.sunpowerapplocktheme.ListAppFragment;

public class ViewPagerAdapter  extends FragmentStatePagerAdapter
{

	CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
	int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created


	// Build a Constructor and assign the passed Values to appropriate values in the class
	public ViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabsumb)
	{
		super(fm);

		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabsumb;

	}

	//This method return the fragment for the every position in the View Pager
	@Override
	public Fragment getItem(int position)
	{

		// Only positions 0 and 1 have fragments; any other position returns null, so NumbOfTabs
		// must not exceed 2.
		if(position == 0)
		{

			return new ListAppFragment();
		}
		else if(position == 1)
		{
			return new AppThemeFragment();
		}
		else
		{

			return null;
		}
		
		
	}

	// This method return the titles for the Tabs in the Tab Strip
	@Override
	public CharSequence getPageTitle(int position)
	{
		// Titles needs at least NumbOfTabs entries, or a lookup here runs past the end of the
		// array.
		return Titles[position];
	}

	// This method return the Number of tabs for the tabs Strip
	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
