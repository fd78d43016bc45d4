// Stand-in for an AppCompat marker interface.
package androidx.appcompat.widget;

public interface q1_2
{
}
