/*
 * Shows a terms-of-service dialog fragment with an optional rounded icon, a clause text, and exit
 * and agree buttons. onCreate reads the icon resource from the arguments and sets the style before
 * the views are built. onCreateView inflates the layout. onViewCreated loads the icon with Glide,
 * hands the clause text to ViewUtils and registers this fragment as the buttons' click listener.
 * Each branch of onClick calls requireActivity(), which throws IllegalStateException if the
 * fragment is not attached.
 */
package net.fenvaro.android.xmlparser.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.fenvaro.promotionsdk.R
import ui.ViewUtils

class TermsOfServiceDialog() : DialogFragment(), View.OnClickListener {
    companion object {
        private const val ARG_ICON = "arg_icon"
    }

    /**
     * -1 means no icon; the icon load in onViewCreated is skipped for this value.
     */
    private var iconRes: Int = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tosTextView = view.findViewById<AppCompatTextView>(R.id.term_of_service_clause_text_view)
        val exitTextView = view.findViewById<AppCompatTextView>(R.id.exit_text_view)
        val agreeTextView = view.findViewById<AppCompatTextView>(R.id.agree_text_view)
        val iconImageView = view.findViewById<AppCompatImageView>(R.id.term_of_service_icon_image_view)
        //logo
        if (iconRes != -1) {
            Glide.with(requireContext())
                .load(iconRes)
                .transform(RoundedCorners(resources.getDimensionPixelOffset(R.dimen.promotion_term_of_service_icon_round_corner)))
                .into(iconImageView)
        }
        // The clause text gets its privacy-policy link (the splash's terms text), while the two
        // buttons get plain click listeners.
        ViewUtils.setTermsOfServiceText(tosTextView, this)
        exitTextView.setOnClickListener(this)
        agreeTextView.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // With no arguments, or no ARG_ICON entry, iconRes stays -1.
            iconRes = getInt(ARG_ICON, -1)
        }
        // Runs in onCreate, before the dialog is created, which is when DialogFragment applies the
        // style.
        setStyle(STYLE_NORMAL, R.style.Promotion_TermsOfServiceDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //使之无法点击外部取消
        dialog?.setCanceledOnTouchOutside(false)
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.layout_dialog_term_of_service, container, false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.term_of_service_clause_text_view -> {
                requireActivity()
            }
            R.id.exit_text_view -> {
                requireActivity()
            }
            R.id.agree_text_view -> {
                requireActivity()
            }
        }
    }
}
