/*
 * Shows two tappable question sections that expand and collapse answer views. A tap inflates a
 * child layout and appends it to the tapped section, or removes it if one is already there. One
 * shared field holds the inflated view, and opening either section first removes the other
 * section's child, so at most one stays open.
 */
package com.vallelia.screen.record.activity

import android.view.LayoutInflater
import android.view.View
import com.zenvivel.umlibrary.StatsAgent
import com.vallelia.screen.record.R
import com.vallelia.screen.record.base.BaseActivity
import kotlinx.android.synthetic.main.activity_question.*

class QuestionListActivity : BaseActivity() {
    // Holds whichever child was inflated last; every removeView call targets this instance.
    var view: View? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_question
    }

    override fun initView() {
        questionBack.setOnClickListener {
            finish()
        }
        body_layout_one.setOnClickListener {
            // A second child in the other section is taken as its open answer and removed.
            if (body_layout_two.getChildAt(1) != null) {
                body_layout_two.removeView(view)
            }
            // With no second child the tap expands the section and logs the click event; otherwise
            // it collapses the section.
            if (body_layout_one.getChildAt(1) == null) {
                view = LayoutInflater.from(this@QuestionListActivity).inflate(R.layout.question_child_item_one, null)
                StatsAgent.onEvent(applicationContext,"qa_xfc_click")
                body_layout_one.addView(view)
            } else {
                body_layout_one.removeView(view)
            }
        }
        // Mirrors the first listener with the two sections swapped and a different event name.
        body_layout_two.setOnClickListener {
            if (body_layout_one.getChildAt(1) != null) {
                body_layout_one.removeView(view)
            }
            if (body_layout_two.getChildAt(1) == null) {
                view = LayoutInflater.from(this@QuestionListActivity).inflate(R.layout.question_child_item_two, null)
                StatsAgent.onEvent(applicationContext,"qa_bg_click")
                body_layout_two.addView(view)
            } else {
                body_layout_two.removeView(view)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        StatsAgent.onResume(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        StatsAgent.onPause(applicationContext)
    }

    // Left empty because this activity's code makes no permission request.
    override fun onPermissionDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionGranted(requestCode: Int, perms: MutableList<String>) {
    }

}
