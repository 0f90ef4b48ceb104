/*
 * Shows the player's attack, protection and maximum health in the market dialog. Setting the
 * character stores it and refreshes the three texts at once.
 */
package com.quadalia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quadalia.Character;

public class MarketDialogBindingImpl extends MarketDialogBinding {
    public MarketDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setPlayerCharacter(Character playerCharacter) {
        mPlayerCharacter = playerCharacter;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // With no player set, the texts keep what they show.
        if (mPlayerCharacter != null) {
            playerAttack.setText(String.valueOf(mPlayerCharacter.getAttackState()));
            playerShield.setText(String.valueOf(mPlayerCharacter.getProtectState()));
            // Shows the maximum, not the current health, so buying health shows here: 100 becomes
            // 110 in the tests.
            playerHealth.setText(String.valueOf(mPlayerCharacter.getMaxHealth()));
        }
    }
}
