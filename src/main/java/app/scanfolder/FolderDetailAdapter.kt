/*
 * Lists the Music entries of a folder, showing title, artist and album artwork in each row. The
 * adapter keeps the list it was given, and setData replaces that list's contents in place before
 * rebinding every row.
 */
package app.scanfolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.music.base.ui.R
import app.music.store.ContextHelper
import d6.ImageLoader

class FolderDetailAdapter(private val musics: MutableList<Music>) :
    RecyclerView.Adapter<FolderDetailAdapter.FolderDetailHolder>() {

    inner class FolderDetailHolder constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.folderTitle)
        val subTitleView: TextView = view.findViewById(R.id.folderSubTitle)
        val coverView: ImageView = view.findViewById(R.id.ivAlbum)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderDetailHolder {
       return  FolderDetailHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scan_filter_folder_detail,parent,false))
    }

    override fun getItemCount(): Int {
        return musics.size
    }

    override fun onBindViewHolder(holder: FolderDetailHolder, position: Int) {
        holder.titleView.text=musics[position].title
        holder.subTitleView.text=musics[position].artist

        // Artwork is looked up by ContextHelper.getArtwork from the track id and album id, and
        // ImageLoader receives it together with the default album cover resource and the target
        // view.
        ImageLoader.load(holder.titleView.context,ContextHelper.getArtwork(
            holder.titleView.context,
            musics[position].id,
            musics[position].albumId,
            0
        ),R.mipmap.homepage_album_cover_default,holder.coverView)

    }

    fun setData(list: MutableList<Music>){
        // The adapter keeps the same list object, so any caller holding that list sees the new
        // contents.
        musics.clear()
        musics.addAll(list)
        notifyDataSetChanged()
    }
}
