package com.fenvaro.music.base.netease.lyric.script

import android.util.Base64
import org.json.JSONObject
import java.math.BigInteger
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The form fields of a NetEase "weapi" request. The request JSON (the search keyword "s") is
 * AES-128-CBC encrypted twice, first with the protocol's fixed key and then with a random
 * 16-character key, each result Base64; encSecKey is the random key, reversed, under the
 * protocol's public RSA key (no padding), as 256 hex digits.
 */
class WyyParams private constructor(val encText: String, val encSecKey: String) {

    companion object {
        private const val PRESET_KEY = "0CoJUm6Qyw8W8jud"
        private const val IV = "0102030405060708"
        private const val PUBLIC_EXPONENT = "010001"
        private const val MODULUS =
            "00e0b509f6259df8642dbc35662901477df22677ec152b5ff68ace615bb7b725152b3ab17a876aea8a5aa76d2e4176" +
                "29ec4ee341f56135fccf695280104e0312ecbda92557c93870114af6c9d05c4f7f0c3685b7a46bee255932575cce1" +
                "0b424d813cfe4875d3e82047b97ddef52741d546b8e289dc6935b3ece0462db0a22b8e7"
        private const val KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        private val random = SecureRandom()

        /** The fields for a search of the keyword. */
        @JvmStatic
        fun encrypt(keyword: String): WyyParams {
            val text = JSONObject().put("s", keyword).put("csrf_token", "").toString()
            val secKey = String(CharArray(16) { KEY_CHARS[random.nextInt(KEY_CHARS.length)] })
            val encText = aes(aes(text, PRESET_KEY), secKey)
            return WyyParams(encText, rsa(secKey.reversed()))
        }

        private fun aes(text: String, key: String): String {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(key.toByteArray(), "AES"),
                IvParameterSpec(IV.toByteArray()),
            )
            return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        }

        private fun rsa(text: String): String {
            val m = BigInteger(1, text.toByteArray())
            val c = m.modPow(BigInteger(PUBLIC_EXPONENT, 16), BigInteger(MODULUS, 16))
            return c.toString(16).padStart(256, '0')
        }
    }
}
