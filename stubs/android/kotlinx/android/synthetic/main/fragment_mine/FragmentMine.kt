// Stand-in for the Kotlin Android Extensions accessors of layout fragment_mine: one property per view the code uses.
package kotlinx.android.synthetic.main.fragment_mine

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bravaren.jiujiu.R

/**
 * Before the fragment has a view, or after it is destroyed, view!! throws here, whereas Kotlin
 * Android Extensions returns null then and caches the views it finds.
 */
val Fragment.head_view: ImageView get() = view!!.findViewById<ImageView>(R.id.head_view)!!
val Fragment.tvName: TextView get() = view!!.findViewById<TextView>(R.id.tvName)!!
val Fragment.tvLable: TextView get() = view!!.findViewById<TextView>(R.id.tvLable)!!
val Fragment.tvID: TextView get() = view!!.findViewById<TextView>(R.id.tvID)!!
val Fragment.tvMoney: TextView get() = view!!.findViewById<TextView>(R.id.tvMoney)!!
val Fragment.tvRecharge: View get() = view!!.findViewById<View>(R.id.tvRecharge)!!
val Fragment.llCoupon: View get() = view!!.findViewById<View>(R.id.llCoupon)!!
val Fragment.tvCoupon: TextView get() = view!!.findViewById<TextView>(R.id.tvCoupon)!!
val Fragment.llPoint: View get() = view!!.findViewById<View>(R.id.llPoint)!!
val Fragment.tvPoint: TextView get() = view!!.findViewById<TextView>(R.id.tvPoint)!!
val Fragment.llAddress: View get() = view!!.findViewById<View>(R.id.llAddress)!!
val Fragment.tvAddrsessNum: TextView get() = view!!.findViewById<TextView>(R.id.tvAddrsessNum)!!
val Fragment.llYaoqing: View get() = view!!.findViewById<View>(R.id.llYaoqing)!!
val Fragment.llFeedBack: View get() = view!!.findViewById<View>(R.id.llFeedBack)!!
val Fragment.llSetup: View get() = view!!.findViewById<View>(R.id.llSetup)!!
