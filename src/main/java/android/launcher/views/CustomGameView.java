/*
 * Inflates the game widget layout into this LinearLayout and registers this view as the click
 * listener of its ll_game child.
 */
package android.launcher.views;

import android.content.Context;
import android.launcher.MyApplication;
import android.launcher.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class CustomGameView extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private LinearLayout llGame;
    private MyApplication mApp;

    public CustomGameView(Context context) {
        this(context,null);
    }

    public CustomGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout's children to this view and returns
        // this view, so initView finds ll_game in this view's own hierarchy.
        View mGameView = inflater.inflate(R.layout.widget_game_view, this);

        this.mContext = context;
        mApp = MyApplication.getInstance();

        initView(mGameView);
    }

    private void initView(View mGameView) {
        llGame = mGameView.findViewById(R.id.ll_game);
        llGame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views, or while the context or app instance is null, are ignored.
        if (v.getId() == R.id.ll_game && mContext != null && mApp != null) {
            int operationMode = mApp.operationMode;
        }
    }
}
