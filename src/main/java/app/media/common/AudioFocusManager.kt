/*
 * Wraps Android audio focus in one shared singleton whose state is kept in static fields. init
 * maps the system focus codes onto an AudioFocusListener and, on API 26+, builds an
 * AudioFocusRequest. request and abandon then use them. abandon ends with reset, so init must run
 * again before the next request. The calls go in this order: init, request, abandon.
 */
package app.media.common

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

object AudioFocusManager{

    /**
     * Looked up on the first request or abandon and kept; reset does not clear it.
     */
    private var audioManager: AudioManager? = null
    private var audioAttributes: AudioAttributes? = null
    private var focusRequest:AudioFocusRequest? = null
    private var focusListener: AudioManager.OnAudioFocusChangeListener? =null


    fun init(focusChangeListener:AudioFocusListener){
        reset()
        // The when has no else branch, so any other code, such as AUDIOFOCUS_GAIN_TRANSIENT,
        // reaches no callback.
        focusListener = AudioManager.OnAudioFocusChangeListener { focusChange->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN ->
                    focusChangeListener.onGain()
                AudioManager.AUDIOFOCUS_LOSS ->
                    focusChangeListener.onLoss()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->
                    focusChangeListener.onTransientLoss()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                    focusChangeListener.onDuck()
            }
        }

        // KITKAT_WATCH is API 20, so attributes are built only from API 21, where AudioAttributes
        // exists.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT_WATCH){
            audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        }

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // With setWillPauseWhenDucked(true), the system does not lower the volume itself; it
            // reports LOSS_TRANSIENT_CAN_DUCK and onDuck handles it. Delayed gain means the grant
            // may arrive later through onGain. Both `!!` targets are non-null here, because the
            // listener was just set and API 26 passes the API 21 check above.
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setWillPauseWhenDucked(true)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(focusListener!!)
                .setAudioAttributes(audioAttributes!!)
                .build()
        }
    }

    fun request(context: Context){
        if(audioManager==null){
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        // On API 26+, nothing is requested unless init has run since the last reset, since
        // focusRequest stays null until then.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            if(focusRequest!=null && audioManager!=null){
                audioManager?.requestAudioFocus(focusRequest!!)
            }

        }else{
            audioManager?.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    fun abandon(context: Context){
        if(audioManager==null){
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        // This must match the path request took: the request object on API 26+, or the raw
        // listener on older versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            if(focusRequest!=null){
                audioManager!!.abandonAudioFocusRequest(focusRequest!!)
            }

        }else{
            audioManager!!.abandonAudioFocus(focusListener)
        }
        // Clears the listener and request, so a later request needs a fresh init.
        reset()
    }

    fun reset(){
        focusListener = null
        // Uses the same version gates as init.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT_WATCH){
            audioAttributes = null
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            focusRequest = null
        }
    }

    /***
     * 音频焦点监听
     */
    interface AudioFocusListener {
        fun onDuck()//短时间焦点失去

        fun onTransientLoss()/**<一段时间的焦点丢失>**/
        /**
         * 永久焦点丢失
         */
        fun onLoss()

        /**
         * 获得焦点
         */
        fun onGain()
    }

}
