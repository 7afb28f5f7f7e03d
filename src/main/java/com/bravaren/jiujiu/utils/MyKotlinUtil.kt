/*
 * Holds app-wide helpers: a short toast, one click listener for an array of views, dp-to-pixel
 * conversion, and a bottom-bar restyler that sizes each tab through dip2px. The toast and dip2px
 * read the context from MyApplication, so it must be available before they run.
 */
package com.bravaren.jiujiu.utils

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.bravaren.jiujiu.MyApplication
import com.bravaren.jiujiu.R

fun showToast(msg:String?){
    Toast.makeText(MyApplication.getContext(),msg,Toast.LENGTH_SHORT).show()
}

fun Array<View>.setOnclickListener(onClickListener: View.OnClickListener): Unit{
    for (view in this) {
        view.setOnClickListener(onClickListener)
    }
}

// Restyles every tab of the bar by reaching its private "mTabContainer" field through reflection.
fun BottomNavigationBar.setBottomNavigationItem(space: Int, imgWith: Int, imgHeight: Int, textSize: Int) {

    val barClass = this.javaClass
    val fields = barClass.declaredFields
    for (f in fields) {
        // Accessibility is set before the name check so that f.get below can read the private
        // field.
        f.isAccessible = true
        if (f.name == "mTabContainer") {
            try {
                val mTabContainer = f.get(this) as LinearLayout
                val count = mTabContainer.childCount
                for (i in 0 until count) {
                    val frameLayout = mTabContainer.getChildAt(i)
                    // Each tab container gets the full width and a fixed height of 56dp, whatever
                    // its earlier size.
                    val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            dip2px(56f))
                    val container = frameLayout.findViewById<View>(R.id.fixed_bottom_navigation_container) as FrameLayout
                    container.layoutParams = layoutParams
                    container.setPadding(dip2px(12f), dip2px(0f), dip2px(12f), dip2px(0f))

                    val labelView = frameLayout.findViewById<View>(R.id.fixed_bottom_navigation_title) as TextView
                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
                    labelView.includeFontPadding = false
                    // Worked example: space 8 and textSize 12 give 20 - 12 - 4 = 4dp. Integer
                    // division drops odd halves, so space 5 counts as 2.
                    val paddingBottom = 20 - textSize - space / 2
                    labelView.setPadding(0, 0, 0, dip2px(paddingBottom.toFloat()))
                    val imageView = frameLayout.findViewById<View>(R.id.fixed_bottom_navigation_icon) as ImageView
                    val iconLayoutParams = FrameLayout.LayoutParams(dip2px(imgWith.toFloat()), dip2px(imgHeight.toFloat()))
                    // The icon's bottom margin takes the same half of space that the label's
                    // padding subtracted.
                    iconLayoutParams.setMargins(0, 0, 0, dip2px((space / 2).toFloat()))
                    iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    imageView.layoutParams = iconLayoutParams
                }

            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
    }
}

fun dip2px(dipValue: Float):Int {
    val scale = MyApplication.getContext().getResources().getDisplayMetrics().density
    // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density 2.75
    // gives 27.5 + 0.5, which becomes 28.
    return (dipValue * scale + 0.5f).toInt()
}
