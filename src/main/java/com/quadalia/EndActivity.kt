/*
 * Shows the end-of-game statistics stored in Data: total coins earned, battles fought and battles
 * won. The OK button returns to SecondMenu.
 */
package com.quadalia

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

class EndActivity : AppCompatActivity() {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.end_activity)

        val totalCoinsText = findViewById<TextView>(R.id.textView14)
        // totalCoins only grows on coin gains, so market spending does not lower this figure.
        totalCoinsText.text = "Total Coins: ${Data.totalCoins}"

        val totalAmountOfBattle = findViewById<TextView>(R.id.totalBattle)
        totalAmountOfBattle.text = "Total Battle: ${Data.countBattle}"

        val winBattle = findViewById<TextView>(R.id.winBattle)
        // winCount starts at 1, being also the next win's pay multiplier
        winBattle.text = "Win Battle: ${Data.winCount - 1}"


        val buttonEndGame = findViewById<AppCompatButton>(R.id.okButton)
        buttonEndGame.setOnClickListener {
            // SecondMenu starts on top without finishing this activity, and no Data counters are
            // reset here.
            startActivity(Intent(this, SecondMenu::class.java))
        }
    }
}
