/*
 * Holds the HostView it acts on; the cursor-id map is static and shared by all instances.
 */
package platform;

import core.SimpleMap;
import display.HostView;

// Sets a host view's pointer icon; systemCursorIds maps cursor names to system icon types.
public class MouseCursorHandler
{
	public static SimpleMap systemCursorIds;
	public HostView view;

	public MouseCursorHandler(HostView view)
	{
		this.view = view;
	}
}
