// Stand-in for an obfuscated support-library name: the app's image pagers extend it with
// Fragment a(int) in place of getItem(int). It is the support library's
// FragmentStatePagerAdapter (pages kept as saved state), handing getItem on to a(int).
package android.support.v4.app;

public abstract class av extends FragmentStatePagerAdapter {

	public av(FragmentManager fm) {
		super(fm);
	}

	/** The fragment shown at a page. */
	public abstract Fragment a(int position);

	@Override
	public Fragment getItem(int position) {
		return a(position);
	}
}
