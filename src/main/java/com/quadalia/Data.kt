/*
 * Process-wide game state read and changed by the market dialog and the end screen: the player,
 * coins, prices, lives and battle counters.
 */
package com.quadalia

object Data {
    var totalCoins: Int = 0
    var countBattle: Int = 0
    var playerCharacter = Character(
        "Player",
        100,
        100,
        AnimationFrames.Player,
    )
    var coins: Int = 100
        set(value) {
            // Only increases count, e.g. 100 to 130 adds 30; spending leaves totalCoins unchanged.
            if (value > field)
                totalCoins += value - field
            field = value
        }

    var attackCost = 10

    var playerLives: Int = 3

    var shieldCost: Int = 10
    var winCount = 1
    var healthCost: Int = 10
}
