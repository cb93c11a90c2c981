/*
 * Computes the CPU core count once, when this top-level property is initialized, by counting
 * entries under /sys/devices/system/cpu whose names are "cpu" followed only by digits.
 */
package com.selmerio.base.utils

import java.io.File
import java.io.FileFilter

val cpuCoresNumber: Int = run {
    val defNumber = 2
    try {
        // Counts the cpu0, cpu1, ... entries
        File("/sys/devices/system/cpu/")
            .listFiles(FileFilter { pathname ->
                val path = pathname.name
                if (path.startsWith("cpu")) {
                    path.run {
                        for (i in 3 until path.length) {
                            if (path[i] < '0' || path[i] > '9') {
                                return@FileFilter false
                            }
                        }
                    }
                    true
                } else false
            }).size.run { if (this < defNumber) defNumber else this }
    } catch (e: Exception) {
        defNumber
    }
}
