/*
 * Runs a timed battle between the player's character and a randomly scaled enemy, with a market
 * dialog shown between battles. onCreate opens the market, and each onDismiss call resets health,
 * rerolls the enemy and starts the round loop. The loop runs startBattleAnimation, then
 * offerWeaponChoice, then fightAnimation, then endBattleAnimation, which starts another round or
 * ends the battle through animateImage; animateImage reopens the market while lives remain. One
 * java.util.Timer posts two tasks to the UI thread: a one-second battle clock and a drop of three
 * random bonus icons that change round bonuses, coins or health when tapped.
 */
package com.quadalia

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.quadalia.databinding.ActivityMainBinding
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random

class MainActivity : AppCompatActivity(), DialogInterface.OnDismissListener {
    private lateinit var binding: ActivityMainBinding
    /**
     * Holds the one Timer that runs both the clock and bonus tasks, so onDestroy can cancel them
     * together.
     */
    private var bonusAndClockTimer: Timer? = null
    /**
     * Cancels the icon's fall and puts it back at its layout position, so a tapped bonus
     * disappears from the drop path and is counted once per drop. The tag it reads is set by the
     * bonus task in onCreate.
     */
    private val bonusClickListener = View.OnClickListener { view ->
        view.animate().cancel()
        view.translationY = 0f
        // The tag holds the index of the bonus in [bonus]
        when (view.tag as Int) {
            // Tags 0 to 3 move the round bonuses by one step up or down; animateImage resets both
            // to 0 after each battle.
            0 -> playerCharacter.roundBonusAttack += 1
            1 -> playerCharacter.roundBonusAttack -= 1
            2 -> playerCharacter.roundBonusProtect += 1
            3 -> playerCharacter.roundBonusProtect -= 1
            4 -> Data.coins += 1
            // Adds a tenth of maxHealth with integer division, so maxHealth 95 adds 9, up to maxHealth.
            5 -> if (playerCharacter.health < playerCharacter.maxHealth) {
                playerCharacter.health =
                    minOf(playerCharacter.health + playerCharacter.maxHealth / 10, playerCharacter.maxHealth)
            }
        }
        // Redraws the bound player values so the changed bonus, coin or health count shows at
        // once.
        binding.playerCharacter.invalidateAll()
    }
    /**
     * Order must match the tag values 0..5 handled in bonusClickListener and drawn by
     * Random.nextInt(0, bonus.size).
     */
    private val bonus = listOf(
        R.drawable.bonus_attack_pos,
        R.drawable.bonus_attack_neg,
        R.drawable.bonus_protect_pos,
        R.drawable.bonus_protect_neg,
        R.drawable.bonus_coin,
        R.drawable.bonus_health
    )
    private val playerCharacter: Character = Data.playerCharacter
    /**
     * Dodges left in the current battle. Each dodge tap lowers it, onDismiss resets it to 5, and
     * at 0 offerWeaponChoice no longer shows the dodge button.
     */
    private var countDodge = 5
    /**
     * Seconds left in the battle. The clock task lowers it and stops at 0, and onDismiss resets
     * it.
     */
    private var gameTime = DURATION_BATTLE
    /**
     * The enemy's type and all its stats are replaced in onDismiss before every battle, so these
     * constructor values only last until the first dismiss.
     */
    private val npcCharacter: Character = Character(
        "Enemy",
        100,
        100,
        AnimationFrames.Npc1
    )
    /**
     * A single dialog instance is reused for every market visit. Its isVisible state also pauses
     * the battle clock.
     */
    private val dialogMarket = DialogMarket().apply {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.setNpcCharacter(npcCharacter)
        binding.setPlayerCharacter(playerCharacter)
        binding.player.setImageResource(playerCharacter.type.idleFrame)
        binding.npc.setImageResource(npcCharacter.type.idleFrame)
        // Battle controls stay hidden until offerWeaponChoice shows them for a round.
        binding.buttonAttack.visibility = View.INVISIBLE
        binding.buttonDodge.visibility = View.INVISIBLE
        binding.buttonProtect.visibility = View.INVISIBLE
        binding.dodgeCount.visibility = View.INVISIBLE
        binding.bonusFirst.setOnClickListener(bonusClickListener)
        binding.bonusSecond.setOnClickListener(bonusClickListener)
        binding.bonusThird.setOnClickListener(bonusClickListener)
        // No battle starts here; the first round begins only when onDismiss runs.
        dialogMarket.show(supportFragmentManager, "Market")
        Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer thread. Time stops at 0 and while the market is visible.
                    // The count and the view update go through runOnUiThread, where onDismiss resets it.
                    runOnUiThread {
                        if (gameTime > 0 && !dialogMarket.isVisible) {
                            gameTime -= 1
                            binding.gameTimer.text = gameTime.toString()
                            binding.gameTimer.invalidate()
                        }
                    }
                }
            }, 1000, 1000)
            // First drop at 2000 ms, then every 2500 ms. The three falls start at 0, 500 and 1000
            // ms and each lasts 1000 ms, so the last one ends at 2000 ms, before the next cycle
            // resets the icons.
            it.schedule(object : TimerTask() {
                override fun run() {
                    // Views are touched on the UI thread only, like the first task's.
                    runOnUiThread {
                        // Each slot draws its index 0..5 on its own, so two or three slots can
                        // show the same bonus.
                        binding.bonusFirst.tag = Random.nextInt(0, bonus.size)
                        binding.bonusSecond.tag = Random.nextInt(0, bonus.size)
                        binding.bonusThird.tag = Random.nextInt(0, bonus.size)
                        binding.bonusFirst.setImageResource(bonus[binding.bonusFirst.tag as Int])
                        binding.bonusSecond.setImageResource(bonus[binding.bonusSecond.tag as Int])
                        binding.bonusThird.setImageResource(bonus[binding.bonusThird.tag as Int])
                        // Fall distance as a translationY offset: the icon's centre is meant to
                        // stop on guideline2. For example, guideline y 800 and icon height 100
                        // give an end of 750.
                        val end =
                            binding.guideline2.y - binding.bonusFirst.height / 2
                        // Resets any offset left by the last cycle, so every fall starts from the
                        // layout position.
                        binding.bonusThird.translationY = 0f
                        binding.bonusSecond.translationY = 0f
                        binding.bonusFirst.translationY = 0f
                        binding.bonusFirst.animate().translationY(end).setDuration(1000).start()
                        binding.bonusSecond.animate()
                            .translationY(end)
                            .setStartDelay(500).setDuration(1000).start()
                        binding.bonusThird.animate()
                            .translationY(end)
                            .setStartDelay(1000).setDuration(1000).start()
                    }
                }
            }, 2000, 2500)
            bonusAndClockTimer = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops both timer tasks, so they no longer post view updates after the activity is
        // destroyed.
        bonusAndClockTimer?.cancel()
    }

    /**
     * Walks both fighters toward the centre for one second, then hands control to
     * offerWeaponChoice through the set's end listener.
     */
    private fun startBattleAnimation() {
        val playerCharWid = binding.player.width

        // The range ends at walkingFrame.size, so the last value shows the idle frame and lower
        // values index walking frames. With 4 frames, values 0..3 walk and 4 shows idle. The
        // enemy's walkingFrame is indexed with the same value, so it needs at least as many
        // entries as the player's.
        val frameAnim = ValueAnimator.ofInt(0, playerCharacter.type.walkingFrame.size)
        frameAnim.duration = 1000
        frameAnim.addUpdateListener {
            val value = frameAnim.animatedValue as Int
            if (value == playerCharacter.type.walkingFrame.size) {
                binding.player.setImageResource(playerCharacter.type.idleFrame)
                binding.npc.setImageResource(npcCharacter.type.idleFrame)
            } else {
                binding.player.setImageResource(playerCharacter.type.walkingFrame[value])
                binding.npc.setImageResource(npcCharacter.type.walkingFrame[value])
            }
        }
        // The player stops 0.85 of its width left of the centre guide. With centre x 540 and width
        // 200, it stops at 370.
        val animPlayerX =
            ValueAnimator.ofFloat(binding.player.x, binding.horizontalCenter.x - playerCharWid * 0.85f)
        animPlayerX.duration = 1000
        animPlayerX.addUpdateListener {
            val value = animPlayerX.animatedValue as Float
            binding.player.x = value
        }
        // This uses the player's width, with integer division because the width is an Int. With
        // width 200, 200/7 is 28, so the enemy stops at 512.
        val animEnemyX =
            ValueAnimator.ofFloat(binding.npc.x, binding.horizontalCenter.x - playerCharWid / 7)
        animEnemyX.duration = 1000
        animEnemyX.addUpdateListener {
            val value = animEnemyX.animatedValue as Float
            binding.npc.x = value
        }
        val set = AnimatorSet()
        set.duration = 1000
        set.playTogether(animPlayerX, animEnemyX, frameAnim)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {
                offerWeaponChoice()
            }

            override fun onAnimationStart(p0: Animator) {
                //пустой
            }

            override fun onAnimationCancel(p0: Animator) {
                //пустой
            }

            override fun onAnimationRepeat(p0: Animator) {
                //пустой
            }
        })
        set.start()
    }

    /**
     * Shows the action buttons and gives the player 2.2 s to choose; each path ends in exactly one
     * fightAnimation call.
     */
    private fun offerWeaponChoice() {
        binding.buttonAttack.visibility = View.VISIBLE
        if (countDodge > 0) {
            binding.buttonDodge.visibility = View.VISIBLE
            binding.dodgeCount.visibility = View.VISIBLE
            binding.dodgeCount.text = countDodge.toString()
        }
        binding.buttonProtect.visibility = View.VISIBLE
        binding.timer.visibility = View.VISIBLE
        // The enemy holds its first attack frame as a wind-up; fightAnimation continues from frame
        // index 1.
        binding.npc.setImageResource(npcCharacter.type.attackFrame[0])
        // With 2200 ms and a 1000 ms interval, the ticks show about 2 and then 1. onFinish passes
        // 0, which fightAnimation treats the same as an attack.
        val timer =
            object : CountDownTimer(2200, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.timer.text = (millisUntilFinished / 1000).toString()
                }

                override fun onFinish() {
                    fightAnimation(0)
                }
            }.start()
        // Listeners are replaced each round. Each one cancels the countdown first, so onFinish
        // cannot start a second fightAnimation for the same round.
        binding.buttonProtect.setOnClickListener {
            timer.cancel()
            fightAnimation(1)
        }
        binding.buttonDodge.setOnClickListener {
            timer.cancel()
            fightAnimation(2)
            countDodge--
        }
        binding.buttonAttack.setOnClickListener {
            timer.cancel()
            fightAnimation(3)
        }
    }

    /**
     * Chooser values: 0 means time ran out, 1 protect, 2 dodge, 3 attack. Damage is applied at
     * once, and the views are refreshed when the enemy's one-second attack ends.
     */
    private fun fightAnimation(chooser: Int) {

        binding.timer.visibility = View.INVISIBLE
        binding.buttonAttack.visibility = View.INVISIBLE
        binding.buttonDodge.visibility = View.INVISIBLE
        binding.buttonProtect.visibility = View.INVISIBLE
        binding.dodgeCount.visibility = View.INVISIBLE
        // Plays attack frames 1..size-1; the final value equals size and is skipped, so the last
        // frame stays on screen.
        val npcAttackAnim = ValueAnimator.ofInt(1, npcCharacter.type.attackFrame.size)
        npcAttackAnim.duration = 1000
        npcAttackAnim.addUpdateListener {
            val value = npcAttackAnim.animatedValue as Int
            if (value < npcCharacter.type.attackFrame.size) {
                binding.npc.setImageResource(npcCharacter.type.attackFrame[value])
            }
        }
        npcAttackAnim.start()
        npcAttackAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                // пустой
            }

            // Health changes become visible only here, and then both fighters walk back.
            override fun onAnimationEnd(p0: Animator) {
                binding.playerCharacter.invalidateAll()
                binding.npcCharacter.invalidateAll()
                endBattleAnimation()
            }

            override fun onAnimationCancel(p0: Animator) {
                // пустой
            }

            override fun onAnimationRepeat(p0: Animator) {
                // пустой
            }
        })

        when (chooser) {
            1 -> {
                binding.player.setImageResource(R.drawable.player_protect)
                // Protect raises the player's defence by 25%, truncated. With protect 8 the result
                // is 10, so an enemy attack of 14 deals 4 damage and an attack of 10 or less deals
                // none.
                val protectResult = (playerCharacter.protectState * 1.25).toInt()
                if (protectResult < npcCharacter.attackState)
                    playerCharacter.health -= npcCharacter.attackState - protectResult
            }
            2 -> {
                // Dodge changes no health on either side.
                binding.player.setImageResource(R.drawable.player_dodge)
            }
            else -> {
                // Attack and timeout trade blows: each side loses the other's attack minus its own
                // protect, only when that is positive. Health can fall below 0; endBattleAnimation
                // only checks for values above 0.
                if (npcCharacter.attackState > playerCharacter.protectState) {
                    playerCharacter.health -= npcCharacter.attackState - playerCharacter.protectState
                }
                if (playerCharacter.attackState > npcCharacter.protectState) {
                    npcCharacter.health -= playerCharacter.attackState - npcCharacter.protectState
                }
                val playerAttackAnim = ValueAnimator.ofInt(0, playerCharacter.type.attackFrame.size)
                playerAttackAnim.duration = 1000
                playerAttackAnim.addUpdateListener {
                    val value = playerAttackAnim.animatedValue as Int
                    if (value < playerCharacter.type.attackFrame.size) {
                        binding.player.setImageResource(playerCharacter.type.attackFrame[value])
                    }
                }
                playerAttackAnim.start()
            }
        }
    }

    private fun endBattleAnimation() {
        val playerCharWid = binding.player.width

        // Plays the walking frames in reverse, from size-1 down to 0, with the same limit on the
        // enemy's frame count as startBattleAnimation.
        val frameAnim = ValueAnimator.ofInt(playerCharacter.type.walkingFrame.size - 1, 0)
        frameAnim.duration = 1000
        frameAnim.addUpdateListener {
            val value = frameAnim.animatedValue as Int
            binding.player.setImageResource(playerCharacter.type.walkingFrame[value])
            binding.npc.setImageResource(npcCharacter.type.walkingFrame[value])
        }
        frameAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                binding.player.setImageResource(playerCharacter.type.idleFrame)
                binding.npc.setImageResource(npcCharacter.type.idleFrame)
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })

        // The player returns to the left edge. The enemy lines up its left side one player-width
        // before the dodge button's right edge.
        val animPlayerX = ValueAnimator.ofFloat(binding.player.x, 0f)
        animPlayerX.duration = 1000
        animPlayerX.addUpdateListener {
            val value = animPlayerX.animatedValue as Float
            binding.player.x = value
        }
        val animEnemyX = ValueAnimator.ofFloat(
            binding.npc.x,
            binding.buttonDodge.right.toFloat() - playerCharWid
        )
        animEnemyX.duration = 1000
        animEnemyX.addUpdateListener {
            val value = animEnemyX.animatedValue as Float
            binding.npc.x = value
        }
        val set = AnimatorSet()
        set.duration = 1000
        set.playTogether(animPlayerX, animEnemyX, frameAnim)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {

                // Starts another round only while both fighters are alive and time remains;
                // otherwise this is the end of the battle.
                if (playerCharacter.health > 0 && npcCharacter.health > 0 && gameTime > 0) {
                    startBattleAnimation()
                } else {
                    // When time runs out, the player wins only with strictly more health, so a tie
                    // of 30 against 30 counts as a defeat.
                    if (gameTime == 0) {
                        if (playerCharacter.health > npcCharacter.health) {
                            // Reward uses winCount before the increment, so the first win pays 10
                            // coins and the second pays 20.
                            Data.coins += Data.winCount * 10
                            Data.winCount++
                            animateImage(R.drawable.win_image)
                        } else {
                            animateImage(R.drawable.defeat_image)
                            Data.playerLives--
                            if (Data.playerLives <= 0) {
                                startActivity(Intent(this@MainActivity, EndActivity::class.java))
                            }
                        }

                    } else if (playerCharacter.health > 0) {
                        Data.coins += Data.winCount * 10
                        Data.winCount++
                        animateImage(R.drawable.win_image)
                    } else {
                        animateImage(R.drawable.defeat_image)
                        Data.playerLives--
                        if (Data.playerLives <= 0) {
                            // With no lives left the end screen opens, and animateImage's lives
                            // check keeps the market closed.
                            startActivity(Intent(this@MainActivity, EndActivity::class.java))
                        }
                    }
                }
            }

            override fun onAnimationStart(p0: Animator) {
                // пустой
            }

            override fun onAnimationCancel(p0: Animator) {
                // пустой
            }

            override fun onAnimationRepeat(p0: Animator) {
                // пустой
            }
        })
        set.start()
    }

    /**
     * Prepares and starts a new battle: restores player health, picks one of three enemy types
     * with equal chance and scales the enemy's stats from the player's.
     */
    override fun onDismiss(p0: DialogInterface) {
        playerCharacter.health = playerCharacter.maxHealth
        when (Random.nextInt(0, 3)) {
            0 -> npcCharacter.type = AnimationFrames.Npc1
            1 -> npcCharacter.type = AnimationFrames.Npc2
            2 -> npcCharacter.type = AnimationFrames.Npc3
            else -> npcCharacter.type = AnimationFrames.Npc2
        }
        // Random.nextInt uses an exclusive upper bound and throws when both bounds are equal, so
        // the truncated products must differ. A protect of 10 gives 13..16; this holds from 2
        // upward.
        npcCharacter.attackState =
            Random.nextInt(
                (playerCharacter.protectState * 1.35).toInt(),
                (playerCharacter.protectState * 1.7).toInt()
            )
        // The enemy's defence is scaled from the player's attack, in the same 1.35 to 1.7 band as
        // the enemy's attack.
        npcCharacter.protectState =
            Random.nextInt(
                (playerCharacter.attackState * 1.35).toInt(),
                (playerCharacter.attackState * 1.7).toInt()
            )
        // For example, a player maxHealth of 100 gives the enemy 135..169.
        npcCharacter.maxHealth =
            Random.nextInt(
                (playerCharacter.maxHealth * 1.35).toInt(),
                (playerCharacter.maxHealth * 1.7).toInt()
            )
        npcCharacter.health = npcCharacter.maxHealth
        countDodge = 5
        gameTime = DURATION_BATTLE
        Data.countBattle++
        binding.invalidateAll()
        // Starts the first round; later rounds start from endBattleAnimation.
        startBattleAnimation()
    }

    /**
     * Slides the win or defeat image up from below the screen into its layout position, holds it
     * for 500 ms, then slides it off the top.
     */
    private fun animateImage(drawable: Int) {
        val view = binding.statusGameImage
        view.visibility = View.VISIBLE
        view.setImageResource(drawable)
        val height = resources.displayMetrics.heightPixels.toFloat()
        // Setting y to the screen height sets translationY to that height minus the view's top, so
        // animating translationY to 0 brings the image back to its layout position.
        view.y = height
        view.animate()
            .translationY(0f)
            .setDuration(700).withEndAction {
                view.animate()
                    .translationY(-height)
                    .setStartDelay(500)
                    .setDuration(700).withEndAction {
                        view.visibility = View.INVISIBLE
                        // Bonuses collected in a battle last only for that battle and are cleared
                        // here, after the result has been shown.
                        playerCharacter.roundBonusAttack = 0
                        playerCharacter.roundBonusProtect = 0
                        // The market reopens only while lives remain; at 0 lives the end screen
                        // has already been started instead.
                        if (Data.playerLives > 0) {
                            dialogMarket.show(supportFragmentManager, "Market")
                        }
                    }.start()
            }.start()
    }

    companion object {
        /**
         * Battle length in seconds, counted down by the clock task.
         */
        private const val DURATION_BATTLE = 180
    }
}
