/*
 * Base for bottom-sheet dialogs that inflate a subclass layout, dim the background and size the
 * sheet when it starts. onViewCreated runs initView and then initData, and onStart finds the sheet
 * view and either sets a peek height or expands it to getSheetHeight. Visibility comes from two
 * paths, resume/pause and setUserVisibleHint, and both feed onVisibilityChanged, so onFirstShow
 * fires once per instance. View creation and destruction are reported to EventTracker.
 */
package app.ui.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import audio.bgm.CashOutTracker
import app.util.ScreenUtil
import analytics.EventTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garlania.money.reward.free.R
import com.ss.baselib.base.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach and never cleared here.
     */
    var hostActivity: Activity? = null

    /**
     * Read in onStart: true sets the peek height, while false expands the sheet and sizes it to
     * getSheetHeight.
     */
    var usePeekHeight: Boolean = true

    /**
     * Assigned in onStart only when the sheet container is found; it is null before that.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null
        private set

    /**
     * Cleared on the first visible transition, so onFirstShow runs at most once per fragment
     * instance.
     */
    var firstShow = true

    private var contentView: View? = null

    /**
     * sheet高度
     */
    open fun getSheetHeight(): Int {
        // Defaults to the full screen height and is used only when usePeekHeight is false.
        return ScreenUtil.getScreenHeight(AppUtils.getAppContext())
    }

    /**
     * 折叠时的高度
     */
    open fun getPeekHeight(): Int {
        // PEEK_HEIGHT_AUTO lets the behavior work out the collapsed height itself.
        return BottomSheetBehavior.PEEK_HEIGHT_AUTO
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    abstract fun initData()

    open fun onFirstShow() {
    }

    open fun onBottomSheetShown() {

    }

    open fun onBottomSheetHidden() {

    }

    private fun onVisibilityChanged(visibility: Boolean) {
        if (visibility) {
            if (firstShow) {
                firstShow = false
                onFirstShow()
            }
            onBottomSheetShown()
        } else {
            onBottomSheetHidden()
        }
    }

    /**
     * @param dimAmount 背景变暗程度
     */
    private fun applyDimAmount(dimAmount: Float) {
        // Any exception from the window is swallowed, and the default dim stays.
        try {
            dialog?.window?.setDimAmount(dimAmount)
        } catch (e: Exception) {
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.hostActivity = activity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context it falls back to the superclass dialog, which does not get the
        // transparent style.
        val context = context ?: return super.onCreateDialog(savedInstanceState)
        return BottomSheetDialog(context, R.style.TransparentBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            getLayoutId(), container, false
        ).also {
            contentView = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventTracker.getInstance().onSheetViewDestroyed(activity)
    }

    override fun onPause() {
        super.onPause()
        // Only a fragment whose hint marks it visible reports a hide or show here, just as
        // setUserVisibleHint reports only while resumed.
        if (userVisibleHint) {
            onVisibilityChanged(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            onVisibilityChanged(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Darkens the backdrop to 80% before subclass setup runs.
        applyDimAmount(0.80f)
        initView(view, savedInstanceState)
        initData()
        EventTracker.getInstance().onSheetViewCreated(activity, false)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog as? BottomSheetDialog
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Returns early if the dialog is not a BottomSheetDialog or lacks the design_bottom_sheet
        // view, and then behavior stays unset.
        val bottomSheet =
            dialog?.delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        this@BaseBottomSheetDialogFragment.behavior = behavior
        if (usePeekHeight) {
            behavior?.peekHeight = getPeekHeight()
        } else {
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // The safe cast skips the resize if the container's params are not CoordinatorLayout
            // params.
            val layoutParams = bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams
            layoutParams?.height = getSheetHeight()
        }
    }

    fun trackView() {
        CashOutTracker.getInstance().trackView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before resume the change is not reported; onResume reports it instead if the hint is
        // true.
        if (isResumed) {
            onVisibilityChanged(isVisibleToUser)
        }
    }
}
