// Stand-in for AppCompat's menu item listener of an ActionMenuView.
package androidx.appcompat.widget;

public interface o_2
{
}
