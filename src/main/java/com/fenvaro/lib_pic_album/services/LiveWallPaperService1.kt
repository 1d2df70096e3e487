/*
 * A water-ripple wallpaper service that always reports itself as enabled. setEnabled stores the
 * running state in a companion flag shared by every instance, and other code reads that flag
 * through isRunning.
 */
package com.fenvaro.lib_pic_album.services

class LiveWallPaperService1 : WaterRippleWallPaperService() {

    companion object {
        /**
         * 用于记录当前组件LiveWallPaperService是否被设置为壁纸
         */
        private var running = false

        /**
         * 对外提供是否运行的状态
         */
        fun isRunning(): Boolean {
            return running
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun setEnabled(isRun: Boolean) {
        running = isRun
    }
}
