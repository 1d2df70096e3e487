package util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ViewModelUtils {

    /**
     * Sets the live data to its own value, so its observers hear of changes made inside it.
     */
    @JvmStatic
    fun <T> update(viewModel: ViewModel, liveData: MutableLiveData<T>) {
        liveData.value = liveData.value
    }
}
