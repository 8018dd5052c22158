package com.lorsalin.luckytime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorsalin.luckytime.fragment.RechargeFragment;

/**
 * The launcher: shows the Recharge screen, whose tabs lead to the other screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RechargeFragment()).commit();
        }
    }
}
