/*
 * Empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.elneren.musicplayer.activities;

import androidx.appcompat.app.AppCompatActivity;


public class BaseThemedActivity extends AppCompatActivity {
}
