package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen with the one-click-a-second guard.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * True while a click is being guarded; checkClickValidation sets it and clears it again.
     */
    public boolean processExecuting = false;

    /**
     * Allows one click per second. The flag resets on the main looper after 1000 ms, and calls
     * made meanwhile return false.
     */
    public boolean checkClickValidation() {
        if (processExecuting) {
            return false;
        } else {
            processExecuting = true;
        }
        // new Handler() uses the calling thread's looper, so this must be called on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processExecuting = false;
            }
        }, 1000);
        return true;
    }
}
