// The views of layout_room_people_view read on a view that holds the layout (the role the
// Kotlin Android Extensions' generated properties played).
package kotlinx.android.synthetic.main.layout_room_people_view.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.ybb.R

/**
 * Looked up on the receiver on every read; throws when the view holds no child with this id.
 */
val View.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
