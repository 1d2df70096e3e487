/*
 * Shows every app from the shared application list as a row with a selectable flag, and
 * pre-selects the apps the database already records as hidden. GetDataAsync builds the snapshot
 * and a parallel flag list off the main thread, then hands both to the adapter in onPostExecute.
 * Row taps flip flags in onItemClickListener and track which of the apps hidden at load time were
 * deselected. The finish button publishes those deselected apps to the shared removeHideAppList,
 * passes the selected apps and the removed class names to the listener, and dismisses.
 */
package android.launcher.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.launcher.AppInfo;
import android.launcher.ItemInfo;
import android.launcher.MyApplication;
import android.launcher.R;
import android.launcher.adapter.AllAppSelectAdapter;
import android.launcher.setting.sql.RecentlyAppDao;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.common.ActivityTransitions;

import app.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class AllAppSelectFragment extends BaseDialogFragment implements View.OnClickListener, AllAppSelectAdapter.IAllAppSelectOnItemClickListener {
    private final String TAG = AllAppSelectFragment.class.getSimpleName();

    private Toolbar toolbar;
    private RecyclerView mHideSelectRecycler;
    private TextView tvHideSelectFinish;
    private ProgressBar pbSelectLoading;

    private AllAppSelectAdapter mAppSelectAdapter;
    private MyApplication mApp;
    /**
     * mAppInfoList and mAppInfoSelectList are parallel: flag i belongs to app i, so both must be
     * rebuilt together and keep equal lengths.
     */
    private List<AppInfo> mAppInfoList = new ArrayList<>();
    private List<Boolean> mAppInfoSelectList = new ArrayList<>();

    /**
     * Class names of the apps that matched a hidden-app database row when the list was loaded.
     */
    private List<String> mExitList = new ArrayList<>();

    /**
     * Class names of apps that were hidden at load time and are now deselected; kept in step with
     * removeHideAppListCopy.
     */
    private List<String> mRemoveList = new ArrayList<>();

    /**
     * The AppInfo objects behind mRemoveList, copied into the shared removeHideAppList only when
     * the user taps finish.
     */
    private List<ItemInfo> removeHideAppListCopy = new ArrayList<>();

    private RecentlyAppDao mDrawerDao;

    public interface IAllAppSelectFragmentListener {
        void onSelectApp(List<AppInfo> mAddList, List<String> mApps);
    }

    private IAllAppSelectFragmentListener iAllAppSelectFragmentListener;

    /**
     * onAttach replaces this listener when the host activity implements the interface.
     */
    public void setAllAppSelectFragmentListener(IAllAppSelectFragmentListener iAllAppSelectFragmentListener) {
        this.iAllAppSelectFragmentListener = iAllAppSelectFragmentListener;
    }

    private void initData() {
        mApp = MyApplication.getInstance();
        mDrawerDao = new RecentlyAppDao(getActivity());
        // Drops removals left in the shared list by an earlier session, so a dismiss without
        // finish publishes nothing stale.
        if (!mApp.removeHideAppList.isEmpty()) {
            mApp.removeHideAppList.clear();
            removeHideAppListCopy.clear();
        }
        pbSelectLoading.setVisibility(View.VISIBLE);
        // The task can start before the adapter exists because onPostExecute is posted to the main
        // thread, which is still busy running this method.
        new GetDataAsync().execute();
        mHideSelectRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAppSelectAdapter = new AllAppSelectAdapter(getActivity(), mAppInfoList, mAppInfoSelectList);
        mHideSelectRecycler.setAdapter(mAppSelectAdapter);
        mAppSelectAdapter.setAllAppSelectClickListener(this);
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view1 -> {
            dismiss();
            ActivityTransitions.applyExitTransition(getActivity());
        });
        mHideSelectRecycler = view.findViewById(R.id.hide_select_recycler);
        pbSelectLoading = view.findViewById(R.id.pb_select_loading);
        tvHideSelectFinish = view.findViewById(R.id.tv_hide_select_finish);
        tvHideSelectFinish.setOnClickListener(this);
    }


    public class GetDataAsync extends AsyncTask<String, String, List<AppInfo>> {
        @Override
        public List<AppInfo> doInBackground(String... strings) {
            List<AppInfo> appInfo = new ArrayList<>();

            // The launcher's own entry is left out of this snapshot only; the drawer keeps it.
            appInfo.addAll(mApp.appInfoList);
            // Stepping i back after a removal makes the loop check the element that shifted into
            // slot i.
            for (int i = 0; i < appInfo.size(); i++) {
                if (appInfo.get(i) != null && appInfo.get(i).componentName != null) {
                    if ("launcher.desktop".equals(appInfo.get(i).componentName.getPackageName())) {
                        appInfo.remove(i);
                        i--;
                    }
                }
            }

            List<AppInfo> hideApps = mDrawerDao.queryAllAppHideApp();
            mExitList.clear();
            mAppInfoSelectList.clear();
            // Each app is matched against the hidden rows by both class and package name; for
            // example, a hidden row for package a with class a.Main flags only that exact
            // component and adds a.Main to mExitList.
            for (int i = 0; i < appInfo.size(); i++) {
                AppInfo info = appInfo.get(i);

                ComponentName componentName = info.componentName;
                // Stays false when no row matches or the app has no component, so the app shows as
                // not selected.
                boolean b = false;
                for (int j = 0; j < hideApps.size(); j++) {
                    AppInfo hideApp = hideApps.get(j);
                    ComponentName componentName1 = hideApp.componentName;
                    if (componentName != null && componentName1 != null
                            && componentName.getClassName() != null
                            && componentName.getClassName().equals(componentName1.getClassName())
                            && componentName.getPackageName().equals(componentName1.getPackageName())) {
                        b = true;
                        if (info.componentName != null) {
                            mExitList.add(info.componentName.getClassName());
                        }
                        break;
                    }
                }
                // One flag is added for every app, matched or not, which keeps the two lists
                // aligned.
                mAppInfoSelectList.add(b);
            }
            return appInfo;
        }

        @Override
        public void onPostExecute(List<AppInfo> appInfo) {
            super.onPostExecute(appInfo);
            if (appInfo != null) {
                mAppInfoList.clear();
                mAppInfoList.addAll(appInfo);
                // The adapter now points at the fresh snapshot and flags; the loading bar is
                // hidden only when a result arrived.
                mAppSelectAdapter.setData(appInfo, mAppInfoSelectList);
                pbSelectLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug("onCreateView");
        View view = inflater.inflate(R.layout.fragment_all_all_select, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity that implements the interface is used here; otherwise any listener set
        // earlier through the setter stays.
        if (context instanceof IAllAppSelectFragmentListener) {
            iAllAppSelectFragmentListener = (IAllAppSelectFragmentListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_hide_select_finish) {
            // Replaced instead of appended, so the shared list holds exactly this session's
            // deselected hidden apps.
            mApp.removeHideAppList.clear();
            mApp.removeHideAppList.addAll(removeHideAppListCopy);
            if (iAllAppSelectFragmentListener != null) {
                List<AppInfo> selectList = setSelectList(mAppInfoList, mAppInfoSelectList);
                iAllAppSelectFragmentListener.onSelectApp(selectList, mRemoveList);
            }
            dismiss();
            ActivityTransitions.applyExitTransition(getActivity());
        }
    }

    /**
     * Writes isSelect onto every AppInfo and returns only the selected ones; with flags [true,
     * false, true] it returns apps 0 and 2 and marks app 1 as not selected.
     */
    private List<AppInfo> setSelectList(List<AppInfo> appInfos, List<Boolean> appInfoSelects) {
        List<AppInfo> appInfoList = new ArrayList<>();
        for (int i = 0; i < appInfos.size(); i++) {
            AppInfo appInfo = appInfos.get(i);
            Boolean isSelect = appInfoSelects.get(i);
            if (isSelect) {
                appInfo.isSelect = true;
                appInfoList.add(appInfos.get(i));
            } else {
                appInfo.isSelect = false;
            }
        }
        return appInfoList;
    }

    @Override
    public void onItemClickListener(int position) {
        Boolean isHide = mAppInfoSelectList.get(position);
        mAppInfoSelectList.set(position, !isHide);
        mAppSelectAdapter.notifyItemSelectData(position, !isHide);
        AppInfo item = mAppInfoList.get(position);
        String itemName = item.componentName.getClassName();
        if (isHide) {
            if (mExitList.contains(itemName)) {
                if (!mRemoveList.contains(itemName)) {
                    mRemoveList.add(itemName);
                    removeHideAppListCopy.add(item);
                }
            }
        } else {
            if (mRemoveList.contains(itemName)) {
                mRemoveList.remove(itemName);
                removeHideAppListCopy.remove(item);
            }
        }
    }
}
