/*
 * Shop dialog where the player spends Data.coins on attack, defence or max health. Each purchase
 * first checks the price, then applies the stat change, deducts the coins, raises that price by
 * one and refreshes the labels. The dialog cannot be cancelled, so only the start-battle button
 * closes it. On dismiss it forwards the event to the host activity if that activity implements
 * OnDismissListener.
 */
package com.quadalia

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.quadalia.databinding.MarketDialogBinding

@SuppressLint("SetTextI18n")
class DialogMarket : DialogFragment() {

    private lateinit var binding: MarketDialogBinding


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window can be null, and the safe calls then skip setting the open/close animation.
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MarketDialogBinding.inflate(inflater, container, false)
        // Only the character goes through data binding; coin, price and lives labels are plain
        // Data values set by hand.
        binding.playerCharacter = Data.playerCharacter
        binding.playerCoins.text = Data.coins.toString()
        // Each button shows its price on the first line and BUY on the second.
        binding.buttonBuyHealth.text = Data.healthCost.toString() + "\nBUY"
        binding.buttonBuyDefence.text = Data.shieldCost.toString() + "\nBUY"
        binding.buttonBuyAttack.text = Data.attackCost.toString() + "\nBUY"
        binding.livesText.text = "Lives:" + Data.playerLives
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blocks back-press and outside-tap dismissal, so the start-battle button is the only way
        // out.
        isCancelable = false

        binding.buttonStartBattle.setOnClickListener {

            dismiss()
        }

        binding.buttonBuyAttack.setOnClickListener {

            // Example: with 15 coins and attackCost 10, attack base rises by 1, coins drop to 5
            // and the price becomes 11. A second tap then fails the check and changes nothing.
            if (Data.coins >= Data.attackCost) {

                // The += reads through the getter, which includes roundBonusAttack, and stores the
                // sum as the new base value.
                Data.playerCharacter.attackState += 1
                Data.coins -= Data.attackCost
                binding.playerCoins.text = "${Data.coins}"

                Data.attackCost += 1
                binding.buttonBuyAttack.text = (Data.attackCost.toString() + "\nBUY")

            }
            // Re-evaluates the bound expressions so the character's shown stats update; this also
            // runs when the purchase was refused.
            binding.invalidateAll()

        }

        binding.buttonBuyDefence.setOnClickListener {

            if (Data.coins >= Data.shieldCost) {

                Data.playerCharacter.protectState += 1
                Data.coins -= Data.shieldCost
                binding.playerCoins.text = "${Data.coins}"

                Data.shieldCost += 1
                binding.buttonBuyDefence.text = (Data.shieldCost.toString() + "\nBUY")

            }
            binding.invalidateAll()

        }

        binding.buttonBuyHealth.setOnClickListener {

            if (Data.coins >= Data.healthCost) {

                // Only maxHealth grows, so the health percentage falls, e.g. health 100 of 110
                // gives 90.
                Data.playerCharacter.maxHealth += 10
                Data.coins -= Data.healthCost

                Data.healthCost += 1
                binding.playerCoins.text = "${Data.coins}"
                binding.buttonBuyHealth.text = (Data.healthCost.toString() + "\nBUY")

            }
            binding.invalidateAll()

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = activity
        // Lets the host activity react to the shop closing without holding a reference to the
        // dialog.
        if (activity is DialogInterface.OnDismissListener) {
            activity.onDismiss(dialog)
        }
    }
}
