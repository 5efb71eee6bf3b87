/*
 * Runs one Spine skeleton inside an EffectScene. libGDX calls create on the GL thread, which
 * builds the batch and renderer, installs a touch handler and calls loadSkeleton. loadSkeleton
 * asks the subclass for file paths, reads the atlas and skeleton, then calls scaleSkeleton and
 * onResourcesLoaded. resize centres the skeleton in the padded area, and each render advances the
 * animation unless paused, then draws it. dispose calls onRelease before freeing GL resources.
 */
package app.gdx.android

import android.app.Activity
import android.util.Log
import android.view.View
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.AnimationStateData
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonData
import com.esotericsoftware.spine.SkeletonJson
import com.esotericsoftware.spine.SkeletonRenderer
import com.esotericsoftware.spine.SkeletonRendererDebug

/**
 * A libGDX listener that loads one Spine skeleton (atlas + JSON named by [loadResources]), plays
 * its animation state and draws it centred in the view, inside the given padding.
 */
abstract class SpineAdapter(
    private val paddingStart: Int,
    private val paddingTop: Int,
    private val paddingEnd: Int,
    private val paddingBottom: Int,
) : ApplicationAdapter() {
    constructor() : this(0, 0, 0, 0)
    /**
     * One value for all four sides; for example, 10 pads 10 pixels on every edge of the drawing
     * area.
     */
    constructor(padding: Int) : this(padding, padding, padding, padding)

    private var atlasPath = ""
    private var atlasType = Files.FileType.Internal
    private var skeletonPath = ""
    private var skeletonType = Files.FileType.Internal
    /**
     * Only stored here and returned by getSkinName; setSkin changes the skeleton's skin directly.
     */
    private var skinName = "default"
    private var animationName = ""
    private var tag = "SpineAdapter"
    private var debug = false
    private var touchMode = 0
    private var clickListener: ClickListener? = null

    private var atlas: TextureAtlas? = null
    private var skeleton: Skeleton? = null
    private var animationState: AnimationState? = null
    private var batch: PolygonSpriteBatch? = null
    private var renderer: SkeletonRenderer? = null
    private var debugRenderer: SkeletonRendererDebug? = null
    private var paused = false

    /** Size of the surface, known from the first resize. */
    protected var viewWidth = 0
        private set
    protected var viewHeight = 0
        private set

    /** Names the atlas and skeleton files through setAtlasPath / setSkeletonPath. */
    abstract fun loadResources()

    abstract fun onRelease()

    /** The skeleton and its animation state exist from here on. */
    abstract fun onResourcesLoaded()

    /**
     * Called once the skeleton is set and before onResourcesLoaded, so a subclass can scale it
     * before any frame; it receives null if the data was null.
     */
    open fun scaleSkeleton(skeleton: Skeleton?) {}

    /**
     * A null argument leaves both the skeleton and the animation state null, and render then only
     * clears the surface.
     */
    open fun setSkeletonData(data: SkeletonData?) {
        skeleton = data?.let { Skeleton(it) }
        animationState = data?.let { AnimationState(AnimationStateData(it)) }
    }

    /** Runs before each frame is drawn, after the animation was applied. */
    protected open fun onFrame(skeleton: Skeleton) {}

    fun setAtlasPath(path: String, type: Files.FileType) {
        atlasPath = path
        atlasType = type
    }

    fun setSkeletonPath(path: String, type: Files.FileType) {
        skeletonPath = path
        skeletonType = type
    }

    fun setSkin(name: String) {
        // Has no effect before loadSkeleton; setSlotsToSetupPose makes the new skin's attachments
        // show at once.
        val skeleton = skeleton ?: return
        skeleton.setSkin(name)
        skeleton.setSlotsToSetupPose()
    }

    fun getSkinName() = skinName

    fun setSkinName(name: String) {
        skinName = name
    }

    /**
     * Records the name and starts the animation on the track; before the state exists, only the
     * name is recorded.
     */
    fun setAnimation(track: Int, name: String, loop: Boolean) {
        animationName = name
        animationState?.setAnimation(track, name, loop)
    }

    fun getAnimationName() = animationName

    /**
     * Records the name only; nothing plays until setAnimation is called.
     */
    fun setAnimationName(name: String) {
        animationName = name
    }

    fun getSkeleton(): Skeleton? = skeleton

    fun getAnimationState(): AnimationState? = animationState

    /**
     * Read in create, so it must be set before the surface starts for the debug renderer to exist.
     */
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    /** 0: touches are ignored; otherwise a touch released on the surface counts as a click. */
    fun setTouchMode(mode: Int) {
        touchMode = mode
    }

    fun setOnSpineClickListener(listener: ClickListener) {
        clickListener = listener
    }

    fun createView(activity: Activity): View = EffectScene.createView(this, activity)

    /** Reads the atlas and skeleton named by [loadResources] and hands them on. */
    fun loadSkeleton() {
        // Must run first, because the paths it sets are what the next two reads use.
        loadResources()
        val atlas = TextureAtlas(Gdx.files.getFileHandle(atlasPath, atlasType))
        this.atlas = atlas
        // The atlas is read before the skeleton JSON because SkeletonJson resolves the skeleton's
        // attachments through it.
        setSkeletonData(SkeletonJson(atlas).readSkeletonData(Gdx.files.getFileHandle(skeletonPath, skeletonType)))
        scaleSkeleton(skeleton)
        Log.d(tag, "loaded $skeletonPath")
        onResourcesLoaded()
    }

    override fun create() {
        batch = PolygonSpriteBatch()
        // Blends as premultiplied alpha, which assumes the atlas textures store premultiplied
        // colours.
        renderer = SkeletonRenderer().apply { setPremultipliedAlpha(true) }
        if (debug) debugRenderer = SkeletonRendererDebug()
        // Replaces the input processor of whichever scene is current in the Gdx globals; returning
        // true consumes the touch.
        Gdx.input.inputProcessor = object : InputAdapter() {
            override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
                if (touchMode == 0) return false
                clickListener?.onClick()
                return true
            }
        }
        loadSkeleton()
    }

    override fun resize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        batch?.projectionMatrix?.setToOrtho2D(0f, 0f, width.toFloat(), height.toFloat())
        debugRenderer?.shapeRenderer?.projectionMatrix?.setToOrtho2D(0f, 0f, width.toFloat(), height.toFloat())
        // Centre of the padded box, with y measured from the bottom as in the ortho projection.
        // Width 300, start 20 and end 40 give x = 20 + 240 / 2 = 140; height 200, top 10 and
        // bottom 30 give y = 30 + 160 / 2 = 110.
        skeleton?.setPosition(
            paddingStart + (width - paddingStart - paddingEnd) / 2f,
            paddingBottom + (height - paddingTop - paddingBottom) / 2f
        )
    }

    override fun render() {
        // Cleared to fully transparent each frame, so the views beneath the translucent surface
        // show through.
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        val skeleton = skeleton ?: return
        val state = animationState ?: return
        // While paused, the clock stands still, but the current pose is still applied and drawn.
        if (!paused) state.update(Gdx.graphics.deltaTime)
        state.apply(skeleton)
        // Runs before updateWorldTransform, so bone changes made here appear in this frame.
        onFrame(skeleton)
        skeleton.updateWorldTransform()
        val batch = batch ?: return
        batch.begin()
        renderer?.draw(batch, skeleton)
        batch.end()
        debugRenderer?.draw(skeleton)
    }

    override fun pause() {
        paused = true
    }

    override fun resume() {
        paused = false
    }

    override fun dispose() {
        // The subclass is told first, while the atlas and batch still exist.
        onRelease()
        atlas?.dispose()
        batch?.dispose()
        debugRenderer?.shapeRenderer?.dispose()
    }
}
