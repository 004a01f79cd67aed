// The views of layout_action_bar_right read on a view that holds the layout (the role the
// Kotlin Android Extensions' generated properties played).
package kotlinx.android.synthetic.main.layout_action_bar_right.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elnedex.ybb.R
import com.elnedex.yuebaobao.ui.view.PagerIndicatorView

/**
 * These extensions search the receiver and its descendants on every read, so call them on the view
 * that holds the layout. The results are not cached, and a missing id throws because of the !!.
 */
val View.animview_redpacket: View get() = findViewById<View>(R.id.animview_redpacket)!!
val View.tv_redpacket_count: TextView get() = findViewById<TextView>(R.id.tv_redpacket_count)!!
val View.mNewcomerRed: View get() = findViewById<View>(R.id.mNewcomerRed)!!
/**
 * Read as TextView so callers can write the countdown text directly.
 */
val View.mNewcomerTime: TextView get() = findViewById<TextView>(R.id.mNewcomerTime)!!
val View.lucky_bag_lay: View get() = findViewById<View>(R.id.lucky_bag_lay)!!
val View.lucky_bag_iv: ImageView get() = findViewById<ImageView>(R.id.lucky_bag_iv)!!
val View.layout_chat_room_party: View get() = findViewById<View>(R.id.layout_chat_room_party)!!
/**
 * The pager and its indicator are looked up separately; callers pair them on the view that holds
 * both.
 */
val View.vp_chat_room_party: ViewPager get() = findViewById<ViewPager>(R.id.vp_chat_room_party)!!
/**
 * PagerIndicatorView is the app's own widget, so the id must be bound to that class in the layout.
 */
val View.v_chat_room_party_indicator: PagerIndicatorView get() = findViewById<PagerIndicatorView>(R.id.v_chat_room_party_indicator)!!
