/*
 * Decides, one view per call, whether an Android View meets a condition.
 */
package views

import android.view.View

interface ViewMatcher {
    fun matches(view: View): Boolean
}
