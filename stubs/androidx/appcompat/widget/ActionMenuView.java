// Stand-in for AppCompat's ActionMenuView: its item listener and menu callback.
package androidx.appcompat.widget;

import menu.MenuCallback;

public class ActionMenuView
{
	public o_2 N;
	public MenuCallback I;
}
