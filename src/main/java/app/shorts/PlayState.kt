/*
 * Declares an annotation kept at runtime and usable on types and parameters, whose companion holds
 * the string constants that name video playback states.
 */
package app.shorts

/**
 * 用于描述当前视频播放状态！
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
annotation class PlayState {
    companion object {
        const val NONE = "none"        //初始化
        const val PLAY = "play"        //播放
        const val PAUSE = "pause"      //暂停
        const val ENDED = "ended"     //播放结束
        const val ERROR = "error"      //错误
        const val EMPTY = "empty"     //空闲状态
    }
}
