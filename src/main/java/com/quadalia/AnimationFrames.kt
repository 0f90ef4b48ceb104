/*
 * Maps each character kind to drawable resource IDs for its idle pose, attack sequence and walking
 * sequence. Each entry supplies exactly one idle frame, three attack frames and four walking
 * frames, in playback order. A Character keeps one of these as its type, and the player in Data
 * uses Player.
 */
package com.quadalia

/**
 * Values are R.drawable resource IDs rather than bitmaps, so they must be resolved through Android
 * resources before they can be drawn.
 */
enum class AnimationFrames(
    val idleFrame: Int,
    val attackFrame: List<Int>,
    val walkingFrame: List<Int>
) {
    /**
     * The list positions give the frame order: frame1 comes first and the last frame is the end of
     * the cycle.
     */
    Player(
        R.drawable.player_idle,
        listOf(
            R.drawable.player_attack_frame1,
            R.drawable.player_attack_frame2,
            R.drawable.player_attack_frame3
        ),
        listOf(
            R.drawable.player_walking_frame1,
            R.drawable.player_walking_frame2,
            R.drawable.player_walking_frame3,
            R.drawable.player_walking_frame4
        )
    ),
    Npc1(
        R.drawable.npc1_idle,
        listOf(
            R.drawable.npc1_attack_frame1,
            R.drawable.npc1_attack_frame2,
            R.drawable.npc1_attack_frame3
        ),
        listOf(
            R.drawable.npc1_walking_frame1,
            R.drawable.npc1_walking_frame2,
            R.drawable.npc1_walking_frame3,
            R.drawable.npc1_walking_frame4
        )
    ),
    Npc2(
        R.drawable.npc2_idle,
        listOf(
            R.drawable.npc2_attack_frame1,
            R.drawable.npc2_attack_frame2,
            R.drawable.npc2_attack_frame3
        ),
        listOf(
            R.drawable.npc2_walking_frame1,
            R.drawable.npc2_walking_frame2,
            R.drawable.npc2_walking_frame3,
            R.drawable.npc2_walking_frame4
        )
    ),
    Npc3(
        R.drawable.npc3_idle,
        listOf(
            R.drawable.npc3_attack_frame1,
            R.drawable.npc3_attack_frame2,
            R.drawable.npc3_attack_frame3
        ),
        listOf(
            R.drawable.npc3_walking_frame1,
            R.drawable.npc3_walking_frame2,
            R.drawable.npc3_walking_frame3,
            R.drawable.npc3_walking_frame4
        )
    )
}
