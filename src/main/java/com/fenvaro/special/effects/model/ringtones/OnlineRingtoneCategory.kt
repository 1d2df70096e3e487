/*
 * Maps each online ringtone category to a numeric id, a name string resource and a small and a
 * large drawable resource. The companion builds an id-keyed lookup once, and fromId resolves ids
 * through it. Being Serializable, a category can be written into a Bundle or an Intent extra.
 */
package com.fenvaro.special.effects.model.ringtones

import com.fenvaro.special.effects.R
import java.io.Serializable

enum class OnlineRingtoneCategory(
    val id: Int,
    val nameRes: Int,
    val imgRes: Int,
    val imgBigRes: Int
) : Serializable {
    /**
     * FAVORITE and RECENT take negative ids, outside the positive range used by every other entry.
     * Several entries, including these two and HORROR, reuse the hot-trending drawables.
     */
    FAVORITE(-1, R.string.ringtone_category_favorite, R.drawable.ic_ringtone_hot, R.drawable.pic_ringtone_hot),
    RECENT(-2, R.string.recent, R.drawable.ic_ringtone_hot, R.drawable.pic_ringtone_hot),
    HOT_TRENDING(118, R.string.ringtone_category_hot_trending, R.drawable.ic_ringtone_hot, R.drawable.pic_ringtone_hot),
    PHONE(113, R.string.ringtone_category_phone, R.drawable.ic_ringtone_phone, R.drawable.pic_ringtone_phone),
    MESSAGE(112, R.string.ringtone_category_message, R.drawable.ic_ringtone_message, R.drawable.pic_ringtone_message),
    ALARM(101, R.string.ringtone_category_alarm, R.drawable.ic_ringtone_alarm, R.drawable.pic_ringtone_alarm),
    HIPHOP(108, R.string.ringtone_category_hiphop, R.drawable.ic_ringtone_hiphop, R.drawable.pic_ringtone_hiphop),
    LIGHT_MUSIC(111, R.string.ringtone_category_light_music, R.drawable.ic_ringtone_light_music, R.drawable.pic_ringtone_light_music),
    VOCAL(114, R.string.ringtone_category_vocal, R.drawable.ic_ringtone_vocal, R.drawable.pic_ringtone_vocal),
    CLASSICAL(106, R.string.ringtone_category_classical, R.drawable.ic_ringtone_classical, R.drawable.pic_ringtone_classical),
    SAXOPHONE(120, R.string.ringtone_category_saxophone, R.drawable.ic_ringtone_saxophone, R.drawable.pic_ringtone_saxophone),
    LAUGH(110, R.string.ringtone_category_laugh, R.drawable.ic_ringtone_laughter, R.drawable.pic_ringtone_laughter),
    HORROR(109, R.string.ringtone_category_horror, R.drawable.ic_ringtone_hot, R.drawable.pic_ringtone_hot),
    CARTOON(104, R.string.ringtone_category_cartoon, R.drawable.ic_ringtone_cartoon, R.drawable.pic_ringtone_cartoon),
    ANIMAL(102, R.string.ringtone_category_animal, R.drawable.ic_ringtone_animal, R.drawable.pic_ringtone_animal),
    BOLLYWOOD_AND_HINDI(103, R.string.ringtone_category_indian_style, R.drawable.ic_ringtone_bollywood, R.drawable.pic_ringtone_bollywood),
    FUNNY(107, R.string.ringtone_category_funny, R.drawable.ic_ringtone_funny, R.drawable.pic_ringtone_funny),
    WEATHER(116, R.string.ringtone_category_weather, R.drawable.ic_ringtone_weather, R.drawable.pic_ringtone_weather),
    CHINA_STYLE(117, R.string.ringtone_category_china_style, R.drawable.ic_ringtone_china_style, R.drawable.pic_ringtone_china_style),
    WEAPONS(115, R.string.ringtone_category_weapons, R.drawable.ic_ringtone_weapons, R.drawable.pic_ringtone_weapons),
    CHILDREN(105, R.string.ringtone_category_children, R.drawable.ic_ringtone_children, R.drawable.pic_ringtone_children);

    companion object {
        /**
         * The map is built on first access and reused afterwards. All 21 ids are distinct, so
         * associateBy keeps one entry per id and drops none.
         */
        val map: Map<Int, OnlineRingtoneCategory> by lazy {
            entries.associateBy { it.id }
        }

        /**
         * Any id not in the map, such as 119 or 0, makes the !! throw NullPointerException, so
         * callers must pass an id taken from an entry. An id of -1 resolves to FAVORITE.
         */
        fun fromId(id: Int): OnlineRingtoneCategory {
            return map[id]!!
        }
    }

}
