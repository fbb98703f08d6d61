// Stand-in for an obfuscated support-library name: the app's full-screen image pager extends it
// and overrides getCount() and getItem(int) under their real names. It is the support library's
// FragmentStatePagerAdapter (pages kept as saved state).
package android.support.v4.app;

public abstract class z extends FragmentStatePagerAdapter {

	public z(FragmentManager fm) {
		super(fm);
	}
}
