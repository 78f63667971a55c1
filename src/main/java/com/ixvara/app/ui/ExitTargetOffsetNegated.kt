package com.ixvara.app.ui

// 退出动画：向左滑出 (targetOffsetX = 取反 { -it })
internal object ExitTargetOffsetNegated : (Int) -> Int {
    /**
     * Width 1080 gives -1080, so content ends one full width left.
     */
    override fun invoke(fullWidth: Int): Int = -fullWidth
}
