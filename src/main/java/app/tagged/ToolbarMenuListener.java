/*
 * Keeps the Toolbar it was made for; the constructor only stores that reference.
 */
package app.tagged;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.o_2;

// The item listener a toolbar hands its ActionMenuView.
public class ToolbarMenuListener implements o_2
{
	public Toolbar toolbar;

	public ToolbarMenuListener(Toolbar toolbar)
	{
		this.toolbar = toolbar;
	}
}
