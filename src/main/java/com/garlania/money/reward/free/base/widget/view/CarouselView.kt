/*
 * Shows a swiping image carousel with a row of page dots, loading each item of a list with Glide
 * and filling in two built-in drawables until setData supplies real items. refreshPages builds the
 * ImageViews and dots from data and installs an adapter whose huge page count lets the pager keep
 * moving forward. findViews, which onFinishInflate runs before the first refresh, must first find
 * the pager and the dot row. onPageSelected keeps the dot selection, the auto-scroll timer and
 * splashCallBack in step with the visible page. Auto-scroll runs on a main-thread Handler that
 * startAutoScroll creates and stopAutoScroll discards.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.LotteryStateUtils
import app.util.ResourceUtils
import com.bumptech.glide.Glide
import com.garlania.money.reward.free.R

class CarouselView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * Items go to Glide's load as they are, so the placeholders sit here as plain drawable
     * resource ids.
     */
    private val data = mutableListOf<Any>()

    private val placeholderIds = arrayListOf(R.drawable.lottery_test_phone, R.drawable.bg2)

    private lateinit var viewPager: ViewPager
    private lateinit var llNavDot: LinearLayout
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Page views in data order; a page picks one by adapter position modulo this list's size, not
     * by item index.
     */
    private val imageViews = mutableListOf<ImageView>()

    /**
     * Last selected adapter position, not an item index; onPageSelected reduces it modulo the dot
     * count to find the dot to clear.
     */
    private var currentPosition = 0
    private var navDotWidth =
        ResourceUtils.getDimension2(R.dimen.item_details_banner_nav_dot_width)
            .toInt()
    private var navDotHeight =
        ResourceUtils.getDimension2(R.dimen.item_details_banner_nav_dot_height)
            .toInt()
    /**
     * Applied as a left margin only, so every dot, the first one included, is pushed right by this
     * amount.
     */
    private var navDotMargin = LotteryStateUtils.dp2px(20f)

    private var selectedDotRes = R.drawable.shape_carousel_dot_select_bg
    private var normalDotRes = R.drawable.shape_carousel_dot_normal_bg

    /**
     * Called with the item index of each newly selected page, e.g. 1 for adapter position 4 with 3
     * items.
     */
    var splashCallBack: ((currentIndex: Int) -> Unit)? = null


    /**
     * With hasData false the placeholders are appended to data first; setData passes true after
     * putting its own list into data.
     */
    private fun refreshPages(hasData: Boolean = false) {

        if (!hasData) {
            data.addAll(placeholderIds)
        }

        llNavDot.removeAllViews()
        data.forEachIndexed { index, any ->
            // Two items get two views each, so the live pages on both sides of the shown one
            // never share a view.
            repeat(if (data.size == 2) 2 else 1) {
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    imageViews.add(this)
                }
            }
            // A single item gets no dots, so the dot row stays empty.
            if (data.size > 1) {
                ImageView(context).apply {
                    // The first page is shown first, so its dot starts selected.
                    setImageResource(if (index == 0) selectedDotRes else normalDotRes)
                    val lp = LinearLayout.LayoutParams(navDotWidth, navDotHeight)
                    lp.setMargins(navDotMargin, 0, 0, 0)
                    layoutParams = lp
                    llNavDot.addView(this)
                }
            }
        }


        pagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                // 多于一张时返回很大的数量，实现循环滚动
                return if (data.size > 1) {
                    Int.MAX_VALUE / 2
                } else {
                    data.size
                }
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Adapter positions run far past the data, so pages reuse the same ImageView. With
                // 3 images, position 5 maps to imageViews[2].
                var pos: Int = position % (data.size)
                if (pos < 0) { //这样是为了越过最左
                    pos = data.size + position //从最右开始
                }
                // The view index uses imageViews.size, which is twice data.size for two items:
                // position 5 with 2 items loads data[1] into imageViews[1].
                val view = imageViews[position % imageViews.size]
                //如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
                container.addView(view)//添加到容器中
                Glide.with(context).load(data.getOrNull(pos)).into(view)
                return view
            }

            // Pages are the ImageViews themselves, as returned by instantiateItem.
            override fun isViewFromObject(view: View, any: Any) = view == any


            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // 这里不移除视图，否则崩溃；
                // java.lang.IlleagalStateException: The specified child aready has a parent.
                // You must call removeView() on the child's parent first;
            }
        }
        viewPager.adapter = pagerAdapter
        //确定默认初始位置
        viewPager.setCurrentItem(0)

    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        findViews()
        // Runs with hasData false, so the carousel shows placeholders until setData is called.
        refreshPages()
    }

    private var scrollHandler: Handler? = null
    private val autoScrollDelay = 3000L
    private val autoScrollTask = AutoScrollTask()

    private fun findViews() {
        llNavDot = findViewById(R.id.ll_nav_dot)
        viewPager = findViewById(R.id.vp_carouse)
        viewPager.addOnPageChangeListener(this)
    }

    private fun setViewSize(view: View, width: Int, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        layoutParams.height = height
    }


    fun stopAutoScroll() {
        // Dropping the handler also ends the loop: AutoScrollTask and onPageSelected only post
        // through scrollHandler, so both stop rescheduling once it is null.
        scrollHandler?.removeCallbacksAndMessages(null)
        scrollHandler = null
    }


    private inner class AutoScrollTask : Runnable {
        override fun run() {
            // Each run moves one page forward and reposts itself, giving one page every
            // autoScrollDelay (3000 ms) until stopped.
            viewPager.currentItem = viewPager.currentItem + 1
            scrollHandler?.postDelayed(this, autoScrollDelay)
        }
    }

    fun startAutoScroll() {
        if (scrollHandler == null) {
            scrollHandler = Handler(context.mainLooper)
        }
        // This only posts, so repeated calls can queue more than one task until the next
        // onPageSelected clears them and posts a single one.
        scrollHandler?.postDelayed(autoScrollTask, autoScrollDelay)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val size = llNavDot.childCount

        // With 3 dots, moving from position 5 to 6 selects dot 0 and clears dot 2.
        val realPosition = position % size
        (llNavDot.getChildAt(realPosition) as? ImageView)?.setImageResource(selectedDotRes)
        (llNavDot.getChildAt(currentPosition % (size)) as? ImageView)?.setImageResource(
            normalDotRes
        )
        currentPosition = position

        // A swipe and an auto step both restart the full delay, so the next automatic move comes
        // autoScrollDelay after the latest page change; with no handler nothing is scheduled.
        scrollHandler?.removeCallbacksAndMessages(null)
        scrollHandler?.postDelayed(autoScrollTask, autoScrollDelay)
        splashCallBack?.invoke(realPosition)
    }


    fun setData(datas: List<Any>) {
        data.clear()
        data.addAll(datas)
        refreshPages(true)
    }


}
