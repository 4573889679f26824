package audio

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import app.sound2.KeySound
import app.sound2.KeyType
import app.sound2.SoundManager
import com.bralerix.application.AppContext
import com.kika.kikaguide.moduleBussiness.sound.model.Sound

/**
 * Keeps the key sound the DIY editor and the sound page preview; one shared instance.
 */
class SoundPlayer private constructor() {
    var sound: Sound? = null
        private set
    private var soundPool: SoundPool? = null

    fun changeSound(sound: Sound?) {
        this.sound = sound
    }

    /** Plays the sound's click for the key type at index of [KeyType], as the keyboard would. */
    fun play(index: Int) {
        val source = SoundManager.createFromSound(sound) ?: return
        val context = AppContext.getInstance().getContext()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val pool = soundPool ?: SoundPool.Builder().setMaxStreams(2).build().also { soundPool = it }
        KeySound(source, context, pool, audioManager, source.type).play(KeyType.values()[index])
    }

    fun release() {
        sound = null
        soundPool?.release()
        soundPool = null
    }

    companion object {
        private val instance = SoundPlayer()

        @JvmStatic
        fun getInstance(): SoundPlayer = instance
    }
}
