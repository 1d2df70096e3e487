/*
 * Searches NetEase Cloud Music for songs and loads a song's lyric, reporting results through the
 * two callback interfaces. searchSongs posts the keywords, encrypted by WyyParams, to the suggest
 * endpoint on the IO dispatcher and parses the reply with parseSongs; searchJob keeps only the
 * newest search running. fetchLyrics gets the lyric JSON and passes it to parseLyricJson, which
 * either reports the song right away or, for downloads, deletes, saves and writes it through
 * LrcFileHelper. Failures are printed and end as an empty list or onError instead of being thrown.
 */
package app.lyric

import android.content.Context
import app.http.HttpUtils
import app.lrc.LrcFileHelper
import app.model.SongInfo
import com.fenvaro.music.base.netease.lyric.entity.Song
import com.fenvaro.music.base.netease.lyric.script.WyyParams
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object NeteaseApi {
    /**
     * Holds the latest search so that a new call can cancel it. A cancelled search that is still
     * inside withContext never reaches onResult.
     */
    var searchJob: Job? = null

    var userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML,like Gecko) Chrome/115.0.0.0 Safari/537.36"

    /**
     * Replaces the default browser string with the http.agent system property when the object is
     * first used.
     */
    init {
        userAgent = System.getProperty("http.agent") as String
    }

    /**
     * parseLyricJson and fetchLyrics post these calls to the main dispatcher. The exception is the
     * download path, where the callback is handed to LrcFileHelper.writeLrcFile.
     */
    interface LyricCallback {
        fun onSuccess(song: SongInfo)
        fun onError()
    }

    interface SongListCallback {
        fun onResult(songs: List<SongInfo>)
    }

    /**
     * The request runs on the calling thread, because HttpUtils.get returns the body directly. The
     * query sends songId, while id is only passed on to the file helpers. A failed request posts
     * onError to the main dispatcher.
     */
    @JvmStatic
    fun fetchLyrics(context: Context, id: Long, songId: Long, netEaseSongName: String, netEaseArtistName: String, isDownload: Boolean, lyricScriptCallBack: LyricCallback) {
        try {
            val url = "https://music.163.com/api/song/lyric?" + listOf(
                "id" to songId.toString(),
                "lv" to "1",
                "tv" to "-1"
            ).joinToString("&") { "${it.first}=${it.second}" }

            val json = HttpUtils.get(url)
            parseLyricJson(context, json, id, songId, netEaseSongName, netEaseArtistName, lyricScriptCallBack, isDownload)
        } catch (e: Exception) {
            e.printStackTrace()
            CoroutineScope(Dispatchers.Main).launch {
                lyricScriptCallBack.onError()
            }
        }
    }

    @JvmStatic
    fun searchSongs(context: Context, songName: String, artistName: String, requestListCallBack: SongListCallback) {
        // The list is filled only after both the request and the parse succeed, so any failure
        // hands onResult an empty list.
        val songList:MutableList<SongInfo> = mutableListOf()

        searchJob?.cancel()
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            val songs = withContext(Dispatchers.IO) {
                try {
                    val response = postEncrypted( "https://music.163.com/weapi/search/suggest/web?csrf_token=", songName, artistName)
                    // The suggest URL is passed here, so the cloudsearch field mapping in
                    // parseSongs is not applied to these results.
                    val mobileSongs = parseSongs("https://music.163.com/weapi/search/suggest/web?csrf_token=", response)
                    if (mobileSongs.isNotEmpty()) {
                        songList.addAll(mobileSongs)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                songList
            }
            requestListCallBack.onResult(songs)
        }
    }


    private fun postEncrypted(url: String, keyword1: String, keyword2: String): String {
        return try {
            // The keyword is "song-artist" with no spaces. Any failure returns "", which
            // parseSongs turns into an empty list.
            val wyyParams = WyyParams.encrypt("$keyword1-$keyword2")
            HttpUtils.httpPost(
                url,
                listOf(
                    "encSecKey" to wyyParams.encSecKey,
                "params" to wyyParams.encText
            )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    /**
     * Reads lrc.lyric from the reply, and a missing lrc object or lyric field is reported as
     * onError. With isDownload, it deletes, saves and writes the lyric the same way
     * KuwoApi.downloadLyric does, without waiting for the IO coroutine. Otherwise it only reports
     * the song through onSuccess.
     */
    fun parseLyricJson(context: Context,
                               json: String,
                               id: Long,
                               songId: Long,
                               songName: String,
                               singerName: String,
                               callback: LyricCallback,
                               isDownload: Boolean) {
        try {
            val lrcObject = JSONObject(json).getJSONObject("lrc")
            val lrcStr = lrcObject.getString("lyric")
            val song = SongInfo(songId, songName, singerName, lrcStr)
            if (isDownload) {
                CoroutineScope(Dispatchers.IO).launch {
                    //先删除相同歌曲名的歌词
                    LrcFileHelper.deleteExistingLrc(context,"$songName.lrc")
                    LrcFileHelper.saveLrc(context,id, songName, lrcStr, song)
                }

                LrcFileHelper.writeLrcFile(context,id,context.externalCacheDir.toString() + File.separator + "lrc","", lrcStr, song,callback)
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    callback.onSuccess(song)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CoroutineScope(Dispatchers.Main).launch {
                callback.onError()
            }
        }
    }

    /**
     * Maps each entry of result.songs through the Song entity and takes the first artist's name.
     * songs is declared outside the try, so a failing entry, such as one with no artists, stops
     * the loop but keeps the songs already added. A reply without result gives an empty list.
     */
    private fun parseSongs(url: String,json: String):MutableList<SongInfo>{
        val gson = Gson()
        val songs = mutableListOf<SongInfo>()
        try {
            val jsonObject = gson.fromJson(json, JsonObject::class.java)
            val result = jsonObject.getAsJsonObject("result")
            val searchResult = result.getAsJsonArray("songs")
            searchResult?.forEach {
                val songObject = it.asJsonObject
                val song = gson.fromJson(songObject, Song::class.java)
                // 兼容不同接口的字段名
                if(url == "https://music.163.com/weapi/cloudsearch/get/web?csrf_token="){
                    song.artists = song.ar
                }
                val songInfo = SongInfo(song.id, song.name, song.artists[0].name, "", "")

                songs.add(songInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return songs
    }

}
