package com.ixvara.app.ui

// 进入动画：从左侧滑入 (initialOffsetX = 取反 { -it })
internal object EnterOffsetNegated : (Int) -> Int {
    /**
     * Width 1080 gives -1080, so content starts one full width left.
     */
    override fun invoke(fullWidth: Int): Int = -fullWidth
}
