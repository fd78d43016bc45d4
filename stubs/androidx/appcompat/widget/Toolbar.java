// Stand-in for AppCompat's Toolbar: its menu host, item click listener and menu state.
package androidx.appcompat.widget;

public class Toolbar
{
	public t_2 T;
	public r3_2 V;
	public boolean menuShowing;

	public boolean isMenuShowing()
	{
		return this.menuShowing;
	}
}
