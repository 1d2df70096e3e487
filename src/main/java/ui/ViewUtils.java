/*
 * Builds the terms-of-service text with the privacy-policy words formatted into it. Those words
 * become a clickable span that forwards taps to the given listener.
 */
package ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fenvaro.promotionsdk.R;

public class ViewUtils {
    /**
     * Shows the splash's terms-of-service text, in which the words "privacy policy" are a link
     * that calls {@code onPrivacyPolicyClick}.
     */
    public static void setTermsOfServiceText(TextView textView, View.OnClickListener onPrivacyPolicyClick) {
        String link = textView.getContext().getString(R.string.promotion_privacy_policy);
        String text = textView.getContext().getString(R.string.promotion_term_of_service_content, link);
        SpannableString spannable = new SpannableString(text);
        // The span starts at the first occurrence of the link text, so the content resource must
        // contain it; otherwise indexOf gives -1.
        int start = text.indexOf(link);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onPrivacyPolicyClick.onClick(widget);
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link does not
        // respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
