/*
 * Keeps one ViewModelStore for the whole application, created in onCreate, and hands out providers
 * backed by it and a cached AndroidViewModelFactory, so ViewModels obtained this way are shared
 * app-wide.
 */
package com.bratalia.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Application that owns an application-scoped [ViewModelStore].
 */
open class BaseApp : Application(), ViewModelStoreOwner {
    private lateinit var mAppViewModelStore: ViewModelStore
    private var applicationFactory: ViewModelProvider.Factory? = null

    /**
     * Builds the factory on first call and reuses the cached instance afterwards.
     */
    private fun getAppFactory(): ViewModelProvider.Factory {
        if (applicationFactory == null) {
            applicationFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return applicationFactory as ViewModelProvider.Factory
    }

    /**
     * Needs onCreate to have run first, because viewModelStore reads the lateinit store.
     */
    fun createAppViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(
            this as ViewModelStoreOwner,
            getAppFactory()
        )
    }

    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    override fun onCreate() {
        super.onCreate()
        // Until this runs, reading viewModelStore throws UninitializedPropertyAccessException.
        mAppViewModelStore = ViewModelStore()
    }
}
