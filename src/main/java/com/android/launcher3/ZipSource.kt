package com.android.launcher3

import android.net.Uri

/** The backup archive chosen for a restore. */
class ZipSource(val uri: Uri)
