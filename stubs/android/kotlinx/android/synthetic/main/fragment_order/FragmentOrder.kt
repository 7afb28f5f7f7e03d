// Stand-in for the Kotlin Android Extensions accessors of layout fragment_order: one property per view the code uses.
package kotlinx.android.synthetic.main.fragment_order

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.bravaren.jiujiu.R
import com.flyco.tablayout.SlidingTabLayout

val Fragment.tabs: SlidingTabLayout get() = view!!.findViewById<SlidingTabLayout>(R.id.tabs)!!
val Fragment.viewpager: ViewPager get() = view!!.findViewById<ViewPager>(R.id.viewpager)!!
