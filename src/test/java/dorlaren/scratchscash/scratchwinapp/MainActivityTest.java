/*
 * Robolectric tests of the name entry on MainActivity. enterName builds the activity, types a name
 * into editText1 and clicks btnGo. The tests then check three results: the latest toast, the names
 * written to the userMaster table (read back by storedNames), and whether UserInterface was
 * started.
 */
package dorlaren.scratchscash.scratchwinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.EditText;

import com.scratchandwin.spintowincard.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void nameIsStoredTrimmedAndTheScratchScreenOpens() {
        // Padding on both sides shows that the name is trimmed before it is stored.
        MainActivity activity = enterName("  Asha  ");
        assertEquals("धन्यवाद", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Asha"), storedNames());
        assertEquals(UserInterface.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankNameIsRefused() {
        // Spaces alone count as no name, so the test expects no row and no started screen.
        MainActivity activity = enterName("   ");
        assertEquals("कृपया आपका नाम लिखे, और फिर आगे बढें.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), storedNames());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static MainActivity enterName(String name) {
        // setup() runs create, start and resume, so the views exist before findViewById.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText1)).setText(name);
        activity.findViewById(R.id.btnGo).performClick();
        return activity;
    }

    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        // A helper on the test application reads the table the activity wrote to.
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = new ScratchDatabaseHelper(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery("SELECT _Name FROM userMaster", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
