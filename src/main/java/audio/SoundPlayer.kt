package audio

import com.kika.kikaguide.moduleBussiness.sound.model.Sound

/**
 * Keeps the key sound the DIY editor previews; one shared instance.
 */
class SoundPlayer private constructor() {
    var sound: Sound? = null
        private set

    fun changeSound(sound: Sound?) {
        this.sound = sound
    }

    fun release() {
        sound = null
    }

    companion object {
        private val instance = SoundPlayer()

        @JvmStatic
        fun getInstance(): SoundPlayer = instance
    }
}
