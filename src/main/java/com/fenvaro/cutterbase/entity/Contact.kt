/*
 * Parcelable record of a contact and its assigned ringtone; the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.fenvaro.cutterbase.entity

import android.os.Parcel
import android.os.Parcelable

data class Contact(
    var id: Long,
    var name: String,
    var photoUri: String?,
    var ringId: Long,
    var ringTitle: String,
    var ringtone: String,
    var letter: Char
) : Parcelable {

    /**
     * '[' is the character after 'Z', so uppercase letters keep themselves and anything else maps
     * to '[', e.g. 'm' becomes '['. It is computed once from letter, is not parceled, and is
     * recomputed on unparceling.
     */
    var key: Char = if ('A' <= letter && letter < '[')
        letter else '['

    /**
     * The !! reads throw if name, ringTitle or ringtone arrive as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().toChar()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(photoUri)
        parcel.writeLong(ringId)
        parcel.writeString(ringTitle)
        parcel.writeString(ringtone)
        parcel.writeInt(letter.code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(parcel)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
