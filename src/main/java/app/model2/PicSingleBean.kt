/*
 * Describes one wallpaper item and derives its display, thumbnail and local file locations from
 * resource, type and effect. The two factory methods turn a stored collect record or a list item
 * into this bean. They fill resource2 with a companion video or archive name chosen by effect and
 * type. buildUrl turns an effect code and a file name into a download address, and loadImage hands
 * a full image and a centre-cropped thumbnail to Glide. The URL getters read the screen width on
 * every access, so their results follow the current display metrics; download removes the file at
 * localPath.
 */
package app.model2

import android.content.Context
import android.widget.ImageView
import app.App
import app.util.ServerSetting
import entity.CollectEntity
import entity.PicItem
import app.wallpaper.WallpaperFiles
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.fenvaro.lib_data.db.DaoProvider
import com.fenvaro.lib_pic_album.R

/**
 * Wallpaper data entity class
 */
data class PicSingleBean(
    val resource: String,

    val resource2: String = "",

    // resource type
    val type: Int = 2,

    // replace pic
    val resIdDefault: Int = R.drawable.baseline_broken_image_24,

    var isCollect: Boolean = false,

    //Wallpaper effect type
    val effect: Int = 10,

    val vip: Boolean
) {

    /**
     * Type 3 resources are only removed while no download or collect record refers to them
     */
    fun download() {
        // The lookups use resource as the key, the same string localPath is derived from, so a
        // database record and its file are matched by one value.
        if (this.type == 3) {
            if (DaoProvider.instance.downloadPicDao.getByUrl(resource) == null
                && DaoProvider.instance.collectDao.getByUrl(resource) == null
            ) {
                WallpaperFiles.deletePath(this.localPath)
            }
        } else {
            // Every type other than 3 deletes the file with no database check.
            WallpaperFiles.deletePath(this.localPath)
        }
    }

    /**
     * Local path
     */
    val localPath: String
        get() = WallpaperFiles.getDownloadPath(App.getApp(), resource)

    /**
     * Image URL; type 2 is requested as WebP at 1.5x the screen width
     */
    val imageUrl: String
        get() = when (type) {
            // Type 3 and all unlisted types return resource as stored; only type 2 gets query
            // parameters.
            3 -> {
                resource
            }

            // Example: a 1080-pixel-wide screen gives w=1620; toInt truncates the product, so a
            // width of 1081 gives 1621.
            2 -> {
                "$resource?fm=webp&w=${(App.getApp().resources.displayMetrics.widthPixels * 1.5).toInt()}"
            }

            else -> {
                resource
            }
        }

    /**
     * Thumbnail-sized address at a third of the current screen width, using integer division, so
     * 1080 gives 360 and 1079 gives 359. Type 2 asks for WebP in the same query form as imageUrl.
     * Types 4 and 6 use an x-oss-process resize with m_lfit, and other types fall back to resource
     * unchanged.
     */
    val resizedUrl: String
        get() = when (type) {
            2 -> {
                resource + "?fm=webp&w=" + App.getApp().resources.displayMetrics.widthPixels / 3
            }

            4 -> {
                resource + "?x-oss-process=image/resize,m_lfit,w_" + App.getApp().resources.displayMetrics.widthPixels / 3
            }

            6 -> {
                resource + "?x-oss-process=image/resize,m_lfit,w_" + App.getApp().resources.displayMetrics.widthPixels / 3
            }

            else -> {
                resource
            }
        }


    companion object {

        //视频下载地址
        private val VIDEO_URL =
            "https://res.example/wallpaperVideo/"

        //视频静态壁纸下载地址
        private val GENERAL_VIDEO_URL =
            "https://res.example/wallpaperGeneralVideo/"

        //视差3D下载地址
        private val PARALLAX_3D_URL =
            "https://res.example/wallpaperParallax3D/"

        //裸眼3D下载地址
        private val GLASSES_FREE_3D_URL =
            "https://res.example/wallpaperGlassesFree3D/"

        /**
         * Import from locally collected data
         */
        fun fromPicBean(data: CollectEntity): PicSingleBean {
            // Keep these rules in step with fromBean. For effect 10 or 20, resource2 depends on
            // type. Type 4 takes the text before the last dot plus .mp4, so "a.b.jpg" gives
            // "a.b.mp4". Type 5 reuses resource, and any other type leaves it empty.
            return when (data.effect) {
                10, 20 -> {
                    when (data.type) {
                        4 -> {
                            // resource must contain a dot. Without one, lastIndexOf returns -1
                            // and substring throws.
                            PicSingleBean(
                                data.resource,
                                resource2 = data.resource.substring(
                                    0,
                                    data.resource.lastIndexOf(".")
                                ) + ".mp4",
                                type = data.type,
                                effect = data.effect,
                                vip = data.vip == 1
                            )
                        }

                        5 -> {
                            PicSingleBean(
                                data.resource,
                                resource2 = data.resource,
                                type = data.type,
                                effect = data.effect,
                                vip = data.vip == 1
                            )
                        }

                        else -> {
                            PicSingleBean(
                                data.resource,
                                resource2 = "",
                                type = data.type,
                                effect = data.effect,
                                vip = data.vip == 1
                            )
                        }
                    }
                }

                // Effects 30 and 40 replace everything from the last dot with .zip, for every
                // type.
                30, 40 -> {
                    // Example: "scene.jpg" with effect 30 yields resource2 "scene.zip", while type
                    // and effect are copied unchanged.
                    PicSingleBean(
                        data.resource, resource2 = data.resource.substring(
                            0,
                            data.resource.lastIndexOf(".")
                        ) + ".zip", type = data.type, effect = data.effect, vip = data.vip == 1
                    )
                }
                else -> {
                    // Unknown effects keep only vip, which is true exactly when the record's vip
                    // is 1. The result reports the constructor defaults, type 2 and effect 10,
                    // whatever the record held.
                    PicSingleBean("", vip = data.vip == 1)
                }
            }
        }

        /**
         * Import from picItem
         */
        fun fromBean(data: PicItem): PicSingleBean {
            // Applies the same effect and type rules to a PicItem that fromPicBean applies to a
            // CollectEntity, branch for branch. This includes the exception when a type 4 or
            // effect 30/40 resource has no dot.
            return when (data.effect) {
                10, 20 -> {
                    when (data.type) {
                        4 -> {
                            PicSingleBean(
                                data.resource,
                                resource2 = data.resource.substring(
                                    0,
                                    data.resource.lastIndexOf(".")
                                ) + ".mp4",
                                type = data.type,
                                effect = data.effect,
                                vip = data.vip == 1
                            )
                        }

                        5 -> {
                            PicSingleBean(
                                data.resource,
                                resource2 = data.resource,
                                type = data.type,
                                effect = data.effect,
                                vip = data.vip == 1
                            )
                        }

                        else -> {
                            PicSingleBean(
                                data.resource,
                                resource2 = "",
                                type = data.type,
                                effect = data.effect,
                                vip = data.vip == 1
                            )
                        }
                    }
                }

                30, 40 -> {
                    PicSingleBean(
                        data.resource, resource2 = data.resource.substring(
                            0,
                            data.resource.lastIndexOf(".")
                        ) + ".zip", type = data.type, effect = data.effect, vip = data.vip == 1
                    )
                }
                else -> {
                    // Unrecognised effects, such as 50, keep only vip; type and effect revert to 2
                    // and 10.
                    PicSingleBean("", vip = data.vip == 1)
                }
            }
        }

        /**  * Build the download address  */
        fun buildUrl( effect: Int, fileName: String, type: Int?): String {
            // Each known effect selects one base address, and fileName is appended verbatim with
            // no separator or encoding added. For example, effect 20 with "clip.mp4" gives the
            // general-video base followed by clip.mp4. Any other effect returns an empty string.
            var updateUrl = ""
            updateUrl = when (effect) {
                10 -> {
                    VIDEO_URL + fileName
                }
                20 -> {
                    GENERAL_VIDEO_URL + fileName
                }

                30 -> {
                    PARALLAX_3D_URL + fileName
                }
                40 -> {
                    GLASSES_FREE_3D_URL + fileName
                }
                else -> {
                    ""
                }
            }
            return updateUrl
        }

        /**
         * Does nothing when view is null. Both the main and the thumbnail request go through
         * ServerSetting.url, cache source and transformed data on disk, and decode with AT_LEAST
         * so the bitmap is no smaller than the target. The thumbnail is also centre-cropped and
         * shows until the main image arrives.
         */
        fun loadImage(context: Context , view : ImageView?, imageUrl: String , thumbnailUrl : String? , isLoadOriginImage : Boolean = false) {
            view?.let {
                // Cancelling any earlier request on this view first stops an older, slower load
                // from landing on a reused view after the new one.
                Glide.with(context).clear(view)
                // This branch forces asBitmap on both requests, so the source is decoded to a
                // single still bitmap. The other branch lets Glide choose the resource type, which
                // keeps animated formats animated.
                if(isLoadOriginImage) {
                    Glide
                        .with(context)
                        .asBitmap()
                        .load(ServerSetting.url(imageUrl))
                        .downsample(DownsampleStrategy.AT_LEAST)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(Glide.with(context).asBitmap().load(thumbnailUrl?.let { ServerSetting.url(it) }).downsample(
                            DownsampleStrategy.AT_LEAST).transform(CenterCrop()))
                        .into(it)
                }else{
                    Glide
                        .with(context)
                        .load(ServerSetting.url(imageUrl))
                        .downsample(DownsampleStrategy.AT_LEAST)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(Glide.with(context).load(thumbnailUrl?.let { ServerSetting.url(it) }).downsample(
                            DownsampleStrategy.AT_LEAST
                        ).transform(CenterCrop()))
                        .into(it)
                }
            }
        }

    }
}
