/*
 * Gives typed access to the battle screen's views and holds the two characters that screen shows.
 * Every view is looked up once by id under the root view in the constructor. The two character
 * panels are not plain views: each is wrapped in a binding of its own. A subclass implements the
 * setters, so it decides how a character set here reaches its panel. The getters only read the
 * stored fields.
 */
package com.quadalia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadalia.Character;
import com.quadalia.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
    public final ImageView bonusFirst;

    public final ImageView bonusSecond;

    public final ImageView bonusThird;

    public final Button buttonAttack;

    public final Button buttonDodge;

    public final Button buttonProtect;

    public final TextView dodgeCount;

    public final TextView gameTimer;

    public final Guideline guideline2;

    public final Guideline horizontalCenter;

    public final ImageView npc;

    public final CharacteristicLayoutBinding npcCharacter;

    public final ImageView player;

    public final CharacteristicLayoutBinding playerCharacter;

    public final ImageView statusGameImage;

    public final TextView timer;

    /**
     * Written by the subclass's setter, which also passes it on to the npcCharacter panel.
     */
    protected Character mNpcCharacter;

    protected Character mPlayerCharacter;

    /**
     * Each field gets the view of that id under root, or null where root holds no such view, as
     * findViewById returns null.
     */
    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        bonusFirst = root.findViewById(R.id.bonus_first);
        bonusSecond = root.findViewById(R.id.bonus_second);
        bonusThird = root.findViewById(R.id.bonus_third);
        buttonAttack = root.findViewById(R.id.buttonAttack);
        buttonDodge = root.findViewById(R.id.buttonDodge);
        buttonProtect = root.findViewById(R.id.buttonProtect);
        dodgeCount = root.findViewById(R.id.dodgeCount);
        gameTimer = root.findViewById(R.id.gameTimer);
        guideline2 = root.findViewById(R.id.guideline2);
        horizontalCenter = root.findViewById(R.id.horizontalCenter);
        npc = root.findViewById(R.id.npc);
        // The view with this id is the root of an included character panel. Wrapping it in its own
        // binding lets its health bar and stat texts be set from a Character. It shares this
        // binding's component.
        npcCharacter = new CharacteristicLayoutBindingImpl(bindingComponent, root.findViewById(R.id.npcCharacter));
        player = root.findViewById(R.id.player);
        playerCharacter = new CharacteristicLayoutBindingImpl(bindingComponent,
                root.findViewById(R.id.playerCharacter));
        statusGameImage = root.findViewById(R.id.statusGameImage);
        timer = root.findViewById(R.id.timer);
    }

    /**
     * Implemented in ActivityMainBindingImpl, which stores the character and refreshes the panels.
     */
    public abstract void setNpcCharacter(Character npcCharacter);

    public Character getNpcCharacter() {
        return mNpcCharacter;
    }

    public abstract void setPlayerCharacter(Character playerCharacter);

    public Character getPlayerCharacter() {
        return mPlayerCharacter;
    }
}
