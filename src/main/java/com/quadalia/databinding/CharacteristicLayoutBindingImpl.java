/*
 * Writes a Character's stats into its panel. Setting a character stores it and at once puts
 * getProgressHealth on the health bar and the attack and protection values into the two texts.
 */
package com.quadalia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quadalia.Character;

public class CharacteristicLayoutBindingImpl extends CharacteristicLayoutBinding {
    public CharacteristicLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setCharacter(Character character) {
        mCharacter = character;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // With no character yet, the views keep whatever they show.
        if (mCharacter != null) {
            healthBar.setProgress(mCharacter.getProgressHealth());
            attackState.setText(String.valueOf(mCharacter.getAttackState()));
            protectionState.setText(String.valueOf(mCharacter.getProtectState()));
        }
    }
}
