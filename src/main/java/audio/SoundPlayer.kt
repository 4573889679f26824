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
    /** The key type of a play asked for while the bound sound's samples load. */
    private var waiting: KeyType? = null

    fun changeSound(sound: Sound?) {
        if (sound !== this.sound) {
            keySound = null
            waiting = null
        }
        this.sound = sound
    }

    /** Plays the sound's click for the key type at index of [KeyType], as the keyboard would. */
    fun play(index: Int) {
        val type = KeyType.values()[index]
        val bound = keySound
        if (bound != null) bound.play(type) else bind(type)
    }

    /**
     * Binds the sound to the pool as the keyboard binds its key sound (InputController), then plays
     * [type]: system effects at once, a sample once the pool has loaded it (a pool drops a play before that).
     */
    private fun bind(type: KeyType) {
        val source = SoundManager.createFromSound(sound) ?: return
        val context = AppContext.getInstance().getContext()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val pool = soundPool ?: SoundPool.Builder().setMaxStreams(2).build().also { soundPool = it }
            .apply { setOnLoadCompleteListener { _, sampleId, status -> if (status == 0) playWaiting(sampleId) } }
        val bound = if (source is ResourceSound) ResourceSound(source, context, pool)
            else PreviewSound(source, context, pool, audioManager)
        keySound = bound
        if (bound is PreviewSound && bound.usesEffects()) bound.play(type) else waiting = type
    }

    /** Plays the waiting key type once the sample it plays has loaded: a sound-pack app's first note, else the key type's own. */
    private fun playWaiting(sampleId: Int) {
        val type = waiting ?: return
        val bound = keySound ?: return
        if (bound is PreviewSound && bound.sampleOf(type) != sampleId) return
        waiting = null
        bound.play(type)
    }

    /** The keyboard's key sound, telling whether it plays system effects and which sample a key type plays. */
    private class PreviewSound(source: KeySound, context: Context, pool: SoundPool, audioManager: AudioManager) :
        KeySound(source, context, pool, audioManager, source.type) {
        fun usesEffects() = this.audioManager != null

        fun sampleOf(type: KeyType) = when (type) {
            KeyType.Key_Del -> deleteId
            KeyType.Key_Enter -> enterId
            KeyType.Key_Space -> spaceId
            KeyType.Key_Normal -> otherId
        }
    }

    fun release() {
        sound = null
        keySound = null
        waiting = null
        soundPool?.release()
        soundPool = null
    }

    companion object {
        private val instance = SoundPlayer()

        @JvmStatic
        fun getInstance(): SoundPlayer = instance
    }
}
