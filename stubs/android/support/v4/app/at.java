// Stand-in for an obfuscated support-library name: the app's tab pagers (a few fixed tabs)
// extend it with Fragment a(int) in place of getItem(int). It is the support library's
// FragmentPagerAdapter (pages kept in the fragment manager), handing getItem on to a(int).
package android.support.v4.app;

public abstract class at extends FragmentPagerAdapter {

	public at(FragmentManager fm) {
		super(fm);
	}

	/** The fragment shown at a page. */
	public abstract Fragment a(int position);

	@Override
	public Fragment getItem(int position) {
		return a(position);
	}
}
