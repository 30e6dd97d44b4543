/*
 * Wraps an AlertDialog built from the loader_dialog layout so callers can show and hide it without
 * first checking whether it is already visible. The dialog is built once in the constructor, and
 * both show and hide do nothing when the dialog is already in the requested state.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.scratchandwin.spintowincard.R;

public class LoaderDialog {
    private AlertDialog dialog;

    public LoaderDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.loader_dialog, null);
        builder.setView(dialogView);
        dialog = builder.create();
        // A transparent window background means only the inflated layout is drawn, not the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Dismisses only while the dialog is showing, so repeated calls have no effect.
     */
    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
