// Stand-in for the Kotlin Android Extensions accessors of layout activity_my_bill: one property per view the code uses.
package kotlinx.android.synthetic.main.activity_my_bill

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.bravaren.jiujiu.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each access runs findViewById again and throws at once if the view is absent, whereas Kotlin
 * Android Extensions caches found views per activity.
 */
val Activity.tv_left: View get() = findViewById<View>(R.id.tv_left)!!
val Activity.tvToday: TextView get() = findViewById<TextView>(R.id.tvToday)!!
val Activity.tvWeek: TextView get() = findViewById<TextView>(R.id.tvWeek)!!
val Activity.tvMonth: TextView get() = findViewById<TextView>(R.id.tvMonth)!!
val Activity.tvStartTime: TextView get() = findViewById<TextView>(R.id.tvStartTime)!!
val Activity.tvEndTime: TextView get() = findViewById<TextView>(R.id.tvEndTime)!!
val Activity.tvSerach: View get() = findViewById<View>(R.id.tvSerach)!!
val Activity.tvMoney: TextView get() = findViewById<TextView>(R.id.tvMoney)!!
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
val Activity.recList: RecyclerView get() = findViewById<RecyclerView>(R.id.recList)!!
