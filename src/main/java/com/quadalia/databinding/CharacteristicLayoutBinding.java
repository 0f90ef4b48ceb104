/*
 * Gives typed access to one character panel, meaning its health bar and its attack and protection
 * texts, found by id under the panel's root. It also holds the Character the panel shows, which
 * the subclass sets.
 */
package com.quadalia.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadalia.Character;
import com.quadalia.R;

public abstract class CharacteristicLayoutBinding extends ViewDataBinding {
    public final TextView attackState;

    public final ProgressBar healthBar;

    public final TextView protectionState;

    protected Character mCharacter;

    protected CharacteristicLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        attackState = root.findViewById(R.id.attackState);
        healthBar = root.findViewById(R.id.healthBar);
        protectionState = root.findViewById(R.id.protectionState);
    }

    /**
     * Implemented in CharacteristicLayoutBindingImpl, which stores the character and writes its
     * stats to the views.
     */
    public abstract void setCharacter(Character character);

    public Character getCharacter() {
        return mCharacter;
    }
}
