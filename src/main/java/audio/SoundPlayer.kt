package audio

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import app.sound2.KeySound
import app.sound2.KeyType
import app.sound2.ResourceSound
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
    /** The sound bound to the pool, kept while it is the sound: a sound-pack app plays its notes in turn. */
    private var keySound: KeySound? = null

    fun changeSound(sound: Sound?) {
        if (sound !== this.sound) keySound = null
        this.sound = sound
    }

    /** Plays the sound's click for the key type at index of [KeyType], as the keyboard would. */
    fun play(index: Int) {
        (keySound ?: bind() ?: return).play(KeyType.values()[index])
    }

    /** Binds the sound to the pool as the keyboard binds its key sound (InputController). */
    private fun bind(): KeySound? {
        val source = SoundManager.createFromSound(sound) ?: return null
        val context = AppContext.getInstance().getContext()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val pool = soundPool ?: SoundPool.Builder().setMaxStreams(2).build().also { soundPool = it }
        keySound = if (source is ResourceSound) ResourceSound(source, context, pool)
            else KeySound(source, context, pool, audioManager, source.type)
        return keySound
    }

    fun release() {
        sound = null
        keySound = null
        soundPool?.release()
        soundPool = null
    }

    companion object {
        private val instance = SoundPlayer()

        @JvmStatic
        fun getInstance(): SoundPlayer = instance
    }
}
