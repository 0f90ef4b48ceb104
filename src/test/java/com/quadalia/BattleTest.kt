/*
 * Drives the battle screen under Robolectric as a player would. Before each test the run enters
 * through the tutorial's Go game button, which resets the shared Data, so every test starts a
 * fresh run. Tests then tap views and advance the paused main looper in 16 ms frames, so timed
 * animations and posted work run in step. State is read from Data and, by reflection, from
 * MainActivity's private npcCharacter and gameTime fields. Helpers find views in the activity,
 * inside the included character panels, or in the market dialog, which is found by its fragment
 * tag.
 */
package com.quadalia

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BattleTest {
    /**
     * Kept so that close, and the clock test, can destroy the activity.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * Read from Data on each access, so a replaced character is seen.
     */
    private val player get() = Data.playerCharacter
    /**
     * Read by reflection on each access, so each read sees the current enemy. The cast throws
     * while the field is null.
     */
    private val npc get() = privateField("npcCharacter") as Character

    /** Goes in as a player does: Go game on the tutorial resets the run and opens the battle screen. */
    @Before
    fun goGame() {
        // animations advance only with the clock, so that a test sees them midway
        ShadowChoreographer.setPaused(true)
        // The click only records the intent it starts. It is passed on by hand, so MainActivity
        // gets the same intent.
        val tutorial = Robolectric.buildActivity(SecondMenu::class.java).setup().get()
        tutorial.findViewById<View>(R.id.goGameButton).performClick()
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(tutorial).nextStartedActivity)
        activity = controller.setup().get()
        // 100 ms, which is six frames, lets start-up work run, so the market dialog the tests use
        // first is showing.
        idle(100)
    }

    @After
    fun close() {
        // Skipped where a test has already destroyed the activity itself.
        if (!activity.isDestroyed) controller.destroy()
    }

    /** Advances the clock a frame at a time, at least one frame, as a drawn frame lets the posted work run. */
    private fun idle(millis: Long = 16) = repeat((millis / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /**
     * An unknown field name throws NoSuchFieldException.
     */
    private fun field(name: String) = MainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun privateField(name: String): Any = field(name).get(activity)

    private fun setGameTime(seconds: Int) = field("gameTime").setInt(activity, seconds)

    /**
     * Null once the market fragment is removed, as after Start battle.
     */
    private fun market() = activity.supportFragmentManager.findFragmentByTag("Market") as DialogMarket?

    private fun marketText(id: Int) = market()!!.requireDialog().findViewById<TextView>(id).text.toString()

    /**
     * Clicks inside the dialog's own window, not the activity, then runs 100 ms so the click's
     * effects reach the views.
     */
    private fun tapInMarket(id: Int) {
        market()!!.requireDialog().findViewById<View>(id).performClick()
        idle(100)
    }

    private fun tap(id: Int) {
        // Checked first because performClick runs a hidden view's listener too, which a player
        // could not do.
        assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Both panels hold views with the same ids, so the lookup starts from the panel's include id.
     */
    private fun shown(include: Int, id: Int) = activity.findViewById<View>(include).findViewById<View>(id)

    /**
     * The resource id the view's current drawable was made from, as Robolectric records it.
     */
    private fun picture(id: Int) = shadowOf((activity.findViewById<ImageView>(id)).drawable).createdFromResId

    /** Lets the round play until the choice is offered again. */
    private fun idleUntilChoice() {
        // Waits in 100 ms steps while Attack is hidden, up to 40 steps, four seconds. A round
        // still running after that fails in the next check, not here.
        repeat(40) { if (activity.findViewById<View>(R.id.buttonAttack).visibility != View.VISIBLE) idle(100) }
    }

    private fun startBattle() {
        tapInMarket(R.id.buttonStartBattle)
        idleUntilChoice()
    }

    @Test
    fun marketSellsStatsForCoinsAndStartBattleClosesIt() {
        // Start of a run: 100 coins, attack costs 10, three lives, attack and shield 20, health
        // 100.
        assertEquals(listOf("100", "10\nBUY", "Lives:3", "20", "20", "100"), listOf(
            R.id.playerCoins, R.id.buttonBuyAttack, R.id.livesText, R.id.playerAttack, R.id.playerShield,
            R.id.playerHealth
        ).map(::marketText))
        // Each purchase raises its stat and its price by one step. Three attacks cost 10 + 11 + 12
        // = 33, and shield and health cost 10 each, leaving 100 - 53 = 47. Health rises by 10.
        repeat(3) { tapInMarket(R.id.buttonBuyAttack) }
        tapInMarket(R.id.buttonBuyDefence)
        tapInMarket(R.id.buttonBuyHealth)
        assertEquals(listOf("47", "13\nBUY", "23", "11\nBUY", "21", "11\nBUY", "110"), listOf(
            R.id.playerCoins, R.id.buttonBuyAttack, R.id.playerAttack, R.id.buttonBuyDefence, R.id.playerShield,
            R.id.buttonBuyHealth, R.id.playerHealth
        ).map(::marketText))

        // With 10 coins, every price is now 11 or 13, so none of the three taps changes anything.
        Data.coins = 10
        tapInMarket(R.id.buttonBuyAttack)
        tapInMarket(R.id.buttonBuyDefence)
        tapInMarket(R.id.buttonBuyHealth)
        assertEquals(listOf(10, 23, 21, 110, 13, 11, 11), with(Data) {
            listOf(coins, player.attackState, player.protectState, player.maxHealth, attackCost, shieldCost, healthCost)
        })

        // Not cancelable, so Back leaves the dialog showing.
        assertFalse(market()!!.isCancelable)
        market()!!.requireDialog().onBackPressed()
        idle()
        assertTrue(market()!!.requireDialog().isShowing)
        tapInMarket(R.id.buttonStartBattle)
        assertNull(market())
    }

    @Test
    fun closingTheMarketSetsUpTheBattleAndBothWalkIn() {
        // Closing the market restores the player to maxHealth: 40 becomes 100.
        player.health = 40
        tapInMarket(R.id.buttonStartBattle)
        assertEquals(player.maxHealth, player.health)
        // The first battle's enemy is one of three types, with attack and protection from 27 to 33
        // and full health from 135 to 169. countBattle counts it.
        assertTrue(npc.type in listOf(AnimationFrames.Npc1, AnimationFrames.Npc2, AnimationFrames.Npc3))
        assertTrue(npc.attackState in 27 until 34 && npc.protectState in 27 until 34)
        assertTrue(npc.maxHealth in 135 until 170 && npc.health == npc.maxHealth)
        assertEquals(1, Data.countBattle)
        // The enemy panel shows the new enemy, so the binding was given it.
        assertEquals(npc.attackState.toString(), (shown(R.id.npcCharacter, R.id.attackState) as TextView).text)

        // Half a second in, the player is walking and the choice is hidden.
        idle(500)
        assertTrue(picture(R.id.player) in AnimationFrames.Player.walkingFrame)
        assertTrue(activity.findViewById<View>(R.id.buttonAttack).visibility != View.VISIBLE)
        idleUntilChoice()
        // When the choice comes, the enemy shows frame 0 of its type's attack animation.
        assertEquals(npc.type.attackFrame[0], picture(R.id.npc))
        for (id in listOf(R.id.buttonAttack, R.id.buttonProtect, R.id.buttonDodge, R.id.timer, R.id.dodgeCount)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        // A round offers five dodges and a timer showing 2.
        assertEquals("5", activity.findViewById<TextView>(R.id.dodgeCount).text)
        assertEquals("2", activity.findViewById<TextView>(R.id.timer).text)
    }

    @Test
    fun roundsFollowTheDamageRules() {
        startBattle()
        // A tough enemy with set stats makes each round's damage predictable.
        npc.maxHealth = 1000
        npc.health = 1000
        npc.attackState = 30
        npc.protectState = 15
        val healths = mutableListOf<List<Int>>()
        for (choice in listOf(R.id.buttonProtect, R.id.buttonDodge, R.id.buttonAttack, 0)) {
            // 0 means no tap: 2300 ms passes with the choice still on offer.
            if (choice == 0) idle(2300) else tap(choice)
            idleUntilChoice()
            healths += listOf(player.health, npc.health)
        }
        // protect: 30 - 20 * 1.25; dodge: none; attack and timeout: 30 - 20 to the player, 20 - 15 to the enemy
        assertEquals(listOf(listOf(95, 1000), listOf(95, 1000), listOf(85, 995), listOf(75, 990)), healths)
        // One of the five dodges is used.
        assertEquals("4", activity.findViewById<TextView>(R.id.dodgeCount).text)
        assertEquals(75, (shown(R.id.playerCharacter, R.id.healthBar) as ProgressBar).progress)
        // The bars show health as a percentage of the maximum: 75 of 100 shows 75, and 995 of 1000
        // is cut down to 99.
        assertEquals(99, (shown(R.id.npcCharacter, R.id.healthBar) as ProgressBar).progress)
        // The four dodges left use up the count, and then both the button and its counter are
        // hidden.
        repeat(4) { tap(R.id.buttonDodge); idleUntilChoice() }
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.buttonDodge).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.dodgeCount).visibility)
    }

    @Test
    fun clockCountsDownOnlyOutsideTheMarketAndStopsAtZero() {
        // 1.3 s with the market still open: the clock stays at its starting 180.
        Thread.sleep(1300)
        idle()
        assertEquals("180", activity.findViewById<TextView>(R.id.gameTimer).text)
        startBattle()
        Thread.sleep(1300)
        idle()
        // one second or two have ticked, as the clock ticks on its own beat
        assertEquals(privateField("gameTime").toString(), activity.findViewById<TextView>(R.id.gameTimer).text)
        assertTrue(privateField("gameTime") as Int in 178..179)
        // Starting from 1, 2.3 s would pass zero, but the clock stops at 0.
        setGameTime(1)
        Thread.sleep(2300)
        idle()
        assertEquals("0", activity.findViewById<TextView>(R.id.gameTimer).text)
        assertEquals(0, privateField("gameTime"))
        // leaving the screen stops the clock
        setGameTime(5)
        // After destroy, 1.3 s passes and gameTime is still 5.
        controller.destroy()
        Thread.sleep(1300)
        idle()
        assertEquals(5, privateField("gameTime"))
    }

    @Test
    fun bonusesFallAndATapAppliesThem() {
        // 2.3 s lets the bonuses appear. Each bonus's tag indexes pictures and picks its drawable.
        Thread.sleep(2300)
        idle()
        val bonuses = listOf(R.id.bonus_first, R.id.bonus_second, R.id.bonus_third).map { activity.findViewById<ImageView>(it) }
        val pictures = listOf(
            R.drawable.bonus_attack_pos, R.drawable.bonus_attack_neg, R.drawable.bonus_protect_pos,
            R.drawable.bonus_protect_neg, R.drawable.bonus_coin, R.drawable.bonus_health
        )
        for (bonus in bonuses) assertEquals(pictures[bonus.tag as Int], shadowOf(bonus.drawable).createdFromResId)
        idle(1300)
        val guideline = activity.findViewById<View>(R.id.guideline2)
        // the first drop reads the height before the picture is laid out: within half a bonus of the line
        assertEquals(guideline.y - bonuses[0].height / 2, bonuses[0].translationY, bonuses[0].height / 2f)

        player.health = 95
        player.maxHealth = 100
        val stats = mutableListOf<List<Int>>()
        // Tag 0 adds 1 attack, 1 takes 1 attack, 2 adds 1 protection, 3 takes 1 protection, and 4
        // adds a coin. Tag 5 raises health to at most maxHealth: 95 becomes 100, and a second tap
        // leaves 100.
        for (tag in listOf(0, 0, 1, 2, 3, 3, 4, 5, 5)) {
            bonuses[0].tag = tag
            bonuses[0].performClick()
            stats += listOf(player.attackState, player.protectState, Data.coins, player.health)
        }
        assertEquals(listOf(
            listOf(21, 20, 100, 95), listOf(22, 20, 100, 95), listOf(21, 20, 100, 95), listOf(21, 21, 100, 95),
            listOf(21, 20, 100, 95), listOf(21, 19, 100, 95), listOf(21, 19, 101, 95), listOf(21, 19, 101, 100),
            listOf(21, 19, 101, 100)
        ), stats)
        // A tapped bonus goes back to the top.
        assertEquals(0f, bonuses[0].translationY)
        // The player's panel shows the new values, so a bonus refreshes the binding.
        assertEquals("21", (shown(R.id.playerCharacter, R.id.attackState) as TextView).text)
        assertEquals("19", (shown(R.id.playerCharacter, R.id.protectionState) as TextView).text)
    }

    @Test
    fun outcomesPayCoinsTakeLivesAndEndTheRun() {
        val outcomes = mutableListOf<List<Any>>()
        // Plays one battle to its end with set healths, a round bonus of 2 and an enemy with no
        // protection. It records the outcome once the win or loss picture shows.
        fun battle(playerHealth: Int, npcHealth: Int, npcAttack: Int, timeout: Boolean) {
            startBattle()
            player.health = playerHealth
            player.roundBonusAttack = 2
            npc.health = npcHealth
            npc.attackState = npcAttack
            npc.protectState = 0
            // With the game time at 0, the tapped Dodge does no damage here, so the healths as
            // they stand decide the battle.
            if (timeout) setGameTime(0)
            tap(if (timeout) R.id.buttonDodge else R.id.buttonAttack)
            val image = activity.findViewById<ImageView>(R.id.statusGameImage)
            // Waits up to 3 s for the outcome picture.
            repeat(30) { if (image.visibility != View.VISIBLE) idle(100) }
            val won = shadowOf(image.drawable).createdFromResId == R.drawable.win_image
            outcomes += listOf(won, Data.coins, Data.winCount, Data.playerLives, image.visibility == View.VISIBLE)
            // 2.5 s more lets the outcome play out, and by then the round bonus is cleared.
            idle(2500)
            assertEquals(0, player.roundBonusAttack)
        }
        // The first win pays 10 coins and the second pays 20, and both count in totalCoins. A loss
        // costs a life and pays nothing. At a timeout, 50 health beats 40 but not 50.
        battle(100, 1, 0, false)
        battle(1, 1000, 500, false)
        battle(50, 40, 0, true)
        battle(50, 50, 0, true)
        assertEquals(listOf(
            listOf(true, 110, 2, 3, true), listOf(false, 110, 2, 2, true),
            listOf(true, 130, 3, 2, true), listOf(false, 130, 3, 1, true)
        ), outcomes)
        assertEquals(30, Data.totalCoins)
        // With a life left, the market comes back and no other screen starts.
        assertTrue(market()!!.isAdded)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Losing the last life ends the run: EndActivity starts and the market is not shown.
        battle(1, 1000, 500, false)
        assertEquals(0, Data.playerLives)
        assertEquals(EndActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(market()?.isAdded ?: false)
    }
}
