/*
 * Read access to a content payload's clip, flags, source and platform ContentInfo.
 */
package contentinfo;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoAccess
{
	ClipData getClip();

	int getFlags();

	int getSource();

	ContentInfo getWrapped();
}
