/*
 * Stores the characters set on the battle screen and passes them to the two character panels.
 * Either setter refreshes both panels, not just the one it changed, because invalidateAll sets the
 * character on both.
 */
package com.quadalia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quadalia.Character;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setNpcCharacter(Character npcCharacter) {
        mNpcCharacter = npcCharacter;
        invalidateAll();
    }

    @Override
    public void setPlayerCharacter(Character playerCharacter) {
        mPlayerCharacter = playerCharacter;
        invalidateAll();
    }

    /** The included layouts show the characters bound here. */
    @Override
    public void invalidateAll() {
        // A null character leaves that panel's views as they were, since the panel skips its
        // refresh on null.
        npcCharacter.setCharacter(mNpcCharacter);
        playerCharacter.setCharacter(mPlayerCharacter);
    }
}
