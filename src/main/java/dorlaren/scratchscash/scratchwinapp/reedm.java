/*
 * Activity with no logic of its own: it only shows the user_interface layout and leaves state
 * restoring to the superclass.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.scratchandwin.spintowincard.R;

public class reedm
        extends AppCompatActivity {

    @Override  // AppCompatActivity
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_interface);
    }
}
