// Stand-in for the Kotlin Android Extensions accessors of layout activity_home: one property per view the code uses.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.bravaren.jiujiu.R

val Activity.bottomBar: BottomNavigationBar get() = findViewById<BottomNavigationBar>(R.id.bottomBar)!!
