/*
 * Holds typed references to the views of the fragment_cutter_saved layout so callers can reach
 * them without repeated lookups. inflate builds the view tree from the layout, attaches it to the
 * parent when asked, and hands the root to bind. bind resolves each required child by its id,
 * casts it to its expected class and passes them all to the constructor, which stores them in
 * final fields. A layout lacking any required child makes bind throw a NullPointerException naming
 * the missing resource, so a binding is either complete or not created.
 */
package velmezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.velmezo.R;
import com.fenvaro.velmezo.view.CutterProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the constructor, so the references stay fixed for the
 * binding's lifetime.
 */
public final class CutterSavedBinding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot returns it, and bind casts the passed root view to this
     * type.
     */
    public final ConstraintLayout rootLayout;

    public final FrameLayout adLayout;

    public final AppCompatTextView btnAlarm;

    public final AppCompatTextView btnNotification;

    public final AppCompatTextView btnRename;

    public final AppCompatTextView btnRingtone;

    public final AppCompatTextView btnShare;

    public final ImageView itemIcon;

    public final ConstraintLayout itemLayout;

    public final CutterProgressView itemSeekbar;

    public final TextView itemSubtitle;

    public final TextView itemTitle;

    public final LinearLayout setAsLayout;

    public final LinearLayout toolbar;

    public final ImageView toolbarBack;

    public final ImageView toolbarCreation;

    public final FrameLayout toolbarGift;

    public final ImageView toolbarHome;

    public final TextView toolbarTitle;

    /**
     * Stores each argument as given with no null checks; bind calls it only after every lookup has
     * returned a non-null view.
     */
    public CutterSavedBinding(ConstraintLayout rootLayout, FrameLayout adLayout,
            AppCompatTextView btnAlarm, AppCompatTextView btnNotification,
            AppCompatTextView btnRename, AppCompatTextView btnRingtone,
            AppCompatTextView btnShare, ImageView itemIcon,
            ConstraintLayout itemLayout, CutterProgressView itemSeekbar,
            TextView itemSubtitle, TextView itemTitle,
            LinearLayout setAsLayout, LinearLayout toolbar,
            ImageView toolbarBack, ImageView toolbarCreation,
            FrameLayout toolbarGift, ImageView toolbarHome,
            TextView toolbarTitle) {
        this.rootLayout = rootLayout;
        this.adLayout = adLayout;
        this.btnAlarm = btnAlarm;
        this.btnNotification = btnNotification;
        this.btnRename = btnRename;
        this.btnRingtone = btnRingtone;
        this.btnShare = btnShare;
        this.itemIcon = itemIcon;
        this.itemLayout = itemLayout;
        this.itemSeekbar = itemSeekbar;
        this.itemSubtitle = itemSubtitle;
        this.itemTitle = itemTitle;
        this.setAsLayout = setAsLayout;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarCreation = toolbarCreation;
        this.toolbarGift = toolbarGift;
        this.toolbarHome = toolbarHome;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Narrows the plain View return type that the ViewBinding interface declares to
     * ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * When attachToParent is true, parent must be non-null or addView throws a
     * NullPointerException; when false, the root is returned unattached for the caller to place.
     */
    public static CutterSavedBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the addView below is the only attach
        // step, while a non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_cutter_saved, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a child is missing the root is already inside the
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, or the cast in the return throws ClassCastException
     * even after all lookups succeed.
     */
    public static CutterSavedBinding bind(View rootView) {
        // Each required child view is looked up in turn; the first missing one ends in the exception below.
        int id;
        // A failed lookup breaks out of this labeled block and skips the return; id is assigned
        // before each lookup, so it still holds the id that failed.
        missingId: {
            id = R.id.ad_layout;
            FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.btn_alarm;
            AppCompatTextView btnAlarm = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAlarm == null) {
                break missingId;
            }

            id = R.id.btn_notification;
            AppCompatTextView btnNotification = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnNotification == null) {
                break missingId;
            }

            // Example: if btn_rename is absent, the three earlier lookups succeed, id equals
            // R.id.btn_rename when the break runs, and the message names that resource.
            id = R.id.btn_rename;
            AppCompatTextView btnRename = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnRename == null) {
                break missingId;
            }

            id = R.id.btn_ringtone;
            AppCompatTextView btnRingtone = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnRingtone == null) {
                break missingId;
            }

            id = R.id.btn_share;
            AppCompatTextView btnShare = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.item_icon;
            ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.item_layout;
            ConstraintLayout itemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.item_seekbar;
            // A view found under item_seekbar that is not a CutterProgressView fails here with
            // ClassCastException rather than the missing-view exception.
            CutterProgressView itemSeekbar = (CutterProgressView) ViewBindings.findChildViewById(rootView, id);
            if (itemSeekbar == null) {
                break missingId;
            }

            id = R.id.item_subtitle;
            TextView itemSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemSubtitle == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.set_as_layout;
            LinearLayout setAsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (setAsLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_back;
            ImageView toolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_creation;
            ImageView toolbarCreation = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarCreation == null) {
                break missingId;
            }

            id = R.id.toolbar_gift;
            FrameLayout toolbarGift = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarGift == null) {
                break missingId;
            }

            id = R.id.toolbar_home;
            ImageView toolbarHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarHome == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root cast happens only here, after all eighteen child lookups have succeeded.
            return new CutterSavedBinding((ConstraintLayout) rootView, adLayout, btnAlarm,
                    btnNotification, btnRename, btnRingtone, btnShare, itemIcon, itemLayout,
                    itemSeekbar, itemSubtitle, itemTitle, setAsLayout, toolbar, toolbarBack,
                    toolbarCreation, toolbarGift, toolbarHome, toolbarTitle);
        }
        // getResourceName turns the numeric id into its full resource name in package:type/entry
        // form, giving a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
