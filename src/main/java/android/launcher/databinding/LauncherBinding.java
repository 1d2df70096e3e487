/*
 * Binds the main launcher layout, whose root must be a LauncherRootView, to public fields for
 * twelve child views found by id plus the root itself. Five of those children are sub-layouts, so
 * their fields hold nested bindings built by each binding class's own bind; the rest hold the
 * views directly. Inflate builds the tree and passes the root to bind. Bind looks the ids up in a
 * fixed order and throws on the first one missing.
 */
package android.launcher.databinding;

import android.launcher.LauncherRootView;
import android.launcher.R;
import android.launcher.Workspace;
import android.launcher.dragndrop.DragLayer;
import android.launcher.pageindicators.WorkspacePageIndicator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LauncherBinding implements ViewBinding {
  @NonNull
  private final LauncherRootView rootView;

  /**
   * Holds a nested binding built from the view found under apps_view, not that view itself.
   */
  @NonNull
  public final AllAppsBinding appsView;

  @NonNull
  public final BottomSettingBinding bottomSetting;

  @NonNull
  public final DragLayer dragLayer;

  @NonNull
  public final DropTargetBarBinding dropTargetBar;

  @NonNull
  public final HotseatBinding hotseat;

  @NonNull
  public final ImageView ivBgCoverMain;

  /**
   * Refers to the same object as rootView; bind fills both from the one root.
   */
  @NonNull
  public final LauncherRootView launcherView;

  @NonNull
  public final OverviewPanelBinding overviewPanelContainer;

  @NonNull
  public final WorkspacePageIndicator pageIndicator;

  @NonNull
  public final ScrimViewBinding scrimView;

  @NonNull
  public final View viewBg;

  @NonNull
  public final Workspace workspace;

  @NonNull
  public final RecyclerView workspaceZoomPreview;

  private LauncherBinding(@NonNull LauncherRootView rootView, @NonNull AllAppsBinding appsView,
      @NonNull BottomSettingBinding bottomSetting, @NonNull DragLayer dragLayer,
      @NonNull DropTargetBarBinding dropTargetBar, @NonNull HotseatBinding hotseat,
      @NonNull ImageView ivBgCoverMain, @NonNull LauncherRootView launcherView,
      @NonNull OverviewPanelBinding overviewPanelContainer,
      @NonNull WorkspacePageIndicator pageIndicator, @NonNull ScrimViewBinding scrimView,
      @NonNull View viewBg, @NonNull Workspace workspace,
      @NonNull RecyclerView workspaceZoomPreview) {
    this.rootView = rootView;
    this.appsView = appsView;
    this.bottomSetting = bottomSetting;
    this.dragLayer = dragLayer;
    this.dropTargetBar = dropTargetBar;
    this.hotseat = hotseat;
    this.ivBgCoverMain = ivBgCoverMain;
    this.launcherView = launcherView;
    this.overviewPanelContainer = overviewPanelContainer;
    this.pageIndicator = pageIndicator;
    this.scrimView = scrimView;
    this.viewBg = viewBg;
    this.workspace = workspace;
    this.workspaceZoomPreview = workspaceZoomPreview;
  }

  @Override
  @NonNull
  public LauncherRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from the
    // parent. Attaching, if requested, happens on the next line, which throws NullPointerException
    // when parent is null.
    View root = inflater.inflate(R.layout.launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Id always holds the last id assigned before a break, so the message names exactly the first
    // missing view. For example, if apps_view and bottom_setting are found but drag_layer is not,
    // id is R.id.drag_layer when the block exits.
    missingId: {
      id = R.id.apps_view;
      View appsView = ViewBindings.findChildViewById(rootView, id);
      if (appsView == null) {
        break missingId;
      }
      // Nested binds run as soon as their view is found. A sub-layout missing one of its own
      // children therefore throws from that bind before later ids here are checked.
      AllAppsBinding bindingAppsView = AllAppsBinding.bind(appsView);

      id = R.id.bottom_setting;
      View bottomSetting = ViewBindings.findChildViewById(rootView, id);
      if (bottomSetting == null) {
        break missingId;
      }
      BottomSettingBinding bindingBottomSetting = BottomSettingBinding.bind(bottomSetting);

      id = R.id.drag_layer;
      DragLayer dragLayer = ViewBindings.findChildViewById(rootView, id);
      if (dragLayer == null) {
        break missingId;
      }

      id = R.id.drop_target_bar;
      View dropTargetBar = ViewBindings.findChildViewById(rootView, id);
      if (dropTargetBar == null) {
        break missingId;
      }
      DropTargetBarBinding bindingDropTargetBar = DropTargetBarBinding.bind(dropTargetBar);

      id = R.id.hotseat;
      View hotseat = ViewBindings.findChildViewById(rootView, id);
      if (hotseat == null) {
        break missingId;
      }
      // HotseatBinding.bind casts this view to Hotseat and requires a CellLayout child with id
      // layout, so both are also conditions for binding the launcher layout.
      HotseatBinding bindingHotseat = HotseatBinding.bind(hotseat);

      id = R.id.iv_bg_cover_main;
      ImageView ivBgCoverMain = ViewBindings.findChildViewById(rootView, id);
      if (ivBgCoverMain == null) {
        break missingId;
      }

      // No lookup for this field: it is the root cast again. A root that is not a LauncherRootView
      // fails here with ClassCastException, after the first six ids but before the remaining ones
      // are searched.
      LauncherRootView launcherView = (LauncherRootView) rootView;

      id = R.id.overview_panel_container;
      View overviewPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (overviewPanelContainer == null) {
        break missingId;
      }
      // OverviewPanelBinding.bind casts this view to Space, so a container of any other type
      // throws ClassCastException here.
      OverviewPanelBinding bindingOverviewPanelContainer = OverviewPanelBinding.bind(overviewPanelContainer);

      id = R.id.page_indicator;
      WorkspacePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.scrim_view;
      View scrimView = ViewBindings.findChildViewById(rootView, id);
      if (scrimView == null) {
        break missingId;
      }
      ScrimViewBinding bindingScrimView = ScrimViewBinding.bind(scrimView);

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.workspace;
      Workspace workspace = ViewBindings.findChildViewById(rootView, id);
      if (workspace == null) {
        break missingId;
      }

      id = R.id.workspace_zoom_preview;
      RecyclerView workspaceZoomPreview = ViewBindings.findChildViewById(rootView, id);
      if (workspaceZoomPreview == null) {
        break missingId;
      }

      return new LauncherBinding((LauncherRootView) rootView, bindingAppsView, bindingBottomSetting,
          dragLayer, bindingDropTargetBar, bindingHotseat, ivBgCoverMain, launcherView,
          bindingOverviewPanelContainer, pageIndicator, bindingScrimView, viewBg, workspace,
          workspaceZoomPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
