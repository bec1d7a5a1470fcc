/*
 * Supplies one of two values built from delegate.a, chosen by kind. For 0 it treats delegate.a as
 * an Application and returns its application context. For any other kind it treats delegate.a as a
 * String and returns a new HeaderInterceptor.
 */
package app.di2

import android.app.Application
import android.content.Context
import app.interceptor.HeaderInterceptor
import ri.c_2
import ri.d_2

class ContextProvider(
    val delegate: d_2,
    val kind: Int
) : c_2 {
    
    override fun get(): Any? = when (kind) {
        0 -> provideApplicationContext(delegate.a as Application)
        else -> HeaderInterceptor(delegate.a as String)
    }
    
    companion object {
        fun provideApplicationContext(application: Application): Context {
            return application.applicationContext
        }
    }
}
