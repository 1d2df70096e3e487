/*
 * Builds the gallery entries for one of four categories chosen by assetPos (10, 20, 30 or 40); any
 * other value gives an empty list. Each category first fills string lists created by the caller
 * from the same raw JSON resource, parsed with Gson into PicListBean. It then turns them into
 * PicSingleBean entries paired by index, each marked vip when its thumbnail appears in that
 * category's vip list. A read failure is only printed and leaves the lists empty, so the build
 * step returns an empty list rather than throwing. Categories 20, 30 and 40 are shuffled as a
 * whole, while category 10 mixes ripple and video items in a partly shuffled order.
 */
package app.gallery

import android.content.Context
import app.model2.PicSingleBean
import com.fenvaro.lib_pic_album.bean.PicListBean
import com.fenvaro.special.effects.R
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

object PicListLoader {
    
    /**
     * Each call parses the resource again and returns a new mutable list, so callers may change
     * the result freely.
     */
    fun loadPicList(context:Context, assetPos: Int=10, updateCollect:Boolean=true): MutableList<PicSingleBean>{
        val picList = when(assetPos) {
            // Ripple category: six lists are filled from the ripple, regular video, featured video
            // and vip arrays, then combined by buildMixedList.
            10 -> {
                val resList = mutableListOf<String>()
                val videoThumbnailList = mutableListOf<String>()
                val videoList = mutableListOf<String>()
                val featuredThumbnailList = mutableListOf<String>()
                val featuredVideoList = mutableListOf<String>()
                val risingVipList = mutableListOf<String>()
                readRippleSources(context, R.raw.background_ripple, resList, videoThumbnailList, videoList, featuredThumbnailList, featuredVideoList, risingVipList)
                buildMixedList(context, resList, videoThumbnailList, videoList, featuredThumbnailList, featuredVideoList, risingVipList)
            }
            // General video category: thumbnails, videos and the vip list come from the general
            // keys of the same resource.
            20 -> {
                val generalVideoThumbList = mutableListOf<String>()
                val generalVideoList = mutableListOf<String>()
                val vipGeneralVideoList = mutableListOf<String>()
                readGeneralSources(context, R.raw.background_ripple, generalVideoThumbList, generalVideoList, vipGeneralVideoList)
                buildGeneralList(
                    context,
                    generalVideoThumbList,
                    generalVideoList,
                    vipGeneralVideoList
                )
            }
            // Parallax category: the same three-list pattern, using the parallax keys.
            30 -> {
                val parallaxVideoThumbList = mutableListOf<String>()
                val parallaxVideoList = mutableListOf<String>()
                val vipParallaxVideoList = mutableListOf<String>()
                readParallaxSources(context, R.raw.background_ripple, parallaxVideoThumbList, parallaxVideoList, vipParallaxVideoList)
                buildParallaxList(
                    context,
                    parallaxVideoThumbList,
                    parallaxVideoList,
                    vipParallaxVideoList
                )
            }
            // Glasses-free category: the same three-list pattern, using the glasses-free keys.
            40 -> {
                val glassesFreeSupportThumbList = mutableListOf<String>()
                val glassesFreeSupportVideoList = mutableListOf<String>()
                val vipGlassesFreeVideoList = mutableListOf<String>()
                readGlassesFreeSources(context, R.raw.background_ripple, glassesFreeSupportThumbList, glassesFreeSupportVideoList, vipGlassesFreeVideoList)
                buildGlassesFreeList(
                    context,
                    glassesFreeSupportThumbList,
                    glassesFreeSupportVideoList,
                    vipGlassesFreeVideoList
                )
            }
            else -> mutableListOf()
        }

        return picList
    }


