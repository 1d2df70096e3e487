/*
 * Holds one export job plus its progress and finished LiveData for the audio ViewModels. The job
 * is cancelled when the ViewModel is cleared, or by cancelAndDelete, which also deletes the output
 * file if it exists.
 */
package app.audio

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File
import kotlinx.coroutines.Job

abstract class BaseAudioViewModel(application: Application) : AndroidViewModel(application) {
    protected var currentJob: Job? = null
    val progress = MutableLiveData<Int>()
    val finished = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        currentJob?.cancel()
    }


    fun cancelAndDelete(path: String?) {
        currentJob?.cancel()
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }
}
