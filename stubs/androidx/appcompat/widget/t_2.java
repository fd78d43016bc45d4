// Stand-in for AppCompat's toolbar menu host: a() is true when it consumes the item selection.
package androidx.appcompat.widget;

public interface t_2
{
	boolean a();
}
