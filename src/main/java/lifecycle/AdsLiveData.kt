package lifecycle

import androidx.lifecycle.MutableLiveData

/**
 * The ads layer's LiveData for its loading state. Its value is set directly, so it is set on the
 * main thread.
 */
class AdsLiveData<T> : MutableLiveData<T>()
