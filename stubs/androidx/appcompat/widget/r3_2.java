// Stand-in for AppCompat's toolbar menu item click listener.
package androidx.appcompat.widget;

public interface r3_2
{
}