    /**
     *  从各个资源列表中构建一个完整的图片列表，包括涟漪特效、视频缩略图、视频列表等，并根据不同的条件选择性地添加图片
     *
     */
    private fun buildMixedList(context:Context, ripplePicList: List<String>, videoThumbnailPicList: List<String>, videoPicList: List<String>, featuredVideoThumbnailPicList: MutableList<String>, featuredVideoPicList: MutableList<String>, risingVipPicList: MutableList<String>):MutableList<PicSingleBean>{
        // 1.数据源校验
        if(ripplePicList.isNullOrEmpty() || videoThumbnailPicList.isNullOrEmpty() || featuredVideoThumbnailPicList.isNullOrEmpty()) return mutableListOf()
        // The ripple list must be at least as long as both video groups together. Example: 5
        // regular and 3 featured thumbnails need at least 8 ripple names, or this throws. An empty
        // ripple, regular thumbnail or featured thumbnail list returns an empty result just above.
        if(ripplePicList.size < (videoThumbnailPicList.size+featuredVideoThumbnailPicList.size)){
            throw IllegalArgumentException("请重新定义 picCount 和 picCount2 的值")
        }
        // 2.打乱主题列表中的东西
        val ripplePicList = ripplePicList.shuffled()

        // 3.将推荐视频列表中随机展示
        // 3.1.推荐视频列表中的视频添加到最终的图片列表中
        val picList: MutableList<PicSingleBean> =
            ArrayList(ripplePicList.size + videoThumbnailPicList.size + featuredVideoThumbnailPicList.size)
        // Featured videos go in first, paired by index with featuredVideoPicList, which must be at
        // least as long as the thumbnails or get(i) throws. The shuffle that follows reorders only
        // these entries, because picList holds nothing else yet.
        for (i in featuredVideoThumbnailPicList.indices) {
            picList.add(
                PicSingleBean(
                    featuredVideoThumbnailPicList.get(i),
                    featuredVideoPicList.get(i),
                    4,
                    effect = 10,
                    vip = risingVipPicList.contains(featuredVideoThumbnailPicList.get(i))
                )
            )
        }
        // 随机打乱真实视频的顺序
        picList.shuffle()
        // 4.主题从开始就展示
        // 4.1.视频列表中的视频都加入到完整列表中
        for (i in videoThumbnailPicList.indices) {
            // Adds the first N ripple images from the shuffled local copy (N being the number of
            // regular video thumbnails), right after the featured block. These entries have no
            // video and are never vip. The caller's ripple list is not reordered.
            picList.add(PicSingleBean(ripplePicList.get(i), effect = 10, vip = false))
        }

        // Then the N regular videos, paired by index with videoPicList. The subList below is a
        // view of picList, so shuffling it mixes these N videos with the N ripples above while the
        // featured block stays on top. Example: 2 featured and 3 regular videos shuffle indices 2
        // through 7.
        for (i in videoThumbnailPicList.indices) {
            picList.add(
                PicSingleBean(
                    videoThumbnailPicList.get(i),
                    videoPicList.get(i),
                    4,
                    effect = 10,
                    vip = risingVipPicList.contains(videoThumbnailPicList.get(i))
                )
            )
        }
        // 这里是真实视频随机取出的范围，可以根据实际情况进行调整
        var videoSubList = picList.subList(
            featuredVideoThumbnailPicList.size,
            featuredVideoThumbnailPicList.size + videoThumbnailPicList.size + videoThumbnailPicList.size
        )
        // 在取出的范围内，打乱顺序
        videoSubList.shuffle()


        // 5.将剩下的主题添加到最终的列表中【剩下的主题】
        for (i in videoThumbnailPicList.size..<ripplePicList.size) {
            // The remaining ripple images, from index N to the end, are appended after the mixed
            // block in shuffled order. Example: 10 ripples with N = 3 append ripples 3 to 9.
            picList.add(PicSingleBean(ripplePicList.get(i), effect = 10, vip = false))
        }
        return picList
    }


