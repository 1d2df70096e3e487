/*
 * Wraps the my_tab_layout view, a LinearLayout root with one required tab-name TextView. inflate
 * builds it, and bind fails with a NullPointerException naming tv_tab_name if that label is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.special.effects.R;

public final class TabLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTabName;

    public TabLayoutBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.tvTabName = textView;
    }

    public static TabLayoutBinding bind(View view) {
        int id = R.id.tv_tab_name;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // The root is cast only after the label is found, so a root that is not a LinearLayout
            // then fails with ClassCastException.
            return new TabLayoutBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TabLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so the tab root itself is returned; it is added to the parent by
        // hand only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.my_tab_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
