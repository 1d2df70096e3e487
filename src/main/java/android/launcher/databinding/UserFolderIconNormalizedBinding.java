/*
 * Binds the user_folder_icon_normalized resource, whose root is a Folder view. bind locates the
 * paged content view, the footer LinearLayout, the editable name field and the page indicator dots
 * by id, then stores them with the root. Both inflate overloads build the tree and pass it to
 * bind. A missing child ends binding with a NullPointerException that names the missing resource.
 */
package android.launcher.databinding;

import android.launcher.ExtendedEditText;
import android.launcher.R;
import android.launcher.folder.Folder;
import android.launcher.folder.FolderPagedView;
import android.launcher.pageindicators.PageIndicatorDots;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserFolderIconNormalizedBinding implements ViewBinding {
    /**
     * Typed as Folder, so getRoot gives callers the folder view directly with no cast.
     */
    @NonNull
    private final Folder rootView;

    @NonNull
    public final FolderPagedView folderContent;

    @NonNull
    public final LinearLayout folderFooter;

    @NonNull
    public final ExtendedEditText folderName;

    @NonNull
    public final PageIndicatorDots folderPageIndicator;

    private UserFolderIconNormalizedBinding(@NonNull Folder rootView,
            @NonNull FolderPagedView folderContent, @NonNull LinearLayout folderFooter,
            @NonNull ExtendedEditText folderName,
            @NonNull PageIndicatorDots folderPageIndicator) {
        this.rootView = rootView;
        this.folderContent = folderContent;
        this.folderFooter = folderFooter;
        this.folderName = folderName;
        this.folderPageIndicator = folderPageIndicator;
    }

    @Override
    @NonNull
    public Folder getRoot() {
        return rootView;
    }

    @NonNull
    public static UserFolderIconNormalizedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserFolderIconNormalizedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation; parent only lends layout params. The
        // conditional addView does the attaching, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.user_folder_icon_normalized, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserFolderIconNormalizedBinding bind(@NonNull View rootView) {
        // A failed lookup leaves its id in 'id' for the error message below.
        int id;
        // Lookup order is content, footer, name, then page indicator. For example, if only the
        // name and indicator are absent, binding stops at folder_name and reports that id.
        missingId: {
            id = R.id.folder_content;
            FolderPagedView folderContent = ViewBindings.findChildViewById(rootView, id);
            if (folderContent == null) {
                break missingId;
            }

            id = R.id.folder_footer;
            LinearLayout folderFooter = ViewBindings.findChildViewById(rootView, id);
            if (folderFooter == null) {
                break missingId;
            }

            id = R.id.folder_name;
            ExtendedEditText folderName = ViewBindings.findChildViewById(rootView, id);
            if (folderName == null) {
                break missingId;
            }

            id = R.id.folder_page_indicator;
            PageIndicatorDots folderPageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (folderPageIndicator == null) {
                break missingId;
            }

            // The root must be a Folder; any other root type throws ClassCastException here even
            // though every child was found.
            return new UserFolderIconNormalizedBinding((Folder) rootView, folderContent,
                    folderFooter, folderName, folderPageIndicator);
        }
        // id still holds the value set just before the failed lookup, so the message names exactly
        // one resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
