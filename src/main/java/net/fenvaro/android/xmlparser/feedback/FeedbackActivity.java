/*
 * A screen for sending feedback by mail. Callers open it through intentToFeedback, which tags the
 * launch with an entry number under EXTRA_FROM. onCreate wires the back button to close the page
 * and passes the trimmed text from the send button to send. send hands the text to a mail app and
 * closes the page only when one was found.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import net.fenvaro.promotionsdk.R;

/**
 * Feedback page: the user writes a message and sends it through the device's mail app, with the
 * app's name as the subject.
 */
public class FeedbackActivity extends AppCompatActivity {
    /** Where the page was opened from, as the caller numbers its entries. */
    public static final String EXTRA_FROM = "from";

    public static void intentToFeedback(Context context, int from) {
        context.startActivity(new Intent(context, FeedbackActivity.class).putExtra(EXTRA_FROM, from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        EditText input = findViewById(R.id.et_feedback);
        // Trimming makes a message of only spaces count as empty, so it sends nothing.
        findViewById(R.id.feedback_button).setOnClickListener(v -> send(input.getText().toString().trim()));
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // ACTION_SENDTO with a bare mailto: URI is answered only by apps that handle mailto links,
        // and no recipient is filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(getApplicationInfo().labelRes))
                .putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(intent);
            Toast.makeText(this, R.string.fenvaro_your_feedback_useful, Toast.LENGTH_SHORT).show();
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
