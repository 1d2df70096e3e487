/*
 * Holds direct references to the twenty-eight named children of the activity_ringtone_set_as
 * layout, plus its ConstraintLayout root, so screen code can reach them without repeated lookups.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up each child by
 * id in a fixed order and constructs the binding only when every lookup succeeds; otherwise it
 * throws, naming the first absent id. The constructor only stores what it is given, so a binding
 * is normally obtained through inflate or bind rather than built directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.cutterbase.view.AdLayout;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.ui.view.ArcSeekBar;
import com.fenvaro.special.effects.ui.view.MyScrollView;

/**
 * View binding for activity_ringtone_set_as.xml.
 */
public final class RingtoneSetAsBinding implements ViewBinding {
    /**
     * Root of the tree and the value getRoot returns. bind fills it by casting the view it
     * receives, so it is the same object that was passed to bind.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdLayout adLayout;

    /**
     * Like every view field here, this is non-null once bind returns, because bind reaches the
     * constructor only after all lookups succeed.
     */
    @NonNull
    public final ArcSeekBar arcSeekBar;

    @NonNull
    public final AppCompatImageButton btnBack;

    @NonNull
    public final AppCompatImageButton btnCrop;

    @NonNull
    public final AppCompatImageButton btnDownload;

    @NonNull
    public final AppCompatImageButton btnFavorite;

    @NonNull
    public final AppCompatImageButton btnShare;

    @NonNull
    public final ImageView ivCategoryIcon;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivPlayIcon;

    @NonNull
    public final ImageView ivSetAsAlarm;

    @NonNull
    public final ImageView ivSetAsContact;

    @NonNull
    public final ImageView ivSetAsNotification;

    @NonNull
    public final ImageView ivSetAsRingtone;

    @NonNull
    public final AppCompatImageView ivToolbarBg;

    @NonNull
    public final LinearLayout llPlay;

    @NonNull
    public final LinearLayout llSetAsAlarmSound;

    @NonNull
    public final LinearLayout llSetAsNotificationSound;

    @NonNull
    public final LinearLayout llSetAsRingtone;

    @NonNull
    public final LinearLayout llSetAsRingtoneForAContact;

    @NonNull
    public final LinearLayout llToolbar;

    @NonNull
    public final LottieAnimationView lottieLoading;

    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final TextView tvPlayDuration;

    @NonNull
    public final TextView tvPlayStartTime;

    @NonNull
    public final TextView tvRingtoneName;

    @NonNull
    public final TextView tvSetAs;

    @NonNull
    public final View vTopDividerLine;

