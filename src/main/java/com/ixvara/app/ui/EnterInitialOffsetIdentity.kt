package com.ixvara.app.ui

// 进入动画：从右侧滑入 (initialOffsetX = 恒等映射 { it })
internal object EnterInitialOffsetIdentity : (Int) -> Int {
    /**
     * Width 1080 gives 1080, so content starts one full width right.
     */
    override fun invoke(fullWidth: Int): Int = fullWidth
}
