/*
 * Entry menu with two image buttons: start opens SecondMenu and quit finishes this activity.
 */
package com.quadalia

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity

class FirstMenu : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_menu)

        val buttonStart = findViewById<ImageButton>(R.id.startButton)
        buttonStart.setOnClickListener {
            // This activity stays open underneath, so pressing back from SecondMenu returns here.
            startActivity(Intent(this, SecondMenu::class.java))
        }

        val buttonQuit = findViewById<ImageButton>(R.id.exitButton)
        buttonQuit.setOnClickListener { finish() }

    }
}