    /**
     * Stores each argument unchanged in the field of the same name and checks nothing itself. A
     * caller other than bind must supply views from the matching layout, in this parameter order.
     */
    public RingtoneSetAsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AdLayout adLayout,
            @NonNull ArcSeekBar arcSeekBar,
            @NonNull AppCompatImageButton btnBack,
            @NonNull AppCompatImageButton btnCrop,
            @NonNull AppCompatImageButton btnDownload,
            @NonNull AppCompatImageButton btnFavorite,
            @NonNull AppCompatImageButton btnShare,
            @NonNull ImageView ivCategoryIcon,
            @NonNull ImageView ivPlay,
            @NonNull ImageView ivPlayIcon,
            @NonNull ImageView ivSetAsAlarm,
            @NonNull ImageView ivSetAsContact,
            @NonNull ImageView ivSetAsNotification,
            @NonNull ImageView ivSetAsRingtone,
            @NonNull AppCompatImageView ivToolbarBg,
            @NonNull LinearLayout llPlay,
            @NonNull LinearLayout llSetAsAlarmSound,
            @NonNull LinearLayout llSetAsNotificationSound,
            @NonNull LinearLayout llSetAsRingtone,
            @NonNull LinearLayout llSetAsRingtoneForAContact,
            @NonNull LinearLayout llToolbar,
            @NonNull LottieAnimationView lottieLoading,
            @NonNull MyScrollView scrollView,
            @NonNull TextView tvPlayDuration,
            @NonNull TextView tvPlayStartTime,
            @NonNull TextView tvRingtoneName,
            @NonNull TextView tvSetAs,
            @NonNull View vTopDividerLine) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.arcSeekBar = arcSeekBar;
        this.btnBack = btnBack;
        this.btnCrop = btnCrop;
        this.btnDownload = btnDownload;
        this.btnFavorite = btnFavorite;
        this.btnShare = btnShare;
        this.ivCategoryIcon = ivCategoryIcon;
        this.ivPlay = ivPlay;
        this.ivPlayIcon = ivPlayIcon;
        this.ivSetAsAlarm = ivSetAsAlarm;
        this.ivSetAsContact = ivSetAsContact;
        this.ivSetAsNotification = ivSetAsNotification;
        this.ivSetAsRingtone = ivSetAsRingtone;
        this.ivToolbarBg = ivToolbarBg;
        this.llPlay = llPlay;
        this.llSetAsAlarmSound = llSetAsAlarmSound;
        this.llSetAsNotificationSound = llSetAsNotificationSound;
        this.llSetAsRingtone = llSetAsRingtone;
        this.llSetAsRingtoneForAContact = llSetAsRingtoneForAContact;
        this.llToolbar = llToolbar;
        this.lottieLoading = lottieLoading;
        this.scrollView = scrollView;
        this.tvPlayDuration = tvPlayDuration;
        this.tvPlayStartTime = tvPlayStartTime;
        this.tvRingtoneName = tvRingtoneName;
        this.tvSetAs = tvSetAs;
        this.vTopDividerLine = vTopDividerLine;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without
     * casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
     * against any container and nothing is attached.
     */
    @NonNull
    public static RingtoneSetAsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RingtoneSetAsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes attachToRoot false, even when attaching, and adds the view separately.
        // This makes inflate return the layout's own top view rather than parent, while a non-null
        // parent still lets the XML layout params be generated for that container.
        View root = inflater.inflate(R.layout.activity_ringtone_set_as, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly; a null parent here ends in NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing child throws only after the view has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Looks up the children in field order. Each failed lookup leaves the labeled block with id
     * still holding the id just tried, and the throw after the block reports that id.
     */
    @NonNull
    public static RingtoneSetAsBinding bind(@NonNull View rootView) {
        // Declared outside the block so its value survives the break and reaches the exception
        // message.
        int id;
        // The block ends in a return, so the only way to reach the code after it is a break on a
        // missing view.
        missingId: {
        id = R.id.ad_layout;
        // findChildViewById returns null when no child has this id. Its result is cast to the
        // local's declared type, so a view of an unrelated class under this id throws
        // ClassCastException instead of taking the break.
        AdLayout adLayout = ViewBindings.findChildViewById(rootView, id);
        if (adLayout == null) {
            break missingId;
        }

        id = R.id.arc_seekbar;
        ArcSeekBar arcSeekBar = ViewBindings.findChildViewById(rootView, id);
        if (arcSeekBar == null) {
            break missingId;
        }

        id = R.id.btn_back;
        AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            break missingId;
        }

        // Example: if the layout has the first five views but lacks btn_crop, the break here
        // leaves id equal to R.id.btn_crop and none of the later lookups run. Only the first
        // missing view is ever reported.
        id = R.id.btn_crop;
        AppCompatImageButton btnCrop = ViewBindings.findChildViewById(rootView, id);
        if (btnCrop == null) {
            break missingId;
        }

        id = R.id.btn_download;
        AppCompatImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
        if (btnDownload == null) {
            break missingId;
        }

        id = R.id.btn_favorite;
        AppCompatImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
        if (btnFavorite == null) {
            break missingId;
        }

        id = R.id.btn_share;
        AppCompatImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
        if (btnShare == null) {
            break missingId;
        }

        id = R.id.iv_category_icon;
        ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivCategoryIcon == null) {
            break missingId;
        }

        id = R.id.iv_play;
        ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
        if (ivPlay == null) {
            break missingId;
        }

        id = R.id.iv_play_icon;
        ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivPlayIcon == null) {
            break missingId;
        }

        id = R.id.iv_set_as_alarm;
        ImageView ivSetAsAlarm = ViewBindings.findChildViewById(rootView, id);
        if (ivSetAsAlarm == null) {
            break missingId;
        }

        id = R.id.iv_set_as_contact;
        ImageView ivSetAsContact = ViewBindings.findChildViewById(rootView, id);
        if (ivSetAsContact == null) {
            break missingId;
        }

        id = R.id.iv_set_as_notification;
        ImageView ivSetAsNotification = ViewBindings.findChildViewById(rootView, id);
        if (ivSetAsNotification == null) {
            break missingId;
        }

        id = R.id.iv_set_as_ringtone;
        ImageView ivSetAsRingtone = ViewBindings.findChildViewById(rootView, id);
        if (ivSetAsRingtone == null) {
            break missingId;
        }

        id = R.id.iv_toolbar_bg;
        AppCompatImageView ivToolbarBg = ViewBindings.findChildViewById(rootView, id);
        if (ivToolbarBg == null) {
            break missingId;
        }

        id = R.id.ll_play;
        LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
        if (llPlay == null) {
            break missingId;
        }

        id = R.id.ll_set_as_alarm_sound;
        LinearLayout llSetAsAlarmSound = ViewBindings.findChildViewById(rootView, id);
        if (llSetAsAlarmSound == null) {
            break missingId;
        }

        id = R.id.ll_set_as_notification_sound;
        LinearLayout llSetAsNotificationSound = ViewBindings.findChildViewById(rootView, id);
        if (llSetAsNotificationSound == null) {
            break missingId;
        }

        id = R.id.ll_set_as_ringtone;
        LinearLayout llSetAsRingtone = ViewBindings.findChildViewById(rootView, id);
        if (llSetAsRingtone == null) {
            break missingId;
        }

        id = R.id.ll_set_as_ringtone_for_a_contact;
        LinearLayout llSetAsRingtoneForAContact = ViewBindings.findChildViewById(rootView, id);
        if (llSetAsRingtoneForAContact == null) {
            break missingId;
        }

        id = R.id.ll_toolbar;
        LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
        if (llToolbar == null) {
            break missingId;
        }

        id = R.id.lottie_loading;
        LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
        if (lottieLoading == null) {
            break missingId;
        }

        id = R.id.scroll_view;
        // MyScrollView is a custom class, so the view under scroll_view must be that class or a
        // subclass for the assignment to succeed.
        MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            break missingId;
        }

        id = R.id.tv_play_duration;
        TextView tvPlayDuration = ViewBindings.findChildViewById(rootView, id);
        if (tvPlayDuration == null) {
            break missingId;
        }

        id = R.id.tv_play_start_time;
        TextView tvPlayStartTime = ViewBindings.findChildViewById(rootView, id);
        if (tvPlayStartTime == null) {
            break missingId;
        }

        id = R.id.tv_ringtone_name;
        TextView tvRingtoneName = ViewBindings.findChildViewById(rootView, id);
        if (tvRingtoneName == null) {
            break missingId;
        }

        id = R.id.tv_set_as;
        TextView tvSetAs = ViewBindings.findChildViewById(rootView, id);
        if (tvSetAs == null) {
            break missingId;
        }

        id = R.id.v_top_divider_line;
        View vTopDividerLine = ViewBindings.findChildViewById(rootView, id);
        if (vTopDividerLine == null) {
            break missingId;
        }

        // rootView is cast to ConstraintLayout only here, so a root of another type throws
        // ClassCastException even when all children were found. Many arguments share a type, so a
        // swap in this list would still compile; the order must match the constructor's.
        return new RingtoneSetAsBinding((ConstraintLayout) rootView, adLayout, arcSeekBar, btnBack,
                btnCrop, btnDownload, btnFavorite, btnShare, ivCategoryIcon, ivPlay, ivPlayIcon,
                ivSetAsAlarm, ivSetAsContact, ivSetAsNotification, ivSetAsRingtone, ivToolbarBg,
                llPlay, llSetAsAlarmSound, llSetAsNotificationSound, llSetAsRingtone,
                llSetAsRingtoneForAContact, llToolbar, lottieLoading, scrollView, tvPlayDuration,
                tvPlayStartTime, tvRingtoneName, tvSetAs, vTopDividerLine);
        }
        // getResourceName turns the numeric id into a package:type/entry string, so the message
        // ends with the missing entry's name, such as id/btn_crop. If the id is absent from the
        // resources, that call throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
