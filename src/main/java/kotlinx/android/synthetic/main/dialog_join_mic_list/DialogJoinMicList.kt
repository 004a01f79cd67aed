// The views of dialog_join_mic_list read in the fragment that shows the layout (the role the
// Kotlin Android Extensions' generated properties played).
package kotlinx.android.synthetic.main.dialog_join_mic_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.ybb.R

/**
 * Every read runs findViewById again on the fragment's root. requireView throws before
 * onCreateView has produced a view or after it is destroyed, and the !! throws when the layout
 * lacks the id.
 */
val Fragment.btn: View get() = requireView().findViewById<View>(R.id.btn)!!
val Fragment.emptyLay: View get() = requireView().findViewById<View>(R.id.emptyLay)!!
/**
 * Typed as RecyclerView, so a view with this id of another class fails the cast on the first read.
 */
val Fragment.recycler: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler)!!
