/*
 * A labeled text field whose XML hint is both the field's placeholder and the title text. The
 * child views exist only after onFinishInflate inflates view_edit and binds them, so the view must
 * be inflated from XML before editView, filters or setExample have any effect. Every text change,
 * whether typed or set, is copied into inputContent and passed to callBack.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.garlania.money.reward.free.R

class InfoEditView : FrameLayout {
    var editView: EditText? = null
    private var titleView: TextView? = null
    private var exampleView: TextView? = null

    var inputContent = ""
        private set
    private var hint: String? = null
    var callBack: ((String) -> Unit)? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Index 0 is the first attribute of the InfoEditView styleable, and hint stays null when
        // that attribute is absent.
        context.obtainStyledAttributes(attrs, R.styleable.InfoEditView, defStyleAttr, 0).apply {
            hint = getString(0)
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // attachToRoot is false, so the inflated root is returned, added explicitly and then
        // searched by bindViews.
        LayoutInflater.from(context).inflate(R.layout.view_edit, this, false)?.let {
            addView(it)
            bindViews(it)
        }
    }

    private fun bindViews(rootView: View) = rootView.run {
        editView = findViewById(R.id.et_view)
        titleView = findViewById<TextView>(R.id.tv_name)?.apply {
            text = this@InfoEditView.hint
        }
        exampleView = findViewById(R.id.tv_example)
        editView?.apply {
            hint = this@InfoEditView.hint
            // Show the title while focused; restore the hint when focus leaves an empty field
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && titleView?.visibility == GONE) {
                    titleView?.visibility = VISIBLE
                    this.hint = ""
                } else if (inputContent.isEmpty() && titleView?.visibility == VISIBLE) {
                    titleView?.visibility = GONE
                    this.hint = this@InfoEditView.hint
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable leaves inputContent unchanged, but callBack still runs with
                    // the previous value.
                    s?.toString()?.let { inputContent = it }
                    callBack?.invoke(inputContent)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }
    }

    /**
     * Replaces every existing filter on the field. Before inflation editView is null and the call
     * does nothing.
     */
    fun setEditFilter(f: Array<InputFilter>) {
        editView?.setFilters(f)
    }

    fun setExample(ex: String?) {
        // The example line is made visible even when ex is null, which shows an empty line.
        exampleView?.text = ex
        exampleView?.visibility = View.VISIBLE
    }

    fun setText(value: String) {
        // An empty value never hides the title; the title keeps whatever visibility it already
        // had.
        if (value.isNotEmpty()) titleView?.visibility = View.VISIBLE
        // This fires the watcher, which already stores value and calls callBack, so callBack is
        // called here only when there is no field. inputContent is updated even when editView is null.
        editView?.setText(value)
        inputContent = value
        if (editView == null) callBack?.invoke(inputContent)
    }


}
