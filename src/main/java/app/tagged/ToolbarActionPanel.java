/*
 * Holds the decor toolbar and the window callback passed to its constructor, in public fields that
 * can be reassigned.
 */
package app.tagged;

import android.view.Window;

import androidx.appcompat.widget.w3_2;

// A toolbar acting as the action bar, reporting its menu to the host window's callback.
public class ToolbarActionPanel
{
	public w3_2 decorToolbar;
	public Window.Callback windowCallback;

	public ToolbarActionPanel(w3_2 decorToolbar, Window.Callback windowCallback)
	{
		this.decorToolbar = decorToolbar;
		this.windowCallback = windowCallback;
	}
}
