/*
 * Checks the menu screens under Robolectric. Each test builds one activity, clicks a view and
 * drains the main looper. It then reads the intent the click recorded, the finishing flag, the
 * tutorial pager's page, or the Data fields that Go game resets. Started activities are not
 * launched; only their intents are checked.
 */
package com.quadalia

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenusTest {
    /**
     * Draining the looper lets posted work, such as a page change, finish before the test reads.
     */
    private fun click(activity: android.app.Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun mainMenuOpensTheTutorialAndExitFinishesIt() {
        val menu = Robolectric.buildActivity(FirstMenu::class.java).setup().get()
        click(menu, R.id.startButton)
        assertEquals(SecondMenu::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        assertFalse(menu.isFinishing)
        click(menu, R.id.exitButton)
        assertTrue(menu.isFinishing)
    }

    @Test
    fun tutorialMovesOnePageAtATimeWithinItsThreePages() {
        val tutorial = Robolectric.buildActivity(SecondMenu::class.java).setup().get()
        val pager = tutorial.findViewById<ViewPager2>(R.id.viewPager2)
        assertEquals(3, tutorial.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        val pages = mutableListOf(pager.currentItem)
        // Next and prev move one page and stop at the ends: from 0, three nexts reach 2 and stay
        // there, and three prevs return to 0.
        repeat(3) { click(tutorial, R.id.next); pages += pager.currentItem }
        repeat(3) { click(tutorial, R.id.prev); pages += pager.currentItem }
        assertEquals(listOf(0, 1, 2, 2, 1, 0, 0), pages)
        assertEquals(0, tutorial.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
    }

    @Test
    fun goGameResetsTheRunAndOpensTheBattleScreen() {
        // Set away from their start values so the reset is visible: lives go back to 3, winCount
        // to 1 and the costs to 10.
        Data.playerCharacter.attackState = 50
        Data.coins = 3
        Data.attackCost = 20
        Data.playerLives = 0
        Data.winCount = 4
        Data.countBattle = 7
        val tutorial = Robolectric.buildActivity(SecondMenu::class.java).setup().get()
        click(tutorial, R.id.goGameButton)
        assertEquals(MainActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component!!.className)
        assertEquals(20, Data.playerCharacter.attackState)
        assertEquals(listOf(100, 10, 10, 10, 3, 1, 0, 0), with(Data) {
            listOf(coins, attackCost, shieldCost, healthCost, playerLives, winCount, totalCoins, countBattle)
        })
    }

    @Test
    fun endScreenShowsTheRunsTotalsAndOkOpensTheTutorial() {
        Data.totalCoins = 130
        Data.countBattle = 5
        Data.winCount = 3
        val end = Robolectric.buildActivity(EndActivity::class.java).setup().get()
        assertEquals("Total Coins: 130", end.findViewById<TextView>(R.id.textView14).text)
        assertEquals("Total Battle: 5", end.findViewById<TextView>(R.id.totalBattle).text)
        // Shows winCount less one: 3 gives 2, as a run starts with winCount 1.
        assertEquals("Win Battle: 2", end.findViewById<TextView>(R.id.winBattle).text)
        click(end, R.id.okButton)
        assertEquals(SecondMenu::class.java.name, shadowOf(end).nextStartedActivity.component!!.className)
    }
}
