/*
 * Holds the ToolbarActionPanel it was made for; the constructor only stores that reference.
 */
package actionbar;

import androidx.appcompat.widget.r3_2;

import app.tagged.ToolbarActionPanel;

// Relays a toolbar item click to the panel's window callback.
public class MenuClickRelay implements r3_2
{
	public ToolbarActionPanel panel;

	public MenuClickRelay(ToolbarActionPanel panel)
	{
		this.panel = panel;
	}
}
