/*
 * Holds a fighter's name, health and combat stats. The derived getters give health as a percentage
 * and attack and protect values that include the current round bonuses.
 */
package com.quadalia

data class Character(
    var name: String = "Name",
    var health: Int = 100,
    var maxHealth: Int = 100,
    var type : AnimationFrames
) {
    var roundBonusAttack: Int = 0
    var roundBonusProtect: Int = 0

    /**
     * Example: health 50 of maxHealth 200 gives (0.25 * 100).toInt() = 25. The getter never reads
     * the stored field.
     */
    var progressHealth: Int = 100
        get() = ((health.toFloat() / maxHealth.toFloat()) * 100).toInt()
        set(value) {
            field = value
        }

    var attackState: Int = 20
        get() = field + roundBonusAttack
        set(value) {
            field = value
        }

    var protectState: Int = 20
        get() = field + roundBonusProtect
        set(value) {
            field = value
        }

}
