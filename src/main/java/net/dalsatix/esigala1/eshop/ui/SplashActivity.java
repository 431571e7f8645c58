/*
 * Shows the splash layout and, 600 ms later, reads a stored first-run flag to open either the main
 * screen or the onboarding screen, then finishes itself.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

public class SplashActivity extends AppCompatActivity {

    public static final String LOG_TAG = "DEBUGGING " + SplashActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The setting is stored as text; the default "true" sends a missing value to
                // onboarding, and any text other than "true" (case ignored) counts as not first
                // time.
                Boolean isFirstTime = Boolean.valueOf(MyUtils.readSharedSetting(LOG_TAG, getApplicationContext(), MyConstants.PREF_USER_FIRST_TIME, "true"));

                if (!isFirstTime) {
                    // Navigate to MainActivity.class
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                else {
                    // Navigate to OnboardingActivity.class
                    startActivity(new Intent(SplashActivity.this, OnboardingActivity.class));
                }
                // Finishing here keeps the splash screen off the back stack, so Back from the next
                // screen does not return to it.
                finish();
            }
        }, 600);

    }


}
