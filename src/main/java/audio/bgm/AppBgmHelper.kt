/*
 * Plays short sound effects and a looping wheel-game track through one process-wide
 * SoundPoolManager, built once by initSoundPool from the singleton's constructor. initSoundPool
 * loads the sounds, ties the pool to the process lifecycle and installs a SessionTracker callback
 * that plays the click sound on session start and the dialog sound on session end. The bgmOn flag
 * links play, stop, pause and resume: pause silences the sounds but keeps the flag, so resume
 * restarts the loop only after play and before stop. While the pool is null every call does
 * nothing, and failures are logged instead of thrown.
 */
package audio.bgm

import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.lottery.MediaResource
import baselib.core.media.session.SessionTracker
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.lottery.SoundPoolManager
import com.ss.baselib.base.util.LogUtil

class AppBgmHelper {
    /**
     * Null until initSoundPool succeeds; every call uses a safe call, so sound requests made
     * before then are dropped silently.
     */
    private var soundPool: SoundPoolManager? = null
    /**
     * Set only by play and cleared only by stop; pause leaves it alone so that resume can tell
     * whether the loop was running.
     */
    private var bgmOn = false

    private val clickBgm = MediaResource.fromRaw("click_bgm", R.raw.bgm_click)
    private var dialogBgm = MediaResource.fromRaw("dialog_bgm", R.raw.bgm_dialog1)
    private var goldBgm = MediaResource.fromRaw("gold_bgm", R.raw.gold_icon_got)

    private val wheelGameBg = MediaResource.fromRaw("sound_wheel_game_bg", R.raw.wheel_game_bg)
    private val wheelObtainReward = MediaResource.fromRaw("sound_wheel_obtain_reward", R.raw.wheel_obtain_reward)

    init {
        initSoundPool()
    }

    /**
     * Stops four sounds by name; the obtain-reward sound is not among them and stops only through
     * stopObtainRewardBgm.
     */
    private fun cancelBgm() {
        try {
            soundPool?.apply {
                stop(clickBgm.name)
                stop(dialogBgm.name)
                stop(wheelGameBg.name)
                stop(goldBgm.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "cancelBgm: ------- error --- ")
        }
    }


    private fun playSound(sound: MediaResource, loop: Boolean = false) {
        try {
            soundPool?.play(sound, loop)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "playSound ${sound.name} error")
        }
    }

    private fun stopSound(sound: MediaResource) {
        try {
            soundPool?.stop(sound.name)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "stopSound ${sound.name} error")
        }
    }


    fun initSoundPool() {
        try {
            // Repeated calls skip this block, so the lifecycle observer and the loads happen once
            // per pool.
            if (soundPool == null) {
                soundPool = SoundPoolManager(6).apply {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
                    load(clickBgm, null)
                    load(dialogBgm, null)
                    load(dialogBgm, null)
                    load(goldBgm, null)
                    load(wheelGameBg, null)
                    preload(wheelObtainReward)
                }
            }


            // A listener that is already set is kept, so this only fills an empty slot.
            if (SessionTracker.session().listener == null) {
                SessionTracker.session().listener = object : SessionTracker.SessionCallback {
                    override fun onSessionStart() {
                        playClickBgm()
                    }

                    override fun onSessionEnd() {
                        playDialogBgm()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "init: ------- error --- ")
        }
    }

    fun pause() {
        cancelBgm()
        // The session is flushed after the sounds stop; bgmOn is untouched so a later resume can
        // restart the loop.
        SessionTracker.session().flush()
    }

    fun stop() {
        bgmOn = false
        cancelBgm()
    }

    /** Starts the looping game music that pause() silences and resume() brings back. */
    fun play() {
        bgmOn = true
        playSound(wheelGameBg, true)
    }

    fun resume() {
        if (bgmOn) playSound(wheelGameBg, true)
    }

    fun playClickBgm() {
        try {
            soundPool?.play(clickBgm, false)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "playClickBgm: ------- error --- ")
        }
    }

    fun playDialogBgm() {
        try {
            soundPool?.play(dialogBgm, false)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "playDialogBgm: ------- error --- ")
        }
    }

    fun playWheelBgm() {
        // Plays the wheel track once, without looping and without setting bgmOn, so resume will
        // not bring it back.
        playSound(wheelGameBg)
    }

    fun playGoldGotBgm(){
        try {
            soundPool?.play(goldBgm, false)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "playGoldGotBgm: ------- error --- ")
        }
    }

    fun playObtainRewardBgm() {
        playSound(wheelObtainReward)
    }

    fun stopWheelBgm() {
        stopSound(wheelGameBg)
    }

    fun stopObtainRewardBgm() {
        stopSound(wheelObtainReward)
    }

    companion object {
        private const val TAG = "AppBgmHelper"
        /**
         * The synchronized lazy makes the constructor, and so initSoundPool, run once even when
         * several threads read instance first.
         */
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppBgmHelper()
        }

        @JvmStatic
        val instance: AppBgmHelper
            get() {
                return lazyInstance
            }
    }
}
