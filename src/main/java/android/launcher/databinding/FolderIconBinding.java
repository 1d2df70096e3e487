/*
 * Binds the folder icon layout: a FolderIcon root holding a DoubleShadowBubbleTextView label that
 * is found by its id. Both inflate overloads pass the new view to bind. bind must find that label
 * before it builds the binding; if the label is absent, bind throws with the id's resource name
 * rather than returning a binding with a null field.
 */
package android.launcher.databinding;

import android.launcher.R;
import android.launcher.folder.FolderIcon;
import android.launcher.views.DoubleShadowBubbleTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FolderIconBinding implements ViewBinding {
  @NonNull
  private final FolderIcon rootView;

  @NonNull
  public final DoubleShadowBubbleTextView folderIconName;

  private FolderIconBinding(@NonNull FolderIcon rootView,
      @NonNull DoubleShadowBubbleTextView folderIconName) {
    this.rootView = rootView;
    this.folderIconName = folderIconName;
  }

  @Override
  @NonNull
  public FolderIcon getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.folder_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderIconBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the error path below, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.folder_icon_name;
      DoubleShadowBubbleTextView folderIconName = ViewBindings.findChildViewById(rootView, id);
      if (folderIconName == null) {
        break missingId;
      }

      return new FolderIconBinding((FolderIcon) rootView, folderIconName);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
