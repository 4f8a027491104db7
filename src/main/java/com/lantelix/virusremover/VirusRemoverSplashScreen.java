/*
 * Shows a full-screen splash layout for two seconds, then opens the menu activity and finishes
 * itself.
 */
package com.lantelix.virusremover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class VirusRemoverSplashScreen extends AppCompatActivity {
    private Handler mHandler;
    OpenMenuRunnable openMenuRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        mHandler = new Handler();
        openMenuRunnable = new OpenMenuRunnable(this);
        // Delay in milliseconds before the menu opens.
        mHandler.postDelayed(openMenuRunnable, 2000);
    }

    /**
     * Static, with a weak reference, so the pending post does not keep a destroyed splash activity
     * alive.
     */
    static class OpenMenuRunnable implements Runnable {
        private WeakReference<VirusRemoverSplashScreen> weakReference;

        public OpenMenuRunnable(VirusRemoverSplashScreen splashScreen) {
            this.weakReference = new WeakReference<VirusRemoverSplashScreen>(splashScreen);
        }

        @Override
        public void run() {
            VirusRemoverSplashScreen splashScreen = weakReference.get();
            // Skips the jump if the activity was collected or is already finishing, for example
            // after back was pressed during the delay.
            if (splashScreen != null && !splashScreen.isFinishing()) {
                Intent intent = new Intent(splashScreen, VirusRemoverMenuActivity.class);
                splashScreen.startActivity(intent);
                splashScreen.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending post so the menu does not open after the splash is gone.
        mHandler.removeCallbacks(openMenuRunnable);
    }
}
