package com.eldarix.compasspro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The main window: a NavHostFragment that starts at the compass screen. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
