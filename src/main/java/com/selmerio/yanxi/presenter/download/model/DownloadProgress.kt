package com.selmerio.yanxi.presenter.download.model

/** Bytes done of the file being fetched and the percentage of the whole download. */
class DownloadProgress(var total: Long = 0, var current: Long = 0, var progress: Int = 0)