    /**
     * Pairs each general thumbnail with the video at the same index, tags it with effect 20, then
     * shuffles the whole list. The video list must be at least as long as the thumbnail list. An
     * empty thumbnail or video list gives an empty result.
     */
    private fun buildGeneralList(
        context: Context,
        generalVideoThumbList: MutableList<String>,
        generalVideoList: MutableList<String>,
        vipGeneralVideoList: MutableList<String>
    ): MutableList<PicSingleBean> {
        if (generalVideoThumbList.isNullOrEmpty() || generalVideoList.isNullOrEmpty()) {
            return mutableListOf()
        }

        val newGeneralAssetList: MutableList<PicSingleBean> = ArrayList()

        for (i in generalVideoThumbList.indices) {
            newGeneralAssetList.add(
                PicSingleBean(
                    generalVideoThumbList.get(i),
                    generalVideoList.get(i),
                    4,
                    vip = vipGeneralVideoList.contains(generalVideoThumbList.get(i)),
                    effect = 20
                )
            )
        }
        newGeneralAssetList.shuffle()

        return newGeneralAssetList
    }

    /**
     * Same pattern as the general list, but with effect 40 and 6 as the third constructor argument
     * in place of 4.
     */
    private fun buildGlassesFreeList(
        context: Context,
        glassesFreeSupportThumbList: MutableList<String>,
        glassesFreeSupportVideoList: MutableList<String>,
        vipGlassesFreeVideoList: MutableList<String>
    ): MutableList<PicSingleBean> {
        if (glassesFreeSupportThumbList.isNullOrEmpty() || glassesFreeSupportVideoList.isNullOrEmpty()) {
            return mutableListOf()
        }

        val newGlassesFreeList: MutableList<PicSingleBean> = ArrayList()

        for (i in glassesFreeSupportThumbList.indices) {
            newGlassesFreeList.add(
                PicSingleBean(
                    glassesFreeSupportThumbList.get(i),
                    glassesFreeSupportVideoList.get(i),
                    6,
                    vip = vipGlassesFreeVideoList.contains(glassesFreeSupportThumbList.get(i)),
                    effect = 40
                )
            )
        }
        newGlassesFreeList.shuffle()

        return newGlassesFreeList
    }

    /**
     * Same pattern as the general list, but with effect 30 and 6 as the third constructor
     * argument.
     */
    private fun buildParallaxList(
        context: Context,
        parallaxVideoThumbList: MutableList<String>,
        parallaxVideoList: MutableList<String>,
        vipParallaxVideoList: MutableList<String>
    ): MutableList<PicSingleBean> {
        if (parallaxVideoThumbList.isNullOrEmpty() || parallaxVideoList.isNullOrEmpty()) {
            return mutableListOf()
        }

        val newParallaxList: MutableList<PicSingleBean> = ArrayList()

        for (i in parallaxVideoThumbList.indices) {
            newParallaxList.add(
                PicSingleBean(
                    parallaxVideoThumbList.get(i),
                    parallaxVideoList.get(i),
                    6,
                    vip = vipParallaxVideoList.contains(parallaxVideoThumbList.get(i)),
                    effect = 30
                )
            )
        }
        newParallaxList.shuffle()

        return newParallaxList
    }

