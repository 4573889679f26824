package com.bralerix.handwriting.model.editor

/** Drawing progress in percent, with the finished and total character counts. */
data class ProgressResult(val progress: Int, val currentSize: Int, val totalSize: Int)
