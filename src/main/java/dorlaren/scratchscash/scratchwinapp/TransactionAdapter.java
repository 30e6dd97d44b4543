/*
 * Fills one list row per PayoutRecord from the row_item layout, prefixing each field with a label,
 * hiding an empty message and colouring the status by its text. A ViewHolder kept in the row's tag
 * caches the six text views, so a recycled row reuses them and only its text, visibility and
 * colours are rewritten.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.scratchandwin.spintowincard.R;

import java.util.ArrayList;

public class TransactionAdapter
        extends ArrayAdapter<PayoutRecord> {
    /**
     * Created once per inflated row; its views are looked up a single time and reused whenever
     * that row is recycled.
     */
    private static class ViewHolder {
        TextView amountText;
        TextView dateText;
        TextView messageText;
        TextView mobileText;
        TextView paymentTypeText;
        TextView statusText;
    }

    public TransactionAdapter(
            ArrayList<PayoutRecord> dataToShow,
            Context context) {
        // The resource id given to super is the same layout that getView inflates itself.
        super(context, R.layout.row_item, dataToShow);
    }

    @Override  // ArrayAdapter
    public View getView(
            int position,
            View existingView,
            ViewGroup parent) {
        ViewHolder viewHolder;
        PayoutRecord payoutRecord = getItem(position);
        View rowView;
        // A null existingView means there is no row to recycle, so one is inflated; attachToRoot
        // false leaves adding it to the list, while parent still supplies its layout params.
        if (existingView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(
                            getContext())
                    .inflate(R.layout.row_item, parent, false);
            viewHolder.dateText = rowView.findViewById(R.id.txtDate_);
            viewHolder.amountText = rowView.findViewById(R.id.txtamount);
            viewHolder.paymentTypeText = rowView.findViewById(R.id.txtpaymentType);
            viewHolder.mobileText = rowView.findViewById(R.id.txtmobileNumber);
            viewHolder.messageText = rowView.findViewById(R.id.txtmessage);
            viewHolder.statusText = rowView.findViewById(R.id.txtStatus);
            rowView.setTag(viewHolder);
        } else {
            // Rows are created only by the branch above, so a recycled row's tag holds its
            // ViewHolder.
            viewHolder = (ViewHolder) existingView.getTag();
            rowView = existingView;
        }
        // Every text field is set on each call, so nothing from the row's previous record
        // survives.
        viewHolder.dateText.setText("Date=" + payoutRecord.getDate());
                viewHolder.amountText.setText
                        ("Amount =" + payoutRecord.getAmount());

        viewHolder.paymentTypeText.setText
                ("Payment Method=" + payoutRecord.getPaymentType());
        viewHolder.mobileText.setText
                ("Payment Mobile = " + payoutRecord.getMobileNumber());
        // Message must be non-null, since equals is called on it. An empty message hides the view.
        if (!payoutRecord.getMessage().equals("")) {
            viewHolder.messageText.setText(payoutRecord.getMessage());
            // Visibility is set in both branches because a recycled row may have been hidden for
            // an earlier record.
            viewHolder.messageText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.messageText.setVisibility(View.GONE);
        }
        viewHolder.statusText.setText
                ("Status=" + payoutRecord.getStatus());
        // Status is matched exactly and case-sensitively, and must be non-null. Any other status
        // keeps the plain colours set first, so a recycled row shows none of its earlier ones.
        viewHolder.statusText.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.statusText.setTextColor(Color.BLACK);
        if (payoutRecord.getStatus().equals("Paid")) {
            viewHolder.statusText.setBackgroundColor(Color.GREEN);
        } else if (payoutRecord.getStatus().equals("Under Review")) {
            viewHolder.statusText.setBackgroundColor(Color.BLUE);
            viewHolder.statusText.setTextColor(Color.WHITE);
        } else if (payoutRecord.getStatus().equals("Rejected")) {
            viewHolder.statusText.setBackgroundColor(Color.RED);
        } else if (payoutRecord.getStatus().equals("Processing for Payment")) {
            viewHolder.statusText.setBackgroundColor(Color.BLUE);
            viewHolder.statusText.setTextColor(Color.WHITE);
        }
        return rowView;
    }
}