    /**
     * Appends into the caller's lists instead of returning a value. Each JSON array that is
     * missing counts as empty. The addAll calls run only after parsing has succeeded, so a parse
     * failure leaves all six lists empty.
     */
    private fun readRippleSources(context:Context, jsonRawId:Int, picList: MutableList<String>, videoThumbnailPicList: MutableList<String>, videoPicList: MutableList<String> ,featuredVideoThumbnailPicList: MutableList<String>, featuredVideoPicList:MutableList<String> , risingVipPicList:MutableList<String> ) {
        // Shared fallback for every missing array; it is only read by addAll, so sharing it
        // between the lists is harmless.
        val sgPicList = arrayListOf<String>() //获取不到时的默认空数组
        try {
            val inputStream = context.resources.openRawResource(jsonRawId)
            val jsonReader = JsonReader(InputStreamReader(inputStream))
            //InputStreamReader是字节流向字符流的桥梁
            //jsonReader，json阅读器
            //从stream对象中读取的数据都是经过解码的字符串
            val picListBean = Gson().fromJson<PicListBean>(jsonReader, PicListBean::class.java)
            jsonReader.close()
            picList.addAll(picListBean.ripple ?: sgPicList)
            videoThumbnailPicList.addAll(picListBean.video_thumbnail?: sgPicList)
            videoPicList.addAll(picListBean.video?: sgPicList)
            featuredVideoThumbnailPicList.addAll(picListBean.video_thumbnail_featured ?: sgPicList)
            featuredVideoPicList.addAll(picListBean.video_featured ?: sgPicList)
            risingVipPicList.addAll(picListBean.vip_ripple?: sgPicList)
        } catch (throwable:Throwable){
            throwable.printStackTrace()
            return
        }
    }

    /**
     * Reads the general thumbnail, video and vip arrays from the same resource as the ripple
     * category, with the same fallback and failure handling.
     */
    private fun readGeneralSources(
        context: Context, jsonRawId: Int,
        generalVideoThumbList: MutableList<String>,
        generalVideoList: MutableList<String>,
        vipGeneralVideoList: MutableList<String>
    ) {
        val demoArr = arrayListOf<String>()
        try {
            val open = context.getResources().openRawResource(jsonRawId)
            val jsonReader = JsonReader(InputStreamReader(open))
            val picListBean = Gson().fromJson<PicListBean>(jsonReader, PicListBean::class.java)
            jsonReader.close()
            generalVideoThumbList.addAll(picListBean.general_video_thumbnail ?: demoArr)
            generalVideoList.addAll(picListBean.general_video ?: demoArr)
            vipGeneralVideoList.addAll(picListBean.vip_general ?: demoArr)
        } catch (e: Throwable) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Reads the glasses-free arrays the same way; a failure leaves the three lists empty.
     */
    private fun readGlassesFreeSources(
        context: Context,
        jsonRawId: Int,
        glassesFreeSupportThumbList: MutableList<String>,
        glassesFreeSupportVideoList: MutableList<String>,
        vipGlassesFreeVideoList: MutableList<String>
    ) {
        val demoArr = arrayListOf<String>()
        try {
            val open = context.getResources().openRawResource(jsonRawId)
            val jsonReader = JsonReader(InputStreamReader(open))
            val picListBean = Gson().fromJson<PicListBean>(jsonReader, PicListBean::class.java)
            jsonReader.close()
            glassesFreeSupportThumbList.addAll(picListBean.glasses_free_3d_thumbnail ?: demoArr)
            glassesFreeSupportVideoList.addAll(picListBean.glasses_free_3d ?: demoArr)
            vipGlassesFreeVideoList.addAll(picListBean.vip_glasses_free_3d ?: demoArr)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return
        }
    }

    /**
     * Reads the parallax arrays the same way; a failure leaves the three lists empty.
     */
    private fun readParallaxSources(
        context: Context,
        jsonRawId: Int,
        paralllaxVideoThumbList: MutableList<String>,
        paralllaxVideoList: MutableList<String>,
        vipParallaxVideoList: MutableList<String>
    ) {
        val demoArr = arrayListOf<String>()
        try {
            val open = context.getResources().openRawResource(jsonRawId)
            val jsonReader = JsonReader(InputStreamReader(open))
            val picListBean = Gson().fromJson<PicListBean>(jsonReader, PicListBean::class.java)
            jsonReader.close()
            paralllaxVideoThumbList.addAll(picListBean.parallax_3d_thumbnail ?: demoArr)
            paralllaxVideoList.addAll(picListBean.parallax_3d ?: demoArr)
            vipParallaxVideoList.addAll(picListBean.vip_parallax_3d ?: demoArr)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return
        }
    }

}
