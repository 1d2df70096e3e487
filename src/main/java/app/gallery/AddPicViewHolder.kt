/*
 * View holder for the leading add cell: it shows no item data and forwards every tap on its root
 * view to the listener's onChooseClick.
 */
package app.gallery

import android.view.View
import app.databinding.ChooseItemBinding
import app.model2.PicSingleBean

class AddPicViewHolder( val viewBinding: ChooseItemBinding,private val btnClickListener: OnPicClickListener) : BasePicHolder(viewBinding) {

    override fun bind(idx: Int, picSingleBean: PicSingleBean) {
    }

    override fun bindListeners() {
        viewBinding.root.setOnClickListener { onRootClick(it) }
    }

    private fun onRootClick(view: View?) {
        btnClickListener.onChooseClick()
    }
}
