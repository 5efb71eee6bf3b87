/*
 * Maps names to SoundPool sample ids and tracks which ones finished loading; load callbacks fire
 * once from the load-complete listener, and the last stream of each name is kept so stop() can end
 * it.
 */
package com.garlania.money.reward.free.base.lottery

import android.media.AudioAttributes
import android.media.SoundPool
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.lottery.MediaResource
import com.ss.baselib.BaseLibApp

/**
 * Short sounds through one SoundPool, loaded by MediaResource and played or stopped by name.
 * Released with the lifecycle it observes.
 */
class SoundPoolManager(maxStreams: Int) : DefaultLifecycleObserver {
    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(maxStreams)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        ).build()

    /**
     * soundIds holds every requested name, loaded the samples whose load succeeded, callbacks the
     * waiters not yet told, and streams the latest stream id per name.
     */
    private val soundIds = HashMap<String, Int>()
    private val loaded = HashSet<Int>()
    private val callbacks = HashMap<Int, (Boolean) -> Unit>()
    private val streams = HashMap<String, Int>()

    init {
        soundPool.setOnLoadCompleteListener { _, sampleId, status ->
            if (status == 0) loaded.add(sampleId)
            // Removing the callback makes it fire once, with true only for status 0.
            callbacks.remove(sampleId)?.invoke(status == 0)
        }
    }

    fun load(resource: MediaResource, callback: ((Boolean) -> Unit)?) {
        if (soundIds.containsKey(resource.name)) {
            // A name already requested answers at once: a load still in progress reports false,
            // and that caller is not told later.
            callback?.invoke(soundIds[resource.name] in loaded)
            return
        }
        val id = when (resource.type) {
            MediaResource.TYPE_RAW -> soundPool.load(BaseLibApp.getContext(), resource.data as Int, 1)
            MediaResource.TYPE_PATH -> soundPool.load(resource.data as String, 1)
            else -> soundPool.load(resource.data as android.content.res.AssetFileDescriptor, 1)
        }
        soundIds[resource.name] = id
        if (callback != null) callbacks[id] = callback
    }

    /** Loads a sound nobody waits for. */
    fun preload(resource: MediaResource) = load(resource, null)

    @JvmOverloads
    fun play(resource: MediaResource, loop: Boolean = false) {
        // A sound loaded here is usually not ready yet; SoundPool then returns stream 0, which is
        // not recorded.
        if (!soundIds.containsKey(resource.name)) load(resource, null)
        playByName(resource.name, loop)
    }

    @JvmOverloads
    fun playByName(name: String, loop: Boolean = false) {
        val id = soundIds[name] ?: return
        val stream = soundPool.play(id, 1f, 1f, 1, if (loop) -1 else 0, 1f)
        // A loop count of -1 repeats until stopped; a new stream for the same name replaces the
        // stored one, so stop() ends only the latest.
        if (stream != 0) streams[name] = stream
    }

    fun stop(name: String) {
        streams.remove(name)?.let { soundPool.stop(it) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        soundPool.release()
        soundIds.clear()
        streams.clear()
    }
}
