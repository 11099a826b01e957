package lanrotix.hindijokecollection.splashexitconnectapp.Activity;

import a.a.a.m;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import lanrotix.hindijokecollection.Activity.MainActivity;
import lanrotix.hindijokecollection.R;

/**
 * The exit screen that Back on the home grid opens: one button goes back to the grid, the other
 * leaves the app.
 */
public class Splash2Activity extends m implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finishAffinity();
        }
    }
}
