/*
 * Backs a tabbed pager with two parallel lists that addFragment fills together. Position n returns
 * the n-th added fragment and its title, and the count is the number added.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mobile.syndicatepassbook.EbookAccount;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {

	final EbookAccount account;
	
	public TabPagerAdapter(EbookAccount account, FragmentManager fm) {
		super(fm);
		this.account = account;
	}

	private final List fragments = new ArrayList();
	private final List titles = new ArrayList();

	@Override
	public final Fragment getItem(int position) { return (Fragment) fragments.get(position); }

	@Override
	public final int getCount() 
	{ 
		return this.fragments.size(); 
	}

	public final void addFragment(Fragment fragment, String title, String intentName) 
	{
		// The title must contain a dash, and only the part after the first dash is kept. For
		// example, A-Savings shows Savings and a-b-c shows b; a title with no dash throws here.
		String[] t = title.split("-");
        fragments.add(fragment);
		titles.add(t[1]);
		Bundle args = new Bundle();
		// Each fragment receives intentName under the TYPE key. setArguments is only allowed
		// before the fragment is added, so fragments must pass through here first.
		args.putString("TYPE", intentName);
		fragment.setArguments(args);
	}

	@Override
	public final CharSequence getPageTitle(int position) { return (CharSequence) titles.get(position); }
}
