// Stand-in for AppCompat's decor toolbar wrapper.
package androidx.appcompat.widget;

public class w3_2
{
	public Toolbar toolbar;

	public w3_2(Toolbar toolbar)
	{
		this.toolbar = toolbar;
	}
}
