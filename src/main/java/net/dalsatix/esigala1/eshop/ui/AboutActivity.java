/*
 * Shows a static about screen whose version line is built from the build's version name.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.dalsatix.esigala1.eshop.BuildConfig;
import net.dalsatix.esigala1.eshop.R;

/**
 * The "about" screen: the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView tvVersion = findViewById(R.id.about_tv_version);
        // Puts BuildConfig.VERSION_NAME into the about_version string's format argument.
        tvVersion.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
    }
}
