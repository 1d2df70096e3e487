package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

/**
 * The output format choices; each drop-down row is handed to onDropDownView to be styled.
 */
class OutputFormatAdapter(
    context: Context,
    layoutRes: Int,
    formats: List<String>,
    private val onDropDownView: (position: Int, view: View) -> Unit
) : ArrayAdapter<String>(context, layoutRes, formats) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        onDropDownView(position, view)
        return view
    }
}
