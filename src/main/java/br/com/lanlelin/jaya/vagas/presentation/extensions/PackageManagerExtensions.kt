package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * getPackageInfo through the flags object that Android 13 asks for, or the int flags before it.
 * Throws PackageManager.NameNotFoundException as getPackageInfo does.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The int flags are widened to long because PackageInfoFlags holds a long bitmask.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }

/**
 * The installed packages, through the flags object on Android 13 and later.
 */
fun PackageManager.getInstalledPackagesInfo(flags: Int): List<PackageInfo> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Same split by release as getPackageInfoCompat; the flags decide which PackageInfo fields
        // are filled.
        getInstalledPackages(PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getInstalledPackages(flags)
    }
