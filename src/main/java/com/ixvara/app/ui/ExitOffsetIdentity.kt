package com.ixvara.app.ui

// 退出动画：向右滑出 (targetOffsetX = 恒等映射 { it })
internal object ExitOffsetIdentity : (Int) -> Int {
    /**
     * Width 1080 gives 1080, so content ends one full width right.
     */
    override fun invoke(fullWidth: Int): Int = fullWidth
}
