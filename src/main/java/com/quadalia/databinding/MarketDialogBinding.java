/*
 * Gives typed access to the market dialog's views, found by id under the root in the constructor.
 * It also holds the player Character whose attack, protection and maximum health the subclass
 * writes into three texts. The coin and lives texts and the four buttons are exposed here but are
 * not filled by this binding or its subclass. inflate builds the layout through DataBindingUtil,
 * which hands the inflated root to the app's mapper to get the matching binding object.
 */
package com.quadalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadalia.Character;
import com.quadalia.R;

public abstract class MarketDialogBinding extends ViewDataBinding {
    public final Button buttonBuyAttack;

    public final Button buttonBuyDefence;

    public final Button buttonBuyHealth;

    public final Button buttonStartBattle;

    public final TextView livesText;

    public final TextView playerAttack;

    public final TextView playerCoins;

    public final TextView playerHealth;

    public final TextView playerShield;

    protected Character mPlayerCharacter;

    protected MarketDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonBuyAttack = root.findViewById(R.id.buttonBuyAttack);
        buttonBuyDefence = root.findViewById(R.id.buttonBuyDefence);
        buttonBuyHealth = root.findViewById(R.id.buttonBuyHealth);
        buttonStartBattle = root.findViewById(R.id.buttonStartBattle);
        livesText = root.findViewById(R.id.livesText);
        playerAttack = root.findViewById(R.id.playerAttack);
        playerCoins = root.findViewById(R.id.playerCoins);
        playerHealth = root.findViewById(R.id.playerHealth);
        playerShield = root.findViewById(R.id.playerShield);
    }

    /**
     * Implemented in MarketDialogBindingImpl, which stores the player and refreshes the stat
     * texts.
     */
    public abstract void setPlayerCharacter(Character playerCharacter);

    public Character getPlayerCharacter() {
        return mPlayerCharacter;
    }

    /**
     * Returns the binding the mapper builds for market_dialog, typed as this class. root may be
     * null when attachToRoot is false, since nothing is then added to it.
     */
    public static MarketDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.market_dialog, root, attachToRoot);
    }
}
