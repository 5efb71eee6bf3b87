package com.ss.baselib.base.stat.util

import android.content.Context
import android.telephony.TelephonyManager
import com.ss.baselib.BaseLibApp
import java.util.Locale
import java.util.concurrent.TimeUnit

object StatAppUtil {

    /** The SIM's country code in lower case, else the locale's. */
    @JvmStatic
    fun getSimCountry(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val sim = tm?.simCountryIso
        return (if (sim.isNullOrEmpty()) Locale.getDefault().country else sim).lowercase(Locale.ROOT)
    }

    /** Whole days since the app was first installed. */
    @JvmStatic
    fun getInstallDays(): Int {
        val context = BaseLibApp.getAppContext()
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed).toInt()
    }
}
