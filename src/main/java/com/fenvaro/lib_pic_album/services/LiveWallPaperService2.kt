/*
 * A water-ripple wallpaper service that always reports itself as disabled. setEnabled records the
 * state in a companion flag private to this class.
 */
package com.fenvaro.lib_pic_album.services

class LiveWallPaperService2 : WaterRippleWallPaperService() {

    companion object {
        /**
         * 用于记录当前组件LiveWallPaperService是否被设置为壁纸
         */
        private var running = false
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun setEnabled(isRun: Boolean) {
        running = isRun
    }
}
