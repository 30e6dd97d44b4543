/*
 * Shows the user's payout transactions by fetching each stored transaction id from a remote
 * endpoint, one id at a time. onCreate reads the ids from ScratchDatabaseHelper. If there are any,
 * it shows a progress dialog and calls loadNextTransaction, which starts a FetchTransactionTask
 * for the id at currentIndex. Each task POSTs that id as a form body, then in onPostExecute
 * advances currentIndex, adds the parsed PayoutRecord and calls loadNextTransaction again, so the
 * requests run strictly one after another. Once currentIndex reaches the id count, the collected
 * records are bound to the ListView and the dialog is dismissed.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.scratchandwin.spintowincard.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOutTRansactions extends AppCompatActivity {
    /**
     * Static and public, like UserInterface.dailyLimit, so a run or a test can point it elsewhere.
     */
    public static String payoutUrl = "https://payout.example/index.php/paymentprocess/getTransactionDetailsById";
    /**
     * Static, so the adapter from the most recent finished load is kept beyond the activity
     * instance that built it.
     */
    private static TransactionAdapter lastAdapter;
    ArrayList<PayoutRecord> transactions;
    ScratchDatabaseHelper dataStore;
    ArrayList<String> transactionIds;
    ListView listView;
    ProgressDialog progressDialog;
    /**
     * Read in doInBackground and incremented in onPostExecute. The next task starts only after
     * that increment, so each task reads one fixed position.
     */
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_out_transactions);
        listView = findViewById(R.id.list);
        transactions = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        dataStore = new ScratchDatabaseHelper(this);
        transactionIds = dataStore.getPayoutIds();
        // With no stored ids there is only a toast: no dialog is shown and the list gets no
        // adapter.
        if (transactionIds.size() == 0) {
            Toast.makeText(this, "आपने अभितक एक भी पे-आऊट ट्रांजेक्शन नहीं किया है", Toast.LENGTH_LONG).show();
        } else {
            progressDialog.show();
            loadNextTransaction();
        }
    }

    private class FetchTransactionTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // If any step throws, whatever text was read so far is returned, often "". That text
            // then fails to parse in onPostExecute and is skipped.
            StringBuilder result = new StringBuilder();
            HttpURLConnection connection = null;

            try {
                URL url = new URL(payoutUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);

                // The builder is used only to form-encode the body: getEncodedQuery gives "Id="
                // plus the encoded id, so an id "A 1" is sent as "Id=A%201".
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("Id", transactionIds.get(currentIndex));

                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(builder.build().getEncodedQuery());
                writer.flush();
                writer.close();
                os.close();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

                String line;
                // readLine strips line breaks, so a multi-line response is joined into one string
                // before parsing. JSON still parses this way.
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                connection.disconnect();
            }
            return result.toString();
        }

        @Override
        protected void onPostExecute(String response) {
            // Advanced before parsing, so a response that fails to parse is skipped, not retried.
            // The next fetch starts either way.
            currentIndex++;
            try {
                // All eight keys must be present. getString throws JSONException for a missing
                // key, and then the whole record is dropped, not just that field.
                JSONObject object = new JSONObject(response);
                PayoutRecord record = new PayoutRecord(
                        object.getString("Date_"),
                        object.getString("Id"),
                        object.getString("Status"),
                        object.getString("amount"),
                        object.getString("attachmenturl"),
                        object.getString("mobileNumber"),
                        object.getString("paymentType"),
                        object.getString("message")

                );
                transactions.add(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadNextTransaction();
        }
    }

    public void loadNextTransaction() {

        // With three ids, tasks run for indexes 0, 1 and 2. When currentIndex reaches 3 the else
        // branch builds the adapter.
        if (currentIndex < transactionIds.size()) {
            new FetchTransactionTask().execute();
        } else {
            // Built with the application context and with only the records that parsed, so the
            // list can be shorter than the id count.
            lastAdapter = new TransactionAdapter(transactions, getApplicationContext());
            listView.setAdapter(lastAdapter);
            Toast.makeText(this, "Fnished", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }
}
