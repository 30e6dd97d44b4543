/*
 * Entry screen that takes a user name, passes it to ScratchDatabaseHelper.insertUser and opens
 * UserInterface. Input that is empty or only whitespace shows a toast and keeps the user here.
 * Other input inserts the trimmed name and starts the next activity.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.scratchandwin.spintowincard.R;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    EditText nameInput;
    Button goButton;
    ScratchDatabaseHelper dataStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nameInput = findViewById(R.id.editText1);
        goButton = findViewById(R.id.btnGo);
        dataStore = new ScratchDatabaseHelper(this);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input such as "   " becomes "" and is rejected the same way
                // as an empty field.
                if (Objects.equals(nameInput.getText().toString().trim(), "")) {
                    Toast.makeText(MainActivity.this, "कृपया आपका नाम लिखे, और फिर आगे बढें.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.this, "धन्यवाद", Toast.LENGTH_LONG).show();
                    // insertUser runs on every accepted click, so coming back and pressing the
                    // button again calls it again with the name.
                    dataStore.insertUser(nameInput.getText().toString().trim());
                    // This activity is not finished, so it stays on the back stack under
                    // UserInterface.
                    startActivity(new Intent(MainActivity.this, UserInterface.class));
                }
            }
        });
    }
}
