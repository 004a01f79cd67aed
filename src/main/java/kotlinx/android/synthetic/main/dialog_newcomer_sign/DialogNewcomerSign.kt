// The views of dialog_newcomer_sign read in the fragment that shows the layout (the role the
// Kotlin Android Extensions' generated properties played).
package kotlinx.android.synthetic.main.dialog_newcomer_sign

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.ybb.R

/**
 * Each property looks the view up again on every read through requireView, so reads are valid only
 * while the fragment's view exists. A missing id throws instead of returning null.
 */
val Fragment.iv_close: View get() = requireView().findViewById<View>(R.id.iv_close)!!
/**
 * Typed only as View, so callers can set listeners or visibility but not text without a cast.
 */
val Fragment.tv_receive: View get() = requireView().findViewById<View>(R.id.tv_receive)!!
val Fragment.tv_title: TextView get() = requireView().findViewById<TextView>(R.id.tv_title)!!
val Fragment.tv_desc: TextView get() = requireView().findViewById<TextView>(R.id.tv_desc)!!
val Fragment.tv_sign_days: TextView get() = requireView().findViewById<TextView>(R.id.tv_sign_days)!!
val Fragment.iv_bg: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_bg)!!
/**
 * Shares the name rv with the View extension of layout_room_people_view; the package imported
 * decides which one a call site gets.
 */
val Fragment.rv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv)!!
