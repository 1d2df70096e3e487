/*
 * Android ViewModel with five MutableLiveData channels for loading, error, content, empty and
 * event states, each carrying a list of Music.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvaro.music.base.data.entity.Music;

import java.util.List;

public final class StateViewModel extends ViewModel {
    public MutableLiveData<List<Music>> loadingState;
    public MutableLiveData<List<Music>> errorState;
    public MutableLiveData<List<Music>> contentState;
    public MutableLiveData<List<Music>> emptyState;
    public MutableLiveData<List<Music>> eventState;

    /**
     * Creates all five channels here, so the fields are non-null after construction. Each channel
     * starts with no value set.
     */
    public StateViewModel(){
        loadingState=new MutableLiveData<>();
        errorState=new MutableLiveData<>();
        contentState=new MutableLiveData<>();
        emptyState=new MutableLiveData<>();
        eventState=new MutableLiveData<>();
    }

    /**
     * Only loading, content and error have getters. The empty and event channels are reached
     * through their public fields.
     */
    public final MutableLiveData<List<Music>> getLoadingState() {
        return this.loadingState;
    }

    public final MutableLiveData<List<Music>> getContentState() {
        return this.contentState;
    }

    public final MutableLiveData<List<Music>> getErrorState() {
        return this.errorState;
    }
}
