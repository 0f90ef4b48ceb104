/*
 * Shows three fragment pages in a ViewPager2 kept in step with a TabLayout. Two image buttons step
 * through the pages. The game button launches MainActivity and resets the shared Data fields to
 * starting values. Both step buttons read the pager's current item each time instead of trusting
 * the adapter's field.
 */
package com.quadalia

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class SecondMenu : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.second_menu_activity)

        val adapter = ViewPagerAdapter(supportFragmentManager, lifecycle)
        val viewPager2 = findViewById<ViewPager2>(R.id.viewPager2)
        viewPager2.adapter = adapter

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

        // Attaching rebuilds the tabs from the adapter's count and keeps tab selection and the
        // shown page in sync; the empty lambda leaves every tab without text or icon.
        val tMediator = TabLayoutMediator(tabLayout, viewPager2){ tab,pos -> }
        tMediator.attach()

        val nextButton = findViewById<ImageButton>(R.id.next)
        val prevButton = findViewById<ImageButton>(R.id.prev)

        nextButton.setOnClickListener {
            // createFragment also runs for pages made ahead of time, so the page shown comes from
            // the pager
            adapter.currentPage = viewPager2.currentItem
            // Index 2 is the last of the adapter's three pages, so Next does nothing there; Prev
            // stops at 0 the same way.
            if (adapter.currentPage < 2){
                adapter.currentPage++
                viewPager2.setCurrentItem(adapter.currentPage, true)
            }
        }
        prevButton.setOnClickListener {
            adapter.currentPage = viewPager2.currentItem
            if (adapter.currentPage > 0){
                // Going back jumps without animation, while Next scrolls smoothly.
                adapter.currentPage--
                viewPager2.setCurrentItem(adapter.currentPage, false)
            }
        }

        findViewById<AppCompatButton>(R.id.goGameButton).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))

            // startActivity only queues the launch, so these resets finish before MainActivity's
            // onCreate runs on the main thread.
            Data.playerCharacter = Character("Player", 100, 100, AnimationFrames.Player)
            Data.coins = 100
            Data.attackCost = 10
            Data.playerLives = 3
            Data.shieldCost = 10
            Data.winCount = 1
            Data.healthCost = 10

            Data.totalCoins = 0
            Data.countBattle = 0
        }
    }
}
