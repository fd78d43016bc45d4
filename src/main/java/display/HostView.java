package display;

import android.content.Context;

import core.BaseView;

public class HostView extends BaseView
{
	public HostView(Context context)
	{
		super(context);
	}
}
