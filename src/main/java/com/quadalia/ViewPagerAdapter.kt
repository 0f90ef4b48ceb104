/*
 * Supplies a new fragment for each of three pager positions and falls back to the first for any
 * other index. createFragment also stores the requested position in currentPage, which SecondMenu
 * overwrites from the pager before stepping.
 */
package com.quadalia

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle): FragmentStateAdapter(fm, lifecycle) {
    var currentPage: Int = 0

    val firstFragment get() = TFragment1()
    val secondFragment get() = TFragment2()
    val thirdFragment get() = TFragment3()

    override fun createFragment(position: Int): Fragment {
        currentPage = position
        return when(position){
            0 -> firstFragment
            1 -> secondFragment
            2 -> thirdFragment
            else -> firstFragment
        }
    }

    override fun getItemCount(): Int {
        return 3
    }


}
