/*
 * Holds nullable lists of strings for each wallpaper category, with separate lists for paid (vip_)
 * entries, thumbnails and featured videos. Every list starts as null, so any reader has to handle
 * a category that was never filled.
 */
package com.fenvaro.lib_pic_album.bean

class PicListBean {
    var vip_general: ArrayList<String>? = null
    var vip_glasses_free_3d: ArrayList<String>? = null
    var vip_parallax_3d: ArrayList<String>? = null
    var vip_ripple: ArrayList<String>? = null
    var general_video: ArrayList<String>? = null
    var general_video_thumbnail: ArrayList<String>? = null
    var glasses_free_3d: ArrayList<String>? = null
    var glasses_free_3d_thumbnail: ArrayList<String>? = null
    var parallax_3d: ArrayList<String>? = null
    var parallax_3d_thumbnail: ArrayList<String>? = null
    var ripple: ArrayList<String>? = null
    var video: ArrayList<String>? = null
    var video_featured: ArrayList<String>? = null
    var video_thumbnail: ArrayList<String>? = null
    var video_thumbnail_featured: ArrayList<String>? = null
}
