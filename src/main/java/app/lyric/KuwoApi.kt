/*
 * Searches a Kuwo web endpoint for songs, fetches a song's timed lyric lines as LRC text, and
 * stores lyric text to files. searchAsync moves the search onto the IO dispatcher. searchSongs
 * turns the JSON abslist into SongInfo entries tagged with search type 1. fetchLyrics rebuilds
 * each lrclist entry as a "[mm:ss.xx]text" line through formatTimestamp. downloadLyric hands
 * finished lyric text to LrcFileHelper, and all requests go through HttpUtils.get with Gson
 * reading the replies.
 */
package app.lyric

import android.content.Context
import app.http.HttpUtils
import app.lrc.LrcFileHelper
import app.model.SongInfo
import app.util.ServerSetting
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object KuwoApi {
        /**
         * The keyword is appended URL-encoded after "all=", so that parameter has to stay last.
         */
        var searchUrl = "https://www.kuwo.cn/search/searchMusicBykeyWord?vipver=1&client=kt&ft=music&cluster=0&strategy=2012&encoding=utf8&rformat=json&mobi=1&issubtitle=1&show_copyright_off=1&pn=0&rn=5&all="

        /**
         * The delete-then-save runs on a separate IO coroutine that is not awaited, so
         * writeLrcFile below can run before, during or after it. The file is written under the lrc
         * folder of the external cache directory.
         */
        @JvmStatic
        suspend fun downloadLyric(context: Context,lrcStr: String, id: Long, songId: Long, songName: String, singerName: String, callback: NeteaseApi.LyricCallback) {

            val song = SongInfo(songId, songName, singerName, lrcStr)
            CoroutineScope(Dispatchers.IO).launch {
                //先删除相同歌曲名的歌词
                LrcFileHelper.deleteExistingLrc(context,"$songName.lrc")
                LrcFileHelper.saveLrc(context,id, songName, lrcStr, song)
            }

            LrcFileHelper.writeLrcFile(context,id,context.externalCacheDir.toString() + File.separator + "lrc","", lrcStr, song,callback)
        }

        /**
         * Splits seconds into whole minutes, whole seconds and hundredths, each padded to two
         * digits. For example, 75.5 gives 1, 15 and 50, which prints as "01:15.50". Digits past
         * the hundredths are cut off, not rounded.
         */
        fun formatTimestamp(seconds: Float):String{
            val minutes = (seconds / 60).toInt()
            val remainingSeconds = (seconds % 60).toInt()
            val milliseconds = ((seconds - seconds.toInt()) * 100).toInt()
            return String.format("%02d:%02d.%02d", minutes, remainingSeconds, milliseconds)
        }

        suspend fun searchAsync(songName: String, singerName: String):List<SongInfo> {
            return withContext(Dispatchers.IO) {
                searchSongs(songName,singerName)
            }
        }

        /**
         * Returns "" when the reply has no data or lrclist. It also returns "" when any entry
         * lacks lineLyric or a numeric time, because one bad entry throws away the lines already
         * built.
         */
        suspend fun fetchLyrics(id:Long):String{
            val url = "https://www.kuwo.cn/newh5/singles/songinfoandlrc?musicId=$id"
            // This call sits outside the try, so request failures reach the caller; only parse
            // failures are caught below.
            var json = HttpUtils.get(url)
            val gson = Gson()
            try {
                val jsonObject = gson.fromJson(json, JsonObject::class.java)

                if (jsonObject.has("data")) {
                    val data = jsonObject.getAsJsonObject("data")
                    if (data != null && data.has("lrclist")) {
                        val absList = data.getAsJsonArray("lrclist")
                        var lyricsStringBuilder = StringBuilder()
                        for (i in 0 until absList.size()) {
                            val songObject = absList[i].asJsonObject
                            val lrc = songObject["lineLyric"].asString
                            val time = songObject["time"].asString
                            // time holds seconds as text, so "75.5" puts "[01:15.50]" in front of
                            // the line text.
                            var idx = "[${formatTimestamp(time.toFloat())}]${lrc}"
                            lyricsStringBuilder.append(idx)
                            lyricsStringBuilder.append("\n")
                        }
                        return lyricsStringBuilder.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        private suspend fun searchSongs(songName:String, singerName: String):List<SongInfo>{
            // This joins the names with " - ", while the NetEase search joins them with a bare
            // hyphen.
            var newName = "$songName - $singerName"
            // A failed search (no network, say) is an empty list, as SongSearch reports it.
            val jsonString = try {
                HttpUtils.get("$searchUrl${URLEncoder.encode(newName, "UTF-8")}")
            } catch (e: Exception) {
                return mutableListOf()
            }
            // Parsing sits outside both try blocks, so a reply that is not valid JSON throws to
            // the caller.
            val jsonObject = Gson().fromJson(jsonString, JsonObject::class.java)
            if (jsonObject.has("abslist")) {
                val songs = mutableListOf<SongInfo>()
                // An entry missing any of the four fields throws here and discards every result,
                // not just that entry.
                try {
                    val searchResult = jsonObject.getAsJsonArray("abslist")
                    if (searchResult != null && searchResult.size() > 0) {
                        searchResult.forEach {
                            val songObject = it.asJsonObject
                            val id = songObject["DC_TARGETID"].asLong
                            val name = songObject["SONGNAME"].asString
                            val artist = songObject["ARTIST"].asString
                            val pic = songObject["web_albumpic_short"].asString
                            // The short album picture path is appended to the cover base URL and
                            // passed through ServerSetting.url. The lyric text stays empty until
                            // it is fetched separately.
                            val songInfo = SongInfo(id, name, artist, "",ServerSetting.url("https://img3.kuwo.cn/star/albumcover/$pic"))
                            songInfo.setSearchType(1)
                            songs.add(songInfo)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return mutableListOf()
                }
                return songs

            }
            return mutableListOf()
        }
}
