package app.state;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.f0_2;

public final class StateViewModel extends b1_2 {
    public f0_2 loadingState;
    public f0_2 errorState;
    public f0_2 contentState;
    public f0_2 emptyState;
    public f0_2 eventState;

    /**
     * All five holders are created here, so the getters never return null.
     */
    public StateViewModel(){
        loadingState=new f0_2();
        errorState=new f0_2();
        contentState=new f0_2();
        emptyState=new f0_2();
        eventState=new f0_2();
    }

    public final f0_2 getLoadingState() {
        return this.loadingState;
    }

    public final f0_2 getContentState() {
        return this.contentState;
    }

    public final f0_2 getErrorState() {
        return this.errorState;
    }
}
